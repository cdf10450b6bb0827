package com.mm.android.direct.alarm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

import java.util.HashMap;
import java.util.List;

/** The side menu of the alarm module: one group of pages, the selected page highlighted. */
class MenuAdapter extends BaseExpandableListAdapter {

	final AlarmActivity activity;

	private List<Integer> groups;

	private HashMap<Integer, List<MenuItem>> children;

	private int selectedGroup = -1;

	private int selectedChild = -1;

	MenuAdapter(AlarmActivity activity, List<Integer> groups, HashMap<Integer, List<MenuItem>> children) {
		this.activity = activity;
		this.groups = groups;
		this.children = children;
	}

	public void setSelection(int groupPosition, int childPosition) {
		this.selectedGroup = groupPosition;
		this.selectedChild = childPosition;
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
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.slidingmenu_menu_child_item, null);
		}
		MenuItem item = (MenuItem) getChild(groupPosition, childPosition);
		((ImageView) convertView.findViewById(R.id.menu_child_icon)).setImageResource(item.image);
		((TextView) convertView.findViewById(R.id.menu_child_name)).setText(item.title);
		if (groupPosition == selectedGroup && childPosition == selectedChild) {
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
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		return convertView != null ? convertView : new View(activity);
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
