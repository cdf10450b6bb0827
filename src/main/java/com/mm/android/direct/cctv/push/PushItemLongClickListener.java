/*
 * Long-press handler for PushConfigActivity's list that always returns false. The press is
 * therefore not consumed and causes no action here.
 */
package com.mm.android.direct.cctv.push;

import android.view.View;
import android.widget.AdapterView;

class PushItemLongClickListener
	implements AdapterView.OnItemLongClickListener
{
	final PushConfigActivity outer;

	PushItemLongClickListener(PushConfigActivity activity)
	{
		this.outer = activity;
	}

	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		return false;
	}
}
