// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class CFG_EXALARMINPUT_INFO implements java.io.Serializable {
	public CFG_ALARMIN_INFO stuAlarmIn = new CFG_ALARMIN_INFO();
}
