/*
 * Takes repeated snapshots of one channel through the controller on each timer tick, then stops
 * after a tick budget or once the controller's running flag is cleared. Stopping cancels the
 * controller's shared timer and task, nulls them, and clears the flag.
 */
package com.mm.android.direct.cctv.preview2;

import java.util.TimerTask;

class SnapshotTask extends TimerTask{

	final PreviewController controller;
	 int tickCount = 0;
	 int maxTicks = 0;
	 int channel = 0;
	public SnapshotTask(PreviewController controller, int timerType, int channel) {
		super();
		this.controller = controller;
		this.channel = channel;
		controller.pendingChannel = channel;
		// Type 1 allows 3 snapshots and type 2 allows 5. Any other type leaves maxTicks at 0, so
		// the first run stops without a snapshot.
		switch(timerType){
		case 1:
			maxTicks = 3;
			break;
		case 2:
			maxTicks = 5;
			break;
			default:
				break;
		}
	}

	@Override
	public void run() {
		if(controller.timerRunning){
			// With maxTicks 3, runs one to three take snapshots and the fourth run stops the
			// timer.
			if(tickCount >= maxTicks){
				tickCount= 0;
				maxTicks = 0;
				if(controller.timerTask != null){
					controller.timerTask.cancel();
					controller.timerTask = null;
				}
				if(controller.timer != null){
					controller.timer.cancel();
					controller.timer = null;
				}
				controller.timerRunning = false;
				return;
			}else{
				controller.takeSnapshot(channel);
				tickCount++;
			}						
		}else{
			tickCount = 0;
			maxTicks = 0;
			if(controller.timerTask != null){
				controller.timerTask.cancel();
				controller.timerTask = null;
			}
			if(controller.timer != null){
				controller.timer.cancel();
				controller.timer = null;
			}
			controller.timerRunning = false;				
		}			
	}

}
