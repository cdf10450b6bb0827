/*
 * Confirm-button handler of a dialog that resets every name-solution policy, clears the country
 * data held by the more screen, and closes the dialog.
 */
package com.mm.android.direct.more;

import android.content.DialogInterface;
import android.util.Log;

import com.mm.Component.NameSolution.INameSolution;

class PolicyResetListener
    implements android.content.DialogInterface.OnClickListener
{
    final MoreActivity activity;

    PolicyResetListener(MoreActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        Log.i("nxw", "policy reset");
        INameSolution.instance().resetAllPolicy();
        // The policies are reset first, and only then is the activity's country data cleared.
        activity.clearCountryData();
        dialog.cancel();
    }
}
