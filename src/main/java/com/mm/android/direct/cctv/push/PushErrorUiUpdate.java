/*
 * UI-thread Runnable for PushConfigActivity. It turns the login handle's error code into a
 * readable message through ErrorMessageUtil and shows it. The code is read when run, not when
 * constructed.
 */
package com.mm.android.direct.cctv.push;

import com.mm.Component.Login.LoginHandle;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;

class PushErrorUiUpdate
	implements Runnable
{
	final PushConfigActivity parent;
	final LoginHandle loginHandle;

	PushErrorUiUpdate(PushConfigActivity activity, LoginHandle handle)
	{
		this.parent = activity;
		this.loginHandle = handle;
	}

	public void run()
	{
		this.parent.showMessage(ErrorMessageUtil.getErrorMessage(this.loginHandle.errorCode, this.parent));
	}
}
