package com.mm.android.direct.commonmodule.c2dm;

/**
 * 实际更新报警事件到控件层
 */
public interface PushMessageListener {
	/**
	 * 更新报警事件接口
	 * @param msg 更新消息
	 */
	void onMessage(String msg);
}
