/*
 * Closes the channel screen by finishing its activity when the attached view is clicked.
 */
package com.mm.android.clouddisk;

import android.view.View;

class ChannelFinishListener implements View.OnClickListener {
    final CloudDiskChannelActivity activity;
    ChannelFinishListener(CloudDiskChannelActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View view) {
		activity.finish();
		
	}

}
