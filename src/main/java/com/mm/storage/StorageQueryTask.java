/*
 * Queries a logged-in device's storage details and hands them to the shared StorageInfoManager and
 * to a callback. executeWithHandle fills a fresh output object on each run; onPostExecute passes
 * the code and that object on.
 */
package com.mm.storage;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_IN_STORAGE_DEV_INFOS;
import com.company.NetSDK.NET_OUT_STORAGE_DEV_INFOS;
import com.mm.Component.Login.LoginHandle;
import com.mm.login.task.LoginTask;
import com.mm.device.DeviceInfo;

public class StorageQueryTask extends LoginTask {
    private StorageCallback callback;
    private NET_OUT_STORAGE_DEV_INFOS storageInfo;

    public StorageQueryTask(DeviceInfo deviceInfo, StorageCallback callback) {
        this.device = deviceInfo;
        this.callback = callback;
    }

    @Override
    protected Integer executeWithHandle(LoginHandle handle, String... strings) {
        int result = 0;

        NET_IN_STORAGE_DEV_INFOS inParam = new NET_IN_STORAGE_DEV_INFOS();
        inParam.emVolumeType = 0;
        storageInfo = new NET_OUT_STORAGE_DEV_INFOS();

        // Returns 0 on success, otherwise the SDK's last error code.
        boolean ret = INetSDK.QueryDevInfo(handle.handle, 2, inParam, storageInfo, null, 5000);
        if (!ret) {
            result = INetSDK.GetLastError();
        }

        return result;
    }

    protected void notifyResult(Integer result) {
        if (callback != null) {
            // The shared record is updated only when a callback is set, and also after a failed
            // query.
            StorageInfoManager.getInstance().update(storageInfo);

            callback.onStorageInfo(result, storageInfo);
        }
    }

    @Override
    protected void onPostExecute(Integer result) {

        notifyResult(result);
    }
}
