// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class CFG_SCENE_INFO implements java.io.Serializable {
	public int emName;
	public int[] pnAlarmInChannels;
	public int nAlarmInChannelsCount;
	public int nRetAlarmInChannelsCount;

	public CFG_SCENE_INFO() {
		this(64);
	}

	public CFG_SCENE_INFO(int maxAlarmInChannels) {
		pnAlarmInChannels = new int[maxAlarmInChannels];
	}
}
