package com.mm.android.direct.gdmssphone;

class DetectTimeSlot {
	String state;
	String time;

	DetectTimeSlot(DetectSettingActivity activity) {
	}
}
