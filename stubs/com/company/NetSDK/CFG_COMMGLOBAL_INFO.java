// Stand-in for the vendor's device SDK (com.company.NetSDK), written from this app's callers.
package com.company.NetSDK;

public class CFG_COMMGLOBAL_INFO implements java.io.Serializable {
	public boolean bEnable;
	public int emCurrentScene;
	public CFG_SCENE_INFO[] stuScense = new CFG_SCENE_INFO[3];

	public CFG_COMMGLOBAL_INFO() {
		this(64);
	}

	public CFG_COMMGLOBAL_INFO(int maxAlarmInChannels) {
		for (int i = 0; i < stuScense.length; i++) stuScense[i] = new CFG_SCENE_INFO(maxAlarmInChannels);
	}
}
