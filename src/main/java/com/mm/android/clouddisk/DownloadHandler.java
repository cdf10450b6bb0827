/*
 * Turns messages into updates of the download screen on the handler's thread: 300 parses the JSON
 * text in activity.filePath and appends one item per "list" entry, 500 removes the item carried in
 * msg.obj, 1000 closes the progress dialog and 1001 shows activity.progress as a percentage.
 */
package com.mm.android.clouddisk;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DownloadHandler extends Handler {
	final CloudFileDownLoadActivity activity;

	DownloadHandler(CloudFileDownLoadActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 300: //刷新文件列表
			try {
				if (activity.filePath != null && activity.filePath != "") {
					JSONObject jSONObject = new JSONObject(activity.filePath);
					JSONArray array = jSONObject.getJSONArray("list");
					for (int i = 0; i < array.length(); i++) {
						CloudFileItem file = new CloudFileItem(activity);
						jSONObject = array.getJSONObject(i);
						String[] temp = jSONObject.getString("Path").split("/");
						// The name is the last "/"-separated part of Path, so "docs/a.txt" gives
						// "a.txt".
						file.fileName = temp[temp.length - 1];
						file.remotePath = jSONObject.getString("Path");
						file.size = jSONObject.getLong("Length");
						// Items are appended, so entries already in the list stay.
						activity.fileList.add(file);
					}
					activity.fileAdapter.notifyDataSetChanged();
					activity.fileListView.refreshComplete();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1000:
			activity.progressDialog2.dismiss();
			break;
		case 1001:
			activity.progressValue.setText(activity.progress + "%");
			break;
		case 500: // 刷新文件列表
			activity.fileList.remove(msg.obj);
			activity.fileAdapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
}
