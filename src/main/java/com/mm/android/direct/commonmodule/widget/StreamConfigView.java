/*
 * Binds the resolution, frame-rate and bitrate wheels inside the supplied root view to the encode
 * config manager singleton, and registers itself as that manager's listener. loadConfig shows a
 * loading overlay and requests the encode info for the device and channel. onEncodeInfo hides the
 * overlay, then either reports a nonzero message id through OnConfigResultListener or stores the
 * encode info and capability table and calls populateWheels, which reads both. onSaveCompleted
 * hides the overlay and forwards the result code the same way.
 */
package com.mm.android.direct.commonmodule.widget;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.company.NetSDK.CFG_ENCODE_INFO;
import com.company.NetSDK.CFG_VIDEOENC_OPT;
import com.mm.android.direct.cctv.remoteconfig.encode.EncodeConfigListener;
import com.mm.android.direct.cctv.remoteconfig.encode.EncodeConfigManager;
import com.mm.android.direct.commonmodule.widget.wheel.WheelAdapter;
import com.mm.android.direct.commonmodule.widget.wheel.WheelView;
import com.mm.android.direct.evoplusLite.R;
import com.mm.encode.ResolutionTable;
import com.mm.device.DeviceInfo;
import com.mm.model.ConfigTable;
import com.mm.model.DeviceChannelList;
import com.mm.model.ValueHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 编码参数设置视图
 * Provides functionality for manipulating video encode parameters.
 * User can choose resolution, frame rate, bitrate from given lists.
 */
public class StreamConfigView implements EncodeConfigListener {

    /**
     * Ascending candidate bitrates; filterBitRates keeps only those inside the channel's allowed
     * range.
     */
    public static int[] bitRateSteps = { 1, 4, 9, 10, 20, 32, 48, 64, 80, 96,
            128, 160, 192, 224, 256, 320, 384, 448, 512, 640, 768, 896, 1024,
            1280, 1536, 1792, 2048, 4096, 6144, 8192 };;
    
    private View rootView;
    private int textSize;
    DeviceInfo deviceInfo;
    int channelId;
    
    private WheelView resolutionWheel;
    private WheelView frameRateWheel;
    private WheelView bitRateWheel;
    private View emptyView;
    private View confirmButton;
    boolean mainStream;
    
    private WheelAdapter<String> resolutionAdapter;
    private WheelAdapter<String> frameRateAdapter;
    private WheelAdapter<Integer> bitRateAdapter;
    
    private ProgressBar progressBar;

    private OnConfigResultListener listener;
    
    CFG_ENCODE_INFO encodeInfo;
    private ConfigTable streamConfig;
    List<String> resolutions = new ArrayList<String>();
    List<Integer> bitRates;
    
    public StreamConfigView(Context context, DeviceInfo deviceInfo,
            int channelId, 
            int streamType,
            View root) {
        this.deviceInfo = deviceInfo;
        // A streamType of 2 selects the main stream; any other value selects the extra (secondary)
        // stream.
        this.mainStream = streamType == 2;
        this.rootView = root;
        
        // Wheel text size is one sixth of the stream view height dimension, in pixels.
        textSize = context.getResources().getDimensionPixelOffset(R.dimen.stream_view_height) / 6;
        
        this.channelId = channelId;
        initViews();
    }
    
    /**
     * Returns the steps within [lowBoundary, upBoundary] with defaultValue merged in at its sorted
     * place, so the current bitrate is always selectable. Example: bounds 64 and 512 with default
     * 300 keep 64 through 512, and 300 goes in between 256 and 320. A default equal to a step is
     * not added twice, because both comparisons are strict. If no step fits, the result is [low,
     * default, up] as given, unsorted.
     */
    private List<Integer> filterBitRates(
            int lowBoundary, int upBoundary, int defaultValue) {
        int index = 0;
        List<Integer> filtered = new ArrayList<Integer>();
        for(int  i =0; i < bitRateSteps.length; i++) {
            if (bitRateSteps[i] >= lowBoundary 
                    && bitRateSteps[i] <= upBoundary) {
                filtered.add(bitRateSteps[i]);
            }
        }
        if (filtered.size() == 0) {
            filtered.add(lowBoundary);
            filtered.add(defaultValue);
            filtered.add(upBoundary);
        } else if (defaultValue < filtered.get(0)) {
            filtered.add(0, defaultValue);
        } else if (defaultValue > filtered.get(filtered.size() - 1)) {
            filtered.add(defaultValue);
        } else {
            while (index < filtered.size() - 1) {
                if (filtered.get(index) < defaultValue && 
                        filtered.get(index + 1) > defaultValue) {
                    filtered.add(index + 1, defaultValue);
                    break;
                }
                index++;
            }
        }
        return filtered;
    }
    
    public void initViews() {
        // onEncodeInfo and onSaveCompleted reach this view through this registration.
        EncodeConfigManager.getInstance().setListener(this);
        
        progressBar = (ProgressBar)rootView.findViewById(R.id.progress_bar);
        
        resolutionWheel = (WheelView)rootView.findViewById(R.id.wheel_resolution);
        resolutionWheel.setTextSize(textSize);
        // Cyclic wheels wrap from the last item back to the first.
        resolutionWheel.setCyclic(true);
        resolutionWheel.setChangeListener(new ResolutionChangeListener(this));
        
        frameRateWheel = (WheelView)rootView.findViewById(R.id.wheel_fream_rate);
        frameRateWheel.setTextSize(textSize);
        frameRateWheel.setCyclic(true);
        frameRateWheel.setChangeListener(new FrameRateChangeListener(this));

        bitRateWheel = (WheelView)rootView.findViewById(R.id.wheel_bit_rate);
        bitRateWheel.setTextSize(textSize);
        bitRateWheel.setCyclic(true);
        bitRateWheel.setChangeListener(new BitRateChangeListener(this));
        
        emptyView = rootView.findViewById(R.id.empty_view);
        confirmButton = rootView.findViewById(R.id.conform);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }
    
    /**
     * Fills the resolution, frame rate and bitrate wheels from the loaded
     * encode info and stream capabilities.
     */
    public void populateWheels(int type) {
        CFG_VIDEOENC_OPT encodeOpt;
        DeviceChannelList channelParams;
        // Only element 0 of each stream array and capability array is read.
        if (mainStream) {
            encodeOpt = encodeInfo.stuMainStream[0];
            channelParams = streamConfig.primary[0];
        } else {
            encodeOpt = encodeInfo.stuExtraStream[0];
            channelParams = streamConfig.secondary[0];
        }
        
        // resolutions keeps the raw ids from the capability table, while resList holds the
        // width*height strings shown on the wheel, in the same order.
        resolutions.clear();
        List<String> resList = new ArrayList<String>();
        resolutions.addAll(channelParams.ids);
        String resName = ResolutionTable.formatResolution(
                encodeOpt.stuVideoFormat.nWidth, encodeOpt.stuVideoFormat.nHeight);
        // Stays 0 when the device's current resolution matches none of the ids, so the first item
        // is selected.
        int index = 0;
        for (int i = 0; i < resolutions.size(); i++) {
            String itemName = resolutions.get(i);
            int[] size = ResolutionTable.getResolutionSize(itemName, type);
            resList.add(size[0] + "*" +size[1]);
            if (resName.equals(itemName)) {
                index = i;
            }
        }
        resolutionAdapter = new WheelAdapter<String>(resList);
        resolutionWheel.setAdapter(resolutionAdapter);
        // With no ids the adapter is empty, so no item is selected.
        if(channelParams.ids.size() > 0) {
            resolutionWheel.setCurrentItem(index);
        }
        
        List<String> frList = new ArrayList<String>();
        // The frame-rate wheel lists 1 to total, so wheel position p stands for p+1 fps; a total
        // of 0 gives an empty list.
        int fr = channelParams.total;
        for (int i = 1; i <= fr; i++) {
            frList.add(String.valueOf(i));
        }
        frameRateAdapter = new WheelAdapter<String>(frList);
        frameRateWheel.setAdapter(frameRateAdapter);
        
        // Clamps the current rate into the list. With total 25 and a reported 30, the rate becomes
        // 25 and the position 24; a reported 0 gives position -1, which is raised to 0.
        int frValue = (int) encodeOpt.stuVideoFormat.nFrameRate;
        if (frValue > fr) {
            frValue = fr;
        }
        int pos = frValue - 1;
        if (pos < 0) {
            pos = 0;
        }
        frameRateWheel.setCurrentItem(pos);
        
        int currentBitRate = encodeOpt.stuVideoFormat.nBitRate;
        bitRates = filterBitRates( 
                channelParams.startIndex,
                channelParams.endIndex,
                currentBitRate);

        bitRateAdapter = new WheelAdapter<Integer>(bitRates);
        bitRateWheel.setAdapter(bitRateAdapter);
        // filterBitRates always includes currentBitRate, so this search finds its position.
        index = 0;
        for (int i = 0; i < bitRates.size(); i++) {
            if (currentBitRate == bitRates.get(i)) {
                index = i;
                break;
            }
        }
        if (bitRates.size() > 0) {
            bitRateWheel.setCurrentItem(index);
        }
    }

    @Override
    public void onEncodeInfo(int msgid, CFG_ENCODE_INFO encodeInfo,
            ConfigTable streamConfig, ValueHolder nVideoFormatSupport) {
        hideLoading();
        // A msgid of 0 means success; any other value is treated as an error code.
        if (msgid != 0) {
            if (listener != null) {
                listener.onGetFailed(msgid);
            }
        } else {
            this.encodeInfo = encodeInfo;
            this.streamConfig = streamConfig;
            // The format-support value is passed as the type argument to
            // ResolutionTable.getResolutionSize.
            populateWheels(nVideoFormatSupport.value);
        }
    }

    public void setConfigListener(OnConfigResultListener listener) {
        this.listener = listener;
    }
    
    public void loadConfig() {
        showLoading();
        EncodeConfigManager.getInstance().requestEncode(deviceInfo, channelId);
    }
    
    public void showLoading() {
        // progressBar is assigned in initViews, so the overlay shows or hides only after initViews
        // has run.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            // The empty view is raised above the wheels and given a click listener, so it covers
            // them while a request is pending.
            emptyView.bringToFront();
            emptyView.setOnClickListener(new EmptyViewClickListener(this));
            emptyView.setVisibility(View.VISIBLE);
        }
    }
    
    public void hideLoading() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Intentionally empty; this view loads its data only through onEncodeInfo.
     */
    @Override
    public void onEncodeInfoWithList(int msgid, CFG_ENCODE_INFO encodeInfo,
            ConfigTable streamConfig, ValueHolder videoFormatSupport, ArrayList<String> list) {
    }

    /**
     * Intentionally empty; only the completion of a save is handled.
     */
    @Override
    public void onSaveRequested(int code) {
    }

    @Override
    public void onSaveCompleted(int msgid) {
        // The overlay is hidden before the result is forwarded, whether the code is success or
        // failure.
        hideLoading();
        if (listener != null) {
            listener.onSaveResult(msgid);
        }
    }
}
