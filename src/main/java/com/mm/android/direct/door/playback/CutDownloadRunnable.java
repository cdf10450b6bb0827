package com.mm.android.direct.door.playback;

import android.os.Bundle;

import com.company.NetSDK.INetSDK;
import com.mm.Api.DirectPBCamera;
import com.mm.Component.Login.LoginHandle;
import com.mm.Component.Login.LoginManager;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.commonmodule.util.StorageUtil;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;

/**
 * Downloads the clip cut on the time bar from the device into the local door videos (a .dav and its thumbnail).
 */
class CutDownloadRunnable implements Runnable {
	final PlaybackFragment fragment;

	CutDownloadRunnable(PlaybackFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		int error = 0;
		int index = fragment.playWindow.getSelectedWindowIndex();
		DirectPBCamera camera = (DirectPBCamera) fragment.playWindow.getCamera(index);
		DeviceInfo device = camera == null ? null : DeviceDao.getInstance().findById(Integer.parseInt(camera.loginParam.deviceID));
		if (device == null) {
			error = -1;
		} else {
			LoginHandle login = DeviceLoginManager.getInstance().loginDevice(device);
			if (login == null || login.handle == 0) {
				error = login == null ? -1 : login.errorCode;
			} else {
				Bundle args = fragment.getArguments();
				boolean alarmBox = args != null && args.getBoolean("isAlarmBoxPushEvent", false);
				String[] names = StorageUtil.buildRecordFileNames(StorageUtil.getExternalStoragePath() + "/snapshot/"
						+ (alarmBox ? "alarmbox/" : "door/") + "video/");
				fragment.playWindow.snapShot(index, names[1]);
				long handle = INetSDK.DownloadByTime(login.handle, camera.channel, 0, fragment.cutStartTime,
						fragment.cutStopTime, names[0], fragment, fragment);
				if (handle == 0) {
					error = INetSDK.GetLastError();
					PlaybackFragment.access$6600(fragment, names[1]);
				} else {
					String name = names[0].substring(names[0].lastIndexOf('/') + 1, names[0].lastIndexOf('.'));
					fragment.downloadHandles.put(handle, name);
				}
				LoginManager.instance().release(String.valueOf(device.getId()));
			}
		}
		final int result = error;
		fragment.handler.post(new Runnable() {
			@Override
			public void run() {
				if (fragment.getActivity() == null) {
					return;
				}
				fragment.dismissProgress();
				fragment.cancelCut();
				if (result != 0) {
					fragment.showToast(ErrorMessageUtil.getErrorMessage(result, fragment.getActivity()));
				}
			}
		});
	}
}
