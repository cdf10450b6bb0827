/*
 * Shows a read-only list of one device's storage disks with each disk's number, state, free space
 * and total space. onCreate sets the layout and creates the inflater before loadDeviceInfo and
 * showDiskList run, because showDiskList inflates one row per disk with that inflater. The disk
 * data comes from the StorageInfoManager singleton rather than the intent, and showDiskList reads
 * it without a null check.
 */
package com.mm.android.direct.cctv.remoteconfig.disk;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.company.NetSDK.NET_OUT_STORAGE_DEV_INFOS;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.storage.StorageInfoManager;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;

import java.util.Locale;

public class DiskStateActivity extends BaseActivity {
    private DeviceInfo device;
    private NET_OUT_STORAGE_DEV_INFOS storageInfo;
    private LayoutInflater inflater;
    private LinearLayout listLayout;

    private void loadDeviceInfo() {
        Intent intent = getIntent();
        // A missing extra gives -1. findById may then return null, which showDiskList tolerates by
        // showing an empty title.
        int deviceId = intent.getIntExtra("deviceId", -1);
        device = DeviceDao.getInstance().findById(deviceId);
        storageInfo = StorageInfoManager.getInstance().getStorageInfo();
    }

    private void showDiskList() {
        TextView titleCenter = (TextView) findViewById(R.id.title_center);
        titleCenter.setText(device == null ? "" : device.getDeviceName());
        ImageView titleLeft = (ImageView) findViewById(R.id.title_left_image);
        titleLeft.setBackgroundResource(R.drawable.title_btn_back);
        titleLeft.setOnClickListener(new BackClickListener(this));
        listLayout = (LinearLayout) findViewById(R.id.disk_layout_parent);
        Resources resources = this.getResources();
        String[] diskStatus = resources.getStringArray(R.array.hdd_report_disk_status);
        // The loop is bounded by nDevInfosNum, not by the array length. Rows are appended in array
        // order.
        for(int i = 0; i < storageInfo.nDevInfosNum; i++) {
            // The row is inflated without a parent and attached afterwards by addView.
            View diskItem = inflater.inflate(R.layout.disk_state_item, null);

            TextView diskSerialTextView = (TextView) diskItem.findViewById(R.id.disk_item_name_value);
            // The label is the localized disk word followed by the physical number padded to two
            // digits, so nPhysicNo 3 gives "... 03". Locale.US keeps the digits ASCII.
            diskSerialTextView.setText(String.format(Locale.US, getString(R.string.hdd_report_disk) + " %02d", storageInfo.stuStoregeDevInfos[i].nPhysicNo));

            TextView diskStateTextView = (TextView) diskItem.findViewById(R.id.disk_item_status_value);
            // State 1 shows running and 0 shows offline. Every other value falls to the generic
            // status text.
            if (storageInfo.stuStoregeDevInfos[i].byState == 1) {
                diskStateTextView.setText(R.string.hdd_report_disk_status_running);
            }else if (storageInfo.stuStoregeDevInfos[i].byState == 0) {
                diskStateTextView.setText(R.string.hdd_report_disk_status_offline);
            }else {
                diskStateTextView.setText(R.string.hdd_report_disk_status_other);
            }
            TextView diskFreeTextView = (TextView) diskItem.findViewById(R.id.disk_item_free_value);
            // The value is divided by 1024 twice to get megabytes and three times to get
            // gigabytes. At least one whole gigabyte prints with two decimals and G. For example,
            // 5368709120 gives 5120 and then 5, so the text is "5.00 G". Otherwise the whole
            // megabyte count is printed with M.
            String freeSpacevalue = (storageInfo.stuStoregeDevInfos[i].nFreeSpace)/1024/1024 > 0 ? (storageInfo.stuStoregeDevInfos[i].nFreeSpace)/1024/1024/1024 > 0 ? String.format(Locale.US, "%.2f",((float)storageInfo.stuStoregeDevInfos[i].nFreeSpace)/1024F/1024F/1024F) + " G" : storageInfo.stuStoregeDevInfos[i].nFreeSpace/1024/1024 + " M" : storageInfo.stuStoregeDevInfos[i].nFreeSpace/1024/1024 + " M";
            diskFreeTextView.setText(freeSpacevalue);
            TextView diskTotalTextView = (TextView) diskItem.findViewById(R.id.disk_item_total_value);
            // Total space uses the same megabyte and gigabyte rules as free space.
            String totalSpaceValue = (storageInfo.stuStoregeDevInfos[i].nTotalSpace)/1024/1024 > 0 ? (storageInfo.stuStoregeDevInfos[i].nTotalSpace)/1024/1024/1024 > 0 ? String.format(Locale.US, "%.2f",((float)storageInfo.stuStoregeDevInfos[i].nTotalSpace)/1024F/1024F/1024F) + " G" : storageInfo.stuStoregeDevInfos[i].nTotalSpace/1024/1024 + " M" : storageInfo.stuStoregeDevInfos[i].nTotalSpace/1024/1024 + " M";
            diskTotalTextView.setText(totalSpaceValue);
            listLayout.addView(diskItem);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.disk_state);
        inflater = LayoutInflater.from(this);
        loadDeviceInfo();

        showDiskList();
    }
    @Override
    protected void onDestroy() {
        if (listLayout != null) {
            listLayout = null;
        }
        System.gc();
        super.onDestroy();
    }
}
