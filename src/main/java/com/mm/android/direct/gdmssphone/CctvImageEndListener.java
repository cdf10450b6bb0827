/*
 * Resolves the text of a parsed XML element as a resource name in the app's package and stores the
 * id under "image" in the item map.
 */
package com.mm.android.direct.gdmssphone;

import android.sax.EndTextElementListener;

import java.util.Map;

class CctvImageEndListener implements EndTextElementListener {
    final CCTVMainActivity activity;
    final Map item;

    CctvImageEndListener(CCTVMainActivity activity, Map item) {
        this.activity = activity;
        this.item = item;
    }

    public void end(String s) {
        // With a null type, the text must carry its own type prefix; getIdentifier returns 0 when
        // nothing matches, and 0 is then stored.
        int id = activity.getResources().getIdentifier(s, null, activity.context.getPackageName());
        item.put("image", Integer.valueOf(id));
    }
}
