/*
 * Callback that receives the result code of a motion configuration write.
 */
package com.mm.motion;

public interface MotionConfigSetListener {
	
	public void onMotionConfigSet(int result);

}
