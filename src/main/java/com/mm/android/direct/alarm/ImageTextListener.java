/*
 * SAX end-text callback that resolves the element's text as a resource name in the host activity's
 * package and stores the id under "image".
 */
package com.mm.android.direct.alarm;

import android.sax.EndTextElementListener;

import java.util.Map;

class ImageTextListener
    implements EndTextElementListener {
    final AlarmActivity activity;
    final Map map;

    ImageTextListener(AlarmActivity alarmactivity, Map map1)
    {
        activity = alarmactivity;
        map = map1;
    }

    @Override
    public void end(String s)
    {
        // getIdentifier yields 0 for an unknown name, and that 0 is stored as is.
        int identifier = activity.getResources().getIdentifier(s, null, activity.hostActivity.getPackageName());
        map.put("image", Integer.valueOf(identifier));
    }
}
