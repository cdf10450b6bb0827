/*
 * Click callback; the delete badge passes the tapped item's position as type.
 */
package com.mm.android.direct.commonmodule.widget;

import android.view.View;

public interface DragGridCallback {
	void onClick(View view, int type);
}
