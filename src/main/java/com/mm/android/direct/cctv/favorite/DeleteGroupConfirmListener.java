/*
 * Confirms deletion of the long-pressed group: it deletes the group by id, reloads every group and
 * dismisses the popup.
 */
package com.mm.android.direct.cctv.favorite;

import android.content.DialogInterface;

import com.mm.device.ChannelGroupDao;

import java.util.List;

class DeleteGroupConfirmListener implements DialogInterface.OnClickListener
{
    final DeleteClickListener parent;

    DeleteGroupConfirmListener(DeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        ChannelGroupDao.getInstance().deleteById(parent.fragment.selectedGroup.getId());
        List<com.mm.device.ChannelGroup> list = ChannelGroupDao.getInstance().loadAll();
        // The list is cleared and refilled in place because the adapter holds this same list
        // object.
        parent.fragment.groups.clear();
        parent.fragment.groups.addAll(list);
        parent.fragment.adapter.notifyDataSetChanged();
        parent.fragment.popup.dismiss();
    }
}
