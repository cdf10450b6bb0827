// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class AV_CFG_ChannelVideoColor implements java.io.Serializable {
	public AV_CFG_VideoColor[] stuColor = new AV_CFG_VideoColor[1];

	public AV_CFG_ChannelVideoColor() {
		for (int i = 0; i < stuColor.length; i++) stuColor[i] = new AV_CFG_VideoColor();
	}
}
