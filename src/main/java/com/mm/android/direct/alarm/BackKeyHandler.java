package com.mm.android.direct.alarm;

import android.view.KeyEvent;

/** A page that handles the back key itself: false means it did. */
public interface BackKeyHandler {
    boolean onKeyDown(int keyCode, KeyEvent event);
}
