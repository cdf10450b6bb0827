/*
 * SAX end-text handler that parses the element text as an integer and stores it as the item's
 * number. Text that is not a number throws NumberFormatException.
 */
package com.mm.android.direct.cctv.remoteconfig;

import android.sax.EndTextElementListener;

import com.mm.android.direct.gdmssphone.ListElement;

class NumTextListener implements EndTextElementListener {
	final TeleConfigListActivity activity;
	final ListElement item;

	NumTextListener(TeleConfigListActivity act, ListElement el) {
		activity = act;
		item = el;
	}

	@Override
	public void end(String body) {
		item.setNum(Integer.parseInt(body));
	}
}
