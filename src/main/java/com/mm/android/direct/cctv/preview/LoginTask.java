/*
 * Logs in again to the device behind the selected play window. It returns early unless the
 * selected window is playing a camera, no login is busy, instant playback is off and the
 * controller holds a handle for that camera. Otherwise it shows a waiting dialog through
 * runOnUiThread and logs in. A zero handle hides the dialog again; any other handle goes to
 * postLogin with the camera's channel.
 */
package com.mm.android.direct.cctv.preview;

import com.mm.Api.DirectBaseCamera;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.PartStatus;

class LoginTask implements Runnable {
	
	final LivePreviewFragment fragment;
	
	LoginTask(LivePreviewFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		if(!fragment.controller.isSelectedPlaying()||fragment.playWindow.getCamera(fragment.playWindow.getSelectedWindowIndex())==null||fragment.loginBusy||fragment.controller.isInstantPlayback()){
			return;
		}
		DirectBaseCamera camera = (DirectBaseCamera) fragment.playWindow.getCamera(fragment.playWindow.getSelectedWindowIndex());
		if(camera==null){
			return;
		}
		int deviceId = Integer.valueOf(camera.loginParam.deviceID);
		DeviceInfo currentDevice=DeviceDao.getInstance().findById(deviceId);
		PartStatus partStatus = fragment.controller.getCameraHandle(camera);
		if(partStatus==null){
			return;
		}
		fragment.getActivity().runOnUiThread(new ShowWaitingTask(this));
		fragment.loginStarted=true;
		LoginHandle loginHandle=fragment.login(currentDevice);
		if(loginHandle.handle==0){
			fragment.getActivity().runOnUiThread(new HideWaitingTask(this));
		}else{
			fragment.postLogin(loginHandle, camera.channel);
		}
	}
}
