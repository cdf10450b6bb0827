/*
 * Routes clicks from the events screen's back button and three tabs to the activity by comparing
 * the clicked view with its fields.
 */
package com.mm.android.direct.alarm.eventmanager;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class EventsTabClickListener implements View.OnClickListener {
    final EventsTabActivity activity;

    EventsTabClickListener(EventsTabActivity eventstabactivity) {
        activity = eventstabactivity;
    }

    public void onClick(View v) {
        if (activity.backButton == v) {
            // Back sets result code 100 before finishing, and the transition is overridden after
            // finish so the right-back exit animation plays.
            activity.setResult(100);
            activity.finish();
            activity.overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
        } else if (activity.videoTab == v) {
            activity.showPlaybackTab();
        } else if (activity.photoTab == v) {
            activity.showPictureTab();
        } else if (activity.liveTab == v) {
            activity.showLiveTab();
        }
    }
}
