package com.mm.android.direct.commonmodule.c2dm;

public interface PushListener {
	
	/**
	 * 当有消息提示时执行的函数
	 */
	void onNotified();
}
