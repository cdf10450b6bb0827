/*
 * Turns an element's text into a resource id in the app package and stores it under "image" in the
 * item map.
 */
package com.mm.android.direct.gdmssphone;

import android.sax.EndTextElementListener;

import java.util.Map;

class FunctionImageEndListener implements EndTextElementListener {
    final CCTVMainActivity fragment;
    final Map item;

    FunctionImageEndListener(CCTVMainActivity fragment, Map item) {
        this.fragment = fragment;
        this.item = item;
    }

    public void end(String s) {
        // When the name is not found, getIdentifier returns 0, and 0 is stored as the image.
        int imageId = fragment.getResources().getIdentifier(s, null, fragment.context.getPackageName());
        item.put("image", Integer.valueOf(imageId));
    }
}
