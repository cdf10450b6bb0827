package com.mm.android.direct.gdmssphone;

import android.view.View;

class ExitClickListener implements View.OnClickListener {

    final FunctionListFragment fragment;

    ExitClickListener(FunctionListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.getActivity().finish();
        System.gc();
    }
}
