/*
 * Click handler that forwards a request to whatever fragment currently fills the R.id.content
 * container, as a Message with what 101 and the activity's selectedDeviceId boxed in obj.
 */
package com.mm.android.direct.alarm;

import android.os.Message;
import android.view.View;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;

class DeleteAllClickListener implements android.view.View.OnClickListener {
    final AlarmActivity activity;

    DeleteAllClickListener(AlarmActivity alarmactivity)
    {
        activity = alarmactivity;
    }

    @Override
    public void onClick(View view)
    {
        BaseFragment basefragment = (BaseFragment)activity.getSupportFragmentManager().findFragmentById(R.id.content);
        Message message = new Message();
        message.what = 101;
        message.obj = Integer.valueOf(activity.selectedDeviceId);
        // With no fragment attached the click does nothing.
        if (basefragment != null)
        {
            basefragment.handleMessage(message);
        }
    }
}
