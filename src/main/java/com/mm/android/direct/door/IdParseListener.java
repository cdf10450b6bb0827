/*
 * SAX text handler that parses the element text as an int and stores it under id in the shared
 * map; non-numeric text throws NumberFormatException.
 */
package com.mm.android.direct.door;

import android.sax.EndTextElementListener;

import java.util.Map;

class IdParseListener implements EndTextElementListener {

    final DoorActivity activity;

    final Map map;

    IdParseListener(DoorActivity doorActivity, Map mappings) {
        activity = doorActivity;
        map = mappings;
    }

    @Override
    public void end(String s) {
        map.put("id", Integer.parseInt(s));
    }
}
