/*
 * Writes one channel's shelter configuration to a logged-in device and reports the outcome.
 * LoginTask hands a login handle to executeWithHandle, which delegates to the shared
 * BlindDetectManager; the Integer code it returns then reaches onPostExecute and the callback.
 */
package com.mm.blinddetect;

import com.company.NetSDK.CFG_SHELTER_INFO;
import com.mm.Component.Login.LoginHandle;
import com.mm.login.task.LoginTask;
import com.mm.device.DeviceInfo;

public class BlindDetectSetTask extends LoginTask {
	private int mChannel;
	private CFG_SHELTER_INFO mShelterInfo;

	private BlindDetectSetCallback mCallback;

	public BlindDetectSetTask(DeviceInfo deviceInfo, int channel, CFG_SHELTER_INFO shelterInfo,
			BlindDetectSetCallback callback) {
		this.device = deviceInfo;
		this.mChannel = channel;
		this.mShelterInfo = shelterInfo;
		this.mCallback = callback;
	}

	@Override
	protected Integer executeWithHandle(LoginHandle handle, String... params) {
		return BlindDetectManager.getInstance().setBlindDetect(handle.handle, mChannel, mShelterInfo);
	}

	/**
	 * Without a callback the result code is dropped.
	 */
	protected void notifyResult(Integer result) {
		if (mCallback != null) {
			mCallback.onBlindDetectSet(result);
		}
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		notifyResult(result);
	}
}
