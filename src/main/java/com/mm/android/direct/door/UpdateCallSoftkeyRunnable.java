/*
 * Records the talk state in the fragment's shared isTalking flag and shows it on the portrait and
 * landscape call buttons.
 */
package com.mm.android.direct.door;

import com.mm.android.direct.evoplusLite.R;

class UpdateCallSoftkeyRunnable implements Runnable {
    final DoorPreviewFragment fragment;
    final boolean enabled;

    UpdateCallSoftkeyRunnable(DoorPreviewFragment fragment, boolean enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // The flag is set before the null check, so it is updated even when the buttons do not
        // exist yet.
        fragment.isTalking = this.enabled;
        // Both buttons must be non-null; if either one is missing, neither image changes.
        if ((this.fragment.startTalkButton != null) && (this.fragment.landStartTalkButton != null)) {
            if (this.fragment.isTalking) {
                this.fragment.startTalkButton
                        .setImageResource(R.drawable.door_livepreview_softkey_call_h);
                this.fragment.landStartTalkButton
                        .setImageResource(R.drawable.door_horizontal_softkey_call_h);
                return;
            }
            this.fragment.startTalkButton
                    .setImageResource(R.drawable.door_livepreview_softkey_call_n);
            this.fragment.landStartTalkButton
                    .setImageResource(R.drawable.door_horizontal_softkey_call_n);
        }
    }
}
