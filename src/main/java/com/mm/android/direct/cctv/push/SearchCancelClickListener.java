/*
 * Negative button of the delete-all confirmation built in SearchNormalClickListener. It cancels
 * the dialog and changes nothing else.
 */
package com.mm.android.direct.cctv.push;

import android.content.DialogInterface;

class SearchCancelClickListener
    implements android.content.DialogInterface.OnClickListener
{

    SearchCancelClickListener(SearchNormalClickListener searchnormalclicklistener)
    {
        parent = searchnormalclicklistener;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.cancel();
    }

    final SearchNormalClickListener parent;
}
