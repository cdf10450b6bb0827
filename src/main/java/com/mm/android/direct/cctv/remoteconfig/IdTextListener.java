/*
 * SAX end-text handler that parses the element text as an integer id into the item. Text that is
 * not a number throws NumberFormatException.
 */
package com.mm.android.direct.cctv.remoteconfig;

import android.sax.EndTextElementListener;

import com.mm.android.direct.gdmssphone.ListElement;

class IdTextListener implements EndTextElementListener {
	final TeleConfigListActivity activity;
	final ListElement item;

	IdTextListener(TeleConfigListActivity act, ListElement el) {
		activity = act;
		item = el;
	}

	@Override
	public void end(String body) {
		item.setId(Integer.parseInt(body));
	}
}
