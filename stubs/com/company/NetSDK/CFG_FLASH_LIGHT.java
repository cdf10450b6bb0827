// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class CFG_FLASH_LIGHT implements java.io.Serializable {
	public boolean bEnable;
	public int nBrightness;
	public CFG_TIME_SECTION[][] stuTimeSection = CFG_TIME_SECTION.week();
}
