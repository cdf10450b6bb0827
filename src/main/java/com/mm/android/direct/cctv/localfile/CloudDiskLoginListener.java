/*
 * Click handler that opens the cloud disk login screen, using the image fragment's host activity
 * as the intent's context.
 */
package com.mm.android.direct.cctv.localfile;

import android.content.Intent;
import android.view.View;

import com.mm.android.clouddisk.CloudDiskLoginActivity;

class CloudDiskLoginListener implements View.OnClickListener {
	
	final BaseImageFragment fragment;
	
	CloudDiskLoginListener( BaseImageFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
    public void onClick( View v ) {
    	Intent intent = new Intent(fragment.getActivity(), CloudDiskLoginActivity.class);
    	fragment.startActivity(intent);
    }

}
