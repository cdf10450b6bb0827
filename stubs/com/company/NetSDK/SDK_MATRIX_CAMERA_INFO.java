// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class SDK_MATRIX_CAMERA_INFO implements java.io.Serializable {
	public int nUniqueChannel;
	public SDK_REMOTE_DEVICE stuRemoteDevice = new SDK_REMOTE_DEVICE();
}
