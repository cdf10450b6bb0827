/*
 * Sends a caller-built TRIGGER_MODE_CONTROL array to a device through IOControl with type 7, the
 * same type TriggerModeQueryTask reads. The result code and that array go to the listener when one
 * is set. The code is 0 on success and the SDK last error otherwise.
 */
package com.mm.logic.module.alarmoutput;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.TRIGGER_MODE_CONTROL;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;
import com.mm.login.task.LoginTask;

public class TriggerModeSetTask extends LoginTask
{
	private TRIGGER_MODE_CONTROL[] triggerModes;

	private TriggerModeSetListener listener;

	public TriggerModeSetTask(DeviceInfo device,
			TRIGGER_MODE_CONTROL[] triggerModes, TriggerModeSetListener listener) {
		this.device = device;
		this.triggerModes = triggerModes;
		this.listener = listener;
	}

	@Override
	protected Integer executeWithHandle(LoginHandle loginHandle,
			String... params) {
		boolean result = INetSDK.IOControl(loginHandle.handle,
				7, triggerModes);
		if (!result) {
			return INetSDK.GetLastError();
		}
		return 0;
	}
	

	protected void deliverResult(Integer result) {
		if (listener != null) {
			listener.onTriggerModeSet(result, triggerModes);
		}

	}

	@Override
	protected void onPostExecute(Integer o) {
		deliverResult(o);
	}
}
