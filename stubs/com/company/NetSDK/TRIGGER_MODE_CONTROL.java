// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class TRIGGER_MODE_CONTROL implements java.io.Serializable {
	public short index;
	public short mode;
}
