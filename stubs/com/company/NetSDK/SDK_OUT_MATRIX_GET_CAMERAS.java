// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class SDK_OUT_MATRIX_GET_CAMERAS implements java.io.Serializable {
	public int nMaxCameraCount;
	public int nRetCameraCount;
	public SDK_MATRIX_CAMERA_INFO[] pstuCameras;

	public SDK_OUT_MATRIX_GET_CAMERAS(int maxCameraCount) {
		nMaxCameraCount = maxCameraCount;
		pstuCameras = new SDK_MATRIX_CAMERA_INFO[maxCameraCount];
		for (int i = 0; i < maxCameraCount; i++) pstuCameras[i] = new SDK_MATRIX_CAMERA_INFO();
	}
}
