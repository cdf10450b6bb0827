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
            fragment.onMessageClicked();
        } else if ( fragment.exportImage == v ) {
            fragment.onExportClicked();
        } else if ( fragment.deleteImage == v ) {
            fragment.onDeleteClicked();
        } else if ( fragment.selectButton == v ) {
            fragment.onSelectClicked();
        } else if ( fragment.manageButton == v ) {
            fragment.onManageClicked();
        }
    }

}
