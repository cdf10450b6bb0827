// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class CFG_VIDEO_FORMAT implements java.io.Serializable {
	public int emCompression;
	public boolean abProfile;
	public int emProfile;
	public int nWidth, nHeight;
	public float nFrameRate;
	public int nIFrameInterval;
	public int nBitRate;
	public int emBitRateControl;
	public int emImageQuality;
}
