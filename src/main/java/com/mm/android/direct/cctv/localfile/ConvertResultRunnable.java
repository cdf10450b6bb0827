/*
 * Ends an export. It closes the dialog and shows a summary toast built from the selection size and
 * the exported count, then clears the selection and resets the export state; any exception is
 * swallowed.
 */
package com.mm.android.direct.cctv.localfile;

import android.widget.Toast;

import com.mm.android.direct.evoplusLite.R;

class ConvertResultRunnable implements Runnable {
	
	final BaseVideoFragment fragment;
	
	ConvertResultRunnable(BaseVideoFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void run() {
        try {
            fragment.exportDialog.dismiss();
            String resultString = fragment.getString(R.string.mp4_convert_result);
            // With 5 files selected and 3 exported, $1$ becomes 5 and $2$ becomes 2.
            StringBuffer resultBuffer = new StringBuffer(resultString.replace("$1$", "" + fragment.selectedPaths.size()).replace("$2$", "" + (fragment.selectedPaths.size() - fragment.exportedCount)));
            
            // A set cancel flag adds an error line, and the flag is reset so the next export
            // starts clear.
            if(fragment.cancelled){
                resultBuffer.append("\r\n").append(fragment.getString(R.string.mp4_msg_error));
                fragment.cancelled = false;
            }      
            Toast.makeText(fragment.activity, resultBuffer.toString(), Toast.LENGTH_LONG).show();
            fragment.selectedPaths.clear();
            fragment.exportedCount = 0;
            // The selection was cleared just above, so this call always disables the actions.
            fragment.setActionsEnabled(!fragment.selectedPaths.isEmpty());
            fragment.adapter.notifyDataSetChanged(); 
            fragment.converting = false;
        } catch (Exception e) {
           
        }
    }
}
