/*
 * Sets the shared HelpItem's description id by looking up the element text as a resource name in
 * the activity's package. An unknown name yields 0.
 */
package com.mm.android.direct.more;

import android.sax.EndTextElementListener;

class HelpItemDescListener implements EndTextElementListener
{
    final HelpListActivity activity;
    final HelpItem item;

    HelpItemDescListener(HelpListActivity activity, HelpItem item)
    {
        this.activity = activity;
        this.item = item;
    }

    public void end(String s)
    {
        int id = activity.getResources().getIdentifier(s, null, activity.getPackageName());
        item.descResId = id;
    }
}
