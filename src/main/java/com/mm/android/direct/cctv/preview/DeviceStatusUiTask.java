/*
 * Applies the play state that DeviceStatusTask read, on the fragment's handler. State 5 shows the
 * message for the SDK's last error and state 4 shows a no-permission toast, and both stop there.
 * Any other state closes the menus, focuses the task's window and maximizes it when the page holds
 * more than one cell. It then marks the tapped view as the selected menu item and slides the menu
 * panel in.
 */
package com.mm.android.direct.cctv.preview;

import android.view.View;
import android.widget.ImageView;

import com.company.NetSDK.INetSDK;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.uc.IWindowComponent.FlashMode;

class DeviceStatusUiTask implements Runnable {
	
	final int result;
	
	final DeviceStatusTask task;

	DeviceStatusUiTask(DeviceStatusTask task, int result) {
		this.task = task;
		this.result = result;
	}
	
	@Override
	public void run() {
		// The progress dialog is closed before the checks, so it also closes on both early
		// returns.
		task.fragment.dismissProgress();
		if (result == 5) {
			task.fragment.showToast(ErrorMessageUtil.getErrorMessage(INetSDK.GetLastError(), task.fragment.getActivity()));
			return;
		}

		if (result == 4) {
			task.fragment.showToast(R.string.common_msg_no_permission);
			return;
		}
		
		task.fragment.hideAllMenus();
		task.fragment.removeBtnRefresh(false);
		task.fragment.playWindow.setIdentity(task.position);
		task.fragment.playWindow.stopToolbarBtnFlash(task.position, 0, FlashMode.Normal);
		task.fragment.playWindow.disableEZoom(task.position);
		task.fragment.playWindow.enablePTZ(task.position);
		task.fragment.windowSelected=true;
		// On a one-cell page no maximize call is made and only singleCellPage is set.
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
		
		
		task.fragment.menuPanel.setVisibility(View.VISIBLE);
		task.fragment.menuPanel.startAnimation(task.fragment.slideInAnim);
		
		if(!task.fragment.isSwitching&&task.fragment.isPendingPlay){
		}
	}
}
