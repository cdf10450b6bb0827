/*
 * Handler that receives the outcome of the EditActivity's device search. Every message first stops
 * the search. On what 1 it opens DeviceInitActivity for request 100, passing the activity's
 * netInfo and the fromAlarmBox flag along. On 2 it shows a search-failed toast, but only if the
 * window has focus. On 3 it shows a not-initialized toast. Any other code only stops the search.
 */
package com.mm.android.direct.commonmodule.deviceinit;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mm.android.direct.evoplusLite.R;

class SearchResultHandler extends Handler {
    final EditActivity activity;

    SearchResultHandler(EditActivity a) {
        this.activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        this.activity.stopSearch();
        switch (msg.what) {
            case 1: { // device found
                Intent intent = new Intent(this.activity, DeviceInitActivity.class);
                intent.putExtra("devicNetInfo", this.activity.netInfo);
                intent.putExtra("fromAlarmBox", this.activity.getIntent().getBooleanExtra("fromAlarmBox", false));
                this.activity.startActivityForResult(intent, 100);
                break;
            }
            case 2: // search failed
                if (this.activity != null && this.activity.hasWindowFocus())
                    this.activity.showToast(this.activity.getResources().getString(R.string.device_init_search_failed));
                break;
            case 3: // device not initialized
                this.activity.showToast(this.activity.getResources().getString(R.string.device_init_not_init));
                break;
        }
    }
}
