/*
 * Lists devices to choose a talk target from. onCreate loads the rows of type 0 from the local
 * devicechannel.db into devices, and only then does initViews build the adapter over that same
 * list, so loadDevices must run first. The talkId extra marks the current choice, and
 * DeviceTalkItemClickListener returns a different one as the activity result. The database stays
 * open until onDestroy closes it.
 */
package com.mm.android.direct.cctv.preview;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.widget.PullToRefreshListView;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceTalkActivity extends BaseActivity{
	private SQLiteDatabase database;
	
	private DeviceTalkAdapter adapter;
	 
	/**
	 * Each entry maps "id" to the integer device id and "name" to the device name; the adapter
	 * reads this list directly.
	 */
	List<Map<String, Object>> devices;
	
	/**
	 * Comes from the launching intent's talkId extra, or is -1 when that extra is absent.
	 */
	int selectedTalkId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Window features must be requested before setContentView adds content.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.device_manager);
		loadDevices();
		initViews();
    }
    
    
    private void initViews() {
		((ImageView)findViewById(R.id.title_left_image)).setVisibility(View.INVISIBLE);
		((TextView)findViewById(R.id.title_center)).setText(R.string.preview_talk);
		
		adapter=new DeviceTalkAdapter(this, this, R.layout.device_talk_item, devices);
		
		PullToRefreshListView listView = (PullToRefreshListView)findViewById(R.id.device_listview);
    	listView.setAdapter(adapter);
    	listView.setOnItemClickListener(new DeviceTalkItemClickListener(this));
    }
    
    private void loadDevices() {
    	Intent intent=getIntent();
    	selectedTalkId=intent.getIntExtra("talkId", -1);
		database = openOrCreateDatabase("devicechannel.db",SQLiteDatabase.OPEN_READWRITE, null);
      	Map<String, Object> map;
      	
      	devices= new ArrayList<Map<String,Object>>();
      	
      	// Only rows whose type column is 0 are listed; an empty result leaves devices empty and
      	// the list blank.
      	Cursor cursor= database.rawQuery("select id,devicename from devices where type = "+0, null); 
    	
      	devices.clear();
      
      	while(cursor.moveToNext()){
    		map = new HashMap<String, Object>();
    		map.put("id", cursor.getInt(0));
    		map.put("name", cursor.getString(1));
    		devices.add(map);
    	}
		
		cursor.close();
    }
    
    
  
	@Override
	protected void onDestroy() {
		if(database!=null&&database.isOpen()){
			database.close();
			database=null;
		}
		super.onDestroy();
	}
}
