/*
 * Runnable that shows a short toast for a BaseFragment, keeping one toast in the fragment's field
 * and replacing its text on later messages.
 */
package com.mm.android.direct.gdmssphone.baseclass;

import android.widget.Toast;

class BaseFragmentToast implements Runnable {
	final BaseFragment fragment;
	final String message;

	BaseFragmentToast(BaseFragment fra, String msg) {
		this.fragment = fra;
		this.message = msg;
	}

	public void run() {
		// The context comes from getActivity(), so the fragment must be attached when this first
		// runs, or getActivity() returns null.
		if (fragment.toast == null) {
			fragment.toast = Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT);
		} else {
			fragment.toast.setText(message);
		}
		fragment.toast.show();
	}
}
