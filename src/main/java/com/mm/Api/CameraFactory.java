/*
 * Rebuilds a Camera from JSON that its subclasses produce. The className field is read first to
 * choose the concrete class, and Gson then maps the whole string onto that class.
 */
package com.mm.Api;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本地电视墙视频源工厂
 * 
 * 本地电视墙需要实现视频源的反序列化
 */

public class CameraFactory {
	/**
	 * 根据json串反序列化获得视频源类型
	 * @param json
	 */
	public static Camera getCameraByJson(String json) {
		String className = null;
		
		Class<?> clazz = null;
		
		// If the JSON is malformed or has no className string, JSONObject throws JSONException,
		// and the method returns null.
		try {
			JSONObject jo  = new JSONObject(json);
			
			className = jo.getString("className");
			
			// Names are compared exactly and case-sensitively. Each branch must equal the tag its
			// class stores in className, or that type cannot be rebuilt.
			if (className.equals("RTSPCamera")) {
				clazz = RTSPCamera.class;
				
			} else if (className.equals(FileCamera.CLASS_NAME)) {
				clazz = FileCamera.class;
				
			} else if (className.equals(DirectPBCamera.CLASS_NAME)) {
				clazz = DirectPBCamera.class;
				
			} else if (className.equals(DirectRTCamera.CLASS_NAME)) {
				clazz = DirectRTCamera.class;
				
			} else if (className.equals(DSSPBCamera.CLASS_NAME)) {
				clazz = DSSPBCamera.class;
				
			} else if (className.equals("DSSRTCamera")) {
				clazz = DSSRTCamera.class;
				
			} else if (className.equals(CloudCamera.CLASS_NAME)) {
				clazz = CloudCamera.class;
				
			}
		} catch(JSONException e){
			return null;
		}
		
		Gson gson = new Gson();
		
		return (Camera) gson.fromJson(json, clazz);
	}
}
