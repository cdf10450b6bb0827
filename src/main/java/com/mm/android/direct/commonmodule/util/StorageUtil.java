/*
 * Locates and measures the primary external storage and builds app-specific paths and record file
 * names from it. Every method is static and reads the current storage state on each call.
 */
package com.mm.android.direct.commonmodule.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 存储卡相关接口
 */
public class StorageUtil {
    private final static long _MAX_CACHE_ = 30 * 1024 * 1024;

    /**
     * 面部图片路径
     */
    public static String getFacePicturePath(Context aContext) {
        String pkName = aContext.getPackageName();
        // substring from the last dot keeps the dot, so a package x.y.demo yields a folder named
        // ".demo" under the storage root.
        String appName = pkName.substring(pkName.lastIndexOf("."));
        return getExternalStoragePath() + "/" + appName + "/facepicture/";
    }

    /**
     * 判断是否插卡
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 生成录像视频和图片文件路径名称
     *
     * @param preffix 前缀
     */
    public static String[] buildRecordFileNames(String preffix) {
        String[] outNames = new String[2];
        // Both names share one yyyyMMddHHmmss stamp, which pairs the .dav and .jpg of a recording.
        // Two calls within the same second produce identical names.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = format.format(new Date());
        outNames[0] = preffix + date + ".dav";
        outNames[1] = preffix + date + ".jpg";
        return outNames;
    }

    /**
     * 检查存储卡空间是否足够（大于30M）
     */
    public static boolean hasEnoughFreeSpace() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        // Block size and count are held as long before multiplying, so the byte total cannot
        // overflow an int. The total must exceed 30 MiB to return true.
        long size = availableBlocks * blockSize;
        return size > _MAX_CACHE_;
    }

    public static long getFreeStorageBytes() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = statFs.getBlockSize();
        long availableBlocks = statFs.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * 获取外置存储卡路径
     */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getPath();
    }
}
