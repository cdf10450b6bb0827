/*
 * Listener that receives a storage query's result code and storage info.
 */
package com.mm.storage;

import com.company.NetSDK.NET_OUT_STORAGE_DEV_INFOS;

public interface StorageListener {
    void onStorageInfo(int result, NET_OUT_STORAGE_DEV_INFOS storageInfo);
}
