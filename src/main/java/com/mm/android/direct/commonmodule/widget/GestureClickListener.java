package com.mm.android.direct.commonmodule.widget;

import android.view.View;

public interface GestureClickListener {
    /**
     * Click callback
     * @param view - View
     */
    void onClick(View view);
}
