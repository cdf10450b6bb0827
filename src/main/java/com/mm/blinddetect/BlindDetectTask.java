/*
 * Reads one channel's shelter configuration and an IO control state from a logged-in device, then
 * returns both through a callback. executeWithHandle keeps the handle and fills the task's fields;
 * onPostExecute passes the code, handle, state and configuration on.
 */
package com.mm.blinddetect;

import android.annotation.SuppressLint;

import com.company.NetSDK.CFG_SHELTER_INFO;
import com.company.NetSDK.INetSDK;
import com.mm.Component.Login.LoginHandle;
import com.mm.login.task.LoginTask;
import com.mm.device.DeviceInfo;

@SuppressLint("UseValueOf")
public class BlindDetectTask extends LoginTask {
	private LoginHandle mHandle;
	private int mChannel;

	private BlindDetectCallback mCallback;

	private CFG_SHELTER_INFO mShelterInfo;
	private Integer mTdState;

	public BlindDetectTask(DeviceInfo device, int channel, BlindDetectCallback callback) {
		this.device = device;
		this.mChannel = channel;
		this.mCallback = callback;

		this.mShelterInfo = new CFG_SHELTER_INFO();
		// Starts at 0 so the state passed on is never null.
		this.mTdState = new Integer(0);
	}

	@Override
	protected Integer executeWithHandle(LoginHandle handle, String... params) {
		this.mHandle = handle;
		boolean retState = INetSDK.QueryIOControlState(handle.handle,
				2, null, mTdState, 5000);
		if (!retState) {
			mTdState = 0;
		}
		return BlindDetectManager.getInstance().queryBlindDetect(handle.handle, mChannel, mShelterInfo);
	}

	protected void notifyResult(Integer result) {
		if (mCallback != null) {
			mCallback.onBlindDetectResult(result, mHandle, mTdState, mShelterInfo);
		}
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		notifyResult(result);
	}
}
