/*
 * SAX text handler that looks up the element text as a resource name and stores the resolved
 * string under title. An unknown name gives id 0, and getString(0) then throws
 * Resources.NotFoundException.
 */
package com.mm.android.direct.door;

import android.sax.EndTextElementListener;

import java.util.Map;

class TitleResourceListener implements EndTextElementListener {

    final DoorActivity activity;

    final Map map;

    TitleResourceListener(DoorActivity doorActivity, Map mappings) {
        activity = doorActivity;
        map = mappings;
    }

    @Override
    public void end(String title) {
        int resId = activity.getResources().getIdentifier(title, null, activity.currentActivity.getPackageName());
        String resolved = activity.getString(resId);
        map.put("title", resolved);
    }
}
