/*
 * Shows the channels stored in one favorite channel group as a list, with a back button and an
 * add-camera button in the title bar and a long-click handler on the rows. onCreate reads the
 * group id from the launching intent, loads that group's channels into a list, and then builds the
 * views around that list. When a child activity returns RESULT_OK, the list is rebuilt from the
 * stored group and the adapter is told to redraw.
 */
package com.mm.android.direct.cctv.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.device.ChannelGroup;
import com.mm.device.DeviceInfo;
import com.mm.device.PartStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FavoriteGroupChannelActivity extends BaseActivity {
	
	private ListView channelList;
	private List<ChannelEntry> channels = new ArrayList<ChannelEntry>();
	
	ChannelAdapter adapter;
	ChannelGroup group;
	int groupId;
	
	/**
	 * Re-reads the group on every call and clears the list first, so a group that is not found
	 * leaves the list empty. Each map key becomes one ChannelEntry holding that key and its mapped
	 * name, in the map's key order.
	 */
	final void loadChannels() {
		group = com.mm.device.ChannelGroupDao.getInstance().findById(groupId);
		channels.clear();
		if (group == null) {
			return;
		} else {
			Map<Integer, String> map = group.getChannels();
			Iterator<Integer> entries = map.keySet().iterator();
			Integer key;
			while (entries.hasNext()) {
				key = entries.next();
				ChannelEntry entry = new ChannelEntry(this, key.intValue(), map.get(key));
				channels.add(entry);
			}
		}
	}
	
	/**
	 * Returns a two-slot array: slot 0 holds the owning device's name and slot 1 holds the
	 * channel's name. Either slot stays null when its lookup finds nothing.
	 */
	final String[] getDisplayNames(int channelId) {
		String[] names = new String[2];
		PartStatus status = com.mm.device.ChannelDao.getInstance().getChannelById(channelId);
		DeviceInfo device = com.mm.device.DeviceDao.getInstance().findByChannelId(channelId);
		if (device != null) {
			names[0] = device.getDeviceName();
		}
		if (status != null) {
			names[1] = status.getName();
		}
		return names;
	}
	
	private void initViews() {
		ImageView imageView = (ImageView) findViewById(R.id.title_left_image);
		imageView.setVisibility(View.VISIBLE);
		imageView.setBackgroundResource(R.drawable.title_btn_back);
		imageView.setOnClickListener(new GroupBackClickListener(this));
		
		TextView titleView = (TextView) findViewById(R.id.title_center);
		titleView.setText(group.getName());
		
		ImageView rightImage = (ImageView) findViewById(R.id.title_right_image);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setBackgroundResource(R.drawable.title_favorite_addcamera_select);
		rightImage.setOnClickListener(new OpenTreeClickListener(this));
		
		channelList = (ListView)findViewById(R.id.fav_list);
		adapter = new ChannelAdapter(this, this.getApplicationContext(), channels);
		channelList.setAdapter(adapter);
		channelList.setOnItemLongClickListener(new GroupItemLongClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result leaves the list as shown. On OK the list is refilled in place, and it
		// is the same object that initViews handed to the adapter.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		loadChannels();
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.favorite_channel_list);
		
		groupId = getIntent().getIntExtra("gruopId", 1);
		
		loadChannels();
		
		initViews();
	}

}
