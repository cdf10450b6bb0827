// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class SDKDEV_SYSTEM_ATTR_CFG implements java.io.Serializable {
	public byte byVideoStandard;
}
