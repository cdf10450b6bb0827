/*
 * Dialog button handler that only dismisses the dialog; the stored activity reference and the
 * button index play no part.
 */
package com.mm.android.direct.alarm;

import android.content.DialogInterface;

class DismissDialogListener
    implements android.content.DialogInterface.OnClickListener {
    final AlarmActivity activity;

    DismissDialogListener(AlarmActivity alarmactivity)
    {
        activity = alarmactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
