/*
 * SAX end-element handler that adds the item map built for the current element to the result list
 * only when its id matches one of the authorized ids. A null id array lets every item through.
 */
package com.mm.android.direct.door;

import android.sax.EndElementListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FilteredItemListener implements EndElementListener {

    final DoorActivity activity;

    final String[] ids;
    final Map item;
    final List results;

    FilteredItemListener(DoorActivity doorActivity, String[] authorizedIds, Map filteredItem, List resultList) {
        activity = doorActivity;
        ids = authorizedIds;
        item = filteredItem;
        results = resultList;
    }

    @Override
    public void end() {
        boolean isAuthorized = false;
        if (ids != null) {
            for (int i = 0; i < ids.length; i++) {
                // The id, stored as an Integer, is compared in string form, so an id of 7 matches
                // the entry "7".
                if (ids[i].equals(item.get("id").toString())) {
                    isAuthorized = true;
                    break;
                }
            }
            if (!isAuthorized) {
                return;
            }
        }
        // A copy is stored, so later changes to the shared item map do not alter entries already
        // added.
        results.add(new HashMap(item));
    }
}
