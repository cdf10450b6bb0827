/*
 * First step of the PTZ gesture guide: a tap records first_ptz_guesture1 as false in the
 * fragment's preferences editor, then swaps to the second guide view.
 */
package com.mm.android.direct.cctv.preview;

import android.view.View;

class PtzGuideStep1Listener implements View.OnClickListener {
    final LivePreviewFragment fragment;
    
    PtzGuideStep1Listener(LivePreviewFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        fragment.editor.putBoolean("first_ptz_guesture1", false);
        // commit writes synchronously, so the flag is saved before the views change.
        fragment.editor.commit();
        fragment.ptzGuideView1.setVisibility(View.GONE);
        fragment.ptzGuideView2.setVisibility(View.VISIBLE);
    }
}
