package com.mm.android.direct.cctv.emap;

import android.view.View;

import com.mm.android.direct.commonmodule.util.CommonUtils2;

/**
 * Click handler that passes its fragment to CommonUtils2.refreshFragmentActivity and does nothing
 * else.
 */
class ShareClickListener implements View.OnClickListener {
    final EMapGridtFragment fragment;

    ShareClickListener(EMapGridtFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CommonUtils2.refreshFragmentActivity(this.fragment);
    }
}
