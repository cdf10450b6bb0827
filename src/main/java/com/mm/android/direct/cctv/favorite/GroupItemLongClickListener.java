/*
 * Long-press handler for the channel list that asks before removing a channel from the group. The
 * channel id is read at press time and handed to DeleteConfirmListener, while CancelDialogListener
 * only closes the dialog.
 */
package com.mm.android.direct.cctv.favorite;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.mm.android.direct.evoplusLite.R;

class GroupItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    final FavoriteGroupChannelActivity activity;

    GroupItemLongClickListener(FavoriteGroupChannelActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View paramView, int paramInt, long paramLong)
    {
        final int channelId = ((ChannelEntry)activity.adapter.getItem(paramInt)).getId();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.common_msg_title).setMessage(R.string.common_msg_del_confirm);
        builder.setPositiveButton(R.string.common_confirm, new DeleteConfirmListener(this, channelId)).setNegativeButton(R.string.common_cancel, 
                new CancelDialogListener(this)).show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
