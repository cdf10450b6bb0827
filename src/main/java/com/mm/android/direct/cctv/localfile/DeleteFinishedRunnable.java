/*
 * Runnable that refreshes an image fragment after deletion, reaching it through the delete
 * thread's parent confirm listener. It clears the selection, redraws the grid and shows either the
 * grid or the empty view.
 */
package com.mm.android.direct.cctv.localfile;

import android.view.View;

class DeleteFinishedRunnable implements Runnable {

	final DeleteFilesThread parent;

	DeleteFinishedRunnable(DeleteFilesThread parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.parent.fragment.selectedPaths.clear();

		// The selection was just cleared, so this always reports false.
		parent.parent.fragment.onHasSelectionChanged(!parent.parent.fragment.selectedPaths.isEmpty());
		parent.parent.fragment.adapter.notifyDataSetChanged();
		parent.parent.fragment.gridView.invalidate();
		parent.parent.fragment.gridView.postInvalidate();
		if (parent.parent.fragment.imagePaths.isEmpty()) {
			parent.parent.fragment.emptyView.setVisibility(View.VISIBLE);
			parent.parent.fragment.gridView.setVisibility(View.GONE);
		} else {
			parent.parent.fragment.emptyView.setVisibility(View.GONE);
			parent.parent.fragment.gridView.setVisibility(View.VISIBLE);
		}
	}

}
