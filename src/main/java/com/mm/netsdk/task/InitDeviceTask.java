package com.mm.netsdk.task;

import android.os.AsyncTask;

import com.company.NetSDK.INetSDK;

/**
 * 设备初始化后设置云升级选项：params 为 mac、用户名、密码
 */
public class InitDeviceTask extends AsyncTask<String, Integer, Integer> {
	private boolean autoCheck;
	private boolean autoUpgrade;
	private ResultCallback callback;

	public InitDeviceTask(boolean autoCheck, boolean autoUpgrade, ResultCallback callback) {
		this.autoCheck = autoCheck;
		this.autoUpgrade = autoUpgrade;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(String... params) {
		if (INetSDK.SetCloudUpdate(params[0], params[1], params[2], autoCheck, autoUpgrade, 5000)) {
			return 20000;
		}
		return INetSDK.GetLastError();
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (callback != null) {
			callback.onResult(result);
		}
	}
}
