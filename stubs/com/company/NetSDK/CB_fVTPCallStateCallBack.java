// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public interface CB_fVTPCallStateCallBack {
	void invoke(long lLoginID, NET_VTP_CALL_STATE_INFO stuCallState);
}
