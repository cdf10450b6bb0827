package com.mm.android.direct.cctv.push;

import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.gdmssphone.CCTVMainActivity;

class CancelClickListener
    implements ChoiceListener
{

    CancelClickListener(PushFragment pushfragment, ImageView imageview, TextView textview)
    {
        fragment = pushfragment;
        imageView = imageview;
        textView = textview;
    }

    public void onDismiss()
    {
        imageView.setSelected(false);
        CCTVMainActivity.instance.onPopupDismissed();
    }

    public void onClick(PushRecord pushrecord)
    {
        textView.setText(pushrecord.getKey());
        fragment.alarmFilter = pushrecord.getValue();
        fragment.refreshAlarmList();
    }

    final PushFragment fragment;
    final ImageView imageView;
    final TextView textView;
}
