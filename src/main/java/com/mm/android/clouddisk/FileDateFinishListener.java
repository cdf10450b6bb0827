/*
 * Closes the date-list screen by finishing its activity when the attached view is clicked.
 */
package com.mm.android.clouddisk;

import android.view.View;

class FileDateFinishListener implements View.OnClickListener {
    final CloudDiskFileDateActivity activity;
    FileDateFinishListener(CloudDiskFileDateActivity activity) {
        this.activity = activity;
    }
	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
