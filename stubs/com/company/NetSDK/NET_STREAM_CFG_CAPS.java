// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class NET_STREAM_CFG_CAPS implements java.io.Serializable {
	public int dwEncodeModeMask;
	public int nH264ProfileRankNum;
	public byte[] bH264ProfileRank = new byte[4];
	public boolean abIndivResolution;
	public int[] nIndivResolutionNums = new int[10];
	public NET_RESOLUTION_INFO[][] stuIndivResolutionTypes = new NET_RESOLUTION_INFO[10][32];
	public int nResolutionTypeNum;
	public NET_RESOLUTION_INFO[] stuResolutionTypes = new NET_RESOLUTION_INFO[64];
	public int nFPSMax;
	public int[] nResolutionFPSMax = new int[64];
	public int nMinBitRateOptions, nMaxBitRateOptions;

	public NET_STREAM_CFG_CAPS() {
		for (NET_RESOLUTION_INFO[] r : stuIndivResolutionTypes)
			for (int i = 0; i < r.length; i++) r[i] = new NET_RESOLUTION_INFO();
		for (int i = 0; i < stuResolutionTypes.length; i++) stuResolutionTypes[i] = new NET_RESOLUTION_INFO();
	}
}
