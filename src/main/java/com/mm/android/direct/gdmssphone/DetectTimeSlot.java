package com.mm.android.direct.gdmssphone;

class DetectTimeSlot {
	String state;
	String time;
	final DetectSettingActivity activity;

	DetectTimeSlot(DetectSettingActivity activity) {
		this.activity = activity;
	}
}
