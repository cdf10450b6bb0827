/*
 * Callback interface that reports how a P2P attempt for a device ended, with start and end stamps,
 * and reports the policy obtained for a device.
 */
package com.mm.Component.NameSolution;

public interface IDHP2PMonitor {
	// 	 P2P结束
	void onP2PFinish(String device, String sequence, int port, String ip, int result, int time, int error, long startStamp, long endStamp);
	//	获取设备策略
	void onGetPolicy(String device, int policy);
}
