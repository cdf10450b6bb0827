/*
 * Positive-button handler that removes one channel id from the activity's group, saves the group,
 * then reloads and redraws the channel list.
 */
package com.mm.android.direct.cctv.favorite;

import android.content.DialogInterface;

import com.mm.device.ChannelGroupDao;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final GroupItemLongClickListener parent;
	final int itemId;

	DeleteConfirmListener(GroupItemLongClickListener parent, int itemId) {
		this.parent = parent;
		this.itemId = itemId;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		// Boxing the id makes remove work by value, dropping the matching id rather than an
		// element at that index.
		parent.activity.group.getChannels().remove(Integer.valueOf(itemId));
		ChannelGroupDao.getInstance().update(parent.activity.group);
		parent.activity.loadChannels();
		parent.activity.adapter.notifyDataSetChanged();
		paramDialogInterface.cancel();
	}
}
