/*
 * Builds the encode choices for a channel, holding the main stream and extra stream in slot 0 of a
 * ConfigTable: codec names, sorted resolution lists, frame-rate ceilings and bitrate ranges.
 * getEncodeCapabilities runs the steps in order. It reads the video standard and packs the current
 * CFG_ENCODE_INFO into a byte buffer to query capabilities. It then fills modes, resolutions,
 * frame rates and bitrates, and lowers the caller's frame rates in place. The other methods read
 * or write the Encode and ChannelTitle configs through NetConfigSdk.
 */
package com.mm.encode;

import com.company.NetSDK.AV_CFG_ChannelName;
import com.company.NetSDK.CFG_ENCODE_INFO;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_IN_ENCODE_CFG_CAPS;
import com.company.NetSDK.NET_OUT_ENCODE_CFG_CAPS;
import com.company.NetSDK.SDKDEV_SYSTEM_ATTR_CFG;
import com.mm.device.config.NetConfigSdk;
import com.mm.model.CodePayload;
import com.mm.model.ConfigTable;
import com.mm.model.IntHolder;
import com.mm.model.NamedValue;
import com.mm.model.TaggedValue;
import com.mm.model.ValueHolder;

import java.io.UnsupportedEncodingException;
import java.util.Collections;

public class EncodeCapsManager {
    private static EncodeCapsManager instance;

    public static EncodeCapsManager getInstance() {
        EncodeCapsManager result = instance;
        if (result == null) {
            result = new EncodeCapsManager();
            instance = result;
        }

        return result;
    }

    /**
     * Each stream's ceiling comes from its nFPSMax when that is nonzero. Otherwise it comes from
     * the per-resolution maximum for the stream's current width and height, and is 25 when that
     * lookup fails or gives 0. Example: nFPSMax 0, resolution at index 4 with nResolutionFPSMax[4]
     * = 20, and a configured rate of 30 give a total of 20, and nFrameRate drops to 20.
     */
    private void applyFrameRateLimits(NET_OUT_ENCODE_CFG_CAPS caps, CFG_ENCODE_INFO encodeInfo, ConfigTable configTable) {
        if (caps.stuMainFormatCaps[0].nFPSMax != 0) {
            configTable.primary[0].total = caps.stuMainFormatCaps[0].nFPSMax;
        } else {
            int index = ResolutionTable.findResolutionIndex(encodeInfo.stuMainStream[0].stuVideoFormat.nWidth, encodeInfo.stuMainStream[0].stuVideoFormat.nHeight);
            // The negative-index test comes first, so nResolutionFPSMax is never indexed with a
            // failed lookup.
            if (index < 0 || caps.stuMainFormatCaps[0].nResolutionFPSMax[index] == 0) {
                configTable.primary[0].total = 25;
            } else {
                configTable.primary[0].total = caps.stuMainFormatCaps[0].nResolutionFPSMax[index];
            }
        }

        // This changes nFrameRate in the caller's own encodeInfo object.
        if (encodeInfo.stuMainStream[0].stuVideoFormat.nFrameRate > configTable.primary[0].total) {
            encodeInfo.stuMainStream[0].stuVideoFormat.nFrameRate = configTable.primary[0].total;
        }

        // The extra stream repeats the main-stream rules with its own caps and format.
        if (caps.stuExtraFormatCaps[0].nFPSMax != 0) {
            configTable.secondary[0].total = caps.stuExtraFormatCaps[0].nFPSMax;
        } else {
            int index = ResolutionTable.findResolutionIndex(encodeInfo.stuExtraStream[0].stuVideoFormat.nWidth, encodeInfo.stuExtraStream[0].stuVideoFormat.nHeight);
            if (index < 0 || caps.stuExtraFormatCaps[0].nResolutionFPSMax[index] == 0) {
                configTable.secondary[0].total = 25;
            } else {
                configTable.secondary[0].total = caps.stuExtraFormatCaps[0].nResolutionFPSMax[index];
            }
        }

        if (encodeInfo.stuExtraStream[0].stuVideoFormat.nFrameRate > configTable.secondary[0].total) {
            encodeInfo.stuExtraStream[0].stuVideoFormat.nFrameRate = configTable.secondary[0].total;
        }
    }

    /**
     * Replaces each stream's codec name list with what EncodeOptions derives from that stream's
     * dwEncodeModeMask and format caps.
     */
    private void applyEncodeModes(NET_OUT_ENCODE_CFG_CAPS caps, ConfigTable configTable) {
        int mainCaps = caps.stuMainFormatCaps[0].dwEncodeModeMask;
        configTable.primary[0].names = EncodeOptions.listSupportedCodecs(mainCaps, caps.stuMainFormatCaps[0]);
        int extraCaps = caps.stuExtraFormatCaps[0].dwEncodeModeMask;
        configTable.secondary[0].names = EncodeOptions.listSupportedCodecs(extraCaps, caps.stuExtraFormatCaps[0]);
    }

    /**
     * Replaces and sorts each stream's resolution list with ResolutionComparator. With useCaps
     * set, the list comes from the caps for that stream's current compression. Otherwise it comes
     * from listResolutionNames for mainIndex or subIndex.
     */
    private void fillEncodeOptions(boolean useCaps, int mainIndex, int subIndex, ValueHolder videoStd, CFG_ENCODE_INFO encodeInfo, NET_OUT_ENCODE_CFG_CAPS caps, ConfigTable configTable) {
        ResolutionComparator comparator = new ResolutionComparator();
        if (useCaps) {
            int compression = encodeInfo.stuMainStream[0].stuVideoFormat.emCompression;
            configTable.primary[0].ids = EncodeOptions.listSupportedResolutions(compression, caps.stuMainFormatCaps[0]);
            Collections.sort(configTable.primary[0].ids, comparator);

            compression = encodeInfo.stuExtraStream[0].stuVideoFormat.emCompression;
            configTable.secondary[0].ids = EncodeOptions.listSupportedResolutions(compression, caps.stuExtraFormatCaps[0]);
            Collections.sort(configTable.secondary[0].ids, comparator);
        } else {
            configTable.primary[0].ids = EncodeOptions.listResolutionNames(mainIndex);
            Collections.sort(configTable.primary[0].ids, comparator);

            configTable.secondary[0].ids = EncodeOptions.listResolutionNames(subIndex);
            Collections.sort(configTable.secondary[0].ids, comparator);
        }
    }

    /**
     * Packs encodeInfo as the Encode config, narrows the packed chars to bytes and passes them
     * with the channel to GetDevCaps, with caps as the output. The method returns false if either
     * packing or the capability call fails.
     */
    private boolean queryEncodeCaps(NET_OUT_ENCODE_CFG_CAPS caps, Long handle, int channelIndex, CFG_ENCODE_INFO encodeInfo) {
        boolean result = false;

        char[] tempBuffer = new char[10240];
        byte[] buffer = new byte[10240];
        // The limit 10 * 1024 equals the 10240 length of both buffers.
        boolean ret = INetSDK.PacketData("Encode", encodeInfo, tempBuffer, 10 * 1024);
        if (ret) {
            // Each char is cast to byte, keeping only its low eight bits. All 10240 positions are
            // copied, including any past the packed data.
            for (int n = 0; n < 1024 * 10; n++) {
                buffer[n] = (byte) tempBuffer[n];
            }

            NET_IN_ENCODE_CFG_CAPS in = new NET_IN_ENCODE_CFG_CAPS();
            in.nChannelId = channelIndex;
            in.nStreamType = 0;
            in.pchEncodeJson = buffer;

            result = INetSDK.GetDevCaps(handle, 2, in, caps, 5000);
        }

        return result;
    }

    /**
     * When the caps give both a minimum and a maximum of 0, each stream's range is computed from
     * its frame rate, twice that rate, its size and its compression. Otherwise the caps values are
     * copied. Example: nFrameRate 25 passes 25 and 50, and bounds[0] and bounds[1] become
     * startIndex and endIndex.
     */
    private void applyBitRateLimits(NET_OUT_ENCODE_CFG_CAPS caps, CFG_ENCODE_INFO encodeInfo, ConfigTable configTable) {
        if (caps.stuMainFormatCaps[0].nMinBitRateOptions == 0 && caps.stuMainFormatCaps[0].nMaxBitRateOptions == 0) {
            // The cast drops any fraction, so 12.5 becomes 12.
            int frameRate = (int) encodeInfo.stuMainStream[0].stuVideoFormat.nFrameRate;
            int[] bounds = new int[]{0, 0};
            EncodeOptions.computeBitrateLimits(frameRate, frameRate * 2, encodeInfo.stuMainStream[0].stuVideoFormat.nWidth, encodeInfo.stuMainStream[0].stuVideoFormat.nHeight, encodeInfo.stuMainStream[0].stuVideoFormat.emCompression, bounds);
            configTable.primary[0].startIndex = bounds[0];
            configTable.primary[0].endIndex = bounds[1];
        } else {
            configTable.primary[0].startIndex = caps.stuMainFormatCaps[0].nMinBitRateOptions;
            configTable.primary[0].endIndex = caps.stuMainFormatCaps[0].nMaxBitRateOptions;
        }

        if (caps.stuExtraFormatCaps[0].nMinBitRateOptions == 0 && caps.stuExtraFormatCaps[0].nMaxBitRateOptions == 0) {
            int frameRate = (int) encodeInfo.stuExtraStream[0].stuVideoFormat.nFrameRate;
            int[] bounds = new int[]{0, 0};
            EncodeOptions.computeBitrateLimits(frameRate, frameRate * 2, encodeInfo.stuExtraStream[0].stuVideoFormat.nWidth, encodeInfo.stuExtraStream[0].stuVideoFormat.nHeight, encodeInfo.stuExtraStream[0].stuVideoFormat.emCompression, bounds);
            configTable.secondary[0].startIndex = bounds[0];
            configTable.secondary[0].endIndex = bounds[1];
        } else {
            configTable.secondary[0].startIndex = caps.stuExtraFormatCaps[0].nMinBitRateOptions;
            configTable.secondary[0].endIndex = caps.stuExtraFormatCaps[0].nMaxBitRateOptions;
        }
    }

    /**
     * Fetches the Encode config for channelIndex, passing the caller's encodeInfo as the payload.
     * Returns 0 on success, or otherwise the payload's code.
     */
    public int queryEncodeInfo(long handle, int channelIndex, CFG_ENCODE_INFO encodeInfo) {
        int status = 0;

        NamedValue query = new NamedValue();
        query.number = channelIndex;
        query.text = "Encode";

        CodePayload payload = new CodePayload();
        payload.payload = encodeInfo;

        boolean retValue = NetConfigSdk.getInstance().fetchNewDevConfig(handle, query, payload);
        if (!retValue) {
            status = payload.code;
        }

        return status;
    }

    /**
     * Returns -1 for a null argument, a zero main encode-mode mask or an empty resolution list.
     * Returns the SDK's last error when the system-attribute read or the capability query fails,
     * and 0 otherwise. The compression, size and frame rate in encodeInfo drive the capability
     * query and every later step.
     */
    public int getEncodeCapabilities(long handle, int channelIndex, ValueHolder videoStd, CFG_ENCODE_INFO encodeInfo, ConfigTable configTable) {
        if (videoStd == null || encodeInfo == null || configTable == null) {
            return -1;
        }

        int errorCode = 0;

        SDKDEV_SYSTEM_ATTR_CFG[] systemConfigs = new SDKDEV_SYSTEM_ATTR_CFG[]{new SDKDEV_SYSTEM_ATTR_CFG()};
        // The single array element is passed to GetDevConfig; only its byVideoStandard is read
        // afterwards.
        boolean status = INetSDK.GetDevConfig(handle, 1, 0, systemConfigs, null, 5000);
        if (!status) {
            return INetSDK.GetLastError();
        }
        videoStd.setValue(systemConfigs[0].byVideoStandard);

        NET_OUT_ENCODE_CFG_CAPS caps = new NET_OUT_ENCODE_CFG_CAPS();
        boolean ret = queryEncodeCaps(caps, handle, channelIndex, encodeInfo);
        if (!ret) {
            return INetSDK.GetLastError();
        }

        // videoStd is already set by this point, but a zero mask returns -1 before configTable is
        // touched.
        int mainMask = caps.stuMainFormatCaps[0].dwEncodeModeMask;

        if (mainMask == 0) {
            return -1;
        }

        // Resolution lists must exist before the emptiness check below. The codec names are filled
        // first but are not checked.
        applyEncodeModes(caps, configTable);
        fillEncodeOptions(true, 0, 0, videoStd, encodeInfo, caps, configTable);


        // If either list is empty, the frame-rate and bitrate fields of configTable are left as
        // they were.
        if (configTable.secondary[0].ids.size() == 0 || configTable.primary[0].ids.size() == 0) {
            errorCode = -1;
        } else {
            // Frame rates are capped first because applyBitRateLimits reads the possibly lowered
            // nFrameRate.
            applyFrameRateLimits(caps, encodeInfo, configTable);
            applyBitRateLimits(caps, encodeInfo, configTable);
        }

        return errorCode;
    }

    /**
     * Encodes label as UTF-8 into a zero-filled 64-byte array, so "Cam1" fills bytes 0 to 3 and
     * leaves 60 zeros. Returns 0 on success, -1 if UTF-8 is unavailable, or the IntHolder value
     * after a failed set.
     */
    public int setChannelName(long handle, int channelIndex, String label) {
        int returnCode = 0;

        TaggedValue update = new TaggedValue();
        update.type = channelIndex;
        update.name = "ChannelTitle";
        AV_CFG_ChannelName nameData = new AV_CFG_ChannelName();
        try {
            byte[] unicodeBytes = label.getBytes("utf-8");
            byte[] paddedBytes = new byte[64];
            System.arraycopy(unicodeBytes, 0, paddedBytes, 0, unicodeBytes.length);
            nameData.szName = paddedBytes;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return -1;
        }
        update.data = nameData;

        IntHolder restartFlag = new IntHolder();
        boolean success = NetConfigSdk.getInstance().setNewDevConfig(handle, update, restartFlag);

        if (!success) {
            returnCode = restartFlag.value;
        }

        return returnCode;
    }

    /**
     * Returns -1 for null input and 0 on success. On failure it returns INetSDK.GetLastError()
     * rather than the IntHolder value.
     */
    public int setEncodeConfig(long handle, int channelIndex, CFG_ENCODE_INFO encodeInfo) {
        int returnCode = 0;

        if (encodeInfo == null) {
            return -1;
        }

        // Each I-frame interval becomes twice its stream's frame rate, truncated: 25 gives 50 and
        // 12.5 gives 25. This overwrites any interval the caller set.
        encodeInfo.stuMainStream[0].stuVideoFormat.nIFrameInterval = (int) (encodeInfo.stuMainStream[0].stuVideoFormat.nFrameRate * 2.0F);
        encodeInfo.stuExtraStream[0].stuVideoFormat.nIFrameInterval = (int) (encodeInfo.stuExtraStream[0].stuVideoFormat.nFrameRate * 2.0F);

        TaggedValue update = new TaggedValue();
        update.type = channelIndex;
        update.name = "Encode";
        update.data = encodeInfo;

        IntHolder restartFlag = new IntHolder();
        boolean success = NetConfigSdk.getInstance().setNewDevConfig(handle, update, restartFlag);

        if (!success) {
            returnCode = INetSDK.GetLastError();
        }

        return returnCode;
    }
}
