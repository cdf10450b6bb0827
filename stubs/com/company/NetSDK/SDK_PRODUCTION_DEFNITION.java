// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class SDK_PRODUCTION_DEFNITION implements java.io.Serializable {
	public boolean bTalkTransfer;
}
