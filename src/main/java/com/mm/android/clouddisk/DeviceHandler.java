/*
 * On message 1000, parses the root listing that the load thread left in selectedPath. Each
 * directory item of the "list" array is added to deviceList under the last segment of its path,
 * and the adapter is then refreshed. Files are skipped, no "All" row is added, and other message
 * codes do nothing.
 */
package com.mm.android.clouddisk;

import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DeviceHandler extends Handler {
    final CloudDiskDeviceActivity activity;
    DeviceHandler (CloudDiskDeviceActivity activity) {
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
                        for (int i = 0; i < jsonArry.length(); i++) {
                            DeviceInfo info = new DeviceInfo(activity);
                            JSONObject obj = jsonArry.getJSONObject(i);
                            String path = obj.getString("Path");
                            String deviceName = "";
                            String[] device = path.split("/");
                            // For "/cam1", split yields ["", "cam1"], so the name is "cam1".
                            // Trailing empty strings are dropped by split, so "/cam1/" gives the
                            // same name.
                            deviceName = device[device.length-1];
                            info.name = deviceName;
                            info.path = obj.getString("Path");
                            info.directory = obj.getBoolean("IsDir");
                            if (info.directory) {
                                activity.deviceList.add(info);
                            }
                        }
                        activity.deviceAdapter.notifyDataSetChanged();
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
