package com.mm.android.direct.cctv.remoteconfig.recordplan;

import com.mm.device.DeviceInfo;
import com.mm.logic.setting.record.RecordConfigGetListener;
import com.mm.logic.setting.record.RecordConfigManager;

public class RecordPlanConfigManager {
	private static RecordPlanConfigManager instance;

	public static RecordPlanConfigManager getInstance() {
		if (instance == null) {
			instance = new RecordPlanConfigManager();
		}
		return instance;
	}

	public void requestRecordPlan(DeviceInfo deviceInfo, int channelId, RecordConfigGetListener listener) {
		RecordConfigManager.getInstance().getRecordConfig(deviceInfo, channelId, listener);
	}
}
