/*
 * Completes a save attempt on KeyDisplayDetailActivity. With mode 1, it appends a name/value entry
 * to the "changedPwdDetailList" extra of the activity's own intent, returns that intent as an OK
 * result and finishes. Any other mode shows a save-failed toast and leaves the activity open.
 */
package com.mm.android.direct.alarm.part;

import android.app.Activity;
import android.content.Intent;

import com.mm.android.direct.evoplusLite.R;

import java.util.ArrayList;

class PwdDetailResultRunnable implements Runnable {

    final KeyDisplayDetailActivity activity;
    final int mode;
    final String detailName;
    final String detailValue;

    PwdDetailResultRunnable(KeyDisplayDetailActivity keydisplaydetailactivity, int i, String s, String s1) {
        super();
        this.activity = keydisplaydetailactivity;
        this.mode = i;
        this.detailName = s;
        this.detailValue = s1;
    }

    public void run() {
        if (this.mode == 1) {
            Intent intent = this.activity.getIntent();
            ArrayList arraylist = (ArrayList) intent.getSerializableExtra("changedPwdDetailList");
            // The first change creates the list; later runs on the same intent add to the list
            // already there.
            if (arraylist == null) {
                arraylist = new ArrayList();
            }
            arraylist.add(new ChannelListAdapter(this.detailName, this.detailValue));
            intent.putExtra("changedPwdDetailList", arraylist);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        } else {
            this.activity.showToast(R.string.common_msg_save_cfg_failed);
        }
    }
}
