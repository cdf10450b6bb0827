package com.mm.android.direct.gdmssphone;

import android.view.KeyEvent;

public interface MessageKeyHandler {
	boolean handleKeyDown(int keyCode, KeyEvent event);
}
