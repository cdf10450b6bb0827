// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public interface CB_fSearchDevicesCB {
	void invoke(DEVICE_NET_INFO_EX devNetInfo);
}
