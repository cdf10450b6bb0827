/*
 * Callback that receives a text value when the touched letter changes.
 */
package com.mm.android.direct.commonmodule.widget;

public interface OnTouchingLetterChangedListener {

	public void onTouchingLetterChanged(String text);

}
