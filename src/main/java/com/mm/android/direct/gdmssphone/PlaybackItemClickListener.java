/*
 * Handles taps on rows of the playback channel tree held by DeviceListPlaybackActivity. Tapping a
 * row with children expands or collapses it by inserting rows into rootItems from allItems or
 * removing them. Opening a top-level row also collapses another expanded top-level group. Tapping
 * a leaf first checks the playback range. It then toggles the leaf in multiopen mode, or rejects a
 * channel that is already open, or returns the chosen channel to the caller through setResult and
 * finishes the activity, with extras that depend on source.
 */
package com.mm.android.direct.gdmssphone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.device.ChannelDao;
import com.mm.device.PartStatus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class PlaybackItemClickListener implements AdapterView.OnItemClickListener{
    final DeviceListPlaybackActivity activity;
    
    PlaybackItemClickListener(DeviceListPlaybackActivity activity){
        this.activity=activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> arg0, View view,
            int position, long id) {
        // Taps that isFastClick reports as too quick are dropped before any state changes.
        if (CommonUtils2.isFastClick()) {
            return;
        }
        // currentChannel is stored on the activity before the header check, so it also holds the
        // header row when the header is tapped.
        activity.currentChannel = activity.rootItems.get(position);
        // -4 marks the favorites header row
        if (activity.currentChannel.getId() == -4) {
            return;
        }
        // Remembers the first expanded element of groupItems before this tap changes any expand
        // state, so that element can be collapsed afterwards.
        ListElement expandItem = null;
        Iterator<ListElement> iter = activity.groupItems.iterator();
        while (iter.hasNext()) {
            ListElement tempElement = iter.next();
            if (tempElement.isExpanded()) {
                expandItem = tempElement;
                break;
            }
        }

        if (activity.currentChannel.isHasChild()) {
            if (activity.currentChannel.isExpanded()) {
                activity.currentChannel.setExpanded(false);
                int level = activity.currentChannel.getLevel();
                ArrayList<ListElement> list = new ArrayList<ListElement>();
                // Collapsing removes each following row that is deeper than this one and stops at
                // the first row of equal or lower level. For example, a level 0 row at position 2,
                // with level 1 rows at 3 and 4 and a level 0 row at 5, loses rows 3 and 4.
                int next = position + 1;
                while (next < activity.rootItems.size()) {
                    if (level >= activity.rootItems.get(next)
                            .getLevel()) {
                        break;
                    }
                    list.add(activity.rootItems.get(next));
                    next++;
                }
                activity.rootItems.removeAll(list);
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.currentChannel.setExpanded(true);
                int level = activity.currentChannel.getLevel() + 1;
                // Scans allItems backwards and takes each item whose parent is this element's id
                // and whose isFavorite value equals this element's. Each match is inserted at
                // position + 1, is given the next level and starts collapsed. Inserting in reverse
                // keeps the original order: children at indexes 5 and 7 go in as 7 and then 5,
                // which leaves 5 above 7.
                int size = activity.allItems.size() - 1;
                while (size > 0) {

                    int id1 = activity.currentChannel.isFavorite();
                    if ((activity.currentChannel.getId()
                            == activity.allItems.get(size).getParent())
                            && (activity.allItems.get(size).isFavorite() == id1)) {
                        activity.allItems.get(size).setLevel(level);
                        activity.allItems.get(size).setExpanded(false);
                        activity.rootItems.add(position + 1,
                                activity.allItems.get(size));
                    }
                    size--;
                }
            }

            // When a different top-level row was already expanded and the tapped row is also
            // top-level, the old group's child rows are removed the same way, so opening one
            // top-level group closes the previously expanded one.
            if (expandItem != null && expandItem.isExpanded()
                    && !expandItem.isHasParent()
                    && !activity.currentChannel.isHasParent()
                    && expandItem != activity.currentChannel) {
                expandItem.setExpanded(false);
                int index = activity.rootItems.indexOf(expandItem) + 1;
                int level = expandItem.getLevel();
                ArrayList<ListElement> list = new ArrayList<ListElement>();
                while (index < activity.rootItems.size()) {
                    if (level >= activity.rootItems.get(index)
                            .getLevel()) {
                        break;
                    }
                    list.add(activity.rootItems.get(index));
                    index++;
                }
                activity.rootItems.removeAll(list);
            }

            // Moves the list to the tapped row's new index, then invalidates the adapter so it
            // redraws from the changed rootItems.
            for (Iterator<ListElement> ie = activity.rootItems
                    .iterator(); ie.hasNext();) {
                ListElement e = ie.next();
                if (activity.currentChannel == e) {
                    activity.listView.setSelection(activity.rootItems
                            .indexOf(e));
                    break;
                }
            }
            activity.adapter.notifyDataSetInvalidated();
            return;
        } else {
        	// Leaf taps are ignored when the presenter rejects the playback range for the current
        	// source.
        	if(!activity.presenter.validatePlaybackRange(activity.source)){
        		return;
        	}
            if(activity.type!=null && activity.type.equals("multiopen")){
                activity.toggleItem(activity.currentChannel);
                return;
            }
            // A channel whose id is already in openChannels is refused with a dialog; the message
            // speaks of binding when type is emap and of an already open preview otherwise.
            Iterator<Integer> openIds = activity.openChannels.iterator();
            while (openIds.hasNext()) {
                int openid = openIds.next();
                if (openid == activity.currentChannel.getId()) {
                    int msgId;
                    if (activity.type != null
                            && activity.type.equals("emap")) {
                        msgId = R.string.emap_chn_already_bind;
                    } else {
                        msgId = R.string.preview_chn_already_open;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.common_msg_title).setMessage(msgId)
                            .setCancelable(false)
                            .setPositiveButton(R.string.common_confirm, null)
                            .show();
                    return;
                }
            }
            // When previewNum is not -1, the tap is silently ignored if any channel of the device
            // with this id is already open.
            if(activity.currentChannel.previewNum!=-1) {
                List<PartStatus> cl = ChannelDao.getInstance().getChannelsOfDevice(activity.currentChannel.getId());
                for(PartStatus ps:cl) {
                    if(activity.openChannels.contains(ps.getId())) {
                        return;
                    }
                }
            }
            // Callers with source live or emap get the channel's id, number, name and parent name.
            // Callers with source playback or playpitcure get the channel id, the checked playback
            // type and the presenter's time range, with picture true only for playpitcure. Any
            // other source leaves the activity open.
            if("live".equals(activity.source)||"emap".equals(activity.source)){
                
                Intent intent = new Intent();
                intent.putExtra("channelId",
                        activity.currentChannel.getId());
                intent.putExtra("channelNum",
                        activity.currentChannel.getNum());
                intent.putExtra("channelName",
                        activity.currentChannel.getName());
                intent.putExtra("deviceName",
                        activity.currentChannel.getParentName());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.clearData();
                activity.finish();
            }else if("playback".equals(activity.source)||"playpitcure".equals(activity.source)){
                boolean isPic = activity.source.equals("playpitcure");
                final Intent intent = new Intent();
                intent.putExtra("picture", isPic);
                intent.putExtra("channelId",
                        activity.currentChannel.getId());
                intent.putExtra("playbackType",
                        activity.getCheckedType());
                intent.putExtra("startTime", activity.presenter.getStartTime());
                intent.putExtra("endTime", activity.presenter.getEndTime());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.clearData();
                activity.finish();
            }
            return;
        }
        
        
    }
}
