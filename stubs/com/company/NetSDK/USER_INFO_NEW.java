// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class USER_INFO_NEW implements java.io.Serializable {
	public char[] name = new char[128];
	public char[] passWord = new char[128];
	public int[] rights = new int[0];
}
