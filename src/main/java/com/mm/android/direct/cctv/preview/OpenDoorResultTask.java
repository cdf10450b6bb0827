/*
 * Shows a door-open success toast when the result is 0, and a failure toast for any other value.
 */
package com.mm.android.direct.cctv.preview;

import com.mm.android.direct.evoplusLite.R;

class OpenDoorResultTask implements Runnable {
	
	final int result;
	
	final OpenDoorTask task;

	OpenDoorResultTask(OpenDoorTask task, int result) {
		this.task = task;
		this.result = result;
	}
	
	@Override
	public void run() {
		if(result==0){
			task.fragment.showToast(R.string.open_door_success);
		}else{
			task.fragment.showToast(R.string.open_door_failed);
		}
	}
}
