/*
 * Contract for a component that handles a key press and reports the result as a boolean.
 */
package com.mm.android.direct.commonmodule.smartconfig;

import android.view.KeyEvent;

public interface KeyDownListener {

	/**
	 * 处理按键事件。
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event);


}
