/*
 * Adapter that turns a group list and a map of child items into the sliding menu. Child rows show
 * an icon and a title and reuse recycled views through MenuChildViewHolder. Each group header is
 * drawn as a bare divider view. setSelectedPosition records one (group, child) pair whose row gets
 * the highlighted background on its next redraw.
 */
package com.mm.android.direct.gdmssphone;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

import java.util.List;
import java.util.Map;

class MenuExpandableAdapter extends BaseExpandableListAdapter {

	final CCTVMainActivity fragment;


	/**
	 * Only its size and elements are read; the group views never show them.
	 */
	private List<Integer> groups;
	
	/**
	 * Looked up with the group position boxed to an Integer, so the keys must be the positions 0
	 * to n-1 and every group needs an entry.
	 */
	private Map<Integer, List<MenuChildItem>> children;
	
	/**
	 * -1 in either field means no row is highlighted, because no position is ever negative.
	 */
	private int selectedGroup = -1;
	
	private int selectedChild = -1;
	
	public MenuExpandableAdapter(CCTVMainActivity fragment, List groupes, Map items) {
		this.fragment = fragment;
	// At this point both fields are still -1, so the log line reads "-1--1".
	Log.i("info", "" + selectedGroup + "-" + selectedChild);
		this.groups = groupes; this.children = items;
	}
	
	/**
	 * This only records the positions; the caller must invalidate or notify the list before the
	 * highlight appears.
	 */
	public void setSelectedPosition(int groupPosition, int childPosition) {
		this.selectedGroup = groupPosition;
		this.selectedChild = childPosition;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {

		// get one child element.
		return children.get(groupPosition).get(childPosition);
	}

	/**
	 * Positions serve as ids, so an id names a different child whenever the child list is
	 * reordered, even though hasStableIds returns true.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {

		// get one child element's id.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// On the first use of a row the views are inflated and cached in a holder tag; a recycled
		// convertView reuses that tag.
		MenuChildViewHolder childViewHolder;
		// get child view.
		if (convertView == null) {
			
			childViewHolder = new MenuChildViewHolder(MenuExpandableAdapter.this);
			// child view.
			convertView = LayoutInflater.from(fragment).inflate(R.layout.slidingmenu_menu_child_item, null);
			// set child tag
			childViewHolder.nameView = (TextView) convertView.findViewById(R.id.menu_child_name);
			childViewHolder.icon  = (ImageView) convertView.findViewById(R.id.menu_child_icon);
			
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (MenuChildViewHolder) convertView.getTag();
		}

		// iconRes and title are rebound on every call, so a recycled row never shows stale
		// content.
		MenuChildItem item = (MenuChildItem) getChild(groupPosition, childPosition);
		
		

		childViewHolder.icon.setImageResource(item.iconRes);
		// set item's name.
		childViewHolder.nameView.setText(item.title);


		// Both positions must match. Example: with the selection (0,2), row (1,2) gets the normal
		// background.
		if (groupPosition == this.selectedGroup && childPosition == this.selectedChild) {

			convertView.setBackgroundResource(R.drawable.menu_body_bg_h);
		}
		else {

			convertView.setBackgroundResource(R.drawable.menu_body_bg_n);
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// get one child element's count.
		return children.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		// get one group elemen tby groupPosition.
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {

		// get group element's count.
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {

		// get one group's id by groupPosition.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {


		// A fresh View is made on each call and convertView is ignored. Group 0 gets a view with
		// no background or layout params.
		View divideline = new View(fragment.context);
		if (groupPosition == 0) {

		}

		else {

			// Other groups replace the first view with a divider of full width and wrapped height,
			// drawn from the divider drawable.
			divideline = new View(fragment.context);

			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT);

			divideline.setLayoutParams(params);

			divideline
					.setBackgroundResource(R.drawable.menu_body_divideline_n);
		}

		return divideline;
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
