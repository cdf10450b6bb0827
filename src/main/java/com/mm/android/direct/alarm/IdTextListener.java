/*
 * SAX end-text callback that parses an element's text as a decimal int and stores it under "id";
 * non-numeric text throws NumberFormatException.
 */
package com.mm.android.direct.alarm;

import android.sax.EndTextElementListener;

import java.util.Map;

class IdTextListener implements EndTextElementListener {
    final AlarmActivity activity;
    final Map map;

    IdTextListener(AlarmActivity alarmactivity, Map map1)
    {
        activity = alarmactivity;
        map = map1;
    }

    @Override
    public void end(String s)
    {
        map.put("id", Integer.valueOf(Integer.parseInt(s)));
    }
}
