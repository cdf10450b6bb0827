/*
 * Switches the tab activity to tab index 0, updating the tab background before changing the
 * current tab.
 */
package com.mm.android.direct.gdmssphone;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener{
    final DeviceTabActivity activity;	
	
	FirstTabClickListener(DeviceTabActivity activity){
		this.activity=activity;
	}
	
    @Override
    public void onClick(final View v) {
        activity.updateTabBackground(0);
        activity.setCurrentTab(0);
    }   
}
