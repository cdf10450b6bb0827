/*
 * SAX end-element handler that copies the item's current fields into a new ListElement and appends
 * it to the list. Items that have children are also added to the activity's visibleItems.
 */
package com.mm.android.direct.cctv.remoteconfig;

import android.sax.EndElementListener;

import com.mm.android.direct.gdmssphone.ListElement;

import java.util.List;

class ItemEndListener implements EndElementListener {
	final TeleConfigListActivity activity;
	final ListElement item;
	final List items;

	ItemEndListener(TeleConfigListActivity act, ListElement el, List col) {
		activity = act;
		item = el;
		items = col;
	}

	@Override
	public void end() {
		// Storing a copy means later changes to item do not alter entries already added.
		ListElement element = new ListElement(item.getId(), item.getNum(),
				item.getName(), item.isHasParent(), item.isHasChild(),
				item.getParent(), item.getParentName(), item.getLevel(),
				item.isExpanded(), item.isOnline(), item.isFavorite(),
				item.getGroupId());

		if (element.isHasChild()) {
			activity.visibleItems.add(element);
		}

		items.add(element);
	}
}
