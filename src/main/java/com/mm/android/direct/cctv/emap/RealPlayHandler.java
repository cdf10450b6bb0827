package com.mm.android.direct.cctv.emap;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mm.android.direct.cctv.preview2.WindowState;
import com.mm.android.direct.evoplusLite.R;

/**
 * Turns player messages into window updates, and ignores them once the activity is finishing. Each
 * code expects its own payload: some put the window index in arg1 and text in obj, others a Bundle
 * with "num" and "textName". Status and failure codes also show their text as a toast.
 */
class RealPlayHandler extends Handler {
    final EMapRealPlayActivity activity;

    RealPlayHandler(EMapRealPlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if(this.activity.isFinishing()) {
            return;
        }

        switch(message.what) {
            // Only the window's text is set, with no toast.
            case 102: {
                int windowIndex = message.arg1;
                this.activity.playerController.setWindowText(windowIndex, ((String)message.obj));
                break;
            }
            case 103: {
                int windowIndex = message.arg1;
                this.activity.playerController.setWindowStatus(windowIndex, ((String)message.obj));
                this.activity.showToast(((String)message.obj));
                break;
            }
            // Here the window index and text come from the Bundle instead of arg1 and obj.
            case 105: {
                int windowIndex = message.getData().getInt("num");
                String text = message.getData().getString("textName");
                this.activity.playerController.setWindowStatus(windowIndex, text);
                this.activity.showToast(text);
                break;
            }
            // A fixed connect-failed string is shown in place of any text in the Bundle.
            case 107: {
                Bundle data = message.getData();
                int windowIndex = data.getInt("num");
                data.getString("textName");
                this.activity.playerController.setWindowStatus(windowIndex, this.activity.getString(R.string.common_connect_failed));
                this.activity.showToast(this.activity.getString(R.string.common_connect_failed));
                break;
            }
            // Marks the window as playing, with no text passed.
            case 1001: {
                int windowIndex = message.arg1;
                this.activity.playerController.setWindowState(WindowState.PLAYING, windowIndex, null);
                break;
            }
            // A no-permission error is shown through showWindowError rather than setWindowStatus.
            case -2147483269: {
                Bundle data = message.getData();
                int windowIndex = data.getInt("num");
                data.getString("textName");
                this.activity.playerController.showWindowError(windowIndex, this.activity.getString(R.string.common_msg_no_permission));
                this.activity.showToast(this.activity.getString(R.string.common_msg_no_permission));
                break;
            }
        }

        // The base Handler call runs for every code, whether handled above or not.
        super.handleMessage(message);
    }
}
