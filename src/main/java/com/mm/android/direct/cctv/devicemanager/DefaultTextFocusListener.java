/*
 * Fills the device detail address field with a default text when the field gains focus while
 * empty, and puts the cursor at the start.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.view.View;

class DefaultTextFocusListener implements View.OnFocusChangeListener{

	final DeviceDetailActivity activity;
	final String defaultText;
	
	DefaultTextFocusListener(DeviceDetailActivity activity,String s){
		this.activity = activity;
		this.defaultText = s;
	}
	
	@Override
	public void onFocusChange(View paramView, boolean paramBoolean) {
		// Acts only on gaining focus, and leaves a field that already holds any text alone.
		if (this.activity.addressEdit.getText().toString().length() == 0 && paramBoolean){
			this.activity.addressEdit.setText(this.defaultText);
			this.activity.addressEdit.setSelection(0);
		}
	}
	
}
