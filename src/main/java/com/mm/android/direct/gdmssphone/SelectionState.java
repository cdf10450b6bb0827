/*
 * Tri-state selection of a tree node: all of it, part of it, or none of it selected.
 */
package com.mm.android.direct.gdmssphone;

public enum SelectionState {
	ALL_SELECTED, HALF_SELECTED, NO_SELECTED
}
