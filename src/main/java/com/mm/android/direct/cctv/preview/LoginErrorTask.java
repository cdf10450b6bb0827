/*
 * Shows a toast with the message that ErrorMessageUtil maps from the login handle's error code,
 * resolved against the fragment's activity.
 */
package com.mm.android.direct.cctv.preview;

import com.mm.Component.Login.LoginHandle;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;

class LoginErrorTask implements Runnable {
	
	final LivePreviewFragment fragment;

	final LoginHandle handle;

	LoginErrorTask(LivePreviewFragment fragment, LoginHandle handle) {
		this.fragment = fragment;
		this.handle = handle;
	}
	
	@Override
	public void run() {
		fragment.showToast(ErrorMessageUtil.getErrorMessage(handle.errorCode, fragment.activity));
	}
}
