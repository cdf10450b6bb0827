/*
 * SAX end-text handler that treats the element text as a resource name, looks it up in the app
 * package and stores that string as the item's name.
 */
package com.mm.android.direct.cctv.remoteconfig;

import android.sax.EndTextElementListener;

import com.mm.android.direct.gdmssphone.ListElement;

class TitleTextListener implements EndTextElementListener {
	final TeleConfigListActivity activity;
	final ListElement item;

	TitleTextListener(TeleConfigListActivity act, ListElement el) {
		activity = act;
		item = el;
	}

	@Override
	public void end(String body) {
		// With a null type the name must carry its type, as in type/name. An unknown name gives id
		// 0, and getString then throws.
		final int titleId = activity.getResources().getIdentifier(body, null,
				activity.getPackageName());

		item.setName(activity.getString(titleId));
	}
}
