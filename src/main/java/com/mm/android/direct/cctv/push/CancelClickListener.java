/*
 * Handles the alarm-type popup. Picking a record shows its key in the text view, stores its value
 * as the fragment's alarm filter and reloads the list. Dismissing clears the image selection and
 * reports to the main activity. As a dialog button, it only dismisses the dialog.
 */
package com.mm.android.direct.cctv.push;

import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.gdmssphone.CCTVMainActivity;

class CancelClickListener
    implements ChoiceListener, DialogInterface.OnClickListener
{

    CancelClickListener(PushFragment pushfragment, ImageView imageview, TextView textview)
    {
        fragment = pushfragment;
        imageView = imageview;
        textView = textview;
    }

    /**
     * Every field is null here, so only the DialogInterface onClick can be used with such an
     * instance; the other two methods dereference these fields.
     */
    CancelClickListener(PushClickListener parent) {
        fragment = null;
        imageView = null;
        textView = null;
    }

    public void onDismiss()
    {
        imageView.setSelected(false);
        CCTVMainActivity.instance.onPopupDismissed();
    }

    public void onClick(PushRecord pushrecord)
    {
        textView.setText(pushrecord.getKey());
        // The filter is stored before the refresh so that the reload uses the new type.
        fragment.alarmFilter = pushrecord.getValue();
        fragment.refreshAlarmList();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    final PushFragment fragment;
    final ImageView imageView;
    final TextView textView;
}
