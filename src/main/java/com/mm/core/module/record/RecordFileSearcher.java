/*
 * Collects recorded files for one channel and time window from the device SDK into a caller's
 * list. Each query fetches up to 100 entries. A full page makes the method recurse from the last
 * entry's end time. If the search finally fails, the list is cleared, so callers get all pages or
 * nothing.
 */
package com.mm.core.module.record;

import android.annotation.SuppressLint;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_RECORDFILE_INFO;
import com.company.NetSDK.NET_TIME;
import com.mm.c.codec.NetTimeUtil;

import java.util.List;

public class RecordFileSearcher
{
    private static RecordFileSearcher instance;

    public static RecordFileSearcher getInstance()
    {
        if (instance == null)
        {
            instance = new RecordFileSearcher();
        }

        return instance;
    }

    @SuppressLint("UseValueOf")
    public boolean searchRecordFiles(List<NET_RECORDFILE_INFO> list, long handle, int channel, NET_TIME startTime,
            NET_TIME endTime, int filterType)
    {
        boolean ret = false;
        int tryCount = 0;

        while (tryCount < 3)
        {
            NET_RECORDFILE_INFO[] recordInfo = new NET_RECORDFILE_INFO[100];
            for (int i = 0; i < recordInfo.length; i++)
            {
                recordInfo[i] = new NET_RECORDFILE_INFO();
            }
            Integer count = new Integer(0);
            ret = INetSDK.QueryRecordFile(handle, channel, 0, startTime, endTime, "", recordInfo, count, 5000, false);
            if (!ret)
            {
                // A failed query uses up one of three attempts, and after the third failure ret
                // stays false.
                tryCount++;
                continue;
            }
            // The loop treats count as the number of filled entries. Each entry is clamped to the
            // window: a file from 09:50 to 10:20, queried for 10:00 to 11:00, is kept as 10:00 to
            // 10:20. A filterType of -1 keeps every entry; any other value keeps only entries with
            // that nRecordFileType.
            for (int i = 0; i < count.intValue(); i++)
            {
                //调整录像开始时间
                if (NetTimeUtil.compareNetTime(startTime, recordInfo[i].starttime) > 0)
                {
                    recordInfo[i].starttime = startTime;
                }
                //调整录像结束时间
                if (NetTimeUtil.compareNetTime(endTime, recordInfo[i].endtime) < 0)
                {
                    recordInfo[i].endtime = endTime;
                }
                if (filterType == -1)
                {
                    list.add(recordInfo[i]);
                }
                else if (recordInfo[i].nRecordFileType == filterType)
                {
                    list.add(recordInfo[i]);
                }
            }
            // 结果填满数组时，从最后一条的结束时间继续查询
            if (count.intValue() == recordInfo.length)
            {
                // Exactly 100 results means more may follow. If this recursive search fails, it
                // clears the shared list, which discards the earlier pages too.
                ret = searchRecordFiles(list, handle, channel, recordInfo[recordInfo.length - 1].endtime, endTime,
                        filterType);
            }
            break;
        }

        if (!ret)
        {
            list.clear();
        }
        return ret;
    }
}
