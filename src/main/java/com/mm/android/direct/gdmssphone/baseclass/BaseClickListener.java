/*
 * Abstract click listener that sends each clicked view's id, as a decimal string, to Flurry as an
 * event name.
 */
package com.mm.android.direct.gdmssphone.baseclass;

import android.view.View;

import com.flurry.android.FlurryAgent;

public abstract class BaseClickListener implements View.OnClickListener {
	/**
	 * Subclasses that override this must call super to keep the logging.
	 */
	@Override
	public void onClick(View view) {
		FlurryAgent.logEvent(String.valueOf(view.getId()));
		FlurryAgent.onEvent(String.valueOf(view.getId()));
	}


}
