/*
 * Last step of the PTZ gesture guide: a tap records first_ptz_guesture3 as false and hides the
 * third guide view, with no further view shown.
 */
package com.mm.android.direct.cctv.preview;

import android.view.View;

class PtzGuideStep3Listener implements View.OnClickListener {
    final LivePreviewFragment fragment;
    
    PtzGuideStep3Listener(LivePreviewFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        fragment.editor.putBoolean("first_ptz_guesture3", false);
        fragment.editor.commit();
        fragment.ptzGuideView3.setVisibility(View.GONE);
    }
}
