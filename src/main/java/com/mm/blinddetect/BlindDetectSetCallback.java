/*
 * Callback that reports the result code of changing blind-detect settings.
 */
package com.mm.blinddetect;

public interface BlindDetectSetCallback {
	// result: 请求结果（0为正常，否则修改阻挡设置失败）
	public void onBlindDetectSet(int result);
}
