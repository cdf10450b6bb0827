/*
 * On confirm, sends PTZ control code 10 for the selected window, with the wheel's selected value
 * cast to a byte, and closes the popup. Values above 127 wrap, so 200 is sent as -56. If that
 * window has no played stream, nothing is sent and the popup stays open.
 */
package com.mm.android.direct.cctv.preview;

import android.view.View;

import com.mm.android.direct.commonmodule.widget.wheel.WheelPicker;

class WheelConfirmClickListener implements View.OnClickListener {
	
	final LivePreviewFragment fragment;
	
	final WheelPicker wheelPicker;

	WheelConfirmClickListener(LivePreviewFragment fragment, WheelPicker wheelPicker) {
		this.fragment = fragment;
		this.wheelPicker = wheelPicker;
	}

	@Override
	public void onClick(View v) {
		int index=fragment.playWindow.getSelectedWindowIndex();
		if(fragment.playWindow.isStreamPlayed(index)){
			fragment.controller.submitPtzControl(index, 10,(byte)0,(byte)wheelPicker.getSelectedValue());
			fragment.ptzPopup.dismiss();
		}
	}
}
