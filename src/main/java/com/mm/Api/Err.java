/*
 * Maps native error codes from three SDK kinds into one shared code space. getErr picks a
 * translator by SDK type, and each translator either maps a code onto NG/OK or adds a per-SDK base
 * so the source SDK stays visible.
 */
package com.mm.Api;

/**
 * 功能 : 错误码
 */

public class Err {
    /**
     * 失败
     */
    public static final int NG = 0;
    /**
     * 成功
     */
    public static final int OK = 1;
    /**DPSDK*/
    public static final int DPSDK = 3;
    /**NETSDK*/
    public static final int NETSDK = 2;
    /**PLAYSDK*/
    public static final int PLAYSDK = 1;

    private static int getDPSDKTranslatedError(int v) {
        // DPSDK 的 0/1 与 NG/OK 相反，需对调
        if (v == 0) {
            return 1;
        }
        if (v == 1) {
            return 0;
        }
        // Other codes get a base of 30000000; DPSDK code 5 becomes 30000005.
        return 30000000 + v;
    }

    /**
     * @param code ：SDK类型
     * @param nativeSdkCode ：SDK错误码
     * @功能 ：获得自定义组合错误码
     */
    public static int getErr(int code, int nativeSdkCode) {
        // An unknown SDK type yields NG.
        switch (code) {
            case 1:
                return getPlaySDKTranslatedError(nativeSdkCode);
            case 2:
                return getNetSDKTranslatedError(nativeSdkCode);
            case 3:
                return getDPSDKTranslatedError(nativeSdkCode);
            default:
                return NG;
        }
    }

    private static int getNetSDKTranslatedError(int v) {
        // Here 0 and 1 pass through unchanged; NETSDK code 7 becomes 20000007.
        return 1 == v || 0 == v ? v : 20000000 + v;
    }

    private static int getPlaySDKTranslatedError(int v) {
        // PLAYSDK codes other than 0 and 1 get a base of 10000000.
        return 1 == v || 0 == v ? v : 10000000 + v;
    }
}
