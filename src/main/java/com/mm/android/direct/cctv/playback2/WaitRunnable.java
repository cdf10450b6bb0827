package com.mm.android.direct.cctv.playback2;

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
 * Downloads the clip cut on the time bar from the device into the local videos (a .dav and its thumbnail);
 * the progress goes to the local video grid through the fragment's download callback.
 */
class WaitRunnable implements Runnable {
	final PlaybackFragment fragment;

	WaitRunnable(PlaybackFragment fragment) {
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
			if (login.handle == 0) {
				error = login.errorCode;
			} else {
				String[] names = StorageUtil.buildRecordFileNames(StorageUtil.getExternalStoragePath() + "/snapshot/"
						+ (fragment.isAlarmBox ? "alarmbox/" : "") + "video/");
				fragment.playWindow.snapShot(index, names[1]);
				long handle = INetSDK.DownloadByTime(login.handle, camera.channel, 0, fragment.cutStartTime,
						fragment.cutStopTime, names[0], fragment, fragment);
				if (handle == 0) {
					error = INetSDK.GetLastError();
					fragment.deleteFile(names[1]);
				} else {
					String name = names[0].substring(names[0].lastIndexOf('/') + 1, names[0].lastIndexOf('.'));
					fragment.downloadFileNames.put(handle, name);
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
