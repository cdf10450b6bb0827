/*
 * Callback through which a blind-detect query returns its result code, login handle, alarm state
 * and shelter settings.
 */
package com.mm.blinddetect;

import com.company.NetSDK.CFG_SHELTER_INFO;
import com.mm.Component.Login.LoginHandle;

public interface BlindDetectCallback {
	// result: 请求结果（0为正常，否则查询阻挡设置失败）
	// state: 阻挡报警状态（0为未触发阻挡报警，否则触发了阻挡报警）
	public void onBlindDetectResult(int result, LoginHandle handle, int state, CFG_SHELTER_INFO shelterInfo);
}
