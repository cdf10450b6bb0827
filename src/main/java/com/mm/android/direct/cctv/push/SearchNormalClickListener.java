/*
 * Handles the delete-all control. With no alarms it shows a "no data" message. Otherwise it opens
 * a non-cancellable confirmation whose confirm button runs SearchTextWatcher and whose cancel
 * button runs SearchCancelClickListener.
 */
package com.mm.android.direct.cctv.push;

import android.app.AlertDialog;
import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class SearchNormalClickListener
    implements android.view.View.OnClickListener
{

    SearchNormalClickListener(PushFragment pushfragment)
    {
        fragment = pushfragment;
    }

    public void onClick(View view)
    {
        // Checking for null first keeps size() from being called on a null list.
        if(fragment.alarmList == null || fragment.alarmList.size() == 0)
        {
            fragment.showMessage(R.string.push_no_data);
        } else
        {
            (new AlertDialog.Builder(fragment.getActivity())).setTitle(R.string.common_msg_title).setMessage(R.string.common_msg_del_allpush_confirm).setCancelable(false).setPositiveButton(R.string.common_confirm, new SearchTextWatcher(this)).setNegativeButton(R.string.common_cancel, new SearchCancelClickListener(this)).show();
        }
    }

    final PushFragment fragment;
}
