/*
 * Fragment that lists saved channel groups from ChannelGroupDao, with a bottom popup to rename or
 * delete one group. onCreate stores the host activity, and onCreateView loads the groups before
 * building the list, adapter and popup. Helper listeners act on its package-visible fields: a long
 * press sets selectedGroup and shows the popup, while add and rename start DialogActivity for a
 * result. An OK result reloads the groups list in place.
 */
package com.mm.android.direct.cctv.favorite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.DialogActivity;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;
import com.mm.device.ChannelGroup;
import com.mm.device.ChannelGroupDao;

import java.util.List;

public class FavoriteListFragment extends BaseFragment {
	
	private ListView listView;
	/**
	 * Built once in initPopup; the delete-confirm and cancel handlers dismiss it.
	 */
	PopupWindow popup;
	
	/**
	 * Same list object the adapter reads; once the adapter exists, refresh it with clear and
	 * addAll so the adapter sees the change.
	 */
	List<ChannelGroup> groups;
	
	Activity activity;
	/**
	 * Set by a long press and read by rename and delete; null until the first long press.
	 */
	ChannelGroup selectedGroup;
	GroupListAdapter adapter = null;
	
	private void loadGroups() {
		groups = ChannelGroupDao.getInstance().loadAll();
	}
	
	/**
	 * The type is both an extra and the request code, so onActivityResult can tell add (5) from
	 * rename (6). Only type 6 with a selected group carries a group name.
	 */
	void openDialog(int type) {
		Intent iIntent = new Intent();
		iIntent.putExtra("type", type);
		if (type == 6) {
			if (selectedGroup != null) {
				iIntent.putExtra("groupName", selectedGroup.getName());
			}
		}
		iIntent.setClass(activity, DialogActivity.class);
		startActivityForResult(iIntent, type);
	}
	
	private void initViews(View view) {
		ImageView imageView = (ImageView) view.findViewById(R.id.title_left_image);
		imageView.setVisibility(View.VISIBLE);
		imageView.setOnClickListener(new FragmentBackClickListener(this));
		
		TextView titleView = (TextView) view.findViewById(R.id.title_center);
		titleView.setText(R.string.fun_favorite);
		
		ImageView rightImage = (ImageView) view.findViewById(R.id.title_right_image);
		rightImage.setVisibility(View.VISIBLE);
		rightImage.setBackgroundResource(R.drawable.title_favorite_addgroup_select);
		rightImage.setOnClickListener(new AddGroupClickListener(this));
		
		listView = (ListView)view.findViewById(R.id.fav_list);
		adapter = new GroupListAdapter(this, activity, groups);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GroupItemClickListener(this));
		listView.setOnItemLongClickListener(new GroupItemLongPressListener(this));
		
		initPopup();
	}
	
	private void initPopup() {
		View popupView = View.inflate(activity, R.layout.fav_group_delete, null);
		popup = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		((Button) popupView.findViewById(R.id.rename)).setOnClickListener(new RenameClickListener(this));
		((Button) popupView.findViewById(R.id.delete)).setOnClickListener(new DeleteClickListener(this));
	}
	
	private void refreshGroups() {
		groups.clear();
		List<ChannelGroup> list = ChannelGroupDao.getInstance().loadAll();
		groups.addAll(list);
		adapter.notifyDataSetChanged();
		// The popup is dismissed only while it is showing.
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}
	
	@Override
	public void handleMessage(Message msg) {
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only OK results for request codes 5 and 6 reload; request code 1 from the channel screen
		// falls through.
		if ((requestCode == 5 || requestCode == 6) && resultCode == Activity.RESULT_OK) {
			refreshGroups();
			adapter.notifyDataSetChanged();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Cached first because openDialog, initViews and the listeners all use this field.
		activity = getActivity();
		CommonUtils2.refreshAlarm(activity);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.favorite_group_list, container, false);
		// Groups must be loaded before initViews hands this list to the adapter.
		loadGroups();
		initViews(view);
		
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
