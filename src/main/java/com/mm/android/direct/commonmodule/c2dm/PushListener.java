/*
 * Callbacks for push events, all no-ops by default: onNotified calls onPushReceived then
 * onAlarmUpdate, and notifyDispatched calls onDataChanged.
 */
package com.mm.android.direct.commonmodule.c2dm;

public interface PushListener {
	
	/**
	 * 当有消息提示时执行的函数
	 */
	default void onNotified() {
		onPushReceived();
		onAlarmUpdate();
	}

	/**
	 * 门口机消息分发后执行的函数
	 */
	default void notifyDispatched() {
		onDataChanged();
	}

	default void onPushReceived() {
	}

	default void onAlarmUpdate() {
	}

	default void onDataChanged() {
	}
}
