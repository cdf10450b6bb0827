/*
 * Downloads a face-detection picture from a device through NetSDK on a background thread, then
 * reports a result code to a listener and to an ImageView on the UI thread. doInBackground calls
 * downloadFace. downloadFace logs in, searches face pictures in a window that starts at eventTime
 * and ends 3 seconds later, and downloads the last match by record file. The worker waits on
 * completionFlag until the SDK progress callback invoke marks it and notifies. For list items
 * (type 10) it also writes a 64x64 thumbnail. applyResult reads the codes 0 success, -1 thumbnail
 * already present, -2 failure and -3 nothing found.
 */
package com.mm.android.direct.cctv.push;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.company.NetSDK.CB_fDownLoadPosCallBack;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.MEDIAFILE_FACE_DETECTION_INFO;
import com.company.NetSDK.MEDIAFILE_FACE_DETECTION_PARAM;
import com.company.NetSDK.NET_RECORDFILE_INFO;
import com.company.NetSDK.NET_TIME;
import com.mm.Component.Login.LoginManager;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.evoplusLite.R;
import com.mm.c.codec.NetTimeUtil;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.DeviceInfo;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DownFacePictureTask extends AsyncTask<String, String, Integer> implements
        CB_fDownLoadPosCallBack {

    /**
     * 下载人脸图片类型（10：普通列表项，11：入侵参考图片）
     */
    private int pictureType;

    /**
     * 下载到的图片显示的控件
     */
    private ImageView imageView;

    /**
     * 下载人脸图片的设备
     */
    private DeviceInfo device;

    /**
     * 下载人脸图片通道
     */
    private int channel;

    /**
     * ImageView的tag
     */
    private String tag;

    /**
     * 图片下载到的本地路径
     */
    private String localPath;

    /**
     * 缩略图路径
     */
    private String thumbnailPath;

    /**
     * sdk下载用handle
     */
    private long downloadHandle;
    /**
     * sdk下载标志
     */
    private DownloadFlag completionFlag = new DownloadFlag(false);
    /**
     * 期望创建的位图
     */
    private Bitmap thumbnail;
    /**
     * 位图解码参数
     */
    private BitmapFactory.Options decodeOptions;

    /**
     * 人脸图片下载路径
     */
    private String downloadPath;

    /***
     * 该人脸对应的事件时间
     */
    private String eventTime;

    /**
     * Receives every result code with the picture and thumbnail paths, whatever the ImageView's
     * tag is; may be null.
     */
    private PictureDownloadListener listener;

    /**
     * Decoding starts at full size (inSampleSize 1), and the local directory is created up front;
     * a failed createDirs is only logged and does not stop the task.
     */
    public DownFacePictureTask(int pictureType, ImageView imageView, DeviceInfo device,
                               int channel, String tag, String localPath, String downloadPath, String thumbnailPath,
                               String eventTime, PictureDownloadListener listener) {
        this.pictureType = pictureType;
        this.imageView = imageView;
        this.device = device;
        this.channel = channel;
        this.tag = tag;
        this.localPath = localPath;
        this.thumbnailPath = thumbnailPath;
        this.downloadPath = downloadPath;
        this.eventTime = eventTime;
        this.listener = listener;
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 1;
        if (CommonUtils2.createDirs(null, this.localPath)) {
            LogHelper.d("DownFacePictureTask", "创建路径成功：" + this.localPath, null);
        } else {
            LogHelper.d("DownFacePictureTask", "创建路径失败", null);
        }
    }

    /**
     * SDK download callback, run off the worker thread; position -1 marks the end. The flag is set
     * inside the monitor before notify, so a completion that arrives before the worker starts
     * waiting is still seen through success.
     */
    @Override
    public void invoke(long handle, int total, int position) {
        // -1 表示下载结束
        if (-1 == position) {
            LogHelper.d("DownFacePictureTask", "下载图片完成，通知下载完成", null);
            synchronized (completionFlag) {
                completionFlag.markSuccess();
                completionFlag.notify();
            }
        }
    }

    /***
     * 下载人脸图片
     */
    protected Integer downloadFace(String... args) {
        // A null device fails with -2, so applyResult shows the default face icon.
        if (null == device) {
            return -2;
        }
        // An existing thumbnail ends the task before any login with -1, which leaves the
        // ImageView's current image as it is.
        File tempFile = new File(thumbnailPath);
        if (tempFile.exists()) {
            LogHelper.d("DownFacePictureTask", "已有缩略图，不重复下载，任务结束", null);
            return -1;
        }
        // A login handle of 0 means the login failed.
        long loginHandle = DeviceLoginManager.getInstance().loginDevice(device).handle;
        if (0 == loginHandle) {
            LogHelper.d("DownFacePictureTask", "登录设备失败", null);
            return -2;
        }
        LogHelper.d("DownFacePictureTask", "登录设备成功", null);

        MEDIAFILE_FACE_DETECTION_PARAM stuParam = new MEDIAFILE_FACE_DETECTION_PARAM();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date date = null;
        // If eventTime fails to parse, date stays null and the calendar keeps the current time, so
        // the end of the window becomes now plus 3 seconds.
        try {
            date = sdf.parse(eventTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        if (null != date) {
            calendar.setTime(date);
        }
        // The search window is eventTime plus 3 seconds, e.g. an event at 12:00:00 is searched up
        // to 12:00:03.
        calendar.add(Calendar.SECOND, 3);

        NET_TIME startTime = NetTimeUtil.parseNetTime(eventTime, "yyyy-MM-dd HH:mm:ss");
        NET_TIME endTime = NetTimeUtil.calendarToNetTime(calendar);
        stuParam.stuStartTime = startTime;
        stuParam.stuEndTime = endTime;
        stuParam.nChannelID = channel;
        // Type 10 asks for emPicType 2 and type 11 for emPicType 1; any other type leaves
        // emPicType at its default.
        if (pictureType == 10) {
            stuParam.emPicType = 2;
        } else if (pictureType == 11) {
            stuParam.emPicType = 1;
        }
        stuParam.bDetailEnable = false;
        // A find handle of 0 means the query failed; the SDK error is masked to its low 16 bits
        // for the log.
        long lFindHand = INetSDK.FindFileEx(loginHandle, 6, stuParam, 5000);
        if (lFindHand != 0) {
            // Five result slots are filled with objects before the call, so FindNextFileEx has
            // instances to write into.
            MEDIAFILE_FACE_DETECTION_INFO[] infoArr = new MEDIAFILE_FACE_DETECTION_INFO[5];
            for (int i = 0; i < infoArr.length; i++) {
                infoArr[i] = new MEDIAFILE_FACE_DETECTION_INFO();
            }

            int imgNum = INetSDK.FindNextFileEx(lFindHand, 6, infoArr, 5000);
            LogHelper.d("DownFacePictureTask", "查询成功，查询到图片数量为" + imgNum, null);
            LogHelper.d("DownFacePictureTask", "关闭查询句柄", null);
            // The find handle is closed as soon as the results are read; all later steps use only
            // the copies in infoArr.
            INetSDK.FindCloseEx(lFindHand);

            if (imgNum > 0) {
                // The last returned entry is used, e.g. imgNum 3 picks infoArr[2].
                MEDIAFILE_FACE_DETECTION_INFO info = infoArr[imgNum - 1];
                NET_RECORDFILE_INFO recordFileInfo = new NET_RECORDFILE_INFO();
                recordFileInfo.ch = info.ch;
                recordFileInfo.nRecordFileType = 4;
                recordFileInfo.starttime = info.starttime;
                recordFileInfo.endtime = info.endtime;
                recordFileInfo.size = info.size;
                // nPicIndex is split across two byte fields, high byte then low byte, e.g. 0x0102
                // gives 1 and 2.
                recordFileInfo.bImportantRecID = (byte) (info.nPicIndex >> 8);
                recordFileInfo.bHint = (byte) info.nPicIndex;
                // Each path byte is widened to a char, one to one.
                for (int i = 0; i < info.szFilePath.length; i++) {
                    recordFileInfo.filename[i] = (char) info.szFilePath[i];
                }
                recordFileInfo.starttime = info.starttime;
                recordFileInfo.driveno = info.bDriveNo;
                recordFileInfo.startcluster = info.nCluster;
                // 下载人脸图片
                LogHelper.d("DownFacePictureTask", "开始下载图片，路径为：" + downloadPath, null);
                // Passing this registers invoke as the progress callback; a handle of 0 means the
                // download did not start.
                downloadHandle = INetSDK.DownloadByRecordFile(loginHandle, recordFileInfo,
                        downloadPath, this);
                if (0 == downloadHandle) {
                    LogHelper.d("DownFacePictureTask",
                            "Download picture failed:" + (INetSDK.GetLastError() & 0xffff), null);
                    // Whatever exists at localPath is deleted before returning -2.
                    File failedFile = new File(localPath);
                    if (failedFile.exists()) {
                        failedFile.delete();
                    }
                    return -2;
                } else {
                    try {
                        // Waits at most 10000 ms. success is checked first so a completion that
                        // already happened does not cause a needless wait. An interrupt falls
                        // through to the same success check.
                        synchronized (completionFlag) {
                            if (!completionFlag.success)
                                completionFlag.wait(10000);
                        } // End synchronize
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    // The download is stopped after every wait, whether it completed or timed out.
                    INetSDK.StopDownload(downloadHandle);
                    if (completionFlag.success) {
                        // 下载成功
                        LogHelper.d("DownFacePictureTask", "下载图片成功", null);
                        completionFlag.reset();
                    } else {
                        LogHelper.d("DownFacePictureTask", "等待超时，删除残缺图片：", null);
                        File timeOutFile = new File(localPath);
                        if (timeOutFile.exists()) {
                            timeOutFile.delete();
                        }
                        return -2;
                    }
                }
                LogHelper.d("DownFacePictureTask", "生成缩略图", null);
                // Only list items get a thumbnail; type 11 reaches 0 with thumbnail still null.
                if (pictureType == 10) {
                    try {
                        // The first pass reads only the dimensions. The sample size is width/64 in
                        // integer division, e.g. 640 wide gives 10, and 100 wide gives 1. Widths
                        // of 64 or less keep 1.
                        decodeOptions.inJustDecodeBounds = true;
                        thumbnail = BitmapFactory.decodeFile(downloadPath, decodeOptions);
                        if (decodeOptions.outWidth > 64) {
                            decodeOptions.inSampleSize = decodeOptions.outWidth / 64;
                        }

                        decodeOptions.inJustDecodeBounds = false;
                        thumbnail = BitmapFactory.decodeFile(downloadPath, decodeOptions);

                        if (null != thumbnail) {
                            LogHelper.d("DownFacePictureTask", "生成缩略图成功", null);
                            // The bitmap is forced to 64x64 whatever its aspect ratio; the saved
                            // file is what makes later tasks skip with -1.
                            thumbnail = Bitmap.createScaledBitmap(thumbnail, 64, 64, false);
                            CommonUtils2.saveBitmap(thumbnail, thumbnailPath);
                        }
                    } catch (OutOfMemoryError e) {
                        decodeOptions.inSampleSize = 10;
                        thumbnail = BitmapFactory.decodeFile(downloadPath, decodeOptions);
                        if (null != thumbnail) {
                            thumbnail = Bitmap.createScaledBitmap(thumbnail, 50, 50, false);
                            CommonUtils2.saveBitmap(thumbnail, thumbnailPath);
                        }
                    }
                }
            } else {
                return -3;
            }
        } else {
            LogHelper.d("DownFacePictureTask",
                    "查询图片失败 " + (INetSDK.GetLastError() & 0xffff), null);
            return -2;
        }
        return 0;
    }

    /**
     * 更新界面
     */
    protected void applyResult(Integer result) {
        // Releases the device login by id for every result code.
        if (null != device) {
            LoginManager.instance().release(String.valueOf(device.getId()));
        }
        if (null != listener) {
            listener.onDownloadFinished(result, downloadPath, thumbnailPath);
        }

        // A recycled ImageView whose tag now names another item is left untouched.
        if (!imageView.getTag().equals(tag)) {
            return;
        }
        // 0 shows the new thumbnail, -1 keeps the current image, and any other code (-2, -3) shows
        // the placeholder face drawable.
        switch (result) {
            case 0:
                imageView.setImageBitmap(thumbnail);
                break;
            case -1:
                break;
            default:
                imageView.setImageResource(R.drawable.eventlist_face);
                break;
        }
    }

    /**
     * Runs on the AsyncTask worker thread; downloadFace reads fields only and does not use params.
     */
    @Override
    protected Integer doInBackground(String... params) {
        return downloadFace(params);
    }

    /**
     * Runs on the main thread, so applyResult may touch the ImageView.
     */
    @Override
    protected void onPostExecute(Integer result) {
        applyResult(result);
    }

}
