/*
 * Click handler for the local file screen's title bar. Back refreshes the alarm screen when the
 * type is 2 and the host activity otherwise. A tab click switches grids only if that tab is not
 * already showing.
 */
package com.mm.android.direct.cctv.localfile;

import android.view.View;

import com.mm.android.direct.commonmodule.util.CommonUtils2;

class LocalFileClickListener implements View.OnClickListener {

	final LocalFileFragment fragment;

	LocalFileClickListener(LocalFileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (fragment.backButton == view) {
            if ( fragment.fileType == 2 ) {
                CommonUtils2.refreshAlarm( fragment );
            } else {
                CommonUtils2.refreshFragmentActivity( fragment );
            }
		} else if (fragment.videoTab == view && !fragment.videoMode) {
			fragment.showVideoTab();
		} else if (fragment.photoTab == view && fragment.videoMode) {
			fragment.showPhotoTab();
		}
	}

}
