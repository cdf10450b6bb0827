/*
 * Fetches the I/O control state and the motion detection configuration for one channel, then gives
 * the result code, login handle, I/O state and filled motion info to a listener. The handle and
 * state are stored in fields during execution so deliverResult can pass them on afterwards.
 */
package com.mm.motion;

import android.annotation.SuppressLint;

import com.company.NetSDK.CFG_MOTION_INFO;
import com.company.NetSDK.INetSDK;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.login.task.LoginTask;

/**
 * Suppresses the lint warning raised by the new Integer(0) call in the constructor.
 */
@SuppressLint("UseValueOf")
public class MotionConfigGetTask extends LoginTask {
	
	private int channel;
	
	private CFG_MOTION_INFO motionInfo;
	
	private MotionConfigGetListener listener;
	
	private LoginHandle loginHandle;
	
	private Integer ioState;

	public MotionConfigGetTask(DeviceInfo device, int channel, MotionConfigGetListener listener) {
		this.device = device;
		this.channel = channel;
		this.listener = listener;
		this.motionInfo = new CFG_MOTION_INFO();
		this.ioState = new Integer(0);
	}

	@Override
	protected Integer executeWithHandle(LoginHandle loginHandle, String... values) {
		this.loginHandle = loginHandle;
		boolean bSucc = INetSDK.QueryIOControlState(loginHandle.handle, 2, null, ioState, 5000);
		if (!bSucc) {
			// A failed state query leaves the reported state at 0, and the returned code comes
			// only from the motion config read.
			ioState = 0;
		}
		return MotionConfigManager.getInstance().getMotionConfig(loginHandle.handle, channel, motionInfo);
	}

	protected void deliverResult(Integer result) {
		if(listener != null) {
			listener.onMotionConfigGot(result, loginHandle, ioState, motionInfo);
		}
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		deliverResult(result);
	}

}
