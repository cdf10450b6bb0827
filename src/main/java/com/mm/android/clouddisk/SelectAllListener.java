/*
 * Toggles select-all on the download screen. The state lives in titleRightView's tag: 0 means not
 * all selected, 1 means all selected.
 */
package com.mm.android.clouddisk;

import android.view.View;

import com.mm.android.direct.evoplusLite.R;

class SelectAllListener implements View.OnClickListener {

	final CloudFileDownLoadActivity activity;

	SelectAllListener(CloudFileDownLoadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The tag must be non-null and print as an integer, or parsing throws.
		if (Integer.parseInt(activity.titleRightView.getTag().toString()) == 0) {
			// Tag 0: marks every item selected, switches to the highlighted icon and stores 1, so
			// the next click takes the else branch.
			activity.titleRightView.setBackgroundResource(R.drawable.common_nav_selectall_h);
			for (int i = 0; i < activity.fileList.size(); i++) {
				activity.fileList.get(i).selected = true;
			}
			activity.fileAdapter.notifyDataSetChanged();
			activity.titleRightView.setTag(1);
		} else {
			// Tag 1 (or any other number): clears every selection, restores the normal icon and
			// stores 0.
			activity.titleRightView.setBackgroundResource(R.drawable.common_nav_selectall_n);
			for (int i = 0; i < activity.fileList.size(); i++) {
				activity.fileList.get(i).selected = false;
			}
			activity.fileAdapter.notifyDataSetChanged();
			activity.titleRightView.setTag(0);
		}
	}

}
