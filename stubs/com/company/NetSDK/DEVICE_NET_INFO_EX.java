// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class DEVICE_NET_INFO_EX implements java.io.Serializable {
	public byte[] szSerialNo = new byte[48];
	public byte[] szIP = new byte[64];
	public byte[] szMac = new byte[40];
	public byte byInitStatus;
	public byte byPwdResetWay;
}
