/*
 * Handler that, on each message, slides a four-slot window of per-tick byte counts, averages it
 * into KB/s, shows that rate on the toolbar and, while playing, reports it with the window
 * position.
 */
package com.mm.uc;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

@SuppressLint("HandlerLeak")
class CellWindowClosure5 extends Handler
{
	final CellWindow cellWindow;

	CellWindowClosure5(final CellWindow cellWindow)
	{
		this.cellWindow = cellWindow;
	}

	@Override
	public void handleMessage(Message msg)
	{
		int nBytesPerSecond = 0;
	    // Shifts slots 1–3 down so slot 3 can take the newest delta.
	    for(int i = 0; i<3; i++){
	    	cellWindow.nLastBytesPerSecond[i] = cellWindow.nLastBytesPerSecond[i+1];
	        
	    }
	    cellWindow.nLastBytesPerSecond[3] = cellWindow.nTotalBytes - cellWindow.nLastBytes;
	    // If the newest delta is zero or negative, the sum stays 0 and zero is shown, even if
	    // older slots are positive.
	    if( cellWindow.nLastBytesPerSecond[3] > 0){
	    	 for(int i = 0; i<4; i++)
	 	        nBytesPerSecond += cellWindow.nLastBytesPerSecond[i];
	    }
	   
	    
	    // Averages over four slots, e.g. sum 409600 gives 409600/1024/4 = 100.
	    int speedKB =(nBytesPerSecond/1024/4);
	    if(cellWindow.mToolbar != null){
	    	cellWindow.mToolbar.setToolbarBitRateText(String.format("%dKB/s",(speedKB)));
	    	// The baseline only advances when a toolbar exists.
	    	cellWindow.nLastBytes = cellWindow.nTotalBytes;
	    	if (cellWindow.isPlaying)
			{
				cellWindow.mMessage.onStreamSpeed(cellWindow.mPosition, speedKB);
			}
	    }
	}
}
