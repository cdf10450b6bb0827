/*
 * Marks the fragment busy, closes progress and menus, and shows focus control. It then focuses the
 * task's window, stops its toolbar flash and EZoom, and maximizes the window unless the page has
 * one cell. Finally it selects the tapped view and stops the preview refresh.
 */
package com.mm.android.direct.cctv.preview;

import android.widget.ImageView;

import com.mm.uc.IWindowComponent.FlashMode;

class PlayMaximizeUiTask implements Runnable {
	
	final PlayMaximizeTask task;

	PlayMaximizeUiTask(PlayMaximizeTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.fragment.setBusy(true);
		task.fragment.dismissProgress();
		task.fragment.showControlMenu(false);
		task.fragment.showFocusControl(task.fragment.ptzMenuView);
		task.fragment.removeBtnRefresh(false);
		task.fragment.playWindow.setIdentity(task.position);
		task.fragment.playWindow.stopToolbarBtnFlash(task.position, 0, FlashMode.Normal);
		task.fragment.playWindow.disableEZoom(task.position);
		task.fragment.windowStopped=true;
		if(task.fragment.playWindow.getPageCellNumber()==1){
			task.fragment.singleCellPage=true;
		}else{
			task.fragment.singleCellPage=false;
			task.fragment.windowMaximized=true;
			task.fragment.playWindow.maximizeWindow(task.position);
		}
		task.view.setSelected(true);
		// The tapped view must be an ImageView, or this cast throws ClassCastException.
		task.fragment.selectedMenuItem=(ImageView)task.view;
		task.fragment.stopPreviewRefresh();
	}
}
