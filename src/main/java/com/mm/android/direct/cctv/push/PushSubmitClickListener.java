/*
 * Submit handler for PushConfigActivity. It ignores rapid repeat clicks and logs each selected
 * item. It then either shows the no-data toast, or shows a wait dialog and runs PushSubmitTask
 * with the selection on a new thread.
 */
package com.mm.android.direct.cctv.push;

import android.util.Log;
import android.view.View;

import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class PushSubmitClickListener
	implements View.OnClickListener
{
	final PushConfigActivity activity;

	PushSubmitClickListener(PushConfigActivity configActivity)
	{
		this.activity = configActivity;
	}

	public void onClick(View view)
	{
		if (!CommonUtils2.isFastClick())
		{
			HashMap selectedItems = this.activity.collectSelectedItems();
			Iterator iterator = selectedItems.entrySet().iterator();
			while (iterator.hasNext())
			{
				Map.Entry entry = (Map.Entry)iterator.next();
				Log.i("info", (String)entry.getKey() + "-" + entry.getValue());
			}
			// An empty selection is still submitted when isDirectVto is set. The no-data toast
			// appears only otherwise.
			if ((selectedItems.size() == 0) && (!this.activity.isDirectVto))
				this.activity.showToast(R.string.push_no_data);
			else
			{
				this.activity.showProgress(this.activity.getString(R.string.common_msg_wait), false);
				// The thread is kept in the activity's loadThread field before it starts.
				this.activity.loadThread = new Thread(new PushSubmitTask(this, selectedItems));
				this.activity.loadThread.start();
			}
		}
	}
}
