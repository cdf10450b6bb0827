/*
 * Handles the cancel button of an export. It clears the converting and cancelled flags, closes the
 * export dialog, pauses the converter and resets the exported count.
 */
package com.mm.android.direct.cctv.localfile;

import android.view.View;

class CancelConvertListener implements View.OnClickListener {
	
	final BaseVideoFragment fragment;
	
	CancelConvertListener(BaseVideoFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onClick(View v) {
        fragment.converting = false;
        fragment.cancelled = false;
        fragment.exportDialog.dismiss();
        fragment.converter.ConvertPause();
        fragment.exportedCount = 0;
    }
}
