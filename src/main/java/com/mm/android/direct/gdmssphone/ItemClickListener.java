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

class ItemClickListener implements AdapterView.OnItemClickListener {
    final DeviceListActivity activity;

    ItemClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (CommonUtils2.isFastClick()) {
            return;
        }
        activity.currentItem = activity.treeItems.get(position);
        // -4 marks the favorites and devices header rows
        if (activity.currentItem.getId() == -4) {
            return;
        }
        ListElement expandItem = null;
        for (ListElement element : activity.rootItems) {
            if (element.isExpanded()) {
                expandItem = element;
                break;
            }
        }
        if (activity.currentItem.isHasChild()) {
            if (activity.currentItem.isExpanded()) {
                activity.currentItem.setExpanded(false);
                activity.treeItems.removeAll(childRows(position + 1, activity.currentItem.getLevel()));
            } else {
                activity.currentItem.setExpanded(true);
                int level = activity.currentItem.getLevel() + 1;
                for (int i = activity.visibleItems.size() - 1; i > 0; i--) {
                    ListElement child = activity.visibleItems.get(i);
                    if (activity.currentItem.getId() == child.getParent()
                            && child.isFavorite() == activity.currentItem.isFavorite()) {
                        child.setLevel(level);
                        child.setExpanded(false);
                        activity.treeItems.add(position + 1, child);
                    }
                }
            }
            if (expandItem != null && expandItem.isExpanded() && !expandItem.isHasParent()
                    && !activity.currentItem.isHasParent() && expandItem != activity.currentItem) {
                expandItem.setExpanded(false);
                activity.treeItems.removeAll(childRows(activity.treeItems.indexOf(expandItem) + 1, expandItem.getLevel()));
            }
            activity.listView.setSelection(activity.treeItems.indexOf(activity.currentItem));
            activity.adapter.notifyDataSetInvalidated();
            return;
        }
        if (activity.type != null && activity.type.equals("multiopen")) {
            activity.toggleSelection(activity.currentItem);
            return;
        }
        Iterator<Integer> openIds = activity.openChannels.iterator();
        while (openIds.hasNext()) {
            if (openIds.next() == activity.currentItem.getId()) {
                int msgId;
                if (activity.type != null && activity.type.equals("emap")) {
                    msgId = R.string.emap_chn_already_bind;
                } else {
                    msgId = R.string.preview_chn_already_open;
                }
                new AlertDialog.Builder(activity).setTitle(R.string.common_msg_title).setMessage(msgId)
                        .setCancelable(false).setPositiveButton(R.string.common_confirm, null).show();
                return;
            }
        }
        if (activity.currentItem.previewNum != -1) {
            List<PartStatus> channels = ChannelDao.getInstance().getChannelsOfDevice(activity.currentItem.getId());
            for (PartStatus channel : channels) {
                if (activity.openChannels.contains(channel.getId())) {
                    return;
                }
            }
        }
        Intent intent = new Intent();
        intent.putExtra("channelId", activity.currentItem.getId());
        intent.putExtra("channelNum", activity.currentItem.getNum());
        intent.putExtra("channelName", activity.currentItem.getName());
        intent.putExtra("deviceName", activity.currentItem.getParentName());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.releaseResources();
        activity.finish();
    }

    private List<ListElement> childRows(int from, int level) {
        List<ListElement> rows = new ArrayList<ListElement>();
        for (int i = from; i < activity.treeItems.size() && activity.treeItems.get(i).getLevel() > level; i++) {
            rows.add(activity.treeItems.get(i));
        }
        return rows;
    }
}
