/*
 * Dialog button listener that only cancels the dialog it was clicked in; the stored MoreActivity
 * reference is never read.
 */
package com.mm.android.direct.more;

import android.content.DialogInterface;

class DialogCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final MoreActivity activity;

    DialogCancelListener(MoreActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
