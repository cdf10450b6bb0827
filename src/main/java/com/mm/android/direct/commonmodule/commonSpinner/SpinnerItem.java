/*
 * Serializable option record carrying a title, selection and enabled flags, and a caller-given
 * position used as row ID.
 */
package com.mm.android.direct.commonmodule.commonSpinner;

import java.io.Serializable;

public class SpinnerItem implements Serializable {
	public String title;
	public boolean selected = false;
	public boolean enabled = true;
	public int position;

	public SpinnerItem(String title, int position) {
		this.title = title;
		this.position = position;
	}
}
