/*
 * SAX end-text callback that treats the element's text as a string resource name in the host
 * package, looks up that string and stores it under "title".
 */
package com.mm.android.direct.alarm;

import android.sax.EndTextElementListener;

import java.util.Map;

class TitleTextListener
    implements EndTextElementListener {
    final AlarmActivity activity;
    final Map map;

    TitleTextListener(AlarmActivity alarmactivity, Map map1)
    {
        activity = alarmactivity;
        map = map1;
    }

    @Override
    public void end(String s)
    {
        s = activity.getString(activity.getResources().getIdentifier(s, null, activity.hostActivity.getPackageName()));
        map.put("title", s);
    }
}
