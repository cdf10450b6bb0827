package com.mm.netsdk.task;

import com.company.NetSDK.NET_OUT_PWD_SPECI;

public interface PwdSpecCallback {

	public void onResult(int resultCode, NET_OUT_PWD_SPECI specificParams);

}
