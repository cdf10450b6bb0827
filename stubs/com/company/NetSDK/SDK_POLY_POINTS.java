// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class SDK_POLY_POINTS implements java.io.Serializable {
}
