/*
 * SAX end-element callback that copies the shared field map into the result list when an item
 * ends, filtered by an optional array of allowed ids.
 */
package com.mm.android.direct.alarm;

import android.sax.EndElementListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ItemEndListener implements EndElementListener {
    final AlarmActivity activity;
    final String ids[];
    final Map map;
    final List mListItem;

    ItemEndListener(AlarmActivity alarmactivity, String as[], Map map1, List list)
    {
        activity = alarmactivity;
        ids = as;
        map = map1;
        mListItem = list;
    }

    @Override
    public void end()
    {
        boolean flag = true;
        boolean flag1 = false;
        // A null ids array admits every item; otherwise the item is kept only if some entry equals
        // its id as text, e.g. ids {"3","7"} keeps id 7 and drops id 5.
        if (ids != null)
        {
            int i = 0;
            do
            {
                flag = flag1;
                if (i >= ids.length)
                {
                    break;
                }
                if (ids[i].equals(map.get("id").toString()))
                {
                    flag = true;
                    break;
                }
                i++;
            } while (true);
        }
        if (flag)
        {
            // Adding a copy keeps later writes to the shared map from altering items already
            // stored.
            mListItem.add(new HashMap(map));
        }
    }
}
