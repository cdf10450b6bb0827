/*
 * Handles the popup's delete button by asking for confirmation in an alert dialog. Confirming goes
 * to DeleteGroupConfirmListener and cancelling goes to PopupCancelListener, and both reach the
 * fragment through this listener.
 */
package com.mm.android.direct.cctv.favorite;

import android.app.AlertDialog;
import android.view.View;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;

class DeleteClickListener implements View.OnClickListener
{
    final FavoriteListFragment fragment;

    DeleteClickListener(FavoriteListFragment activity)
    {
        fragment = activity;
    }

    @Override
    public void onClick(View paramView)
    {
        // No dialog is built when CommonUtils2.isFastClick() returns true.
        if (!CommonUtils2.isFastClick()) {
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(fragment.activity);
            localBuilder.setTitle(R.string.common_msg_title).setMessage(R.string.common_msg_del_confirm);
            localBuilder.setPositiveButton(R.string.common_confirm, new DeleteGroupConfirmListener(this)).setNegativeButton(R.string.common_cancel, new PopupCancelListener(this)).show();
        }
    }
}
