// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class NET_OUT_PWD_SPECI implements java.io.Serializable {
	public int nMinPwdLen, nMaxPwdLen;
	public byte[] szCharList = new byte[128];
	public byte[] szType = new byte[128];
}
