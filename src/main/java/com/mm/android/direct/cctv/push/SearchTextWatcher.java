/*
 * Confirm button of the delete-all dialog. It shows a non-cancellable wait dialog on the fragment,
 * then starts the MenuDismissListener thread that does the deleting.
 */
package com.mm.android.direct.cctv.push;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.mm.android.direct.evoplusLite.R;

class SearchTextWatcher
    implements android.content.DialogInterface.OnClickListener
{

    SearchTextWatcher(SearchNormalClickListener searchnormalclicklistener)
    {
        parent = searchnormalclicklistener;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // progressDialog is assigned before the thread starts, ahead of that thread's
        // dismissProgressDialog call.
        parent.fragment.progressDialog = ProgressDialog.show(parent.fragment.getActivity(), parent.fragment.getString(R.string.common_msg_wait), parent.fragment.getString(R.string.common_msg_wait));
        parent.fragment.progressDialog.setCancelable(false);
        (new MenuDismissListener(this)).start();
    }

    final SearchNormalClickListener parent;
}
