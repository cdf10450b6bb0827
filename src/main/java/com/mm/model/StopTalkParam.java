/*
 * Parameters for stopping a talk session: call id bytes, disconnect and VTO flags, and target id.
 */
package com.mm.model;

import java.util.Arrays;

public class StopTalkParam {
	public byte[] callId;
	public boolean isDisconnect;
	public boolean isVto;
	public String targetId;	
	
	@Override
	public String toString() {
		// Arrays.toString shows the call id's contents, and a null array prints as "null".
		return "IN_StopTalkParam [mCallId=" + Arrays.toString(callId) + ", mIsDisConnect=" + isDisconnect + ", mIsVTO=" + isVto
				+ ", mTargetID=" + targetId + "]";
	}
}
