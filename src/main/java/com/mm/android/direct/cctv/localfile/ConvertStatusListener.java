/*
 * Receives converter callbacks and copies them into the shared fragment state. Error codes set
 * flags, count finished files or stop the export, and position reports update the running progress
 * total.
 */
package com.mm.android.direct.cctv.localfile;

import com.mm.Component.ConvertListener;

class ConvertStatusListener extends ConvertListener {
	
	final BaseVideoFragment fragment;
	
	ConvertStatusListener(BaseVideoFragment fragment) {
		this.fragment = fragment;
	}
	
    @Override
    public void notifyError(int type) {
        // Codes other than 2, 5, 6 and 7 are ignored. Code 5 falls through to 6, so both count one
        // exported file.
        switch (type) {
            case 2 :
                 fragment.cancelled = true;
            
                 break;
                 
            case 5 :
                 
            case 6 :
                 fragment.exportedCount++;
                 // the last selected file has finished
                 if(fragment.convertIndex >= (fragment.selectedPaths.size() - 1)){
                     // A zero delay is used here, whereas ConvertProgressUpdater passes 2000 for
                     // the same call.
                     fragment.scheduleDelayed(0);
                 }
                
                 break;
                             
            case 7 :
                if(fragment.exportDialog != null && fragment.exportDialog.isShowing()){
                    fragment.exportDialog.dismiss(); 
                }
                
                fragment.converting = false;
                fragment.cancelled = false;  
                // The storage-full toast is posted through the fragment's handler rather than
                // shown directly here.
                fragment.handler.post(new SdcardFullRunnable(this));
                break; 
                 
            default:                 
                 break;
        }
    }
    
    /**
     * @param percent conversion progress of the current file, in percent
     */
    @Override
    public void notifyPosition(int percent) {
        // Progress is the size of the earlier files plus this file's share. Multiplying before
        // dividing keeps the result exact: 300 + 200 * 50 / 100 = 400.
        fragment.convertProgress = fragment.convertedSize + fragment.fileSizes.get(fragment.convertIndex) * percent / 100L;
        fragment.refreshGrid();
    }
}
