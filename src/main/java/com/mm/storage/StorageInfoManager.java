package com.mm.storage;

import com.company.NetSDK.NET_OUT_STORAGE_DEV_INFOS;

public class StorageInfoManager {
    private static StorageInfoManager instance = null;
    private NET_OUT_STORAGE_DEV_INFOS storageInfo;

    public static StorageInfoManager getInstance() {
        if (null == instance) {
            instance = new StorageInfoManager();
        }

        return instance;
    }

    public void update(NET_OUT_STORAGE_DEV_INFOS storageInfo) {
        this.storageInfo = storageInfo;
    }

    public NET_OUT_STORAGE_DEV_INFOS getStorageInfo() {
        return storageInfo;
    }
}
