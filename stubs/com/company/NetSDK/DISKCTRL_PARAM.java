// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class DISKCTRL_PARAM implements java.io.Serializable {
	public int nIndex;
	public int ctrlType;
}
