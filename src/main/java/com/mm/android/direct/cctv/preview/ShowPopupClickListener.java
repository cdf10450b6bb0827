/*
 * Removes the PTZ menu, then shows the PTZ popup at the bottom of the root view. The popup is
 * raised by the height of the portrait or landscape anchor, whichever matches the current mode.
 */
package com.mm.android.direct.cctv.preview;

import android.view.Gravity;
import android.view.View;

class ShowPopupClickListener implements View.OnClickListener {
	
	final LivePreviewFragment fragment;

	ShowPopupClickListener(LivePreviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.removePtzMenu();
		if(fragment.portraitMode){
			fragment.ptzPopup.showAtLocation(fragment.rootView, Gravity.BOTTOM, 0, fragment.portraitAnchor.getHeight());
		}else{
			fragment.ptzPopup.showAtLocation(fragment.rootView, Gravity.BOTTOM, 0, fragment.landscapeAnchor.getHeight());
		}
	}
}
