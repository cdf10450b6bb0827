/*
 * Handles blink-timer messages: each one toggles the indexed toolbar button between focus and
 * normal state, so repeated ticks make it blink.
 */
package com.mm.uc;

import android.os.Handler;
import android.os.Message;

import com.mm.UIControl.UCImageView;

class CellWindowBarHandler extends Handler
{
	final CellWindowBar bar;

	CellWindowBarHandler(final CellWindowBar bar)
	{
		this.bar = bar;
	}

	@Override
	public void handleMessage(Message msg)
	{
		UCImageView btn = bar.getBtnByIndex(msg.what);
		if(btn.isFocus()){
			btn.setNormalState();
		}else{
			btn.setFocusState();
		}
	}

}
