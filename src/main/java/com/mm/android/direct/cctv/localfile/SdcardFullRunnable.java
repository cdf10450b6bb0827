/*
 * Shows the storage-full conversion toast. ConvertStatusListener posts it through the fragment's
 * handler after stopping the export.
 */
package com.mm.android.direct.cctv.localfile;

import com.mm.android.direct.evoplusLite.R;

class SdcardFullRunnable implements Runnable {
	
	final ConvertStatusListener listener;
	
	SdcardFullRunnable(ConvertStatusListener listener) {
		this.listener = listener;
	}

    @Override
    public void run() {
        listener.fragment.showToast(R.string.mp4_convert_erroe_sdcard_full);		
    }
    
}
