/*
 * When an XML item element ends, stores a snapshot of the item map in the items list, filtered by
 * an optional whitelist of ids.
 */
package com.mm.android.direct.gdmssphone;

import android.sax.EndElementListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ItemEndListener implements EndElementListener {
    final CCTVMainActivity fragment;
    final String[] allowedIds;
    final Map item;
    final List items;

    ItemEndListener(CCTVMainActivity fragment, String[] allowedIds, Map item, List items) {
        this.fragment = fragment;
        this.allowedIds = allowedIds;
        this.item = item;
        this.items = items;
    }

    public void end() {
        boolean shouldAdd = true;

        // A null whitelist accepts every item; an empty array accepts none.
        if (allowedIds != null) {
            shouldAdd = false;
            int i = 0;
            while (i < allowedIds.length) {
                // The comparison is by text, so the id must be present in the map. Example:
                // allowedIds {"1","8"} and an id of Integer 8 give "8", which matches and is
                // added.
                if (allowedIds[i].equals(item.get("id").toString())) {
                    shouldAdd = true;
                    break;
                } else {
                    i++;
                }
            }
        }
        if (shouldAdd) {
            // A copy is added so that later writes to the item map do not change entries already
            // in the list.
            items.add(new HashMap(item));
        }
    }
}
