package com.mm.android.direct.cctv.remoteconfig.alarmout;

public interface AlarmOutCallback {
	public void onAlarmOutClose();
	
	public void onAlarmOutOpen();
}
