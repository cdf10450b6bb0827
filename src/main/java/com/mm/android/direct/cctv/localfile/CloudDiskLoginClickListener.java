/*
 * Click handler that opens the cloud disk login screen. The fragment's activity is the intent
 * context, and the fragment starts the activity.
 */
package com.mm.android.direct.cctv.localfile;

import android.content.Intent;
import android.view.View;

import com.mm.android.clouddisk.CloudDiskLoginActivity;

class CloudDiskLoginClickListener implements View.OnClickListener {
	
	final BaseVideoFragment fragment;
	
	CloudDiskLoginClickListener(BaseVideoFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(fragment.getActivity(), CloudDiskLoginActivity.class);
        fragment.startActivity(intent);  
    }
}
