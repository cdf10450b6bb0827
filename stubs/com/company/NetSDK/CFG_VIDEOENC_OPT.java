// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class CFG_VIDEOENC_OPT implements java.io.Serializable {
	public boolean bVideoEnable;
	public boolean bAudioEnable;
	public CFG_VIDEO_FORMAT stuVideoFormat = new CFG_VIDEO_FORMAT();
}
