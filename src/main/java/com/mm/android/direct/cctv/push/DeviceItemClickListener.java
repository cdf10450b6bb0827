/*
 * Plays two roles. For AlarmMenuClickListener it is a row view holder, and its view fields are
 * filled by getView. For DevicePushActivity it handles device list clicks: it shows a
 * non-cancellable progress dialog and logs in to the chosen device on a DeviceLoginThread. Each
 * constructor sets exactly one of adapter and activity and leaves the other null.
 */
package com.mm.android.direct.cctv.push;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.direct.evoplusLite.R;

class DeviceItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    /**
     * Built this way, activity is null, so onItemClick cannot be used on the instance.
     */
    DeviceItemClickListener(AlarmMenuClickListener alarmmenuclicklistener)
    {
        adapter = alarmmenuclicklistener;
        activity = null;
    }

    DeviceItemClickListener(DevicePushActivity devicePushActivity)
    {
        super();
        activity = devicePushActivity;
        adapter = null;
    }

    public void onItemClick(AdapterView adapterView, View view, int i, long l)
    {
        // the device id is stored as the hint of the description view
        int deviceId = Integer.parseInt(((TextView)view.findViewById(R.id.device_push_desc)).getHint().toString());
        // The parsed id must be numeric, or parseInt throws. The found DeviceInfo is handed to the
        // login thread along with the id.
        com.mm.device.DeviceInfo deviceInfo = com.mm.device.DeviceDao.getInstance().findById(deviceId);
        activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.common_msg_wait), activity.getString(R.string.common_msg_connecting));
        // Not cancellable, so the back key cannot dismiss the dialog while the login thread runs.
        activity.progressDialog.setCancelable(false);
        (new DeviceLoginThread(this, deviceId, deviceInfo)).start();
    }

    final AlarmMenuClickListener adapter;
    final DevicePushActivity activity;
    /**
     * Row child views cached by AlarmMenuClickListener.getView and reused through the row's tag.
     */
    TextView deviceText;
    ImageView imageView;
    View line;
    TextView timeText;
    TextView idText;
    TextView typeNameText;
    ImageView typeIcon;
}
