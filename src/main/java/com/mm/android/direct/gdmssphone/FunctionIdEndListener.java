/*
 * Parses the text of an XML element as an integer and stores it under "id" in the item map.
 */
package com.mm.android.direct.gdmssphone;

import android.sax.EndTextElementListener;

import java.util.Map;

class FunctionIdEndListener implements EndTextElementListener {
    final CCTVMainActivity fragment;

    final Map item;

    FunctionIdEndListener(CCTVMainActivity fragment, Map item) {
        this.fragment = fragment;
        this.item = item;
    }

    public void end(String s) {
        // Text that is not a decimal integer throws NumberFormatException and ends the parse.
        int id = Integer.parseInt(s);
        item.put("id", Integer.valueOf(id));
    }
}
