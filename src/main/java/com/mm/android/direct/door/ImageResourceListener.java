/*
 * SAX text handler that looks up the element text as a resource name in the current activity's
 * package and stores the id under image. With a null type argument, the text must include its
 * type, such as drawable/icon, and getIdentifier returns 0 for names it cannot find.
 */
package com.mm.android.direct.door;

import android.sax.EndTextElementListener;

import java.util.Map;

class ImageResourceListener implements EndTextElementListener {

    final DoorActivity activity;

    final Map map;

    ImageResourceListener(DoorActivity doorActivity, Map mappings) {
        activity = doorActivity;
        map = mappings;
    }

    @Override
    public void end(String rawImage) {
        int resId = activity.getResources().getIdentifier(rawImage, null, activity.currentActivity.getPackageName());
        map.put("image", resId);
    }

}
