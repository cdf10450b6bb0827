/*
 * Negative-button handler for the delete-confirmation dialog that PushEventItemLongClickListener
 * builds. It only cancels the dialog, so the message is kept.
 */
package com.mm.android.direct.cctv.push;

import android.content.DialogInterface;

class DialogCancelListener
	implements DialogInterface.OnClickListener
{
	final PushEventItemLongClickListener parent;

	DialogCancelListener(PushEventItemLongClickListener listener)
	{
		this.parent = listener;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
