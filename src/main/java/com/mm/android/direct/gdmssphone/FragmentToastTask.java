/*
 * Shows a plain-string message through the shared Toast on CCTVMainActivity.
 */
package com.mm.android.direct.gdmssphone;

import android.widget.Toast;

class FragmentToastTask implements Runnable {
    final CCTVMainActivity fragment;
    final String message;

    FragmentToastTask(CCTVMainActivity fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    public void run() {
        // The Toast is built once from the stored context and then reused, so each message
        // replaces the last one; the duration is always reset to short before it is shown.
        if (fragment.toast == null) {
            fragment.toast = Toast.makeText(fragment.context, message, 1);
        }
        fragment.toast.setText(message);
        fragment.toast.setDuration(0);
        fragment.toast.show();
    }
}
