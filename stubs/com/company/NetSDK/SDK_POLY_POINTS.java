// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class SDK_POLY_POINTS implements java.io.Serializable {
	public int nPointNum;
	public SDK_POINT[] stuPoints = new SDK_POINT[20];

	public SDK_POLY_POINTS() {
		for (int i = 0; i < stuPoints.length; i++) stuPoints[i] = new SDK_POINT();
	}
}
