// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class OPR_RIGHT_NEW implements java.io.Serializable {
	public int dwID;
	public char[] name = new char[32];
}
