/*
 * Each timer tick posts a Message carrying a toolbar button index in what to the bar's handler.
 */
package com.mm.uc;

import android.os.Message;

import java.util.TimerTask;

 class BtnTimerTask extends TimerTask{
	final CellWindowBar bar;
	 int mIndex;
	BtnTimerTask(final CellWindowBar bar,int index)
	 {
		 this.bar = bar;
		 mIndex = index;
	 }
	 public void run() {
	  Message msg = new Message();
	  msg.what = mIndex;
	  
	  bar.handler.sendMessage(msg);
	 }
}
