/*
 * Checks a device's access-control capabilities off the UI thread. doInBackground logs into the
 * device, then queries and parses its access-control caps. onPostExecute hands the boolean outcome
 * to the listener on the UI thread; if the listener is null, the result is dropped.
 */
package com.mm.accesscontrol;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.company.NetSDK.CFG_CAP_ACCESSCONTROL;
import com.company.NetSDK.INetSDK;
import com.mm.Component.Login.LoginHandle;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.ExtendedDeviceInfo;

@SuppressLint("UseValueOf")
public class AccessControlCapsTask extends AsyncTask<String, Object, Boolean>{
	
	private AccessControlCallback listener;
	private ExtendedDeviceInfo loginInfo;

	public AccessControlCapsTask(ExtendedDeviceInfo loginInfo, AccessControlCallback listener){
		
		this.listener = listener;
		this.loginInfo = loginInfo;
	}

	/**
	 * Returns true only when the SDK query succeeds, its output parses, and the parsed group count
	 * is exactly 2; if either SDK call fails, the result is false.
	 */
	protected Boolean queryCaps(String... params){

		LoginHandle handle = DeviceLoginManager.getInstance().loginDevice(loginInfo);
		
		CFG_CAP_ACCESSCONTROL caps = new CFG_CAP_ACCESSCONTROL();
    	char[] szOut = new char[10 * 1024];
    	Integer error = new Integer(0);

    	if(!INetSDK.QueryNewSystemInfo(handle.handle, "accessControlManager.getCaps", 0, szOut, error, 5000))
    		return false;
    	
    	if(!INetSDK.ParseData("accessControlManager.getCaps", szOut, caps, null))
    		return false;
    	
    	if(caps.nAccessControlGroups == 2)
    		return true;
    	else
    		return false;
	}
	
	protected void notifyResult(Boolean result){
		
		if(listener != null)
			listener.onCapsResult(result);
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		
		return queryCaps(params);
	}
	
    @Override
    protected void onPostExecute(Boolean result) {
    	
    	notifyResult(result);
    }
}
