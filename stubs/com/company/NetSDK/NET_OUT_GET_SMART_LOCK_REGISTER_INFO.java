// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class NET_OUT_GET_SMART_LOCK_REGISTER_INFO implements java.io.Serializable {
	public int nTotalCount;
	public int nReturnCount;
	public NET_SMART_LOCK_REGISTER_INFO[] stuRegisterInfo = new NET_SMART_LOCK_REGISTER_INFO[16];

	public NET_OUT_GET_SMART_LOCK_REGISTER_INFO() {
		for (int i = 0; i < stuRegisterInfo.length; i++) stuRegisterInfo[i] = new NET_SMART_LOCK_REGISTER_INFO();
	}
}
