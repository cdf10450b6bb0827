/*
 * Closes progress and all menus, then shows the home menu and focus control. It focuses the task's
 * window, stops its toolbar flash and EZoom, and maximizes it when the page has more than one
 * cell. The tapped view becomes the selected menu item.
 */
package com.mm.android.direct.cctv.preview;

import android.widget.ImageView;

import com.mm.uc.IWindowComponent.FlashMode;

class PlaySwitchUiTask implements Runnable {
	
	final PlaySwitchTask task;

	PlaySwitchUiTask(PlaySwitchTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.fragment.dismissProgress();
		task.fragment.hideAllMenus();
		
		task.fragment.showHomeMenu();
		task.fragment.showControlMenu(false);
		task.fragment.removeBtnRefresh(false);
		task.fragment.showFocusControl(task.fragment.ptzMenuView);
		task.fragment.playWindow.setIdentity(task.position);
		task.fragment.playWindow.stopToolbarBtnFlash(task.position, 0, FlashMode.Normal);
		task.fragment.playWindow.disableEZoom(task.position);
		task.fragment.windowStopped=true;
		// On a one-cell page no maximize call is made and only singleCellPage is set.
		if(task.fragment.playWindow.getPageCellNumber()==1){
			task.fragment.singleCellPage=true;
		}else{
			task.fragment.singleCellPage=false;
			task.fragment.windowMaximized=true;
			task.fragment.playWindow.maximizeWindow(task.position);
		}
		task.view.setSelected(true);
		task.fragment.selectedMenuItem=(ImageView)task.view;
		if(!task.fragment.isSwitching&&task.fragment.isPendingPlay){
		}
	}
}
