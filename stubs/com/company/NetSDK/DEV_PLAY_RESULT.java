// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class DEV_PLAY_RESULT implements java.io.Serializable {
	public long lPlayHandle;
	public int dwResultCode;
}
