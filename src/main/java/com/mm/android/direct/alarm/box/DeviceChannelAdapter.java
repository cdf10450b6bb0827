/*
 * Backs an expandable list in which each group row is a DeviceInfo showing its device name and
 * each child row is a PartStatus channel of that group, read from the parallel list
 * channelsByGroup at the same index. Group rows swap their left icon between a folded and an
 * expanded drawable. Child rows show a right-hand marker only for the one (group, child) pair held
 * in selectedGroup and selectedChild. setSelection changes that pair; the caller must refresh the
 * list for the marker to move.
 */
package com.mm.android.direct.alarm.box;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.ViewHolder;
import com.mm.device.DeviceInfo;
import com.mm.device.PartStatus;

import java.util.List;

public class DeviceChannelAdapter extends BaseExpandableListAdapter {
    private int childLayoutRes;
    /**
     * Outer index matches the index in groups; a null or missing inner list counts as a group with
     * no children.
     */
    private List<List<PartStatus>> channelsByGroup;
    private Context context;
    private List<DeviceInfo> groups;
    private int groupLayoutRes;
    /**
     * -1 matches no position, so with the default values no child row shows the marker.
     */
    private int selectedChild = -1;
    private int selectedGroup = -1;

    public DeviceChannelAdapter(Context context, int groupLayoutRes, int childLayoutRes, List<DeviceInfo> groups, List<List<PartStatus>> channelsByGroup, int selectedGroup, int selectedChild) {
        this.context = context;
        this.groupLayoutRes = groupLayoutRes;
        this.childLayoutRes = childLayoutRes;
        this.groups = groups;
        this.channelsByGroup = channelsByGroup;
        this.selectedGroup = selectedGroup;
        this.selectedChild = selectedChild;
    }

    /**
     * Only stores the new pair; rows already drawn keep their old marker until the list is
     * redrawn.
     */
    public void setSelection(int selectedGroup, int selectedChild) {
        this.selectedGroup = selectedGroup;
        this.selectedChild = selectedChild;
    }

    /**
     * Unlike getChildrenCount, this does not guard against a null channelsByGroup or inner list,
     * so it relies on the list only asking for positions that the count reported.
     */
    public Object getChild(int groupPosition, int childPosition) {
        return ((List)this.channelsByGroup.get(groupPosition)).get(childPosition);
    }

    /**
     * Ids are plain positions and hasStableIds returns false, so ids change whenever the data is
     * reordered.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        // ViewHolder.get may reuse convertView, so every branch below must set both the icon and
        // the marker visibility to clear values left by an earlier row.
        ViewHolder holder = ViewHolder.get(this.childLayoutRes, convertView, this.context, parent);
        ((TextView) holder.findView(R.id.item_title)).setText(((PartStatus) getChild(groupPosition, childPosition)).getName());
        ((ImageView) holder.findView(R.id.item_left_icon)).setBackgroundResource(R.drawable.playback_list_channel_n);
        ImageView selectedIcon = (ImageView) holder.findView(R.id.item_right_icon);
        // Both indexes must match; with selection (1, 0), child 0 of group 0 stays unmarked.
        if ((this.selectedGroup == groupPosition) && (this.selectedChild == childPosition)) {
            selectedIcon.setVisibility(View.VISIBLE);
            return holder.getView();
        }
        selectedIcon.setVisibility(View.GONE);
        return holder.getView();
    }

    public int getChildrenCount(int groupPosition) {
        // Returns 0 rather than throwing when the outer list is null, shorter than the group
        // count, or holds null for this group.
        if ((this.channelsByGroup == null) || (groupPosition >= this.channelsByGroup.size())
                || (this.channelsByGroup.get(groupPosition) == null))
            return 0;
        return ((List) this.channelsByGroup.get(groupPosition)).size();
    }

    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    public int getGroupCount() {
        if (this.groups == null)
            return 0;
        return this.groups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(this.groupLayoutRes, convertView, this.context, parent);
        ((TextView) holder.findView(R.id.item_title))
                .setText(((DeviceInfo) getGroup(groupPosition)).getDeviceName());
        ImageView foldIcon = (ImageView) holder.findView(R.id.item_left_icon);
        // Each branch sets the icon because recycled rows may carry the other state's drawable.
        if (isExpanded) {
            foldIcon.setBackgroundResource(R.drawable.cameralist_body_fold_n);
            return holder.getView();
        }
        foldIcon.setBackgroundResource(R.drawable.common_body_next_n);
        return holder.getView();
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
