/*
 * Holds one shared in-memory copy of a channel's encode settings between EncodeManager and a
 * single UI listener. It registers itself as EncodeManager's listener, so load results arrive
 * through the overrides below, which deep-copy the settings twice and forward them to the
 * listener. The setters edit those stored objects: some change both copies and wait for a later
 * save, while frame rate, compression and resolution change only originalEncodeInfo and send it to
 * the device at once. A successful load must come first, because every setter dereferences the
 * stored settings. reset clears everything, including the listener.
 */
package com.mm.android.direct.cctv.remoteconfig.encode;

import com.company.NetSDK.CFG_ENCODE_INFO;
import com.company.NetSDK.CFG_VIDEOENC_OPT;
import com.company.NetSDK.CFG_VIDEO_FORMAT;
import com.mm.android.direct.commonmodule.util.DeepCopyUtil;
import com.mm.device.DeviceInfo;
import com.mm.encode.EncodeListener;
import com.mm.encode.EncodeManager;
import com.mm.encode.EncodeOptions;
import com.mm.encode.ResolutionTable;
import com.mm.model.ConfigTable;
import com.mm.model.ValueHolder;

import java.util.ArrayList;

public class EncodeConfigManager implements EncodeListener {
    /**
     * Created lazily by getInstance; the same object serves every caller.
     */
    private static EncodeConfigManager instance;
    /**
     * Settings handed to the listener and returned by getEncodeInfo; after a failed load it is
     * rebuilt from originalEncodeInfo.
     */
    private CFG_ENCODE_INFO currentEncodeInfo;
    /**
     * Second copy of the last successfully loaded settings; frame rate, compression and resolution
     * edits go only here before being sent.
     */
    private CFG_ENCODE_INFO originalEncodeInfo;
    /**
     * Kept from the last successful load; setResolution reads its value to look up pixel sizes.
     */
    private ValueHolder streamInfo;
    private ConfigTable channelInfo;
    /**
     * Only receiver of results; while it is null the load callbacks neither store nor forward
     * anything.
     */
    private EncodeConfigListener listener;
    
    /**
     * Private so instances come only from getInstance; registering here routes EncodeManager's
     * callbacks to this object from creation on.
     */
    private EncodeConfigManager() {
        EncodeManager.getInstance().setListener(this);
    }
    
    /**
     * Only element 0 of the main or extra stream array is read or edited by any setter.
     */
    private CFG_VIDEO_FORMAT getVideoFormat(boolean isMain, CFG_ENCODE_INFO info) {
        if(isMain) {
            return info.stuMainStream[0].stuVideoFormat;
        } else {
            return info.stuExtraStream[0].stuVideoFormat;
        }
    }
    
    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized EncodeConfigManager getInstance() {
        if (instance == null) {
            instance = new EncodeConfigManager();
        }
        return instance;
    }
    
    private CFG_VIDEOENC_OPT getVideoOption(boolean isMain, CFG_ENCODE_INFO info) {
        if(isMain) {
            return info.stuMainStream[0];
        } else {
            return info.stuExtraStream[0];
        }
    }
    
    public ConfigTable getChannelInfo() {
        return channelInfo;
    }

    /**
     * Returns the live object, not a copy, so caller edits change the same object the setters
     * modify.
     */
    public CFG_ENCODE_INFO getEncodeInfo() {
        return currentEncodeInfo;
    }

    /**
     * The done code is forwarded as onSaveRequested and the failed code (below) as
     * onSaveCompleted, both unchanged.
     */
    @Override
    public void onEncodeDone(int result) {
        if(listener != null) {
            listener.onSaveRequested(result);
        }
    }

    @Override
    public void onEncodeFailed(int result) {
        if(listener != null) {
            listener.onSaveCompleted(result);
        }
    }

    @Override
    public void onEncodeConfig(int result, CFG_ENCODE_INFO info, ConfigTable channelInfo, ValueHolder streamInfo) {
        if(listener != null) {
            // Zero means success: info is deep-copied into both fields and the channel and stream
            // data are stored for later setters.
            if(result == 0) {
                currentEncodeInfo = DeepCopyUtil.deepCopy(info);
                originalEncodeInfo = DeepCopyUtil.deepCopy(info);
                this.channelInfo = channelInfo;
                this.streamInfo = streamInfo;
            } else {
                // On any other code the received info is ignored and the current settings are
                // rebuilt from the last successful load.
                currentEncodeInfo = DeepCopyUtil.deepCopy(originalEncodeInfo);
            }
            // The stored channel and stream objects are sent rather than the arguments, so a
            // failure reports the previous ones.
            listener.onEncodeInfo(result, currentEncodeInfo, this.channelInfo, this.streamInfo);
        }
    }

    @Override
    public void onEncodeConfigList(int result, CFG_ENCODE_INFO info, ConfigTable channelInfo, ValueHolder streamInfo, ArrayList<String> encodePortList) {
        if(listener != null) {
            // Same success and failure handling as onEncodeConfig; the port list is passed through
            // without being stored.
            if(result == 0) {
                currentEncodeInfo = DeepCopyUtil.deepCopy(info);
                originalEncodeInfo = DeepCopyUtil.deepCopy(info);
                this.channelInfo = channelInfo;
                this.streamInfo = streamInfo;
            } else {
                currentEncodeInfo = DeepCopyUtil.deepCopy(originalEncodeInfo);
            }
            listener.onEncodeInfoWithList(result, currentEncodeInfo, this.channelInfo, this.streamInfo, encodePortList);
        }
    }
    
    /**
     * Stores the chosen index plus one in both copies, e.g. index 2 becomes emImageQuality 3;
     * nothing is sent to the device.
     */
    public void setImageQuality(boolean isMain, int nImageQuality) {
        CFG_VIDEO_FORMAT videoFormat = getVideoFormat(isMain, currentEncodeInfo);
        CFG_VIDEO_FORMAT originalVideoFormat = getVideoFormat(isMain, originalEncodeInfo);
        videoFormat.emImageQuality = nImageQuality + 1;
        originalVideoFormat.emImageQuality = nImageQuality + 1;
    }
    
    public void setListener(EncodeConfigListener listener) {
        this.listener = listener;
    }

    /**
     * Asks EncodeManager to load the channel's settings; this must succeed before any setter is
     * used.
     */
    public void requestEncode(DeviceInfo device, int channelIndex) {
        EncodeManager.getInstance().loadEncodeConfig(device, channelIndex);
    }
    
    public void requestEncodeWithInfo(DeviceInfo device, int channelIndex, CFG_ENCODE_INFO encodeInfo) {
        EncodeManager.getInstance().saveEncodeConfig(device, channelIndex, encodeInfo);
    }
    
    public void requestEncodeUpdate(DeviceInfo device, int channelIndex) {
        EncodeManager.getInstance().loadEncodeCaps(device, channelIndex);
    }
    
    public void requestEncodeWithName(DeviceInfo device, int operateChannelIndex, String channelName, CFG_ENCODE_INFO encodeInfo) {
        EncodeManager.getInstance().saveEncodeChannelName(device,operateChannelIndex, encodeInfo, channelName);
    }
    
    /**
     * Edits only originalEncodeInfo and saves it immediately, so currentEncodeInfo keeps the old
     * frame rate.
     */
    public void setFrameRate(DeviceInfo device, int channelIndex, boolean isMain, int newFrate) {
        CFG_VIDEO_FORMAT originalVideoFormat = getVideoFormat(isMain, originalEncodeInfo);
        originalVideoFormat.nFrameRate = newFrate;
        EncodeManager.getInstance().saveEncodeSettings(device, channelIndex, originalEncodeInfo);
    }
    
    public void setCompression(DeviceInfo device, int channelIndex, boolean isMain, String selected) {
        CFG_VIDEO_FORMAT originalVideoFormat = getVideoFormat(isMain, originalEncodeInfo);
        
        // An exact match in codecNames sets emCompression to its index; if neither list matches,
        // the value is kept but still sent.
        for(int i = 0; i < EncodeOptions.codecNames.length; i++) {
            String codecName = EncodeOptions.codecNames[i];
            if(codecName.equals(selected)) {
                originalVideoFormat.emCompression = i;
                break;
            }
        }
        // Runs after the codec loop, so a name in both lists ends with the profile values; e.g.
        // the third profile name gives emCompression 7 and emProfile 3.
        for(int i = 0; i < EncodeOptions.h264ProfileNames.length; i++) {
            String profileName = EncodeOptions.h264ProfileNames[i];
            if(profileName.equals(selected)) {
                originalVideoFormat.emCompression = 7;
                originalVideoFormat.abProfile = true;
                originalVideoFormat.emProfile = i + 1;
                break;
            }
        }

        EncodeManager.getInstance().saveEncodeSettings(device, channelIndex, originalEncodeInfo);
    }
    
    public void setResolution(DeviceInfo device, int channelIndex, boolean isMain, String resolutionValue) {
        CFG_VIDEO_FORMAT originalVideoFormat = getVideoFormat(isMain, originalEncodeInfo);
        // streamInfo exists only after a successful load; element 0 of the result is the width and
        // element 1 the height.
        int[] widthAndHeight = ResolutionTable.getResolutionSize(resolutionValue, streamInfo.value);
        originalVideoFormat.nWidth = widthAndHeight[0];
        originalVideoFormat.nHeight = widthAndHeight[1];
        
        EncodeManager.getInstance().saveEncodeSettings(device, channelIndex, originalEncodeInfo);
    }
    
    /**
     * Bit rate and rate-control mode change in both copies and wait for a later save.
     */
    public void setBitRate(boolean isMain, int newBitrate) {
        CFG_VIDEO_FORMAT currentVideoFormat = getVideoFormat(isMain, currentEncodeInfo);
        CFG_VIDEO_FORMAT originalVideoFormat = getVideoFormat(isMain, originalEncodeInfo);
        currentVideoFormat.nBitRate = newBitrate;
        originalVideoFormat.nBitRate = newBitrate;
    }
    
    public void setBitRateControl(boolean isMain, int emBitRateControl) {
        CFG_VIDEO_FORMAT currentVideoFormat = getVideoFormat(isMain, currentEncodeInfo);
        CFG_VIDEO_FORMAT originalVideoFormat = getVideoFormat(isMain, originalEncodeInfo);
        currentVideoFormat.emBitRateControl = emBitRateControl;
        originalVideoFormat.emBitRateControl = emBitRateControl;
    }

    public void setVideoEnable(boolean isMain, boolean videoEnable) {
        CFG_VIDEOENC_OPT currentVideoOption = getVideoOption(isMain, currentEncodeInfo);
        CFG_VIDEOENC_OPT originalVideoOption = getVideoOption(isMain, originalEncodeInfo);
        currentVideoOption.bVideoEnable = videoEnable;
        originalVideoOption.bVideoEnable = videoEnable;
        // Turning video off also turns audio off in both copies; turning it on leaves audio as it
        // was.
        if(!videoEnable) {
            currentVideoOption.bAudioEnable = false;
            originalVideoOption.bAudioEnable = false;
        }
    }
    
    public void setAudioEnable(boolean isMain, boolean audioEnable) {
        CFG_VIDEOENC_OPT currentVideoOption = getVideoOption(isMain, currentEncodeInfo);
        CFG_VIDEOENC_OPT originalVideoOption = getVideoOption(isMain, originalEncodeInfo);
        currentVideoOption.bAudioEnable = audioEnable;
        originalVideoOption.bAudioEnable = audioEnable;
    }

    /**
     * Drops the listener too, so callbacks arriving afterwards change nothing until setListener is
     * called again.
     */
    public void reset() {
        currentEncodeInfo = null;
        originalEncodeInfo = null;
        channelInfo = null;
        streamInfo = null;
        listener = null;
    }
}
