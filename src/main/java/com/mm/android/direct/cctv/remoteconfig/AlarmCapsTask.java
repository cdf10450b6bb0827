/*
 * Logs in to a device off the UI thread, reads its alarm count and the flash-light flag from its
 * alarm capabilities, then reports the result code and both values to a ConfigLoadListener on the
 * UI thread. doInBackground fills the two fields, and onPostExecute passes them on through
 * deliverResult.
 */
package com.mm.android.direct.cctv.remoteconfig;

import android.os.AsyncTask;

import com.company.NetSDK.CFG_CAP_ALARM_INFO;
import com.mm.Component.Login.LoginHandle;
import com.mm.Component.Login.LoginManager;
import com.mm.device.DeviceInfo;
import com.mm.device.config.NetConfigSdk;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.model.ChannelCounters;
import com.mm.model.CodeArgsHolder;
import com.mm.model.CodePayload;
import com.mm.model.NamedValue;

public class AlarmCapsTask extends AsyncTask<String, Void, Integer> {
	private DeviceInfo device;
	private ConfigLoadListener listener;
	/**
	 * Set to 0 again when the count query fails.
	 */
	private int alarmCount = 0;
	/**
	 * Stays false if login fails or the capability fetch fails.
	 */
	private boolean flashLightSupported = false;

	public AlarmCapsTask(DeviceInfo device, ConfigLoadListener listener) {
		this.device = device;
		this.listener = listener;
	}

	@Override
	protected Integer doInBackground(String... params) {
		LoginHandle loginHandle = DeviceLoginManager.getInstance().loginDevice(device);
		long handle = loginHandle.handle;
		// A zero handle means login failed, so the login error code becomes the result and both
		// fields keep their defaults.
		if (handle == 0) {
			return loginHandle.errorCode;
		}

		CodeArgsHolder queryParam = new CodeArgsHolder();
		queryParam.code = 1;
		queryParam.args = null;
		ChannelCounters countHolder = new ChannelCounters();

		boolean success = NetConfigSdk.getInstance().queryIoControlState(handle, queryParam, countHolder);
		if (success) {
			alarmCount = countHolder.stream;
		} else {
			alarmCount = 0;
		}

		NamedValue param = new NamedValue();
		param.number = 0;
		param.text = "alarm.getAlarmCaps";
		CodePayload configHolder = new CodePayload();

		// After the fetch this payload is read back as CFG_CAP_ALARM_INFO.
		configHolder.payload = new CFG_CAP_ALARM_INFO();

		success = NetConfigSdk.getInstance().fetchNewSystemInfo(handle, param, configHolder);
		if (success) {
			flashLightSupported = ((CFG_CAP_ALARM_INFO) configHolder.payload).bFlashLight;
		}

		// Returns 0 once logged in, even if a query failed. Such failures show only as default
		// values.
		return 0;
	}

	@Override
	protected void onPostExecute(Integer result) {
		deliverResult(result);
	}

	protected void deliverResult(Integer code) {
		// The release runs before the listener callback for every result code, including a failed
		// login.
		LoginManager.instance().release(String.valueOf(device.getId()));
		if (listener != null) {
			listener.onLoadResult(code, alarmCount, flashLightSupported);
		}
	}
}
