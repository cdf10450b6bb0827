package com.mm.android.direct.door;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

import java.util.HashMap;
import java.util.List;

class DoorMenuAdapter extends BaseExpandableListAdapter {

	final DoorActivity activity;

	private List<Integer> groups;

	private HashMap<Integer, List<DoorChannelItem>> children;

	private int selectedGroup = -1;

	private int selectedChild = -1;

	public DoorMenuAdapter(DoorActivity activity, List<Integer> groups,
			HashMap<Integer, List<DoorChannelItem>> children) {
		this.activity = activity;
		this.groups = groups;
		this.children = children;
	}

	public void setSelected(int groupPosition, int childPosition) {
		this.selectedGroup = groupPosition;
		this.selectedChild = childPosition;
	}

	public void selectChild(int groupPosition, int childPosition) {
		setSelected(groupPosition, childPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return children.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.slidingmenu_menu_child_item, null);
		}
		DoorChannelItem item = (DoorChannelItem) getChild(groupPosition, childPosition);
		((ImageView) convertView.findViewById(R.id.menu_child_icon)).setImageResource(item.imageRes);
		((TextView) convertView.findViewById(R.id.menu_child_name)).setText(item.title);
		if (groupPosition == this.selectedGroup && childPosition == this.selectedChild) {
			convertView.setBackgroundResource(R.drawable.menu_body_bg_h);
		} else {
			convertView.setBackgroundResource(R.drawable.menu_body_bg_n);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		return new View(activity);
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
