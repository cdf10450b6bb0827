/*
 * Turns results from the stream configuration view into toasts on the fragment. On save, 0 means
 * success, one specific negative code means no permission, and any other value means failure.
 */
package com.mm.android.direct.cctv.preview;

import com.mm.android.direct.commonmodule.widget.OnConfigResultListener;
import com.mm.android.direct.evoplusLite.R;

class ConfigResultCallback implements OnConfigResultListener {

	final ChannelPopupClickListener owner;

	ConfigResultCallback(ChannelPopupClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onSaveResult(int result) {
		if (result == 0) {
			owner.fragment.showToast(R.string.common_msg_save_cfg_success);
		} else if (result == -2147483623) {
			owner.fragment.showToast(R.string.common_msg_no_permission);

		} else {
			owner.fragment.showToast(R.string.common_msg_save_cfg_failed);
		}
	}

	/**
	 * A failed load never reports success; only the no-permission code gets its own message.
	 */
	@Override
	public void onGetFailed(int result) {
		if (result == -2147483623) {
			owner.fragment.showToast(R.string.common_msg_no_permission);
		} else {
			owner.fragment.showToast(R.string.common_msg_get_cfg_failed);
		}
	}
}
