/*
 * Exit button: it finishes CCTVMainActivity and then asks the JVM to run garbage collection.
 */
package com.mm.android.direct.gdmssphone;

import android.view.View;

class ExitClickListener implements View.OnClickListener {

    final CCTVMainActivity fragment;

    ExitClickListener(CCTVMainActivity fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        fragment.finish();
        System.gc();
    }
}
