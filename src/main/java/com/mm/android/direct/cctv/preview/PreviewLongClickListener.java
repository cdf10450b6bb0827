/*
 * Handles long clicks but returns false on every path, so a long press is never consumed.
 */
package com.mm.android.direct.cctv.preview;

import android.view.View;

class PreviewLongClickListener implements View.OnLongClickListener {

	final LivePreviewFragment fragment;

	PreviewLongClickListener(LivePreviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onLongClick(View v) {
		if (fragment.longPressLocked || !fragment.longPressAllowed) {
			return false;
		}
		return false;
	}
}
