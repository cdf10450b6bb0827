/*
 * Fills a caller's list with a device's matrix cameras by asking MatrixCameraQuery with an output
 * buffer built for 256 entries. If the device reports more than that, it asks once more with a
 * buffer built for the reported count. Each camera becomes a RemoteDeviceInfo holding its device
 * type and unique channel. The method returns 0 on success or the query's error code, and the
 * singleton is created lazily without synchronization.
 */
package com.mm.disk;

import com.company.NetSDK.SDK_OUT_MATRIX_GET_CAMERAS;
import com.mm.device.DeviceInfo;
import com.mm.model.RemoteDeviceInfo;
import com.mm.c.codec.DeviceJsonCodec;

import java.util.List;

public class MatrixCameraManager {
	
	private static MatrixCameraManager instance;
	
	private MatrixCameraManager() {
		
	}
	
	public static MatrixCameraManager getInstance() {
		if(instance == null) {
			instance = new MatrixCameraManager();
		}
		return instance;
	}
	
	public int getCameraList(DeviceInfo device, List<RemoteDeviceInfo> cameraList) {
		SDK_OUT_MATRIX_GET_CAMERAS pstOutCameras = new SDK_OUT_MATRIX_GET_CAMERAS(256);
		int ret = MatrixCameraQuery.getInstance().queryCameras(device, pstOutCameras);
		if(ret == 0) {
			// the first buffer was too small: query again with the reported size
			if(pstOutCameras.nRetCameraCount > pstOutCameras.nMaxCameraCount) {
				pstOutCameras = new SDK_OUT_MATRIX_GET_CAMERAS(pstOutCameras.nRetCameraCount);
				ret = MatrixCameraQuery.getInstance().queryCameras(device, pstOutCameras);
				if(ret != 0) {
					// A failed second query returns before anything is added to the list.
					return ret;
				}
			}
			// Never reads past the buffer: if the first reply reports 300 and the second reports
			// 310, only 300 entries are copied.
			int cameraCount = pstOutCameras.nRetCameraCount <= pstOutCameras.nMaxCameraCount ? pstOutCameras.nRetCameraCount : pstOutCameras.nMaxCameraCount;
			for(int index = 0; index < cameraCount; ++index) {
				RemoteDeviceInfo cameraDev = new RemoteDeviceInfo();
				String deviceType = DeviceJsonCodec.bytesToCString(pstOutCameras.pstuCameras[index].stuRemoteDevice.szDevType);
				int uniqueChannel = pstOutCameras.pstuCameras[index].nUniqueChannel;
				cameraDev.setDeviceType(deviceType);
				cameraDev.setUniqueChannel(uniqueChannel);
				// Appends to the list without clearing it, so entries the caller already had are
				// kept.
				cameraList.add(cameraDev);
			}
		}
		return ret;
	}

}
