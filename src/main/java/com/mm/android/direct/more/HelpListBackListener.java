/*
 * Closes the help list activity on click and plays the backward slide animation, the same exit
 * transition the other screens here use.
 */
package com.mm.android.direct.more;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class HelpListBackListener implements View.OnClickListener
{
    final HelpListActivity activity;

    HelpListBackListener(HelpListActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.finish();
        activity.overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
    }
}
