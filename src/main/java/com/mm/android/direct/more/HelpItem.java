/*
 * Mutable record of one help entry that the parsing listeners fill in. copy() snapshots its three
 * fields into a new item bound to the same activity.
 */
package com.mm.android.direct.more;

class HelpItem
{
    public String title;
    public int descResId;
    public String url;
    final HelpListActivity activity;

    HelpItem(HelpListActivity activity)
    {
        this.activity = activity;
    }

    public HelpItem copy()
    {
        HelpItem item = new HelpItem(activity);
        item.title = title;
        item.descResId = descResId;
        item.url = url;
        return item;
    }
}
