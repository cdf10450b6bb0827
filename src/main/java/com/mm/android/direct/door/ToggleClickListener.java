/*
 * Closes the side menu on every click. On the first click only, it hides the main view, uses
 * ShowViewRunnable to show it again 200 ms later, and clears firstShow so this happens once.
 */
package com.mm.android.direct.door;

import android.os.Handler;
import android.view.View;

class ToggleClickListener implements View.OnClickListener {

    final DoorActivity activity;

    ToggleClickListener(DoorActivity doorActivity) {
        activity = doorActivity;
    }

    @Override
    public void onClick(View v) {
        activity.sideMenu.close();
        if (activity.firstShow) {
            activity.mainView.setVisibility(View.GONE);
            new Handler().postDelayed(new ShowViewRunnable(this), 200L);
            activity.firstShow = false;
        }
    }
}
