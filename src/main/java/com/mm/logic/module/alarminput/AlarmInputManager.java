/*
 * Connects asynchronous alarm input query and configuration tasks to one registered listener.
 * Callers set a listener, then call queryAlarmInput or setAlarmInput; each call starts a new task
 * with this manager as its callback, and the manager passes the task's result to whichever
 * listener is set when the callback arrives.
 */
package com.mm.logic.module.alarminput;

import com.company.NetSDK.CFG_NETALARMIN_INFO;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.DeviceInfo;

public class AlarmInputManager implements AlarmInfoListener, AlarmInputConfigListener {
	/**
	 * While this is null, task results are dropped; a later setListener call replaces the earlier
	 * listener.
	 */
	private AlarmInputListener listener = null;

	AlarmInputManager() {
	}

	public static AlarmInputManager getInstance() {
		return AlarmInputManagerHolder.instance;
	}

	// 设置配置结果
	@Override
	public void onConfigResult(int errno) {
		if (null != this.listener) {
			this.listener.onConfigResult(errno);
		}
	}

	// 获取报警IO信息
	@Override
	public void onAlarmInfoReceived(int errno, LoginHandle handle,
			Integer inputCount, Integer outputCount,
			CFG_NETALARMIN_INFO netalarmin_info) {
		if (this.listener != null) {
			this.listener.onAlarmInfoReceived(errno, handle, inputCount,
					outputCount, netalarmin_info);
		}
	}

	public void setListener(AlarmInputListener listener) {
		this.listener = listener;
	}

	public void queryAlarmInput(DeviceInfo device, int channel) {
		AlarmInputQueryTask task = new AlarmInputQueryTask(device, channel, this);
		task.execute(new String[] {});
	}

	public void setAlarmInput(DeviceInfo device, int channel, CFG_NETALARMIN_INFO netalarmin_info) {
		AlarmInputConfigTask task = new AlarmInputConfigTask(device,
				channel, netalarmin_info, this);
		task.execute(new String[] {});
	}
}
