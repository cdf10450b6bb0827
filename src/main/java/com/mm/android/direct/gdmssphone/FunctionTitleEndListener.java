/*
 * Turns an element's text into a string-resource id and stores the resolved string, not the id,
 * under "title".
 */
package com.mm.android.direct.gdmssphone;

import android.sax.EndTextElementListener;

import java.util.Map;

class FunctionTitleEndListener implements EndTextElementListener {
    final CCTVMainActivity fragment;
    final Map item;

    FunctionTitleEndListener(CCTVMainActivity fragment, Map item) {
        this.fragment = fragment;
        this.item = item;
    }

    public void end(String s) {
        int titleResId = fragment.getResources().getIdentifier(s, null, fragment.context.getPackageName());
        // An unknown name gives id 0, and getString then throws Resources.NotFoundException.
        String title = fragment.getString(titleResId);
        item.put("title", title);
    }
}
