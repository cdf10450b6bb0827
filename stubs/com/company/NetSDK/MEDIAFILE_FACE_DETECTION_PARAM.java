// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class MEDIAFILE_FACE_DETECTION_PARAM implements java.io.Serializable {
	public int nChannelID;
	public NET_TIME stuStartTime = new NET_TIME();
	public NET_TIME stuEndTime = new NET_TIME();
	public int emPicType;
	public boolean bDetailEnable;
}
