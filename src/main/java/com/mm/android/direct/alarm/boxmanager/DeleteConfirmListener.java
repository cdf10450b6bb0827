/*
 * On confirmation, reloads the fragment's adapter through loadAll and then dismisses the dialog;
 * this listener removes nothing by itself.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final BoxManagerFragment fragment;

    DeleteConfirmListener(BoxManagerFragment f) {
        fragment = f;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.fragment.adapter.loadAll();
        dialog.dismiss();
    }
}
