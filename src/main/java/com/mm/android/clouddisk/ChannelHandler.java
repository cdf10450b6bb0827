/*
 * Runs on the UI thread and turns the JSON listing that the load thread left in the activity's
 * selectedPath into channel entries. For message 1000 it keeps only the directory items of the
 * "list" array and names each one by the last segment of its path. It then puts an "All" entry
 * first, whose path joins every directory path with "|". Other message codes do nothing here.
 */
package com.mm.android.clouddisk;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChannelHandler extends Handler {
    final CloudDiskChannelActivity activity;
    ChannelHandler (CloudDiskChannelActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1000:
            try {
                if (activity.selectedPath != null && activity.selectedPath != "") {
                    JSONObject json = new JSONObject(activity.selectedPath);
                    JSONArray jsonArry = json.getJSONArray("list");
                    ChannelInfo channelAll = new ChannelInfo(activity);
                    for (int i = 0; i < jsonArry.length(); i++) {
                        ChannelInfo info = new ChannelInfo(activity);
                        JSONObject obj = jsonArry.getJSONObject(i);
                        String path = obj.getString("Path");
                        String channelName = "";
                        String[] channel = path.split("/");
                        // For "/dev1/ch2", split gives ["", "dev1", "ch2"], so the name becomes
                        // "ch2".
                        channelName = channel[channel.length-1];
                        info.name = channelName;
                        info.path = obj.getString("Path");
                        info.directory = obj.getBoolean("IsDir");
                        if (info.directory) {
                            activity.channelList.add(info);
                            channelAll.path = channelAll.path + "|" +
                                    info.path;
                        }
                        
                    }
                    // The "All" row goes in at index 0 only when the list holds at least one
                    // entry, so an empty listing shows no rows at all.
                    if (activity.channelList.size() != 0) {
                        channelAll.name = "All";
                        activity.channelList.add(0, channelAll);                        
                    }
                    activity.channelAdapter.notifyDataSetChanged();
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
