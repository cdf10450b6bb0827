// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class NET_OUT_SET_SMART_LOCK_USERNAME implements java.io.Serializable {
}
