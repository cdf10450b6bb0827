/*
 * Single shared front for encode work. Each public load or save method builds a task with this
 * object as its callback and calls execute. Each callback forwards its result to the registered
 * EncodeListener. onChannelEncodeInfo and onEncodeInfo both map to onEncodeConfig, onEncodeCaps
 * maps to onEncodeConfigList, onSetupResult maps to onEncodeDone, and onSaved maps to
 * onEncodeFailed.
 */
package com.mm.encode;

import com.company.NetSDK.CFG_ENCODE_INFO;
import com.mm.device.DeviceInfo;
import com.mm.model.ConfigTable;
import com.mm.model.ValueHolder;

import java.util.ArrayList;

public class EncodeManager implements EncodeInfoListener, EncodeCapsListener, ChannelEncodeListener, EncodeSaveListener, EncodeSetupListener {
    private static EncodeManager instance;
    /**
     * Read when a callback arrives, not when the task starts, so a listener set or cleared in
     * between decides who receives the result. While it is null, results are dropped.
     */
    private EncodeListener listener;

    /**
     * Created on the first call and returned on every later call.
     */
    public static EncodeManager getInstance() {
        EncodeManager result = instance;
        if (result == null) {
            result = new EncodeManager();
            instance = result;
        }

        return result;
    }

    public void setListener(EncodeListener listener) {
        this.listener = listener;
    }

    public void loadEncodeConfig(DeviceInfo device, int channelIndex) {
        ChannelEncodeTask task = new ChannelEncodeTask(device, channelIndex, this);
        task.execute();
    }

    @Override
    public void onChannelEncodeInfo(int result, int channelIndex, CFG_ENCODE_INFO encodeInfo, ConfigTable configTable, ValueHolder videoStd) {
        if (listener != null) {

            listener.onEncodeConfig(result, encodeInfo, configTable, videoStd);
        }
    }

    public void saveEncodeConfig(DeviceInfo device, int channelIndex, CFG_ENCODE_INFO encodeInfo) {
        EncodeSaveTask task = new EncodeSaveTask(device, channelIndex, encodeInfo, this);
        task.execute();
    }

    @Override
    public void onSaved(int result) {
        if (listener != null) {

            listener.onEncodeFailed(result);
        }
    }

    public void saveEncodeChannelName(DeviceInfo device, int channelIndex, CFG_ENCODE_INFO encodeInfo, String channelName) {
        EncodeSetupTask task = new EncodeSetupTask(device, channelIndex, channelName, encodeInfo, this);
        task.execute();
    }

    @Override
    public void onSetupResult(int result) {
        if (listener != null) {

            listener.onEncodeDone(result);
        }
    }

    @Override
    public void onEncodeInfo(int result, int channelIndex, CFG_ENCODE_INFO encodeInfo, ConfigTable configTable, ValueHolder videoStd) {
        if (listener != null) {

            listener.onEncodeConfig(result, encodeInfo, configTable, videoStd);
        }
    }

    public void loadEncodeCaps(DeviceInfo device, int channelIndex) {
        EncodeCapsTask task = new EncodeCapsTask(device, channelIndex, this);
        task.execute();
    }

    /**
     * Only this callback passes the channel-name list on to the listener.
     */
    @Override
    public void onEncodeCaps(int result, int channelIndex, CFG_ENCODE_INFO encodeInfo, ConfigTable configTable, ValueHolder videoStd, ArrayList<String> channelName) {
        if (listener != null) {

            listener.onEncodeConfigList(result, encodeInfo, configTable, videoStd, channelName);
        }
    }

    /**
     * Takes the same arguments as saveEncodeConfig but starts an EncodeInfoTask instead of an
     * EncodeSaveTask.
     */
    public void saveEncodeSettings(DeviceInfo device, int channelIndex, CFG_ENCODE_INFO encodeInfo) {
        EncodeInfoTask task = new EncodeInfoTask(device, channelIndex, encodeInfo, this);
        task.execute();
    }
}
