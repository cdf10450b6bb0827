/*
 * Wraps NetSDK calls that read and write device config, system info, IO control state and user
 * rights, each with a 5000 ms timeout. Every method returns success as a boolean and writes its
 * result or error code into the caller's holder object. Config and system-info text passes through
 * a 30 KB char buffer: reads query the device and then ParseData into the payload, while writes
 * PacketData and then SetNewDevConfig. Right checks look up a right ID by name, then test it
 * against the named user's list of rights.
 */
package com.mm.device.config;

import android.annotation.SuppressLint;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.OPR_RIGHT_NEW;
import com.company.NetSDK.USER_MANAGE_INFO_NEW;
import com.mm.model.ChannelCounters;
import com.mm.model.CodeArgsHolder;
import com.mm.model.CodePayload;
import com.mm.model.CountFlag;
import com.mm.model.IntHolder;
import com.mm.model.NamedValue;
import com.mm.model.StringPair;
import com.mm.model.TaggedValue;

/**
 * Singleton wrapper around NetSDK config, system info and user-right queries.
 */
@SuppressLint("UseValueOf")
public class NetConfigSdk {
    private static NetConfigSdk instance;
    /**
     * Size in chars of the scratch buffer for packed config text: 30 × 1024 = 30720.
     */
    private final int bufferSize = 30 * 1024;

    /**
     * Created lazily on the first call and reused afterwards.
     */
    public static NetConfigSdk getInstance() {
        if (instance == null) {
            instance = new NetConfigSdk();
        }
        return instance;
    }

    public boolean fetchNewDevConfig(long loginId, NamedValue in, CodePayload out) {
        boolean ok;
        Integer error = new Integer(0);
        char[] temp = new char[bufferSize];
        boolean result = INetSDK.GetNewDevConfig(loginId, in.text, in.number, temp,
                bufferSize, error, 5000);
        if (!result) {
            out.code = INetSDK.GetLastError();
            ok = false;
        } else {
            // A parse failure is reported as -1, while a failed request carries the SDK's last
            // error instead.
            if (!INetSDK.ParseData(in.text, temp, out.payload, null)) {
                out.code = -1;
                ok = false;
            } else {
                ok = true;
            }
        }
        return ok;
    }

    public boolean queryIoControlState(long loginId, CodeArgsHolder in, ChannelCounters out) {
        boolean ok;
        Integer infoLen = new Integer(0);
        boolean result = INetSDK.QueryIOControlState(loginId, in.code, null, infoLen, 5000);
        // On failure the error goes into channel; on success the queried code goes into alarm and
        // the length holder into stream.
        if (!result) {
            out.channel = INetSDK.GetLastError();
            ok = false;
        } else {
            out.alarm = in.code;
            out.stream = infoLen;
            ok = true;
        }
        return ok;
    }

    /**
     * Returns true only when the user named by right.key holds the right named by right.value, and
     * out.enabled mirrors that result; if the user query fails it returns false and sets out.count
     * to -7777.
     */
    public boolean checkUserRight(long loginId, StringPair right, CountFlag out) {
        boolean can = false;
        USER_MANAGE_INFO_NEW userInfo = new USER_MANAGE_INFO_NEW();
        boolean result = INetSDK.QueryUserInfoNew(loginId, userInfo, 5000);
        if (result) {
            int userCount = userInfo.userList.length;
            OPR_RIGHT_NEW[] rightList = userInfo.rightList;
            // Stays -1 if no right has that name.
            int userRightID = -1;
            for (int i = 0; i < rightList.length; i++) {
                if (String.valueOf(rightList[i].name).trim().equals(right.value)) {
                    userRightID = rightList[i].dwID;
                    break;
                }
            }

            int[] controlList = null;
            for (int i = 0; i < userCount; i++) {
                if (new String(userInfo.userList[i].name).trim().equals(
                        right.key)) {
                    controlList = userInfo.userList[i].rights;
                    break;
                }
            }

            // An unknown user name gives false with enabled cleared.
            if (controlList == null) {
                out.enabled = false;
                return false;
            }

            out.enabled = false;
            // Example: right ID 12 and rights [3, 12] set enabled to true at j = 1.
            for (int j = 0; j < controlList.length; j++) {
                if (userRightID == controlList[j]) {
                    out.enabled = true;
                    break;
                }
            }
            can = out.enabled;
        } else {
            out.count = -7777;
        }
        return can;
    }

    /**
     * Packs in.data into text under in.name, then sends it with in.type; if either step fails,
     * out.value holds the SDK's last error.
     */
    public boolean setNewDevConfig(long loginId, TaggedValue in, IntHolder out) {
        boolean ok;
        Integer restart = new Integer(0);
        Integer error = new Integer(0);
        char[] temp = new char[bufferSize];
        boolean result = INetSDK.PacketData(in.name, in.data, temp, bufferSize);
        if (!result) {
            out.value = INetSDK.GetLastError();
            ok = false;
        } else {
            result = INetSDK.SetNewDevConfig(loginId, in.name, in.type, temp,
                    bufferSize, restart, error, 5000);
            if (!result) {
                out.value = INetSDK.GetLastError();
                ok = false;
            } else {
                ok = true;
            }
        }
        return ok;
    }

    /**
     * Follows the same flow as fetchNewDevConfig with QueryNewSystemInfo as the source; errors go
     * to out.code, and a parse failure gives -1.
     */
    public boolean fetchNewSystemInfo(long loginId, NamedValue in, CodePayload out) {
        boolean ok;
        Integer infoLen = new Integer(0);
        char[] temp = new char[bufferSize];
        boolean result = INetSDK.QueryNewSystemInfo(loginId, in.text, in.number, temp, infoLen,
                5000);
        if (!result) {
            out.code = INetSDK.GetLastError();
            ok = false;
        } else {
            result = INetSDK.ParseData(in.text,
                    temp, out.payload, null);
            if (!result) {

                out.code = -1;
                ok = false;
            } else {
                ok = true;
            }
        }
        return ok;
    }


    /**
     * Works like checkUserRight, but a right named "AuthManuCtr" also counts as a match, and
     * whichever matching entry comes first in the list wins.
     */
    public boolean checkUserRightWithAuth(long loginId, StringPair right, CountFlag out) {
        boolean can = false;
        USER_MANAGE_INFO_NEW userInfo = new USER_MANAGE_INFO_NEW();
        boolean result = INetSDK.QueryUserInfoNew(loginId, userInfo, 5000);
        if (result) {
            OPR_RIGHT_NEW[] rightList = userInfo.rightList;
            int userRightID = -1;

            int[] controlList;
            for (int i = 0; i < rightList.length; i++) {
                if ((String.valueOf(rightList[i].name).trim().equals(right.value))
                        || (String.valueOf(rightList[i].name).trim().equals("AuthManuCtr"))) {
                    userRightID = rightList[i].dwID;
                    break;
                }
            }

            controlList = null;
            for (int i = 0; i < userInfo.userList.length; i++) {
                if (new String(userInfo.userList[i].name).trim().equals(
                        right.key)) {
                    controlList = userInfo.userList[i].rights;
                    break;
                }
            }

            // Cleared before the user check, so enabled is false for an unknown user here too.
            out.enabled = false;
            if (controlList == null) {
                return false;
            }
            for (int j = 0; j < controlList.length; j++) {
                if (userRightID == controlList[j]) {
                    out.enabled = true;
                    break;
                }
            }
            can = out.enabled;
        } else {
            // -7777 marks a failed user query, which is distinct from a false right check.
            out.count = -7777;
        }
        return can;
    }
}
