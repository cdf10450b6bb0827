/*
 * Single shared object that starts a storage query task for a device and passes the task's result
 * code and storage info on to the registered StorageListener.
 */
package com.mm.storage;

import com.company.NetSDK.NET_OUT_STORAGE_DEV_INFOS;
import com.mm.device.DeviceInfo;

public class StorageManager implements StorageCallback {
    private static StorageManager instance = null;
    private StorageListener listener = null;

    public static StorageManager getInstance() {
        if (null == instance) {
            instance = new StorageManager();
        }

        return instance;
    }

    public void setListener(StorageListener listener) {
        this.listener = listener;
    }

    public void queryStorage(DeviceInfo device) {
        StorageQueryTask task = new StorageQueryTask(device, this);
        task.execute();
    }

    @Override
    public void onStorageInfo(int result, NET_OUT_STORAGE_DEV_INFOS storageInfo) {
        if (listener != null) {

            listener.onStorageInfo(result, storageInfo);
        }
    }
}
