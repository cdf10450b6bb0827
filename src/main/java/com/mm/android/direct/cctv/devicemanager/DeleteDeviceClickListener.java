/*
 * Deletes the selected device after confirmation, taking one of two paths depending on whether the
 * device has rows in pushs. If it does, a non-cancelable progress dialog opens and
 * UnregisterDeviceThread turns push off. DeleteDeviceRunnable then removes the rows later, on the
 * UI thread. If it doesn't, the device is logged out on a background thread while its rows are
 * deleted here. Both paths then reset the search bar and redraw the list.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;

import com.mm.android.direct.cctv.push.PushDeviceRegistry;
import com.mm.android.direct.evoplusLite.R;

class DeleteDeviceClickListener implements DialogInterface.OnClickListener {
    final DeleteConfirmClickListener parent;

    DeleteDeviceClickListener(DeleteConfirmClickListener confirmListener) {
        super();
        parent = confirmListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the row count is used, and it decides which path runs.
        Cursor pushCursor = parent.fragment.deviceDatabase.rawQuery("select id from pushs where deviceId = ?", new String[] { String.valueOf(parent.fragment.selectedDevice.getId()) });
        if (pushCursor.getCount() > 0) {
            parent.fragment.progressDialog6 = ProgressDialog.show(parent.fragment.activity, parent.fragment.getString(R.string.common_msg_wait), parent.fragment.getString(R.string.common_msg_connecting));
            parent.fragment.progressDialog6.setCancelable(false);
            SharedPreferences preferences = parent.fragment.activity.getSharedPreferences("com.google.android.c2dm", Activity.MODE_PRIVATE);
            // This must be set before the thread starts, because UnregisterDeviceThread reads it
            // as the push config name. It is null when no registration id was stored.
            parent.fragment.pendingDeviceId = preferences.getString("dm_registration", null);
            (new UnregisterDeviceThread(this)).start();
        }
        else {
            (new DeletePreLoginDeviceThread(this)).start();
            // The three deletes share one transaction. endTransaction in the finally block commits
            // only if setTransactionSuccessful was reached; otherwise all three deletes roll back.
            parent.fragment.deviceDatabase.beginTransaction();
            try {
                parent.fragment.deviceDatabase.delete("devices", "id=?", new String[] { String.valueOf(parent.fragment.selectedDevice.getId()) });
                parent.fragment.deviceDatabase.delete("channels", "did=?", new String[] { String.valueOf(parent.fragment.selectedDevice.getId()) });
                parent.fragment.deviceDatabase.delete("pushs", "deviceId=?", new String[] { String.valueOf(parent.fragment.selectedDevice.getId()) });
                parent.fragment.deviceDatabase.setTransactionSuccessful();
            } finally {
                parent.fragment.deviceDatabase.endTransaction();
            }
            PushDeviceRegistry.getInstance(parent.fragment.activity).removeDevice(parent.fragment.selectedDevice.getId());
            parent.fragment.reloadDevicesFromDb();
            parent.fragment.deviceAdapter.notifyDataSetChanged();
        }
        if (pushCursor != null) {
            pushCursor.close();
        }
        parent.fragment.searchSearchView.setVisibility(View.GONE);
        parent.fragment.searchNormalView.setVisibility(View.VISIBLE);
        parent.fragment.searchCancelView.setVisibility(View.GONE);
        parent.fragment.searchEdit.setText("");
        parent.fragment.loginLayout.setVisibility(View.VISIBLE);
        // On the push path, this redraws the list before the background deletion has landed.
        // DeleteDeviceRunnable refreshes the list again once the rows are gone.
        parent.fragment.reloadDevicesFromDb();
        parent.fragment.deviceAdapter.notifyDataSetChanged();
        parent.fragment.menuPopup.dismiss();
    }
}
