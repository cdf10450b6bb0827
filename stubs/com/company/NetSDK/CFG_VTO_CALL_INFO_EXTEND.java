// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class CFG_VTO_CALL_INFO_EXTEND implements java.io.Serializable {
	public int emRoomRule;
	public int nMaxExtensionIndex;
}
