/*
 * Displays the alarm-box devices stored in DeviceDao, rebuilding the alarmBoxes list and calling
 * notifyDataSetChanged on the adapter whenever the data may have changed. A search bar toggles
 * between a normal view and an edit view. onCreate runs loadBoxes before initViews, so the list
 * exists before the adapter is built. onResume reloads the list and resets the search bar on every
 * return to the screen. The adapter, item clicks, the add row, the close button and text changes
 * are each passed to their own helper class, which receives this activity.
 */
package com.mm.android.direct.alarm.box;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.device.AlarmBox;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class AlarmDeviceListActivity extends BaseActivity implements View.OnClickListener
{
    DeviceListAdapter adapter;

    private ListView deviceList;

    private View normalSearchView;

    private View searchView;

    private View cancelView;

    private LinearLayout addParent;

    private EditText searchEdit;

    ArrayList<AlarmBox> alarmBoxes;

    /**
     * Assigns a fresh ArrayList rather than clearing the old one, so the field points at a new
     * object after each call. A null result from the DAO leaves the list empty. Every returned
     * DeviceInfo is cast to AlarmBox, so a non-AlarmBox entry would throw ClassCastException.
     */
    private void loadBoxes()
    {
        alarmBoxes = new ArrayList<AlarmBox>();
        // device type 2 = alarm box
        List<DeviceInfo> list = DeviceDao.getInstance().listByType(2);
        if (list != null)
        {
            for (DeviceInfo deviceInfo : list)
            {
                alarmBoxes.add((AlarmBox)deviceInfo);
            }
        }

    }

    /**
     * Unlike loadBoxes, this empties and refills the existing list instance with name matches for
     * type 2. It needs loadBoxes to have run first, or alarmBoxes is null. It does not notify the
     * adapter, so the caller must do that.
     */
    final void searchBoxes(String keyword)
    {
        alarmBoxes.clear();
        List<DeviceInfo> list = DeviceDao.getInstance().searchByName(keyword, 2);
        if (list != null)
        {
            for (DeviceInfo deviceInfo : list)
            {
                alarmBoxes.add((AlarmBox)deviceInfo);
            }
        }

    }

    private void initViews()
    {

        // Visibility is set more than once below, and the later calls win: the left image ends
        // VISIBLE with the close listener, and the right image ends INVISIBLE.
        ImageView leftImage = (ImageView) findViewById(R.id.title_left_image);
        leftImage.setBackgroundResource(R.drawable.title_btn_back);
        leftImage.setVisibility(View.INVISIBLE);
        findViewById(R.id.title_left_image).setVisibility(View.GONE);
        TextView tvTitle = (TextView) findViewById(R.id.title_center);
        tvTitle.setText(R.string.common_dev_list);

        ImageView rightImage = (ImageView) findViewById(R.id.title_right_image);
        rightImage.setBackgroundResource(R.drawable.title_add_btn);
        findViewById(R.id.title_right_image).setVisibility(View.GONE);

        leftImage.setVisibility(View.VISIBLE);
        leftImage.setOnClickListener(new CloseDeviceListClickListener(this));
        rightImage.setVisibility(View.INVISIBLE);

        addParent = (LinearLayout) findViewById(R.id.add_parent);
        addParent.setOnClickListener(new AddAlarmBoxClickListener(this));

        deviceList = (ListView) findViewById(R.id.list_tree);
        adapter = new DeviceListAdapter(this, this);
        deviceList.setAdapter(adapter);
        deviceList.setOnItemClickListener(new DeviceItemClickListener(this));

        normalSearchView = findViewById(R.id.device_search_normal);
        normalSearchView.setOnClickListener(this);
        searchView = findViewById(R.id.device_search_search);
        cancelView = findViewById(R.id.device_search_cancel);
        cancelView.setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.device_search_search_edit);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Puts the search bar back in its collapsed state. Clearing the text goes through searchEdit,
     * which has the SearchTextWatcher attached.
     */
    private void resetSearch()
    {
        searchView.setVisibility(View.GONE);
        normalSearchView.setVisibility(View.VISIBLE);
        cancelView.setVisibility(View.GONE);
        searchEdit.setText("");
        hideKeyboard();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 123 triggers a reload, and resultCode is not checked, so a cancelled
        // result still refreshes the list.
        if(requestCode == 123)
        {
            loadBoxes();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            // Does the same as resetSearch, then reloads the full list to replace any search
            // results, and refreshes the adapter.
            case R.id.device_search_cancel:
                searchView.setVisibility(View.GONE);
                normalSearchView.setVisibility(View.VISIBLE);
                cancelView.setVisibility(View.GONE);
                searchEdit.setText("");
                hideKeyboard();
                loadBoxes();
                adapter.notifyDataSetChanged();
                break;
            // Opens the search edit view and hides the normal bar. Focus is requested before the
            // keyboard is shown.
            case R.id.device_search_normal:
                searchView.setVisibility(View.VISIBLE);
                normalSearchView.setVisibility(View.GONE);
                cancelView.setVisibility(View.VISIBLE);
                searchEdit.requestFocus();
                showKeyboard();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.alarm_device_channel_list);
        getWindow().setBackgroundDrawable(null);
        loadBoxes();
        initViews();
    }

    @Override
    protected void onResume()
    {
        // The list is reloaded on every resume, not only after onActivityResult, so edits made in
        // other screens show up. resetSearch then discards any search that was active before the
        // activity was paused.
        loadBoxes();
        adapter.notifyDataSetChanged();
        resetSearch();
        super.onResume();
    }
}
