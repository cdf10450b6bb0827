/*
 * Shows a focusable popup list of devices at a size the caller picks. Tapping a row goes through
 * PopupItemClickListener, which closes the popup and then reports the row position to the
 * registered DevicePopupListener. Closing by any other means reaches that listener through
 * PopupDismissListener. The listener is optional and may be set at any time after construction,
 * since both paths check it for null when they fire.
 */
package com.mm.android.direct.alarm.eventmanager;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mm.android.direct.evoplusLite.R;
import com.mm.device.DeviceInfo;

import java.util.List;

public class DevicePopupWindow extends PopupWindow {
    DevicePopupListener listener;
    List<DeviceInfo> devices;
    private ListView deviceList;
    private Context context;

    public DevicePopupWindow(Context context, List<DeviceInfo> device, int w, int h) {
        this.context =context;
        devices = device;
        initView();
        this.setWidth(w);
        this.setHeight(h);
        // A background drawable is set so that the outside touches enabled on the next line can
        // close the popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setOnDismissListener(new PopupDismissListener(this));
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.alarm_devicelist_popupwindow, null);
        deviceList = (ListView) view.findViewById(R.id.alarm_devicelist);
        DeviceListAdapter adapter = new DeviceListAdapter(this, context);
        deviceList.setAdapter(adapter);
        deviceList.setOnItemClickListener(new PopupItemClickListener(this));
        this.setContentView(view);
    }

    /**
     * Acts only while the popup is showing, so a second call after it has closed does nothing.
     */
    final void dismissAndNotify() {
        if (isShowing()) {
            dismiss();
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }

    /**
     * Null is allowed; every caller of the listener checks for it first.
     */
    public void setListener(DevicePopupListener devicepopuplistener) {
        listener = devicepopuplistener;
    }

    public void setDevices(List<DeviceInfo> devices) {
        this.devices = devices;
    }

}
