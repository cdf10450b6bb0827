package com.mm.android.direct.door;

import android.view.KeyEvent;

// a page of the door module that handles the back key first; false means consumed
public interface BackKeyHandler {
	boolean onKeyDown(int keyCode, KeyEvent event);
}
