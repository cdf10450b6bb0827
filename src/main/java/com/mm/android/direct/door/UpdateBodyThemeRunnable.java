/*
 * Picks the clear or the smooth image for both the portrait and landscape stream buttons, based on
 * a mode value captured at construction.
 */
package com.mm.android.direct.door;

import com.mm.android.direct.evoplusLite.R;

class UpdateBodyThemeRunnable implements Runnable {
    final DoorPreviewFragment fragment;
    final int mode;

    UpdateBodyThemeRunnable(DoorPreviewFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Only mode 2 selects the clear images; any other value, such as 0 or 1, falls through to
        // the smooth images.
        if (this.mode == 2){
            this.fragment.streamButton.setImageResource(R.drawable.door_body_clear);
            this.fragment.landStreamButton.setImageResource(R.drawable.door_horizontal_softkey_clear);
        }else{
            this.fragment.streamButton.setImageResource(R.drawable.door_body_smooth);
            this.fragment.landStreamButton.setImageResource(R.drawable.door_horizontal_softkey_smooth);
        }
    }
}
