/*
 * Ignores rapid repeat clicks. In alarm-box mode it shows a new PartEditFragment in the host
 * activity; otherwise it starts editing through CommonUtils2.
 */
package com.mm.android.direct.cctv.preview;

import android.view.View;

import com.mm.android.direct.alarm.box.PartDetailActivity;
import com.mm.android.direct.alarm.box.PartEditFragment;
import com.mm.android.direct.commonmodule.util.CommonUtils2;

class PartEditClickListener implements View.OnClickListener {

	final LivePreviewFragment fragment;

	PartEditClickListener(LivePreviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (CommonUtils2.isFastDoubleClick()) {
			return;
		} else {
			if(fragment.alarmBoxMode){
				// In alarm-box mode the host must be a PartDetailActivity, or this cast throws.
				PartDetailActivity activity = (PartDetailActivity) fragment.getActivity();
				activity.showFragment(new PartEditFragment(), -1);
			} else {
				CommonUtils2.startEdit(fragment);
			}
		}
	}

}
