/*
 * Asks the controller to open the door linked to the camera in the selected play window, then
 * passes the integer result to an OpenDoorResultTask on the UI thread. An empty window or an
 * unknown device shows a failure toast.
 */
package com.mm.android.direct.cctv.preview;

import com.mm.Api.DirectBaseCamera;
import com.mm.android.direct.evoplusLite.R;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;

class OpenDoorTask implements Runnable {
	
	final LivePreviewFragment fragment;

	OpenDoorTask(LivePreviewFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		DirectBaseCamera camera = (DirectBaseCamera) fragment.playWindow.getCamera(fragment.playWindow.getSelectedWindowIndex());
		if(camera==null){
			fragment.showToast(R.string.open_door_failed);
		}else{
			// Integer.valueOf throws NumberFormatException if deviceID is not a decimal number.
			int deviceId = Integer.valueOf(camera.loginParam.deviceID);
			DeviceInfo currentDevice=DeviceDao.getInstance().findById(deviceId);
			if(currentDevice==null){
				fragment.showToast(R.string.open_door_failed);
			}else{
				String channelId=null;
				// The camera's channel is sent only for a device with a VTO and more than one
				// channel; otherwise channelId stays null.
				if ((currentDevice.hasVto()) && currentDevice.getChannelCount() > 1){
					channelId=String.valueOf(camera.channel);
					}
				int result=fragment.controller.openDoor(currentDevice, channelId, 0);
				fragment.activity.runOnUiThread(new OpenDoorResultTask(this,result));
			}
		}
	}
}
