/*
 * EditText whose setError adds five trailing spaces to any non-null message before passing it on.
 * A null error goes through unchanged, so clearing the error still works.
 */
package com.mm.android.direct.alarm.boxmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomEditText extends EditText {
	public CustomEditText(Context context) {
		super(context);
	}

	public CustomEditText(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setError(CharSequence error) {
		if (error != null) {
			error = error + "     ";
		}
		super.setError(error);
	}

}
