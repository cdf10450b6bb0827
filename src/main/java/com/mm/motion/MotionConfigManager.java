/*
 * Reads and writes one channel's motion-detection configuration through NetConfigSdk. Each request
 * names the channel and the config key "MotionDetect". The get method fills the caller's
 * CFG_MOTION_INFO, and the set method sends it. Both methods turn the SDK's boolean into 0, or
 * into the error code carried in their out holder.
 */
package com.mm.motion;

import com.company.NetSDK.CFG_MOTION_INFO;
import com.mm.device.config.NetConfigSdk;
import com.mm.model.CodePayload;
import com.mm.model.IntHolder;
import com.mm.model.NamedValue;
import com.mm.model.TaggedValue;

public class MotionConfigManager {
	
	private static MotionConfigManager instance;
	
	private MotionConfigManager() {
		
	}
	
	public static MotionConfigManager getInstance() {
		if(instance == null) {
			instance = new MotionConfigManager();
		}
		return instance;
	}
	
	public int getMotionConfig(long loginHandle, int channel, CFG_MOTION_INFO motionInfo) {
		int errorCode = 0;
		NamedValue namedValue = new NamedValue();
		namedValue.number = channel;
		namedValue.text = "MotionDetect";
		CodePayload errorPayload = new CodePayload();
		// The payload is the caller's object, so a successful fetch leaves its results in
		// motionInfo.
		errorPayload.payload = motionInfo;
		boolean bSucc = NetConfigSdk.getInstance().fetchNewDevConfig(loginHandle, namedValue, errorPayload);
		if(!bSucc) {
			// The error code is read only on failure, so success always returns 0.
			errorCode = errorPayload.code;
		}
		return errorCode;
	}
	
	public int setMotionConfig(long loginHandle, int channel, CFG_MOTION_INFO motionInfo) {
		int errorCode = 0;
		TaggedValue taggedValue = new TaggedValue();
		taggedValue.type = channel;
		taggedValue.name = "MotionDetect";
		taggedValue.data = motionInfo;
		IntHolder errorPayload = new IntHolder();
		// Unlike the get method, the set request carries the data inside taggedValue, and the
		// error comes back in a separate IntHolder.
		boolean bSucc = NetConfigSdk.getInstance().setNewDevConfig(loginHandle, taggedValue, errorPayload);
		if(!bSucc) {
			errorCode = errorPayload.value;
		}
		return errorCode;
	}

}
