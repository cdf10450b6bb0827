/*
 * Writes a caller-supplied motion detection configuration for one channel through
 * MotionConfigManager and reports the manager's result code to a listener.
 */
package com.mm.motion;

import com.company.NetSDK.CFG_MOTION_INFO;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.login.task.LoginTask;

public class MotionConfigSetTask extends LoginTask {
	
	private int channel;
	
	private CFG_MOTION_INFO motionInfo;
	
	private MotionConfigSetListener listener;

	public MotionConfigSetTask(DeviceInfo device, int channel, CFG_MOTION_INFO motionInfo, MotionConfigSetListener listener) {
		this.device = device;
		this.channel = channel;
		this.motionInfo = motionInfo;
		this.listener = listener;
	}

	@Override
	protected Integer executeWithHandle(LoginHandle loginHandle, String... values) {
		// The manager's code is returned unchanged and becomes the value that onPostExecute hands
		// to deliverResult.
		return MotionConfigManager.getInstance().setMotionConfig(loginHandle.handle, channel, motionInfo);
	}

	protected void deliverResult(Integer result) {
		if(listener != null) {
			listener.onMotionConfigSet(result);
		}
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		deliverResult(result);
	}

}
