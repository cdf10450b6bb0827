// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class CFG_CAP_ALARM_INFO implements java.io.Serializable {
	public boolean bFlashLight;
}
