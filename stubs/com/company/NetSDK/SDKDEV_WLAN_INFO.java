// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class SDKDEV_WLAN_INFO implements java.io.Serializable {
	public int nEncryption;
	public byte byConnectedFlag;
	public byte[] szSSID = new byte[36];
	public byte[][] szKeys = new byte[4][32];
	public byte[] szWPAKeys = new byte[128];
}
