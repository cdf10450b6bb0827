/*
 * Opens the DDNS manager screen with the accountManger extra set to true. It starts it for a
 * result with request code 102, so the reply comes back to this fragment's onActivityResult.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.Intent;
import android.view.View;

class OpenDdnsManagerListener implements View.OnClickListener {
    final DeviceManagerFragment fragment;

    OpenDdnsManagerListener(DeviceManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("accountManger", true);
        intent.setClass(this.fragment.activity, DDNSManagerActivity.class);
        this.fragment.startActivityForResult(intent, 102);
    }
}
