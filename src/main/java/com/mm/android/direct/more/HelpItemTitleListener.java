/*
 * Stores the text of a title element into the shared HelpItem; the end listener later matches this
 * title against its filter ids.
 */
package com.mm.android.direct.more;

import android.sax.EndTextElementListener;

class HelpItemTitleListener implements EndTextElementListener
{
    final HelpListActivity activity;
    final HelpItem item;

    HelpItemTitleListener(HelpListActivity activity, HelpItem item)
    {
        this.activity = activity;
        this.item = item;
    }

    public void end(String s)
    {
        item.title = s;
    }
}
