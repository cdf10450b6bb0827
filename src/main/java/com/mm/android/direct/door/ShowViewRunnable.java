/*
 * Makes the activity's main view visible again; ToggleClickListener posts it with a delay after
 * hiding that view.
 */
package com.mm.android.direct.door;

import android.view.View;

class ShowViewRunnable implements Runnable {

    final ToggleClickListener clickListener;

    ShowViewRunnable(ToggleClickListener toggleClickListener) {
        clickListener = toggleClickListener;
    }

    @Override
    public void run() {
        clickListener.activity.mainView.setVisibility(View.VISIBLE);
    }
}
