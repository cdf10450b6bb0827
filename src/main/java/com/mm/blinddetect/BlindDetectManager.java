/*
 * Reads and writes one channel's blind-detect configuration through the shared NetConfigSdk
 * instance, using the config name BlindDetect and the channel number. Both calls return 0 on
 * success and otherwise a failure code taken from the object passed to the SDK call.
 */
package com.mm.blinddetect;

import com.company.NetSDK.CFG_SHELTER_INFO;
import com.mm.device.config.NetConfigSdk;
import com.mm.model.CodePayload;
import com.mm.model.IntHolder;
import com.mm.model.NamedValue;
import com.mm.model.TaggedValue;

public class BlindDetectManager {
    private static BlindDetectManager instance;

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static BlindDetectManager getInstance() {
        BlindDetectManager result = instance;
        if (result == null) {
            result = new BlindDetectManager();
            instance = result;
        }
        return result;
    }

    public int queryBlindDetect(long handle, int channel, CFG_SHELTER_INFO blindCfg) {
        int returnCode = 0;

        NamedValue query = new NamedValue();
        query.number = channel;
        query.text = "BlindDetect";

        CodePayload payload = new CodePayload();
        payload.payload = blindCfg;

        boolean success = NetConfigSdk.getInstance().fetchNewDevConfig(handle, query, payload);

        // The payload code is read only when the fetch reports failure, so a successful call
        // always returns 0.
        if (!success) {
            returnCode = payload.code;
        }

        return returnCode;
    }

    public int setBlindDetect(long handle, int channel, CFG_SHELTER_INFO blindCfg) {
        int returnCode = 0;

        TaggedValue update = new TaggedValue();
        update.name = "BlindDetect";
        update.type = channel;
        update.data = blindCfg;

        IntHolder restartFlag = new IntHolder();
        boolean success = NetConfigSdk.getInstance().setNewDevConfig(handle, update, restartFlag);

        // On failure, the value left in the IntHolder is returned as the error code.
        if (!success) {
            returnCode = restartFlag.value;
        }

        return returnCode;
    }
}
