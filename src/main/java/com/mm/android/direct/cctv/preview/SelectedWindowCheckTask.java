/*
 * Updates the selected-window state only if the given window is still selected when the task runs,
 * so a task posted before the selection moved does nothing.
 */
package com.mm.android.direct.cctv.preview;

class SelectedWindowCheckTask implements Runnable {

	final LivePreviewFragment fragment;
	final int windowIndex;

	SelectedWindowCheckTask(LivePreviewFragment fragment, int windowIndex) {
		this.fragment = fragment;
		this.windowIndex = windowIndex;
	}

	@Override
	public void run() {
		int selected = fragment.playWindow.getSelectedWindowIndex();
		if (windowIndex == selected) {
			fragment.updateSelectedWindow(true);
		}
	}
}
