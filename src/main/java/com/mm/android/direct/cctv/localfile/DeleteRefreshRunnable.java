/*
 * Runs on the UI thread after DeleteThread finishes. It clears the selection, which disables the
 * actions, and redraws the grid; when no files remain it shows the empty view instead of the grid.
 */
package com.mm.android.direct.cctv.localfile;

import android.view.View;

class DeleteRefreshRunnable implements Runnable {
	
	final DeleteThread thread;
	
	DeleteRefreshRunnable(DeleteThread thread) {
		this.thread = thread;
	}

    @Override
    public void run() {
        thread.listener.fragment.selectedPaths.clear();
        thread.listener.fragment.setActionsEnabled(!thread.listener.fragment.selectedPaths.isEmpty());
        thread.listener.fragment.adapter.notifyDataSetChanged();				
        thread.listener.fragment.videoGrid.invalidate();
        thread.listener.fragment.videoGrid.postInvalidate();
        if (thread.listener.fragment.filePaths.isEmpty()) {
            thread.listener.fragment.emptyView.setVisibility(View.VISIBLE);
            thread.listener.fragment.videoGrid.setVisibility(View.GONE);
        } else {
            thread.listener.fragment.emptyView.setVisibility(View.GONE);
            thread.listener.fragment.videoGrid.setVisibility(View.VISIBLE);
        }
    }
 }
