/*
 * Closes the push message activity and replaces its default exit transition with the two back
 * animations.
 */
package com.mm.android.direct.cctv.push;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class CacheLoadThread
    implements android.view.View.OnClickListener
{

    CacheLoadThread(PushMessageActivity pushmessageactivity)
    {
        activity = pushmessageactivity;
    }

    public void onClick(View view)
    {
        // overridePendingTransition is called right after finish so that the custom animations
        // apply to this close.
        activity.finish();
        activity.overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
    }

    final PushMessageActivity activity;
}
