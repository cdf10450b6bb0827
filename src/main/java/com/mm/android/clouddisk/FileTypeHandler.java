/*
 * Runs on the handler's thread and handles only message 1000, which parses the activity's
 * selectedPath text as JSON. Each element of its list array becomes a file type item appended to
 * typeList, and the adapter is then told to redraw. A parse error is printed, and items added
 * before it stay in place.
 */
package com.mm.android.clouddisk;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FileTypeHandler extends Handler {

	final CloudDiskFileTypeActivity activity;
	
	FileTypeHandler (CloudDiskFileTypeActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1000:
			try {
				if (activity.selectedPath != null
						&& activity.selectedPath != "") {
					JSONObject obj = new JSONObject(activity.selectedPath);
					JSONArray array = obj.getJSONArray("list");

					for (int i = 0; i < array.length(); i++) {
						FileTypeItem item = new FileTypeItem(activity);
						JSONObject json = array.getJSONObject(i);
						String[] tempString = json.getString("Path").split("/");
						// The display name is the last slash-separated part of Path, e.g.
						// a/b/clip.mp4 gives clip.mp4.
						item.name = tempString[tempString.length - 1];
						item.path = json.getString("Path");
						activity.typeList.add(item);
					}

					activity.typeAdapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;

		default:
			break;
		}
	}
}
