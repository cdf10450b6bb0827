/*
 * Runs at the end of each help item element and appends a copy of the HelpItem that the text
 * listeners fill in. Copying keeps entries already in the list from changing when that shared item
 * is modified.
 */
package com.mm.android.direct.more;

import android.sax.EndElementListener;

import java.util.List;

class HelpItemEndListener implements EndElementListener
{
    final HelpListActivity activity;
    final String filterIds[];
    final HelpItem item;
    final List list;

    HelpItemEndListener(HelpListActivity activity, String afilterids[], HelpItem helpitem, List list)
    {

        this.activity = activity;
        filterIds = afilterids;
        item = helpitem;
        this.list = list;
    }

    public void end()
    {
        boolean toshow = false;
        if (filterIds != null)
        {
            // Titles "-1" and "-2" pass any filter; other titles must equal one filter id. An
            // empty filter array keeps only these two, while a null array keeps everything.
            if (item.title.equals("-1") || item.title.equals("-2"))
            {
                toshow = true;
            }
            else
            {
                for (int i = 0; i < filterIds.length; i++)
                {
                    if (filterIds[i].equals(item.title))
                    {
                        toshow = true;
                        break;
                    }
                }

            }
            if (!toshow)
            {
                return;
            }
        }
        list.add(item.copy());
    }
}
