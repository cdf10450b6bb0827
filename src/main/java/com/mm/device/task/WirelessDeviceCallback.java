package com.mm.device.task;

import com.company.NetSDK.NET_WIRELESS_DEVICE_INFO;

import java.util.List;

public interface WirelessDeviceCallback {

    /**
     * 任务完成后处理
     * @param result              结果
     * @param id                  设备ID
     * @param devices    无线设备列表
     */
    void onResult(int result, int id, List<NET_WIRELESS_DEVICE_INFO> devices);
}
