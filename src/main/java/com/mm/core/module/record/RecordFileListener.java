/*
 * Callback receiving a record-file query's result code, channel, device, file list, and the media,
 * record-type and fallback settings used.
 */
package com.mm.core.module.record;

import com.company.NetSDK.NET_RECORDFILE_INFO;
import com.mm.device.DeviceInfo;
import com.mm.device.PartStatus;

import java.util.List;

public interface RecordFileListener
{
    public void onRecordFilesReady(int ret, int channel, DeviceInfo device, PartStatus device2,
            List<NET_RECORDFILE_INFO> files, int mediaTransmitType, int recordType, boolean useFallback);
}
