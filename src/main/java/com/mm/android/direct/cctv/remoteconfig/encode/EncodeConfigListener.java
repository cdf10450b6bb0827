/*
 * Callback contract for EncodeConfigManager: the two int-only methods relay result codes from
 * EncodeManager's done and failed callbacks, and the info methods hand over loaded encode
 * settings, one also with a port list.
 */
package com.mm.android.direct.cctv.remoteconfig.encode;

import com.company.NetSDK.CFG_ENCODE_INFO;
import com.mm.model.ConfigTable;
import com.mm.model.ValueHolder;

import java.util.ArrayList;

public interface EncodeConfigListener {
    void onSaveRequested(int result);
    void onSaveCompleted(int result);
    void onEncodeInfo(int result, CFG_ENCODE_INFO encodeInfo, ConfigTable channelInfo, ValueHolder streamInfo);
    void onEncodeInfoWithList(int result, CFG_ENCODE_INFO encodeInfo, ConfigTable channelInfo, ValueHolder streamInfo, ArrayList<String> encodePortList);
}
