/*
 * Receives LoginThread's result on the handler's thread and acts on it.
 */
package com.mm.android.clouddisk;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mm.android.direct.evoplusLite.R;

//处理登录的结果
class LoginHandler extends Handler {
	final CloudDiskLoginActivity activity;

	LoginHandler(CloudDiskLoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Closes the progress indicator before the switch, so it happens for every message code.
		activity.cloudManager.dismissProgress();
		switch (msg.what) {
		case 0://登录失败
			activity.cloudManager.showToastRes(activity, R.string.cloud_disk_login_fail);
			break;
		case 1://登陆成功跳转到设备列表页面
			Intent intent = new Intent();
			// Passes the chosen cloud type text, trimmed, to the device screen as "type".
			intent.putExtra("type", activity.typeTextView.getText().toString().trim());
			intent.setClass(activity.getApplicationContext(), CloudDiskDeviceActivity.class);
			activity.startActivity(intent);
			break;
		}
	}
}
