/*
 * Collects the names of one channel or of all channels from a logged-in device. It first asks for
 * every name at once as fixed 32-byte slots; if that fails it requests each channel's ChannelTitle
 * configuration in turn. Names are appended to the caller's list in channel order.
 */
package com.mm.channelname;

import com.company.NetSDK.AV_CFG_ChannelName;
import com.company.NetSDK.INetSDK;
import com.mm.Component.Login.LoginHandle;
import com.mm.device.config.ConfigRequester;
import com.mm.c.codec.DeviceJsonCodec;
import com.mm.model.CodePayload;
import com.mm.model.NamedValue;

import java.util.List;

public class ChannelNameManager {
    private static ChannelNameManager instance;

    /**
     * Lazily creates the single shared instance on first use.
     */
    public static ChannelNameManager getInstance() {
        ChannelNameManager result = instance;
        if (result == null) {
            result = new ChannelNameManager();
            instance = result;
        }
        return result;
    }

    public int getChannelNames(LoginHandle handle, int channelIndex, List<String>  channelNames) {
        // Stays -1 only when the handle reports no channels; otherwise it is 0, even if no name
        // could be read.
        int result = -1;

        int maxChannels = handle.channelNumber;
        if (maxChannels > 0) {
            result = 0;

            int begin;
            // An index of -1 selects all channels: with 4 channels begin is 0 and end is 4, while
            // index 2 gives begin 2 and end 3.
            if (channelIndex == -1) {
                begin = 0;
            } else {
                begin = channelIndex;
            }

            int end;
            if (channelIndex == -1) {
                end = maxChannels;
            } else {
                end = channelIndex + 1;
            }

            // One 32-byte slot per channel, so slot n starts at byte n * 32.
            byte[] namesBuffer = new byte[maxChannels * 32];
            boolean retOperate = INetSDK.QueryChannelName(handle.handle, namesBuffer, maxChannels * 32, 5000);

            if (retOperate == true) {
                for (int n = begin; n < end; n++) {
                    byte[] buf = new byte[32];
                    System.arraycopy(namesBuffer, n * 32, buf, 0, 32);
                    String channelName = DeviceJsonCodec.bytesToCString(buf);
                    channelNames.add(channelName);
                }
            } else {
                for (int n = begin; n < end; n++) {
                    NamedValue query = new NamedValue();
                    query.text = "ChannelTitle";
                    query.number = n;

                    CodePayload payload = new CodePayload();
                    AV_CFG_ChannelName channelName = new AV_CFG_ChannelName();
                    payload.payload = channelName;

                    boolean retOperate1 = ConfigRequester.getInstance().getNewDevConfig(handle.handle, query, payload);

                    if (retOperate1) {
                        String name = DeviceJsonCodec.bytesToCString(((AV_CFG_ChannelName) payload.payload).szName);
                        channelNames.add(name);
                    } else {
                        // A null keeps later names at their channel's position in the list.
                        channelNames.add(null);
                    }
                }
            }
        }

        return result;
    }
}
