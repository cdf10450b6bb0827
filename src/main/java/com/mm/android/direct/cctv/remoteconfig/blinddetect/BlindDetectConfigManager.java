/*
 * Singleton helper for a channel's blind-detect (shelter) settings: it loads a CFG_SHELTER_INFO
 * through BlindDetectService, edits it in place, and saves it back through the same service. The
 * intended order is requestConfig, then any setters on the returned object, then saveConfig with
 * that same object. Every setter does nothing when shelterInfo is null.
 */
package com.mm.android.direct.cctv.remoteconfig.blinddetect;

import com.company.NetSDK.CFG_SHELTER_INFO;
import com.company.NetSDK.CFG_TIME_SECTION;
import com.mm.android.direct.commonmodule.util.CommonUtil;
import com.mm.device.DeviceInfo;
import com.mm.blinddetect.BlindDetectCallback;
import com.mm.logic.remoteconfig.blinddetect.BlindDetectService;
import com.mm.blinddetect.BlindDetectSetCallback;

public class BlindDetectConfigManager {
	private static BlindDetectConfigManager instance;

	/**
	 * Creates the single instance on the first call and returns that same object on every later
	 * call.
	 */
	public static BlindDetectConfigManager getInstance() {
		if (instance == null) {
			instance = new BlindDetectConfigManager();
		}
		return instance;
	}

	public void requestConfig(DeviceInfo deviceInfo, int channelId,
			BlindDetectCallback callback) {
		BlindDetectService.getInstance().requestConfig(deviceInfo, channelId, callback);
	}

	public void setAlarmOutChannels(CFG_SHELTER_INFO shelterInfo, int[] channels) {
		if (shelterInfo != null) {
			// The result is not assigned back, so the existing dwAlarmOutMask array is what
			// receives the converted channel indices.
			CommonUtil.indicesToBitmask(channels,
					shelterInfo.stuEventHandler.dwAlarmOutMask);
			shelterInfo.stuEventHandler.abAlarmOutMask = true;
		}
	}

	public void setAlarmOutEnable(CFG_SHELTER_INFO shelterInfo, boolean enable) {
		if (shelterInfo != null) {
			shelterInfo.stuEventHandler.bAlarmOutEn = enable;
		}
	}

	public void setAlarmOutLatch(CFG_SHELTER_INFO shelterInfo, int alarmOutLatch) {
		if (shelterInfo != null) {
			shelterInfo.stuEventHandler.nAlarmOutLatch = alarmOutLatch;
		}
	}

	public void setEnable(CFG_SHELTER_INFO shelterInfo, boolean enable) {
		if (shelterInfo != null) {
			shelterInfo.bEnable = enable;
		}
	}

	public void setTimeSections(CFG_SHELTER_INFO shelterInfo,
			CFG_TIME_SECTION[][] cfg_time_sections) {
		if (shelterInfo != null) {
			// Stores the caller's array itself rather than a copy, so later edits to that array
			// also change shelterInfo.
			shelterInfo.stuTimeSection = cfg_time_sections;
		}
	}

	public void setRecordChannels(CFG_SHELTER_INFO shelterInfo, int[] channels) {
		if (shelterInfo != null) {
			// Like setAlarmOutChannels, this fills the existing dwRecordMask array and then sets
			// its abRecordMask flag.
			CommonUtil.indicesToBitmask(channels,
					shelterInfo.stuEventHandler.dwRecordMask);
			shelterInfo.stuEventHandler.abRecordMask = true;
		}
	}

	public void setRecordEnable(CFG_SHELTER_INFO shelterInfo, boolean enable) {
		if (shelterInfo != null) {
			shelterInfo.stuEventHandler.bRecordEnable = enable;
		}
	}

	public void setSnapEnable(CFG_SHELTER_INFO shelterInfo, boolean enable) {
		if (shelterInfo != null) {
			shelterInfo.stuEventHandler.bSnapshotEn = enable;
		}
	}

	public void setRecordLatch(CFG_SHELTER_INFO shelterInfo, int nRecordLatch) {
		if (shelterInfo != null) {
			shelterInfo.stuEventHandler.nRecordLatch = nRecordLatch;
		}
	}

	/**
	 * Pass the object edited by the setters and the same channel it was requested for, or those
	 * edits are not what gets saved.
	 */
	public void saveConfig(DeviceInfo deviceInfo, int channelIndex,
			CFG_SHELTER_INFO shelterInfo, BlindDetectSetCallback callback) {
		BlindDetectService.getInstance().saveConfig(deviceInfo, channelIndex,
				shelterInfo, callback);
	}
}
