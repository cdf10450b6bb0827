/*
 * Drives the step two fragment from posted messages and acts only while that fragment is visible.
 * Message code 2 shows the error state, and any other code is ignored.
 */
package com.mm.android.direct.commonmodule.smartconfig;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class FragmentMessageHandler extends Handler {
	final Step2Fragment fragment;

	FragmentMessageHandler(Step2Fragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.isVisible()) {
			switch (msg.what) {
				case 1:
					// Code 1 stops smart config and moves to step three, handing it the same
					// argument bundle.
					fragment.stopSmartConfig();
					Step3Fragment step3Fragment = new Step3Fragment();
					Bundle bundle = fragment.getArguments();
					step3Fragment.setArguments(bundle);
					fragment.replaceFragment(step3Fragment);
					break;
				case 2:
					// 配置超时，显示配置失败
					fragment.showErrorState();
					break;

			}
		}
	}
}
