/*
 * Rejects any insertion that would push a text field past the 64 limit defined in this filter.
 */
package com.mm.android.direct.commonmodule.smartconfig;

import android.text.InputFilter;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;

class InputByteLimitFilter implements InputFilter {
	private static final int by = 64;
	final Step1Fragment fragment;


	InputByteLimitFilter(Step1Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		try {
			// 已有内容的字节数加上新输入的字符数超过上限时拒绝输入
			if (dest.toString().getBytes("utf-8").length + source.toString().length() > by) {
				// The whole insertion is dropped. For example, 60 existing bytes plus 5 typed
				// characters gives 65, which is over 64.
				source = "";
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// If UTF-8 is unsupported, input is refused.
			source = "";
		}
		return source;
	}
}
