/*
 * Receives the results of encode operations: a loaded config with its option table and video
 * standard, a variant that adds channel names, and save outcomes.
 */
package com.mm.encode;

import com.company.NetSDK.CFG_ENCODE_INFO;
import com.mm.model.ConfigTable;
import com.mm.model.ValueHolder;

import java.util.ArrayList;

public interface EncodeListener {
    void onEncodeConfig(int result, CFG_ENCODE_INFO encodeInfo, ConfigTable configTable, ValueHolder videoStd);
    void onEncodeConfigList(int result, CFG_ENCODE_INFO encodeInfo, ConfigTable configTable, ValueHolder videoStd, ArrayList<String> channelName);
    void onEncodeDone(int result);
    void onEncodeFailed(int result);
}
