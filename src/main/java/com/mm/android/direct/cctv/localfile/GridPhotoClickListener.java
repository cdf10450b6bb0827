/*
 * Click dispatcher for the photo grid. It compares the clicked view by identity with the
 * fragment's share, delete, select and manage buttons and calls the matching action. Any other
 * view is ignored.
 */
package com.mm.android.direct.cctv.localfile;

import android.view.View;

class GridPhotoClickListener implements View.OnClickListener {
	
	final GridPhotoFragment fragment;
	
	GridPhotoClickListener( GridPhotoFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
    public void onClick( View v ) {

        if ( fragment.messageButton == v ) {
            fragment.shareSelected();
        } else if ( fragment.deleteButton == v ) {
            fragment.confirmDelete();
        } else if ( fragment.selectButton == v ) {
            fragment.selectAll();
        } else if ( fragment.manageButton == v ) {
            fragment.toggleSelectionMode();
        }
    }

}
