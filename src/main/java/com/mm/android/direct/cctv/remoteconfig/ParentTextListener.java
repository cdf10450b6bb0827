/*
 * SAX end-text handler that records the parent id and sets the item's hierarchy flags and level
 * from it.
 */
package com.mm.android.direct.cctv.remoteconfig;

import android.sax.EndTextElementListener;

import com.mm.android.direct.gdmssphone.ListElement;

class ParentTextListener implements EndTextElementListener {
	final TeleConfigListActivity activity;
	final ListElement item;

	ParentTextListener(TeleConfigListActivity act, ListElement el) {
		activity = act;
		item = el;
	}

	@Override
	public void end(String body) {
		// a parent of -1 marks a top-level group item
		if (Integer.parseInt(body) == -1) {
			item.setHasParent(false);
			item.setHasChild(true);
			item.setLevel(0);
		} else {
			// Any other parent makes a child item at level 1 with no children.
			item.setHasParent(true);
			item.setHasChild(false);
			item.setLevel(1);
		}

		// The parent is stored for every item, including the -1 of a group.
		item.setParent(Integer.parseInt(body));
	}
}
