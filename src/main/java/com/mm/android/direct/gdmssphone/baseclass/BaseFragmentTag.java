package com.mm.android.direct.gdmssphone.baseclass;

/**
 * Marker interface for tagging fragment pages.
 */
public interface BaseFragmentTag {
	
}
