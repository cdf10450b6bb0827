/*
 * Click handler bound to one LocalSettingFragment; each click passes that fragment to
 * CommonUtils2.refreshFragmentActivity, and the fragment attaches it to its title's left image.
 */
package com.mm.android.direct.cctv.localsetting;

import android.view.View;

import com.mm.android.direct.commonmodule.util.CommonUtils2;

class FragmentClickListener implements View.OnClickListener {
    final LocalSettingFragment fragment;
    FragmentClickListener(LocalSettingFragment fragment) {
        this.fragment = fragment;
    }
    public void onClick(View v) {
        CommonUtils2.refreshFragmentActivity(fragment);
    }
}
