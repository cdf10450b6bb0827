/*
 * Callback that receives the motion configuration along with its login handle and IO state.
 */
package com.mm.motion;

import com.company.NetSDK.CFG_MOTION_INFO;
import com.mm.Component.Login.LoginHandle;

public interface MotionConfigGetListener {
	
	public void onMotionConfigGot(int result, LoginHandle loginHandle, int ioState, CFG_MOTION_INFO motionInfo);

}
