/*
 * On message 1000, parses the listing in selectedPath and adds every item of its "list" array to
 * dateList, named by the last segment of its path. It then refreshes the date adapter. Unlike the
 * device and channel handlers, it does not check IsDir, so files appear as well.
 */
package com.mm.android.clouddisk;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FileDateHandler extends Handler {
    final CloudDiskFileDateActivity activity;
    FileDateHandler (CloudDiskFileDateActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1000:
            try {
                // Nothing is parsed when no listing was stored. A malformed reply only prints the
                // exception and keeps the entries added before the error.
                if (activity.selectedPath != null && activity.selectedPath != "") {
                    JSONObject json = new JSONObject(activity.selectedPath);
                    JSONArray jsonArry = json.getJSONArray("list");
                    for(int i = 0; i < jsonArry.length(); i++) {
                    	FileDateInfo info = new FileDateInfo(activity);
                    	JSONObject obj = jsonArry.getJSONObject(i);
                        String path = obj.getString("Path");
                        String dateName = "";
                        String[] date = path.split("/");
                        dateName = date[date.length-1];
                        info.name = dateName;
                        info.path = obj.getString("Path");
                        activity.dateList.add(info);
                    }
                    activity.dateAdapter.notifyDataSetChanged();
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
