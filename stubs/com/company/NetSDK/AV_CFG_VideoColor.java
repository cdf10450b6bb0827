// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class AV_CFG_VideoColor implements java.io.Serializable {
	public int nBrightness, nContrast, nHue, nSaturation;
}
