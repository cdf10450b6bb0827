/*
 * Shows overall conversion progress in the export dialog's bar and label, and calls
 * scheduleDelayed(2000) once it reaches 100 percent. It does nothing while delayed is set, and it
 * swallows any exception.
 */
package com.mm.android.direct.cctv.localfile;

import com.mm.android.direct.evoplusLite.R;

class ConvertProgressUpdater implements Runnable {
	
	final BaseVideoFragment fragment;
	
	ConvertProgressUpdater(BaseVideoFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void run() {
        try {
            if (!fragment.delayed) {
                // For example, a progress of 400 against a total of 800 gives 50.
                int percent = (int) (1.0 * fragment.convertProgress / fragment.totalSize * 100);
                // A zero total would divide by zero, so that case is shown as complete.
                if (fragment.totalSize == 0) {
                    percent = 100;
                }
                fragment.progressBar.setProgress(percent);
                fragment.progressText.setText(fragment.getString(R.string.mp4_converting)
                        + percent + "%");
                if (percent >= 100) {
                    fragment.scheduleDelayed(2000);
                }
            }
        } catch (Exception e) {
         
        }
    }
}
