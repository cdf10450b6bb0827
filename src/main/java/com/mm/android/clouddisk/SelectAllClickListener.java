/*
 * Select-all toggle on the list screen's right button, whose tag holds the state: 0 selects every
 * item and anything else clears every item. Each click swaps the button image, flips the tag,
 * refreshes the adapter and finally updates the selection.
 */
package com.mm.android.clouddisk;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class SelectAllClickListener implements View.OnClickListener {
	final CloudFileListActivity activity;

	SelectAllClickListener(final CloudFileListActivity activity2) {
		this.activity = activity2;
	}

	public void onClick(final View view) {
		if (Integer.parseInt(this.activity.rightButton.getTag().toString()) == 0) {
			this.activity.rightButton
					.setBackgroundResource(R.drawable.common_nav_selectall_h);
			for (int i = 0; i < this.activity.fileItems.size(); ++i) {
				this.activity.fileItems.get(i).selected = true;
			}
			this.activity.adapter.notifyDataSetChanged();
			this.activity.rightButton.setTag((Object) 1);
		} else {
			this.activity.rightButton
					.setBackgroundResource(R.drawable.common_nav_selectall_n);
			for (int j = 0; j < this.activity.fileItems.size(); ++j) {
				this.activity.fileItems.get(j).selected = false;
			}
			this.activity.adapter.notifyDataSetChanged();
			this.activity.rightButton.setTag((Object) 0);
		}
		// Runs after the flags change, so the selection reflects the new all-on or all-off state.
		this.activity.updateSelection();
	}
}
