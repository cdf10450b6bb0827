/*
 * Contract for a fragment's host activity, letting the fragment ask it to open its menu.
 */
package com.mm.android.direct.gdmssphone.baseclass;

public interface BaseFragmentHost {
	
	void openMenu();
}
