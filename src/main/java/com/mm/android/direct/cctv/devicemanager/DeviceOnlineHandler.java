/*
 * Handles message 2 by stopping the search and showing either the error layout or the results. The
 * error layout appears when no devices were found. Otherwise each entry of devicesBySerial becomes
 * a DeviceCredentials that is appended to onlineDevices, and the adapter is told to redraw. Other
 * message codes are ignored.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.mm.c.codec.DeviceJsonCodec;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

class DeviceOnlineHandler extends Handler {
    final DeviceOnlineActivity activity;

    DeviceOnlineHandler(DeviceOnlineActivity deviceActivity) {
        super();
        activity = deviceActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 2:
            activity.stopSearch();
            if (activity.devicesBySerial.size() == 0) {
                activity.searchOkLayout.setVisibility(View.GONE);
                activity.searchErrorLayout.setVisibility(View.VISIBLE);
            }
            else {
                activity.searchOkLayout.setVisibility(View.VISIBLE);
                activity.searchErrorLayout.setVisibility(View.GONE);
                // For each entry, the map key goes into username, and the serial number, decoded
                // from its C-string bytes, goes into password.
                java.util.Iterator iterator = activity.devicesBySerial.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<Object, Object> entry = (Map.Entry<Object, Object>) iterator.next();
                    final DeviceCredentials credentials = new DeviceCredentials();
                    DEVICE_NET_INFO_EX deviceNetInfo = (DEVICE_NET_INFO_EX) entry.getValue();
                    String serialNo = DeviceJsonCodec.bytesToCString(deviceNetInfo.szSerialNo);
                    String ipAddress = DeviceJsonCodec.bytesToCString(deviceNetInfo.szIP);
                    credentials.setUsername((String) entry.getKey());
                    credentials.setPassword(serialNo);
                    // only a dotted IPv4 address is kept
                    if (StringUtils.isNotEmpty(ipAddress) && ipAddress.split("\\.").length == 4) {
                        credentials.setDeviceId(ipAddress);
                    }

                    // Nothing here clears onlineDevices first, so each handled message appends to
                    // what is already in the list.
                    activity.onlineDevices.add(credentials);
                }
                activity.onlineAdapter.notifyDataSetChanged();
            }
        }
    }
}
