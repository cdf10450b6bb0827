/*
 * Follows the same flow as NetAdaptPolicy0Listener: on tap it shows the net-adapt progress
 * message, then runs NetAdaptPolicy1Task on a new thread so the UI thread is not blocked.
 */
package com.mm.android.direct.cctv.preview;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class NetAdaptPolicy1Listener implements View.OnClickListener {
    final LivePreviewFragment fragment;
    
    NetAdaptPolicy1Listener(LivePreviewFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
        fragment.showProgress(
            fragment.getActivity().getResources().getString(R.string.preview_netadapt_setting), false);
        new Thread(new NetAdaptPolicy1Task(this)).start();
    }
}
