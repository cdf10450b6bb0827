/*
 * Click dispatcher for the video grid. It matches the clicked view by identity against the
 * fragment's share, export, delete, select and manage controls and runs the matching action.
 * Unmatched views do nothing.
 */
package com.mm.android.direct.cctv.localfile;

import android.view.View;

class GridVideoClickListener implements View.OnClickListener {
	
	final GridVideoFragment fragment;
	
	GridVideoClickListener( GridVideoFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
    public void onClick( View v ) {

        if ( fragment.messageImage == v ) {
            fragment.shareSelected();
        } else if ( fragment.exportImage == v ) {
            fragment.startMp4Export();
        } else if ( fragment.deleteImage == v ) {
            fragment.confirmDelete();
        } else if ( fragment.selectButton == v ) {
            fragment.toggleSelectAll();
        } else if ( fragment.manageButton == v ) {
            fragment.toggleEditMode();
        }
    }

}
