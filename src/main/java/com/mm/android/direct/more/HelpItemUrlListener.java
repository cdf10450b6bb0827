/*
 * Stores the text of a url element into the shared HelpItem, which the end listener later copies
 * into the result list.
 */
package com.mm.android.direct.more;

import android.sax.EndTextElementListener;

class HelpItemUrlListener implements EndTextElementListener
{
    final HelpListActivity activity;
    final HelpItem item;

    HelpItemUrlListener(HelpListActivity activity, HelpItem item)
    {
        this.activity = activity;
        this.item = item;
    }

    public void end(String s)
    {
        item.url = s;
    }
}
