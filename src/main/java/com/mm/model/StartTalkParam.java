/*
 * Parameters for starting a talk session: call id bytes, logged-in device, state callback, index,
 * VTO and channel flags, and target id.
 */
package com.mm.model;

import com.company.NetSDK.CB_fVTPCallStateCallBack;
import com.mm.device.DeviceInfo;

import java.util.Arrays;

public class StartTalkParam {
	public byte[] callId;
	public DeviceInfo loginDevice;
	public CB_fVTPCallStateCallBack callStateCallback;
	public int index;
	public boolean isVto;
	public boolean talkWithChannel;
	public String targetId;
	@Override
	public String toString() {
		// The labels use an "IN_StartTalkParam" prefix and "m" names rather than the field names;
		// Arrays.toString prints the call id's bytes instead of the array reference.
		return "IN_StartTalkParam [mCallStateCallBack=" + callStateCallback + ", mLoginDevice=" + loginDevice + ", mIndex=" + index
				+ ", mIsVTO=" + isVto + ", mTargetID=" + targetId + ", mTalkWithChannel=" + talkWithChannel + ", mCallID="
				+ Arrays.toString(callId) + "]";
	}

}
