/*
 * Toggles the device list into a selection mode on the first click. On a later click in that mode,
 * the chosen devices are packed into one string and passed to QRCodeActivity to be shown as a QR
 * code.
 */
package com.mm.android.direct.cctv.devicemanager;

import android.content.Intent;
import android.view.View;

import com.mm.android.direct.evoplusLite.R;
import com.mm.device.DeviceInfo;
import com.mm.wlan.setup.DeviceDataZipper;

import java.util.ArrayList;

class QrCodeClickListener implements View.OnClickListener {
    final DeviceManagerFragment fragment;

    QrCodeClickListener(DeviceManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.menuOpen) {
            // These positions are used below as indexes into the fragment's deviceList.
            ArrayList<Integer> deviceIds = this.fragment.searchAdapter.getSelectedPositions();
            // With nothing selected the click does nothing and the mode stays open.
            if (!deviceIds.isEmpty()) {
                // At most ten devices per code: eleven selected shows a toast and exports none.
                if (deviceIds.size() > 10) {
                    this.fragment.showToast(R.string.dev_ouput_max);
                    return;
                }
                ArrayList<DeviceInfo> outDevices = new ArrayList<>();
                for (int i = 0; i < deviceIds.size(); i++) {
                    outDevices.add(this.fragment.deviceList.get(deviceIds.get(i).intValue()));
                }
                String jsonStr = DeviceDataZipper.getInstance().compressDevices(outDevices);
                Intent intent = new Intent(this.fragment.getActivity(), QRCodeActivity.class);
                intent.putExtra("encodeResult", jsonStr);
                this.fragment.startActivity(intent);
                return;
            }
            return;
        }
        // The first click only switches modes and refreshes the list; no QR code is made until
        // devices are picked and the button is clicked again.
        this.fragment.searchNormalView.setClickable(false);
        this.fragment.menuOpen = true;
        this.fragment.titleLeftImage.setBackgroundResource(R.drawable.door_palyback_title_cancel);
        this.fragment.titleRightExImage.setVisibility(View.VISIBLE);
        this.fragment.titleRightImage.setVisibility(View.INVISIBLE);
        this.fragment.titleCenterText.setText(R.string.dev_device_card_title);
        this.fragment.refreshDeviceList();
    }
}
