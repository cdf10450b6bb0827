package com.mm.android.direct.cctv.push;

import com.company.NetSDK.INetSDK;
import com.mm.Component.Login.LoginHandle;

class LoginResultRunnable
    implements Runnable
{

    final DevicePushActivity activity;
	final boolean success;
	final int channel;
	final LoginHandle handle;

    LoginResultRunnable(DevicePushActivity devicePushActivity, boolean flag, int i, LoginHandle loginHandle)
    {
        activity = devicePushActivity;
        success = flag;
        channel = i;
        handle = loginHandle;
    }

    public void run()
    {
        if(success)
            activity.findDeviceById(channel).setDetail(com.mm.android.direct.commonmodule.util.ErrorMessageUtil.getErrorMessage(INetSDK.GetLastError(), activity));
        else
        {
            activity.showToast(com.mm.android.direct.commonmodule.util.ErrorMessageUtil.getErrorMessage(handle.errorCode, activity));
            activity.dismissProgress();
        }
    }
}
