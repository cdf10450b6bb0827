/*
 * A click switches the tab activity to tab 1, updating the tab backgrounds before changing the
 * current tab.
 */
package com.mm.android.direct.gdmssphone;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener{
	final DeviceTabActivity activity;
	
	SecondTabClickListener(DeviceTabActivity activity){
		this.activity=activity;
	}
    @Override
    public void onClick(final View v) {
        activity.updateTabBackground(1);
        activity.setCurrentTab(1);
    }
}
