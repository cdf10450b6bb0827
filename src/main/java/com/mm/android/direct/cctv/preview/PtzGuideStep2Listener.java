/*
 * Second step of the PTZ gesture guide: a tap records first_ptz_guesture2 as false, hides the
 * second guide view and shows the third.
 */
package com.mm.android.direct.cctv.preview;

import android.view.View;

class PtzGuideStep2Listener implements View.OnClickListener {
    final LivePreviewFragment fragment;
    
    PtzGuideStep2Listener(LivePreviewFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        fragment.editor.putBoolean("first_ptz_guesture2", false);
        // commit writes synchronously, so the flag is saved before the views change.
        fragment.editor.commit();
        fragment.ptzGuideView2.setVisibility(View.GONE);
        fragment.ptzGuideView3.setVisibility(View.VISIBLE);
    }
}
