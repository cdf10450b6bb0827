/*
 * Hands the push fragment to CommonUtils2.refreshFragmentActivity when clicked.
 */
package com.mm.android.direct.cctv.push;

import android.view.View;

import com.mm.android.direct.commonmodule.util.CommonUtils2;

class OnlineDevice
    implements android.view.View.OnClickListener
{

    OnlineDevice(PushFragment pushfragment)
    {
        fragment = pushfragment;
    }

    public void onClick(View view)
    {
        CommonUtils2.refreshFragmentActivity(fragment);
    }

    final PushFragment fragment;
}
