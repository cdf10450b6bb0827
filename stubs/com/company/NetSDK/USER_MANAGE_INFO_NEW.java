// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class USER_MANAGE_INFO_NEW implements java.io.Serializable {
	public USER_INFO_NEW[] userList = new USER_INFO_NEW[0];
	public OPR_RIGHT_NEW[] rightList = new OPR_RIGHT_NEW[0];
}
