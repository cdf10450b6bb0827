/*
 * Logs in to a device, asks the SDK for its matrix cameras, and then releases the login, which is
 * keyed by the device id. The result is 0 on success. It is the SDK's last error when the camera
 * call fails, or the login's own error code when no handle was obtained.
 */
package com.mm.disk;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.SDK_IN_MATRIX_GET_CAMERAS;
import com.company.NetSDK.SDK_OUT_MATRIX_GET_CAMERAS;
import com.mm.Component.Login.LoginHandle;
import com.mm.Component.Login.LoginManager;
import com.mm.device.DeviceInfo;
import com.mm.ddns.parse.DeviceLoginManager;

public class MatrixCameraQuery {
	
	private static MatrixCameraQuery instance;
	
	private MatrixCameraQuery() {
		
	}
	
	public static MatrixCameraQuery getInstance() {
		if(instance == null) {
			instance = new MatrixCameraQuery();
		}
		return instance;
	}
	
	public int queryCameras(DeviceInfo device, SDK_OUT_MATRIX_GET_CAMERAS pstOutCameras) {
		int ret = 0;
		LoginHandle handle = DeviceLoginManager.getInstance().loginDevice(device);
		// A zero handle means login failed, so no SDK call or release is made.
		if(handle.handle != 0) {
			SDK_IN_MATRIX_GET_CAMERAS pstInCameras = new SDK_IN_MATRIX_GET_CAMERAS();
			// The SDK fills the caller's output buffer in place, which lets MatrixCameraManager
			// read the counts afterwards.
			boolean success = INetSDK.MatrixGetCameras(handle.handle, pstInCameras, pstOutCameras, 5000);
			LoginManager.instance().release(String.valueOf(device.getId()));
			if(!success) {
				ret = INetSDK.GetLastError();
			}
		} else {
			ret = handle.errorCode;
		}
		return ret;
	}

}
