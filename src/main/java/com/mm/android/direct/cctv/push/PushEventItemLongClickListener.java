/*
 * On a long press of a push message row, looks up that row's alarmKey in the fragment's alarmList.
 * It then asks for confirmation in a dialog that cannot be dismissed by back or outside taps.
 * Confirm hands the key to DeleteMessageListener, and cancel just closes the dialog. Returning
 * true consumes the press.
 */
package com.mm.android.direct.cctv.push;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.mm.android.direct.evoplusLite.R;

import java.util.Map;

class PushEventItemLongClickListener
	implements AdapterView.OnItemLongClickListener
{
	final PushFragment fragment;

	PushEventItemLongClickListener(PushFragment fragment)
	{
		this.fragment = fragment;
	}

	public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		// The list index comes from the row id, not the position, so the adapter's ids must equal
		// alarmList indices.
		int index = (int)id;
		String alarmKey = ((String)((Map<?,?>)this.fragment.alarmList.get(index)).get("alarmKey")).toString();
		new AlertDialog.Builder(this.fragment.getActivity()).setTitle(R.string.common_msg_title).setMessage(R.string.common_msg_del_confirm).setCancelable(false).setPositiveButton(R.string.common_confirm, new DeleteMessageListener(this, alarmKey)).setNegativeButton(R.string.common_cancel, new DialogCancelListener(this)).show();
		return true;
	}
}
