// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public interface CB_fDataCallBack {
	int invoke(long lRealHandle, int dwDataType, byte[] pBuffer, int dwBufSize);
}
