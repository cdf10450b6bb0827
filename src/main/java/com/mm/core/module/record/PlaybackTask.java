/*
 * Once logged in, the task checks that the user holds the replay right for this channel, then
 * searches for record files in the time range. It searches first with the device's playback stream
 * type, and if that fails or finds nothing, it sets a converted type and searches again. The
 * result code, the files found and the stream type used are passed to the listener after the task
 * runs.
 */
package com.mm.core.module.record;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_RECORDFILE_INFO;
import com.company.NetSDK.NET_TIME;
import com.mm.Component.Login.LoginHandle;
import com.mm.c.codec.ConnectionTypeMapper;
import com.mm.device.config.NetConfigSdk;
import com.mm.login.task.LoginTask;
import com.mm.device.DeviceInfo;
import com.mm.device.PartStatus;
import com.mm.model.CountFlag;
import com.mm.model.StringPair;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PlaybackTask extends LoginTask
{
    private int channel;
    public PartStatus device2;

    private RecordFileListener listener;

    /**
     * Both search attempts fill this same list.
     */
    private List<NET_RECORDFILE_INFO> files;

    /**
     * Starts as the device's playback type and becomes the converted type only when the second
     * search finds files.
     */
    private int streamType;

    private NET_TIME startTime;

    private NET_TIME endTime;

    private int recordType;

    private boolean useFallback;

    public PlaybackTask(int channel, DeviceInfo device, PartStatus device2, NET_TIME startTime, NET_TIME endTime,
            int recordType, RecordFileListener listener, boolean useFallback)
    {
        this.channel = channel;
        this.device = device;
        this.device2 = device2;
        this.startTime = startTime;
        this.endTime = endTime;
        this.recordType = recordType;

        this.listener = listener;
        this.files = new ArrayList<NET_RECORDFILE_INFO>();

        this.useFallback = useFallback;
    }

    @Override
    protected Integer executeWithHandle(LoginHandle loginHandle, String... arg0)
    {
        int nRet = 0;

        StringPair pair = new StringPair();
        pair.key = device.getUsername();
        // The channel number counts from zero, so channel 0 checks the right "Replay_01".
        pair.value = "Replay_" + String.format(Locale.US, "%02d", device2.getNum() + 1);
        CountFlag countFlag = new CountFlag();
        long loginId = loginHandle.handle;

        boolean ret = NetConfigSdk.getInstance().checkUserRight(loginId, pair, countFlag);
        // A count of -7777 from the check ends the task with the SDK's last error code.
        if (countFlag.count == -7777)
        {
            return INetSDK.GetLastError();
        }
        if (!ret)
        {
            // The user lacks the right, so a fixed error code is returned.
            nRet = -2147483269;
            return nRet;
        }

        // 先按设备的码流类型查询
        streamType = device.getPlaybackType();

        INetSDK.SetDeviceMode(loginHandle.handle, 8, 0);

        INetSDK.SetDeviceMode(loginHandle.handle, 6, device.getPlaybackType());

        // 查询成功且有结果时，不再换用其他码流类型
        if (RecordFileSearcher.getInstance().searchRecordFiles(files, loginHandle.handle, device2.getNum(),
                startTime, endTime, recordType) && files.size() != 0)
        {
            // nRet is still 0 here, so a first-try hit reports success.
            return nRet;
        }

        // 换用转换后的码流类型重新查询
        int fallbackType = ConnectionTypeMapper.toLegacyType(device.getPlaybackType());


        // This is reached when the first search fails or finds no files.
        INetSDK.SetDeviceMode(loginHandle.handle, 6,
                fallbackType);

        if (!RecordFileSearcher.getInstance().searchRecordFiles(files, loginHandle.handle, device2.getNum(),
                startTime, endTime, recordType))
        {
            // A failed second search returns the SDK error code.
            return INetSDK.GetLastError();
        }

        if (files.size() == 0)
        {
            // The search succeeded but found no files.
            return -2147483624;
        }
        streamType = fallbackType;
        return 0;
    }

    protected void deliverResult(Integer result)
    {
        // With no listener set, the result is dropped.
        if (listener != null)
        {
            listener.onRecordFilesReady(result, channel, device, device2, files, streamType, recordType, useFallback);
        }
    }

    @Override
    protected void onPostExecute(Integer result)
    {
        deliverResult(result);
    }

}
