// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

/** State of a wireless part: emOnlineState 1 online, 0 offline; emPowerState 1 low battery, 0 normal. */
public class NET_WIRELESS_DEVICE_INFO implements java.io.Serializable {
	public byte[] szSerialNumber = new byte[32];
	public int emOnlineState;
	public int emPowerState;
}
