/*
 * Fetches the "VTOCallInfo" configuration from a logged-in device through NetConfigSdk and reports
 * the outcome to a listener. executeWithHandle yields 0 on success or the payload's code on
 * failure, and onPostExecute passes that value with the caller's arg to the listener.
 */
package com.mm.accesscontrol;

import com.mm.Component.Login.LoginHandle;
import com.mm.device.config.NetConfigSdk;
import com.mm.login.task.LoginTask;
import com.mm.device.DeviceInfo;
import com.mm.model.CodePayload;
import com.mm.model.NamedValue;

public class VtoCallTask extends LoginTask {

	private VtoCallListener listener;
	private Object arg;
	
	public VtoCallTask(DeviceInfo device, VtoCallListener listener, Object arg) {
		super();
		this.device = device;
		this.listener = listener;
		this.arg = arg;
	}
	
	@Override
	protected Integer executeWithHandle(LoginHandle handle, String... params) {
		
		NamedValue nameValue = new NamedValue();
		nameValue.number = -1;
		nameValue.text = "VTOCallInfo";
		
		CodePayload result = new CodePayload();
		// arg travels as the request payload, and the same reference is later handed back to the
		// listener.
		result.payload = arg;
		
		boolean isOk = NetConfigSdk.getInstance().fetchNewDevConfig(handle.handle, nameValue, result);
		
		// Zero means success; any other value is whatever code the payload holds after the failed
		// call.
		return isOk?0:result.code;
	}

	protected void notifyResult(Integer result) {
	
		// With no listener, the result is silently dropped.
		if(listener != null)
			listener.onVtoCallResult(result, arg);
	}

	@Override
	protected void onPostExecute(Integer result) {
		notifyResult(result);
	}

}
