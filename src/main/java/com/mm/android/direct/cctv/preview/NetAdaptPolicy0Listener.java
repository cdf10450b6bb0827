/*
 * On tap, shows the net-adapt progress message and runs NetAdaptPolicy0Task on a new thread,
 * keeping the player call off the UI thread. PreviewHandler's case 1004 later dismisses the
 * progress and reports the result.
 */
package com.mm.android.direct.cctv.preview;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class NetAdaptPolicy0Listener implements View.OnClickListener {
    final LivePreviewFragment fragment;
    
    NetAdaptPolicy0Listener(LivePreviewFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        fragment.showProgress(
            fragment.getActivity().getResources().getString(R.string.preview_netadapt_setting), false);
        new Thread(new NetAdaptPolicy0Task(this)).start();
    }
}
