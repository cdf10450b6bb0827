/*
 * Lets the user pick one channel from a two-level list where each group is a device of type 0 or 1
 * and each child is one of its channels. onCreate calls loadChannels, which builds the groups and
 * a parallel list of channel lists, preselects the channel whose ID arrived in the "channelID"
 * extra, builds the adapter and hands off to setupListView. A child click toggles the selection
 * held in three fields and pushes it to the adapter, and only one group stays expanded at a time.
 * Leaving by the back button or back key returns the chosen channel's ID and name, or sets no
 * result when nothing is selected.
 */
package com.mm.android.direct.alarm.box;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.PartStatus;

import java.util.ArrayList;
import java.util.List;

public class LinkDeviceListActivity extends BaseActivity implements View.OnClickListener,
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener {
    private ExpandableListView listView;
    private DeviceChannelAdapter adapter;
    /**
     * Kept in step with selectedGroup and selectedChild, which are -1 while nothing is selected.
     */
    private PartStatus selectedChannel;
    private int selectedChild = -1;
    private int selectedGroup = -1;
    private List<DeviceInfo> groups;
    private List<List<PartStatus>> children;
    /**
     * Index of the open group, or -1; onGroupExpand uses it to collapse the previous group.
     */
    private int expandedGroup = -1;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
	    setContentView(R.layout.link_devicelist_layout);
        super.onCreate(savedInstanceState);
        loadChannels();
    }

    private void setupListView(int selectedGroup) {
        listView = (ExpandableListView) findViewById(R.id.link_device_list);
        listView.setAdapter(adapter);
        listView.setGroupIndicator(null);
       
        // expandedGroup is set by hand because the expand listener is only attached further down,
        // so this expandGroup call does not reach onGroupExpand.
        if (selectedGroup != -1) {
            expandedGroup = selectedGroup;
            listView.setSelectedGroup(selectedGroup);
            listView.expandGroup(selectedGroup);
        }
        listView.setOnChildClickListener(this);
        listView.setOnGroupExpandListener(this);
    }

    private void loadChannels() {
        // 0 means there is no channel to preselect, and the restore loop below is skipped.
        int channelId = getIntent().getIntExtra("channelID", 0);
        groups = DeviceDao.getInstance().listByType(0);
        List<DeviceInfo> ipcDevices = DeviceDao.getInstance().listByType(1);
        groups.addAll(ipcDevices);
        if (groups != null) {
            children = new ArrayList<List<PartStatus>>();
            // Each device adds exactly one list in either branch, so children index i always
            // belongs to groups index i.
            for (DeviceInfo device : groups) {
                List<PartStatus> channels = ChannelDao.getInstance().getChannels(device.getId());
                if (channels.size() <= 0) {
                    // Device has no channels yet: create a default one
                    String defaultChannelName[] = new String[]{"Channel 01"};
                    ChannelDao.getInstance().insertChannels(device.getId(), defaultChannelName);
                    // The channels are read again after the insert so the child list holds them as
                    // stored.
                    channels = ChannelDao.getInstance().getChannels(device.getId());
                    children.add(channels);
                } else {
                    List<PartStatus> _ipcChannels = new ArrayList<PartStatus>();
                    for (PartStatus ch : channels) {
                        // Keep only channels whose type is unset (-1)
                        int chType = ch.getPreviewNo();
                        if (chType != -1) {
                            _ipcChannels.add(ch);
                        }
                    }
                    // Collecting into a separate list and removing afterwards avoids changing
                    // channels while iterating over it; for example, previewNo values -1, 3, -1
                    // leave the two channels with -1.
                    channels.removeAll(_ipcChannels);
                    children.add(channels);
                }
            }
            if (channelId != 0) {
                //Restore channel selection
                Out:for (int i = 0; i < children.size(); i++) {
                    List<PartStatus> channels = children.get(i);
                    for (int j = 0; j < channels.size(); j++) {
                        if (channels.get(j).getId() == channelId) {
                            selectedGroup = i;
                            selectedChild = j;
                            selectedChannel = channels.get(j);
                            break Out;
                        }
                    }
                }
            } 
            //Construct Adapter
            adapter = new DeviceChannelAdapter(this,
                    R.layout.link_device_list_item, R.layout.link_device_list_item, groups,
                    children, selectedGroup, selectedChild);
            
            setupListView(selectedGroup);
        }
    }

    /**
     * RESULT_OK with the ID and name is set only when a channel is selected, but the activity
     * always finishes.
     */
    protected void finishWithResult() {
        if (selectedChannel != null) {
            Intent data = new Intent();
            data.putExtra("channelID", selectedChannel.getId());
            data.putExtra("channelName", selectedChannel.getName());
            setResult(RESULT_OK, data);
        }
        finish();
    }

    @Override
    public boolean onChildClick(ExpandableListView listView, View view, int groupPosition,
            int childPosition, long id) {
        // Tapping the selected child again clears the selection, and tapping any other child
        // replaces it; the adapter then receives the new indices and is redrawn so the mark moves.
        if (selectedChild == childPosition && selectedGroup == groupPosition) {
            selectedChild = -1;
            selectedGroup = -1;
            selectedChannel = null;
        } else {
            selectedChild = childPosition;
            selectedGroup = groupPosition;
            selectedChannel = (PartStatus) listView.getExpandableListAdapter().getChild(groupPosition, childPosition);
        }
        adapter.setSelection(selectedGroup, selectedChild);
        adapter.notifyDataSetChanged();
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.link_device_title_back:
            finishWithResult();
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//Back Key
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Re-expanding the group that is already open collapses nothing; otherwise the old group
        // closes so at most one stays expanded.
        if (expandedGroup != -1 && expandedGroup != groupPosition) {
            listView.collapseGroup(expandedGroup);
        }
        expandedGroup = groupPosition;
    }
}
