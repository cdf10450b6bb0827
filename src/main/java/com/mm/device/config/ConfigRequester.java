/*
 * Routes device configuration reads and writes through both the old and the new SDK interfaces.
 * The start methods launch tasks that report back through the four listener methods implemented
 * here. Each of those listener methods forwards the result to the single registered callback. The
 * get/set DevConfig methods call the SDK directly and report failures through out parameters.
 * Because the callback is checked only when a result arrives, it must be set before results come
 * back, or they are discarded.
 */
package com.mm.device.config;

import android.annotation.SuppressLint;

import com.company.NetSDK.INetSDK;
import com.mm.device.DeviceInfo;
import com.mm.model.CodePayload;
import com.mm.model.IntHolder;
import com.mm.model.IntRange;
import com.mm.model.NamedValue;
import com.mm.model.StatusParams;
import com.mm.model.TaggedValue;

/**
 * Controller that uses old and new SDK config interfaces.
 */
@SuppressLint("UseValueOf")
public class ConfigRequester implements NewConfigGetListener, ConfigGetListener, NewConfigSetListener, ConfigSetListener {
    /**
     * Created on the first getInstance call and shared by every caller, so all callers also share
     * one callback.
     */
    private static ConfigRequester instance;
    private ConfigCallback callback;
    /**
     * Length in chars of the scratch buffer handed to the new-interface get and set calls: 30 *
     * 1024 = 30720.
     */
    private final int bufferSize = 30 * 1024;

    public static ConfigRequester getInstance() {
        if (instance == null) {
            instance = new ConfigRequester();
        }
        return instance;
    }

    @Override
    public void onResult(int code) {
        if (callback != null) {
            callback.onResult(code);
        }
    }

    @Override
    public void onResultWithData(int code, int cmd, Object data) {
        if (callback != null) {
            callback.onResultWithData(code, cmd, data);
        }
    }

    public void setCallback(ConfigCallback cb) {
        callback = cb;
    }

    public void startGetConfig(DeviceInfo dev, int channel, int cmd, Object data) {
        ConfigGetTask task = new ConfigGetTask(dev, channel, cmd, data, this);
        task.execute();
    }

    public void startGetNewConfig(DeviceInfo dev, int cmd, String strCmd, Object data) {
        NewConfigGetTask task = new NewConfigGetTask(dev, cmd, strCmd, data, this);
        task.execute();
    }

    /**
     * Synchronous read. The low and high values from in go to GetDevConfig, and out.params
     * receives the data. On failure, out.status is set from the restart value and false is
     * returned.
     */
    public boolean getDevConfig(long loginId, IntRange in, StatusParams out) {
        boolean ok;
        Integer restart = new Integer(0);
        boolean result = INetSDK.GetDevConfig(loginId, in.lowValue, in.highValue, out.params,
                restart, 5000);
        if (!result) {
            out.status = restart;
            ok = false;
        } else {
            ok = true;
        }
        return ok;
    }

    /**
     * Fetches the raw config into a 30720-char buffer, then ParseData decodes it into out.payload.
     * out.code gets the SDK's last error if the fetch fails and -1 if parsing fails. On success,
     * out.code is left as it was.
     */
    public boolean getNewDevConfig(long loginId, NamedValue in, CodePayload out) {
        boolean ok;
        Integer error = new Integer(0);
        char[] temp = new char[bufferSize];
        boolean result = INetSDK.GetNewDevConfig(loginId, in.text, in.number, temp,
                bufferSize, error, 5000);
        if (!result) {
            out.code = INetSDK.GetLastError();
            ok = false;
        } else {
            if (!INetSDK.ParseData(in.text, temp, out.payload, null)) {
                out.code = -1;
                ok = false;
            } else {
                ok = true;
            }
        }
        return ok;
    }

    /**
     * Works in two steps: PacketData encodes in.data under in.name into the buffer, then
     * SetNewDevConfig sends it with in.type. A packing failure puts the SDK's last error in
     * out.value, and a send failure puts the returned error value there. Success leaves out.value
     * unchanged.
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
                    bufferSize, error, restart, 5000);
            if (!result) {
                out.value = error;
                ok = false;
            } else {
                ok = true;
            }
        }
        return ok;
    }

    @Override
    public void onSetResult(int code) {
        if (callback != null) {
            callback.onResult(code);
        }
    }

    @Override
    public void onGetResultWithData(int code, int cmd, Object data) {
        if (callback != null) {
            callback.onResultWithData(code, cmd, data);
        }
    }

    public void startSetConfig(DeviceInfo dev, int channel, int cmd, Object data) {
        ConfigSetTask task = new ConfigSetTask(dev, channel, cmd, data, this);
        task.execute();
    }

    /**
     * cmd reaches NewConfigSetTask as its channel argument, which becomes the type sent to the
     * SDK.
     */
    public void startSetNewConfig(DeviceInfo dev, int cmd, String strCmd, Object data) {
        NewConfigSetTask task = new NewConfigSetTask(dev, cmd, strCmd, data, this);
        task.execute();
    }
}
