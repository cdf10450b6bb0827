package com.mm.netsdk.task;

import android.os.AsyncTask;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_OUT_PWD_SPECI;

/**
 * 查询未初始化设备的密码规则（按MAC地址）
 */
public class PwdSpecTask extends AsyncTask<String, Integer, Integer> {
	private String mac;
	private PwdSpecCallback callback;
	private NET_OUT_PWD_SPECI specificParams = new NET_OUT_PWD_SPECI();

	public PwdSpecTask(String mac, PwdSpecCallback callback) {
		this.mac = mac;
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(String... params) {
		if (INetSDK.GetPwdSpec(mac, specificParams, 5000)) {
			return 20000;
		}
		return INetSDK.GetLastError();
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (callback != null) {
			callback.onResult(result, specificParams);
		}
	}
}
