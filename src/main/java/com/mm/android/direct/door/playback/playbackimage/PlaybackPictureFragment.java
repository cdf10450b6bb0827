/*
 * Shows still pictures fetched from a device channel over a time range, with a seek bar that marks
 * the recorded clips, a one-picture or three-window layout, capture, and pause or resume.
 * playFromBundle reads the channel and the time range from a Bundle, builds a PictureDownloader
 * with this fragment as its callback, and starts StartPlaybackTask on a new thread. The downloader
 * reports back through the PictureCallback methods: record lists set the seek range, the current
 * time moves the progress, and saved file paths are decoded into the shared snapshot bitmap.
 * Worker-thread callbacks reach the UI through runOnUiThread tasks or the PictureHandler.
 * updateLayoutForOrientation computes viewWidth and viewHeight, and applyLayout sizes every window
 * from them.
 */
package com.mm.android.direct.door.playback.playbackimage;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.NetSDK.NET_TIME;
import com.mm.Api.Time;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.cctv.push.PushEventsTabActivity;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.StorageUtil;
import com.mm.android.direct.commonmodule.widget.GestureImageView;
import com.mm.android.direct.commonmodule.widget.GestureClickListener;
import com.mm.android.direct.commonmodule.widget.timebar.ClipRect;
import com.mm.android.direct.door.DoorActivity;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.DVRSeekBar;
import com.mm.android.direct.gdmssphone.DeviceListPlaybackActivity;
import com.mm.android.direct.gdmssphone.Refreshable;
import com.mm.android.direct.gdmssphone.SeekBarListener;
import com.mm.android.direct.gdmssphone.SoundPlayer;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;
import com.mm.c.codec.NetTimeUtil;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.PartStatus;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Acts both as the screen and as the callback for its downloader, and as the listener for clicks,
 * gesture taps, seek-bar drags and the host's refresh. Fields without the private modifier are
 * package-visible, so the helper tasks and the handler built with this can reach them.
 */
public class PlaybackPictureFragment extends BaseFragment implements View.OnClickListener, GestureClickListener, PictureCallback,
        Refreshable, SeekBarListener {
    /**
     * Parent containers of the three gesture windows. Index i pairs with gestureIds[i], and
     * selectedIndex uses i + 1 for that window because 0 means the main picture.
     */
    private static final int[] gestureParentIds = new int[]{
            R.id.gesture1_parent, R.id.gesture2_parent, R.id.gesture3_parent
    };
    
    private static final int[] gestureIds = new int[]{
            R.id.gesture1, R.id.gesture2, R.id.gesture3
    };
    
    /**
     * Folder for pictures saved during normal playback. setPlaybackActive(false) deletes it
     * whenever playback is torn down.
     */
    private static final String playbackSnapshotDir = StorageUtil.getExternalStoragePath() + "/snapshot/playback/";
    
    /**
     * Folder used instead when the fragment was opened for an alarm-box event. No code here
     * deletes it.
     */
    private static final String alarmboxSnapshotDir = StorageUtil.getExternalStoragePath() + "/snapshot/alarmbox/";
    
    /**
     * Container of the main picture. applyLayout(-1) sets its size to one window cell, or to two
     * cells wide and two tall in compact mode.
     */
    private LinearLayout sourceParent;
    
    /**
     * Main picture view. A click on it restarts playback from arguments while isRefresh is set.
     */
    ImageView source;
    
    TextView smartPicText;
    
    private LinearLayout menu;
    
    /**
     * Root of the landscape controls. It is visible only after showLandscapeControls.
     */
    private View playbackHor;
    
    /**
     * Landscape overlay menu. It slides in on taps, and slideTopToBottomAnim hides it again.
     */
    RelativeLayout playbackTwoMenuHor;
    
    private ImageView menuCapture;// 拍照
    
    private ImageView menuCaptureHor;
    
    private ImageView menuClose;// 关闭回放
    
    private ImageView menuCloseHor;
    
    private ImageView menuSwitch;// 切换模式，单画面、三画面
    
    private ImageView menuSwitchHor;
    
    private LinearLayout playBackControlBar;
    
    /**
     * Portrait seek bar. Its progress is seconds since beginTime, and setTimeRange gives it the
     * same max and clip marks as seekBarHor.
     */
    DVRSeekBar seekBar;
    
    DVRSeekBar seekBarHor;
    
    TextView startTime;
    
    TextView startTimeHor;
    
    TextView endTime;// 回放结束时间
    
    TextView endTimeHor;
    
    /**
     * Popup that floats above the seek thumb while the user drags it. It shows the time the drag
     * points at.
     */
    private PopupWindow timePopup;// 回放当前时间显示

    private TextView timePopupText;// 回放当前时间显示内容
    
    ImageView playButton;// 控制暂停播放开始播放
    
    ImageView playButtonHor;// 横屏模式
    
    private ImageView zoomOut;// 缩小
    
    private ImageView zoomOutHor;// 横屏模式缩小
    
    private ImageView zoomIn;
    
    private ImageView zoomInHor;
    
    private SoundPlayer soundPlayer;
    
    /**
     * Animation that slides the landscape overlay out. Its listener is an ImageAnimationListener
     * built with this fragment.
     */
    Animation slideTopToBottomAnim;
    
    private Animation slideBottomToTopAnim;
    
    /**
     * The one PlaybackTimerThread in use. stopProgressThread sets it to null, so the next
     * startProgressThread creates a fresh one.
     */
    private Thread progressThread;
    
    /**
     * Set from the "isAlarmBoxPushEvent" argument. It selects the alarm-box save folder and starts
     * playback on view creation.
     */
    private boolean isAlarmBoxEvent;
    
    /**
     * A new downloader is created for every playFromBundle call, and the field stays null until
     * the first one.
     */
    PictureDownloader playbackController;
    
    /**
     * Bundle of the last playFromBundle call, kept so a tap on the refresh icon can replay it.
     * setPlaybackActive(false) clears it.
     */
    private Bundle arguments;
    
    /** 回放开始时间 */
    NET_TIME beginTime;
    
    /** 回放结束时间 */
    private NET_TIME finishTime;
    
    /** 画面框的宽度 */
    private int viewWidth;
    
    /** 画面框的高度 */
    private int viewHeight;
    
    /** 当前画面的缓存图片 */
    Bitmap snapshot;
    
    /**
     * Set true by startProgressThread and false by stopProgressThread, so the timer thread can see
     * whether it should keep going.
     */
    boolean progressRunning;
    
    /**
     * Vertical screen position of the time popup, computed when a drag starts and reused while the
     * thumb moves.
     */
    private int popupY = 0;
    
    /**
     * Width of the slider drawable, read on the first drag. Zero means that drawable has not been
     * measured yet.
     */
    private int popupWidth = 0;
    
    /**
     * Half the width of the popup background. The first drag overwrites the start value of 40 with
     * the measured size.
     */
    private int popupOffsetX = 40;
    
    /**
     * Screen x and y of the seek bar being dragged, filled by getLocationOnScreen.
     */
    private int[] seekBarLocation = new int[2];
    
    /** 当前选择的窗体索引 */
    int selectedIndex = 0;
    
    /**
     * Counter shared with the timer thread. Every user interaction and every playback state change
     * resets it to 0.
     */
    int progressStep = 0;
    
    /**
     * Stops a second channel picker from opening until onActivityResult reports that the first one
     * is closed.
     */
    private boolean channelPickerOpen = false;
    
    /**
     * True when the host activity is not a DoorActivity. It disables the close buttons, blocks the
     * channel picker, and plays the arguments on view creation.
     */
    boolean isEmbedded = false;
    
    boolean isPortrait = true;
    
    /**
     * True shows only the enlarged main picture. False shows the main picture plus the three
     * gesture windows, each one cell in size.
     */
    private boolean layoutCompact = true;
    
    /**
     * Set by onPlayStart and cleared on teardown. It gates capture, pause, seeking, popup time
     * text and the channel picker.
     */
    private boolean isPlaying = false;
    
    /** 回放结束或者失败标志位 */
    boolean isRefresh = false;
    
    /**
     * When set, the next picture click toggles pause instead of its usual action, and the flag is
     * cleared.
     */
    boolean ignoreNextClick = false;
    
    private LinearLayout[] gestureParents = new LinearLayout[gestureParentIds.length];
    
    GestureImageView[] gestureViews = new GestureImageView[gestureIds.length];
    
    /**
     * Receives the messages posted by showStatus(int, int), by onPlayStart (what 0 with the
     * channel name) and by onPlaybackEnd (what 6).
     */
    Handler handler = new PictureHandler(this);
    
    /**
     * 切换图片的适配方式，orientation的值为-1表示同时修改所有的视频适配方式，为0、1、2的时候表示修改一个
     */
    private void applyLayout(int orientation) {
        // An argument of -1 resizes the main picture and shows or hides all gesture windows by
        // layoutCompact. Example: viewWidth 540 and viewHeight 490 in compact mode give a 1080 x
        // 980 container with a child height of 976.
        if (orientation == -1) {
            RelativeLayout.LayoutParams sourceLayoutParams = (RelativeLayout.LayoutParams) sourceParent.getLayoutParams();
            LinearLayout.LayoutParams sourceParams = (LinearLayout.LayoutParams) source.getLayoutParams();
            if (layoutCompact) {
                sourceLayoutParams.width = viewWidth * 2;
                sourceLayoutParams.height = viewHeight * 2;
                
                sourceParent.setLayoutParams(sourceLayoutParams);
                sourceParams.weight = sourceLayoutParams.width - 4;
                sourceParams.height = sourceLayoutParams.height - 4;
                // The view is cleared before the bitmap is set again, and a recycled bitmap is
                // skipped so the view never draws freed pixels.
                if (null != snapshot) {
                    source.setImageBitmap(null);
                    if (snapshot.isRecycled() == false) {
                        source.setImageBitmap(snapshot);
                    }
                }
                
                // Compact mode hides all three gesture windows.
                for (int i = 0; i < 3; i++) {
                    gestureParents[i].setVisibility(View.GONE);
                    gestureViews[i].setVisibility(View.GONE);
                }
            } else {
                sourceLayoutParams.width = viewWidth;
                sourceLayoutParams.height = viewHeight;
                
                sourceParent.setLayoutParams(sourceLayoutParams);
                sourceParams.weight = sourceLayoutParams.width - 4;
                sourceParams.height = sourceLayoutParams.height - 4;
                if (null != snapshot) {
                    source.setImageBitmap(null);
                    if (snapshot.isRecycled() == false) {
                        source.setImageBitmap(snapshot);
                    }
                }
                
                // The split layout shows the gesture windows and gives each one the current
                // snapshot on black, if a live bitmap exists.
                for (int i = 0; i < 3; i++) {
                    gestureParents[i].setVisibility(View.VISIBLE);
                    gestureViews[i].setVisibility(View.VISIBLE);
                    if (null != snapshot) {
                        if (snapshot.isRecycled() == false) {
                            gestureViews[i].setBitmap(snapshot);
                            gestureViews[i].setBackgroundColor(getResources().getColor(R.color.black));
                        }
                    }
                }
            }
            source.setLayoutParams(sourceParams);
            source.setScaleType(ScaleType.CENTER);
            // View bounds follow the image only when a live bitmap is shown. Otherwise the
            // placeholder icon stays centred at its own size.
            if (null != snapshot) {
                if (snapshot.isRecycled() == false) {
                    source.setAdjustViewBounds(true);
                } else {
                    source.setAdjustViewBounds(false);
                }
            } else {
                source.setAdjustViewBounds(false);
            }
            source.invalidate();
        } else {
            // Indexes 0 to 2 resize one gesture window to a single cell. Visibility is forced on
            // only in the split layout, so compact mode keeps the windows hidden.
            RelativeLayout.LayoutParams windowLayoutParams = (RelativeLayout.LayoutParams) gestureParents[orientation].getLayoutParams();
            LinearLayout.LayoutParams windowGestureParams = (LinearLayout.LayoutParams) gestureViews[orientation].getLayoutParams();
            
            windowLayoutParams.width = viewWidth;
            windowLayoutParams.height = viewHeight;
            gestureParents[orientation].setLayoutParams(windowLayoutParams);
            windowGestureParams.weight = windowLayoutParams.width - 4;
            windowGestureParams.height = windowLayoutParams.height - 4;
            gestureViews[orientation].setLayoutParams(windowGestureParams);
            if (layoutCompact == false) {
                gestureParents[orientation].setVisibility(View.VISIBLE);
                gestureViews[orientation].setVisibility(View.VISIBLE);
            }
        }
    }
    
    private void playFromBundle(Bundle bundle) {
        
        // Nothing is done while the host is finishing or when no Bundle was given.
        if (getActivity().isFinishing() || null == bundle) {
            return;
        }
        
        arguments = bundle;
        
        // The old bitmap is detached from the view before recycle, so the view does not hold a
        // freed bitmap while a new one loads.
        if (null != snapshot) {
            if (null != source) {
                source.setImageBitmap(null);
            }
            snapshot.recycle();
            snapshot = null;
        }
        
        // A missing channelId reads as -1.
        int channelId = bundle.getInt("channelId", -1);
        Date startTime = (Date) bundle.getSerializable("startTime");
        Date endTime = (Date) bundle.getSerializable("endTime");
        NET_TIME begin = null;
        NET_TIME end = null;
        // Without a "startTime" Date, both ends are built from one shared year, month and day.
        // Example: startHour 9 and endHour 10 give 09:00:00 to 10:00:00 on the same day. "endTime"
        // is read only when "startTime" is present.
        if (startTime == null) {
            int year = bundle.getInt("year", 0);
            int month = bundle.getInt("month", 0);
            int day = bundle.getInt("day", 0);
            int startHour = bundle.getInt("startHour", 0);
            int startMinute = bundle.getInt("startMinute", 0);
            int startSecond = bundle.getInt("startSecond", 0);
            int endHour = bundle.getInt("endHour", 0);
            int endMinute = bundle.getInt("endMinute", 0);
            int endSecond = bundle.getInt("endSecond", 0);
            begin = new NET_TIME();
            begin.dwYear = year;
            begin.dwMonth = month;
            begin.dwDay = day;
            begin.dwHour = startHour;
            begin.dwMinute = startMinute;
            begin.dwSecond = startSecond;
            end = new NET_TIME();
            end.dwYear = year;
            end.dwMonth = month;
            end.dwDay = day;
            end.dwHour = endHour;
            end.dwMinute = endMinute;
            end.dwSecond = endSecond;
        } else {
            begin = NetTimeUtil.dateToNetTime(startTime);
            end = NetTimeUtil.dateToNetTime(endTime);
        }
        
        DeviceInfo deviceInfo = DeviceDao.getInstance().findByChannelId(channelId);
        // With no device for the channel, the method shows a toast and returns before beginTime
        // changes or any downloader is created.
        if (null == deviceInfo) {
            showToast(R.string.push_chn_not_exist);
            return;
        }
        
        PartStatus ch = ChannelDao.getInstance().getChannelById(channelId);
        // Channel number 0 is used when the channel record is not found.
        int channelIndex = (ch != null ? ch.getNum() : 0);
        beginTime = begin;
        finishTime = end;
        // Tells a PushEventsTabActivity host that switching is under way. onPlayStart,
        // showRefreshState and the teardown path reset it to false.
        notifyHostActivity(true);
        showProgress(getString(R.string.common_msg_connecting), false);
        playbackController = new PictureDownloader();
        playbackController.setCallback(this);
        // Alarm-box playback saves to its own folder and gives the downloader an "alarmbox/" name
        // prefix.
        if (isAlarmBoxEvent) {
            playbackController.setSavePath(alarmboxSnapshotDir);
            playbackController.setSnapshotName("alarmbox/");
        } else {
            playbackController.setSavePath(playbackSnapshotDir);
        }
        // Connecting and starting run off the UI thread. Results return through the
        // PictureCallback methods.
        new Thread(new StartPlaybackTask(this, deviceInfo, channelIndex, begin, end)).start();
    }
    
    /**
     * Views must be found before updateLayoutForOrientation runs, because it sizes the windows and
     * toggles the menus and the control bar.
     */
    private void initViews(View view) {
        initPictureViews(view);
        
        initControlViews(view);
        
        initMenuViews(view);
        
        updateLayoutForOrientation();
    }
    
    private void setCurrentTime(NET_TIME latestTime) {
        
        // After the fragment detaches, getActivity() is null and the update is dropped.
        if (null != getActivity()) {
            getActivity().runOnUiThread(new ProgressUpdateTask(this, latestTime));
        }
    }
    
    private void setTimeRange(NET_TIME beginTime, NET_TIME finishTime, ArrayList<Pair<NET_TIME, NET_TIME>> times) {
        
        // Without a start time the view shows the load error instead of a range.
        if (beginTime == null) {
            showLoadError();
        } else {
            // The seek range is in whole seconds from the start. Example: 10:00:00 to 10:30:00
            // gives max 1800, and a clip from 10:05:00 to 10:10:00 becomes ClipRect(300, 600).
            long begin = NetTimeUtil.netTimeToEpochSeconds(beginTime);
            long totalTime = NetTimeUtil.netTimeToEpochSeconds(finishTime) - begin;
            
            // Locale.US keeps the digits ASCII in the HH:MM:SS labels.
            String beginString = String.format(Locale.US,
                    "%02d:%02d:%02d",
                    beginTime.dwHour,
                    beginTime.dwMinute,
                    beginTime.dwSecond);
            
            String endString = String.format(Locale.US,
                    "%02d:%02d:%02d",
                    finishTime.dwHour,
                    finishTime.dwMinute,
                    finishTime.dwSecond);
            
            seekBar.setMax(totalTime);
            seekBarHor.setMax(totalTime);
            
            ArrayList<ClipRect> clipRects = new ArrayList<ClipRect>();
            new ClipRect(0L, 0L);
            for (Pair<NET_TIME, NET_TIME> pair : times) {
                
                int clipBegin = (int) (NetTimeUtil.netTimeToEpochSeconds(pair.first) - begin);
                int clipEnd = (int) (NetTimeUtil.netTimeToEpochSeconds(pair.second) - begin);
                
                ClipRect rect = new ClipRect(clipBegin, clipEnd);
                
                clipRects.add(rect);
            }
            
            seekBar.setClipRects(clipRects);
            seekBarHor.setClipRects(clipRects);
            
            // The label text is applied on the UI thread.
            getActivity().runOnUiThread(new UpdateTimeTextTask(this, beginString, endString));
        }
    }
    
    /**
     * Posts a play-state code to PlayStateIconTask on the UI thread. Codes 0, 1 and 2 come from
     * setPlayingState and onPlaybackEnd.
     */
    private void showStatus(int statusId) {
        if (null != getActivity()) {
            getActivity().runOnUiThread(new PlayStateIconTask(this, statusId));
        }
    }
    
    private void initPictureViews(View view) {
        sourceParent = (LinearLayout) view.findViewById(R.id.source_parent);
        sourceParent.setBackgroundResource(R.drawable.livepreview_body_videobg_n);
        
        source = (ImageView) view.findViewById(R.id.source);
        source.setOnClickListener(this);
        // In embedded mode the main view starts empty.
        if (isEmbedded) {
            source.setImageBitmap(null);
        }
        RelativeLayout collectLayout = (RelativeLayout) view.findViewById(R.id.smartpic_text_back);
        smartPicText = (TextView) collectLayout.findViewById(R.id.smartpic_text);
        
        for (int i = 0; i < gestureParentIds.length; i++) {
            gestureParents[i] = (LinearLayout) view.findViewById(gestureParentIds[i]);
            gestureParents[i].setBackgroundResource(R.drawable.livepreview_body_videobg_n);
            gestureParents[i].setOnClickListener(this);
            gestureViews[i] = (GestureImageView) view.findViewById(gestureIds[i]);
            gestureViews[i].setOnGestureClickListener(this);
            gestureViews[i].setBackgroundResource(R.drawable.livepreview_body_videobg_n);
            // These sizes use whatever viewWidth and viewHeight hold at this point.
            // updateLayoutForOrientation applies every window again afterwards.
            applyLayout(i);
        }
        applyLayout(-1);
    }
    
    void setPlaybackActive(boolean start) {
        // true shows the refresh state and keeps arguments for a replay. false stops and forgets
        // the session: times, arguments and flags are cleared, the UI is reset, and the playback
        // snapshot folder is deleted.
        if (start) {
            showRefreshState();
        } else {
            
            if (playbackController != null) {
                playbackController.stop();
            }
            progressStep = 0;
            beginTime = null;
            finishTime = null;
            arguments = null;
            isPlaying = false;
            isRefresh = false;
            notifyHostActivity(false);
            resetPlaybackUi();
            dismissProgress();
            CommonUtils2.deleteDirectory(playbackSnapshotDir);
        }
    }
    
    /** 图片过大时缩小一半解码，内存不足时以缩小比例重试 */
    private Bitmap decodeSampledBitmap(String path) {
        
        Bitmap decoded = null;
        
        if (null != path) {
            try {
                Options options = new Options();
                // The first pass reads only the dimensions, so decoded is still null here.
                options.inJustDecodeBounds = true;
                decoded = BitmapFactory.decodeFile(path, options);
                
                if (options.outWidth != -1 && options.outHeight != -1) {
                    // Over 10 * 1024 * 1024 = 10485760 pixels, the image is decoded at half size.
                    // Example: 4000 x 3000 = 12,000,000 pixels gives 2000 x 1500.
                    if (options.outWidth * options.outHeight > 10 * 1024 * 1024) {
                        options.inSampleSize = 2;
                    }
                    options.inJustDecodeBounds = false;
                    decoded = BitmapFactory.decodeFile(path, options);
                }
            } catch (OutOfMemoryError e) {
                Options options = new Options();
                options.inSampleSize = 2;
                decoded = BitmapFactory.decodeFile(path, options);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        return decoded;
    }
    
    /**
     * Clears the callback set in playFromBundle before the downloader is released.
     */
    private void clearListener() {
        if (playbackController != null) {
            playbackController.setCallback(null);
        }
        if (!isAlarmBoxEvent) {

        }
    }
    
    private void initMenuViews(View view) {
        menu = (LinearLayout) view.findViewById(R.id.menu);
        
        menuCapture = (ImageView) view.findViewById(R.id.menucapture);
        menuCapture.setOnClickListener(this);
        
        menuClose = (ImageView) view.findViewById(R.id.playback_menuclose);
        menuClose.setOnClickListener(this);
        
        menuSwitch = (ImageView) view.findViewById(R.id.menuswitch);
        menuSwitch.setOnClickListener(this);
        
        // Embedded hosts cannot close playback from here. ImageView.setAlpha(int) takes 0 to 255,
        // so 76 draws the button at about 30% opacity.
        if (isEmbedded) {
            menuClose.setEnabled(false);
            menuClose.setAlpha(76);
        }
        
        playbackHor = view.findViewById(R.id.playback_hor);
        playbackTwoMenuHor = (RelativeLayout) view.findViewById(R.id.playback_twomenu_hor);
        // A clickable overlay takes taps on its own area, so they do not reach the pictures below
        // it.
        playbackTwoMenuHor.setClickable(true);
        
        menuCaptureHor = (ImageView) view.findViewById(R.id.menucapture_hor);
        menuCaptureHor.setOnClickListener(this);
        
        menuCloseHor = (ImageView) view.findViewById(R.id.playback_menuclose_hor);
        menuCloseHor.setOnClickListener(this);
        
        menuSwitchHor = (ImageView) view.findViewById(R.id.menuswitch_hor);
        menuSwitchHor.setOnClickListener(this);
        if (isEmbedded) {
            menuCloseHor.setEnabled(false);
            menuCloseHor.setAlpha(76);
        }
    }
    
    private void notifyHostActivity(boolean updatingChannel) {
        // Only a PushEventsTabActivity host is told about tab switching. Other hosts are ignored.
        if (getActivity() instanceof PushEventsTabActivity) {
            ((PushEventsTabActivity) getActivity()).setTabSwitching(updatingChannel);
        }
    }
    
    private void initResources() {
        SoundPlayer.getInstance().loadSound(0, R.raw.capture);
        
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A square display counts as portrait.
        isPortrait = (dm.widthPixels <= dm.heightPixels) ? true : false;
        
        soundPlayer = new SoundPlayer(getActivity());
        soundPlayer.loadSound(0, R.raw.capture);
        
        slideBottomToTopAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_to_top);
        
        slideTopToBottomAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_top_to_bottom);
        // The hide animation gets a listener that holds this fragment.
        slideTopToBottomAnim.setAnimationListener(new ImageAnimationListener(this));
    }
    
    private void initControlViews(View view) {
        playBackControlBar = (LinearLayout) view.findViewById(R.id.playBackControl);
        seekBar = (DVRSeekBar) view.findViewById(R.id.playBackSeekBar);
        seekBar.setOnSeekBarChangeListener(this);
        startTime = (TextView) view.findViewById(R.id.playBackStartTime);
        endTime = (TextView) view.findViewById(R.id.playBackEndTime);
        // The popup text is built with the application context and shown in a wrap-content
        // PopupWindow that can be touched from outside.
        timePopupText = new TextView(getActivity().getApplicationContext());
        timePopupText.setBackgroundResource(R.drawable.playback_body_timebg_n);
        timePopupText.setGravity(Gravity.CENTER);
        timePopupText.setPadding(0, 0, 0, 20);
        timePopupText.setText("00:00:00");
        timePopupText.setTextColor(Color.WHITE);
        timePopup = new PopupWindow(timePopupText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timePopup.setOutsideTouchable(true);
        playButton = (ImageView) view.findViewById(R.id.playBackPlay);
        playButton.setOnClickListener(this);
        zoomIn = (ImageView) view.findViewById(R.id.zoomin);
        zoomIn.setOnClickListener(this);
        zoomOut = (ImageView) view.findViewById(R.id.zoomout);
        zoomOut.setOnClickListener(this);
        
        seekBarHor = (DVRSeekBar) view.findViewById(R.id.playBackSeekBar_hor);
        seekBarHor.setOnSeekBarChangeListener(this);
        startTimeHor = (TextView) view.findViewById(R.id.playBackStartTime_hor);
        endTimeHor = (TextView) view.findViewById(R.id.playBackEndTime_hor);
        playButtonHor = (ImageView) view.findViewById(R.id.playBackPlay_hor);
        playButtonHor.setOnClickListener(this);
        zoomInHor = (ImageView) view.findViewById(R.id.zoomin_hor);
        zoomInHor.setOnClickListener(this);
        zoomOutHor = (ImageView) view.findViewById(R.id.zoomout_hor);
        zoomOutHor.setOnClickListener(this);
    }
    
    @Override
    public void setPlayingState(boolean isPlaying) {
        // Maps playing to status 0 and paused to status 2. onPlaybackEnd uses status 1.
        if (isPlaying) {
            showStatus(0);
        } else {
            showStatus(2);
        }
    }
    
    @Override
    public void showStatus(int arg1, int arg2) {
        // Moves a status report from the caller's thread to the handler: what carries the first
        // value and arg1 the second.
        Message message = handler.obtainMessage();
        message.what = arg1;
        message.arg1 = arg2;
        handler.sendMessage(message);
    }
    
    @Override
    public void onPlayStart(DeviceInfo si, int channel) {
        // Marks playback as live and clears the connecting progress and the host's switching flag.
        isPlaying = true;
        dismissProgress();
        notifyHostActivity(false);
        if (null != si) {
            PartStatus chn = ChannelDao.getInstance().getChannel(si.getId(), channel);
            if (null != chn) {
                // The title is "device name-channel name". It is sent only when both the device
                // and the channel record are found.
                String defaultChannelName = si.getDeviceName() + "-" + chn.getName();
                Message message = handler.obtainMessage();
                message.what = 0;
                message.obj = defaultChannelName;
                handler.sendMessage(message);
            }
        }
    }
    
    @Override
    public void onFileSaved(String path) {
        // Each saved picture path is handed to ShowTimeTask on the UI thread. It is dropped after
        // detach.
        if (null != getActivity()) {
            getActivity().runOnUiThread(new ShowTimeTask(this, path));
        }
    }
    
    @Override
    public void onRecordListReady(ArrayList<Pair<NET_TIME, NET_TIME>> times) {
        // Uses the range stored by playFromBundle, so the record list lines up with the same start
        // second as the seek bar.
        setTimeRange(beginTime, finishTime, times);
    }
    
    @Override
    public void onRecordSelected(int channel, NET_TIME netTime) {
        setCurrentTime(netTime);
    }
    
    /**
     * Handles the host's back key: tears playback down, clears the callback, then releases the
     * downloader.
     */
    @Override
    public void refresh() {
        LogHelper.d("PlaybackPictureFragment", "返回键退出程序回调：图片回放界面", null);
        setPlaybackActive(false);
        clearListener();
        if (playbackController != null) {
            playbackController.release();
        }
    }
    
    @Override
    public void onPlaybackEnd() {
        // At the end, the state shows status 1, the time display goes back to the start, and
        // message 6 goes to the handler.
        showStatus(1);
        setCurrentTime(beginTime);
        Message message = handler.obtainMessage();
        message.what = 6;
        handler.sendMessage(message);
    }
    
    @Override
    public void handleMessage(Message message) {
    }
    
    @Override
    public void onStopTrackingTouch(DVRSeekBar seekBar) {
        // Restarts the landscape auto-hide timer that the drag stopped.
        startProgressThread();
        timePopup.dismiss();
        if (isPlaying) {
            if (null != playbackController) {
                // The seek target is an absolute epoch second: the start plus the bar progress.
                // Example: progress 300 seeks 300 seconds after beginTime. The value is narrowed
                // to int for the call.
                long startTime = NetTimeUtil.netTimeToEpochSeconds(beginTime);
                long seekTime = (long) seekBar.getProgress() + startTime;
                playbackController.seek((int) seekTime);
            }
        }
        
    }
    
    @Override
    public void onProgressChanged(DVRSeekBar seekBar, float x, float y) {
        // The popup follows the thumb. Example: x 200, bar at screen x 20, popupOffsetX 40 and
        // popupWidth 30 give offset 180 and a popup left edge of 195.
        int offsetX = (int) x + seekBarLocation[0] - popupOffsetX;
        timePopup.update(offsetX + popupWidth / 2, popupY, -1, -1);
        if (isPlaying) {
            // The text changes only while playing and when a start time is known.
            if (beginTime != null) {
                long seekTime = (long) seekBar.getProgress() + NetTimeUtil.netTimeToEpochSeconds(beginTime);
                Time seek = new Time(seekTime);
                timePopupText.setText(seek.toShortString());
            }
        }
    }
    
    @Override
    public void onStartTrackingTouch(DVRSeekBar seekBar, float x, float y) {
        // Drawable sizes are measured once, on the first drag.
        if (popupWidth == 0) {
            Drawable seekPopup = getResources().getDrawable(R.drawable.playback_body_timebg_n);
            popupOffsetX = seekPopup.getIntrinsicWidth() / 2;
            Drawable seekButton = getResources().getDrawable(R.drawable.playback_body_slider_n);
            popupWidth = seekButton.getIntrinsicWidth();
        }
        // The auto-hide timer is stopped so the landscape overlay stays up during the drag.
        stopProgressThread();
        seekBar.getLocationOnScreen(seekBarLocation);
        int offsetX = (int) x + seekBarLocation[0] - popupOffsetX;
        // The popup sits above the bar by 26 pixels plus the slider width, which also serves as
        // the vertical gap.
        popupY = seekBarLocation[1] - 26 - popupWidth;
        timePopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.LEFT | Gravity.TOP, offsetX + popupWidth / 2, popupY);
        if (isPlaying) {
            if (beginTime != null) {
                long seekTime = (long) seekBar.getProgress() + NetTimeUtil.netTimeToEpochSeconds(beginTime);
                Time seek = new Time(seekTime);
                timePopupText.setText(seek.toShortString());
            }
        }
        
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker is closed whatever the result, so it can open again.
        channelPickerOpen = false;
        // 102 is the request code that openChannelPicker uses. Results other than OK, and empty
        // extras, start nothing.
        if (requestCode == 102) {
            if (Activity.RESULT_OK != resultCode) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle != null && !bundle.isEmpty()) {
                playFromBundle(bundle);
            }
        }
    }
    
    @Override
    public void onClick(View view) {
        // Taps that come too soon after the last one are dropped before any action.
        if (CommonUtils2.isFastDoubleClick()) {
            return;
        }
        // Any accepted tap restarts the landscape hide animation and the timer counter.
        resetAnimation();
        switch (view.getId()) {
            case R.id.menucapture_hor:
            case R.id.menucapture:
                checkSnapshot();
                break;
            
            case R.id.playback_menuclose_hor:
            case R.id.playback_menuclose:
                setPlaybackActive(false);
                break;
            
            case R.id.menuswitch_hor:
            case R.id.menuswitch:
                // Switches between the compact and split layouts and applies the change to every
                // window.
                layoutCompact = !layoutCompact;
                applyLayout(-1);
                break;
            
            case R.id.playBackPlay_hor:
            case R.id.playBackPlay:
                togglePlayback();
                break;
            
            case R.id.zoomin_hor:
            case R.id.zoomin:
                // Index 0 is the main picture, which has no zoom. Indexes 1 to 3 map to
                // gestureViews[0] to gestureViews[2].
                if (selectedIndex != 0) {
                    gestureViews[selectedIndex - 1].zoomIn();
                }
                break;
            
            case R.id.zoomout_hor:
            case R.id.zoomout:
                if (selectedIndex != 0) {
                    gestureViews[selectedIndex - 1].zoomOut();
                }
                break;
            
            case R.id.source:
            case R.id.gesture1_parent:
            case R.id.gesture2_parent:
            case R.id.gesture3_parent:
                handlePictureClick(view);
                break;
            
            case R.id.gesture1:
            case R.id.gesture2:
            case R.id.gesture3:
                handleGestureClick(view);
            default:
                break;
        }
    }
    
    private void checkSnapshot() {
        if (playbackController != null) {
            // Capture happens only while playing. A false result from saveSnapshot shows a failure
            // toast.
            if (isPlaying) {
                if (!playbackController.saveSnapshot()) {
                    showToast(R.string.preview_snapshot_failed);
                }
            }
        }
    }
    
    private void togglePlayback() {
        if (playbackController != null) {
            // Pause and resume are ignored until onPlayStart has set isPlaying.
            if (isPlaying)
                playbackController.togglePause();
        }
    }
    
    private void openChannelPicker() {
        // Opens the device list in single-open mode with an empty channel list. Only one picker
        // can be pending at a time.
        if (!channelPickerOpen) {
            ArrayList<Integer> selectedChanelList = new ArrayList<Integer>();
            Intent intent = new Intent();
            intent.putIntegerArrayListExtra("openChannels", selectedChanelList);
            intent.putExtra("type", "singleopen");
            intent.putExtra("source", "playpitcure");
            intent.putExtra("sourceModule", "sourcemoduledoor");
            intent.setClass(getActivity(), DeviceListPlaybackActivity.class);
            
            // When nested, the picker is started from the parent fragment, again with request code
            // 102.
            if (null == getParentFragment()) {
                startActivityForResult(intent, 102);
            } else {
                getParentFragment().startActivityForResult(intent, 102);
            }
            channelPickerOpen = true;
        }
    }
    
    private void resetPlaybackUi() {
        // The reset happens through ResetViewTask on the UI thread.
        getActivity().runOnUiThread(new ResetViewTask(this));
    }
    
    private void showLoadError() {
        getActivity().runOnUiThread(new ResetProgressTask(this));
    }
    
    private void showMenuControls() {
        // Landscape only. A visible overlay starts its slide-out animation, and a hidden one is
        // shown, slides in, and starts the auto-hide timer.
        if (!isPortrait) {
            if (playbackTwoMenuHor.getVisibility() == View.VISIBLE) {
                playbackTwoMenuHor.startAnimation(slideTopToBottomAnim);
            } else {
                playbackTwoMenuHor.setVisibility(View.VISIBLE);
                playbackTwoMenuHor.startAnimation(slideBottomToTopAnim);
                startProgressThread();
            }
        }
    }
    
    private void startProgressThread() {
        // Landscape only. The counter is reset and the running flag set, and a new thread is
        // created only when none is held.
        if (!isPortrait) {
            progressStep = 0;
            progressRunning = true;
            if (progressThread == null) {
                progressThread = new PlaybackTimerThread(this);
                progressThread.start();
            }
        }
    }
    
    final void stopProgressThread() {
        // Landscape only. Clears the running flag and the overlay animation, and drops the thread
        // reference so the next start creates a new thread.
        if (!isPortrait) {
            progressRunning = false;
            progressStep = 0;
            playbackTwoMenuHor.clearAnimation();
            progressThread = null;
        }
    }
    
    private void resetAnimation() {
        if (!isPortrait) {
            slideTopToBottomAnim.reset();
            progressStep = 0;
        }
    }
    
    private void handleGestureClick(View view) {
        // Moves the highlight to the tapped window's parent and takes it off the previous one.
        // Example: selectedIndex 0 and a tap on gesture2 highlight gestureParents[1], reset
        // sourceParent, and set selectedIndex to 2. A tap on the window already selected changes
        // nothing.
        for (int i = 0; i < gestureIds.length; ++i) {
            if (view == gestureViews[i] && selectedIndex != i + 1) {
                gestureParents[i].setBackgroundResource(R.drawable.livepreview_body_videobg_h);
                if (selectedIndex == 0) {
                    sourceParent.setBackgroundResource(R.drawable.livepreview_body_videobg_n);
                } else {
                    gestureParents[selectedIndex - 1].setBackgroundResource(R.drawable.livepreview_body_videobg_n);
                }
                selectedIndex = i + 1;
            }
        }
        if (!isPortrait) {
            showMenuControls();
        }
    }
    
    private void showLandscapeControls() {
        // Landscape hides the portrait menu and control bar, shows the landscape root, slides the
        // overlay in, and starts the auto-hide timer.
        playbackHor.setVisibility(View.VISIBLE);
        menu.setVisibility(View.GONE);
        playBackControlBar.setVisibility(View.GONE);
        playbackTwoMenuHor.setVisibility(View.VISIBLE);
        playbackTwoMenuHor.startAnimation(slideBottomToTopAnim);
        startProgressThread();
    }
    
    private void showPortraitControls() {
        // Portrait shows the fixed menu and control bar, hides the landscape views, and stops the
        // timer.
        playbackHor.setVisibility(View.GONE);
        menu.setVisibility(View.VISIBLE);
        playBackControlBar.setVisibility(View.VISIBLE);
        playbackTwoMenuHor.setVisibility(View.GONE);
        stopProgressThread();
    }
    
    private void handlePictureClick(View view) {
        // A pending one-shot flag turns this click into pause or resume and skips the menu toggle.
        if (ignoreNextClick) {
            ignoreNextClick = false;
            togglePlayback();
        } else {
            // After a stop or failure, a tap on the main picture replays the stored arguments. A
            // null Bundle makes playFromBundle return at once.
            if (view.getId() == R.id.source && isRefresh) {
                
                playFromBundle(arguments);
                
            } else {
                // Only the main picture is an ImageView here, since the gesture parents are
                // LinearLayouts. Standalone and idle, it opens the channel picker.
                if (view instanceof ImageView) {
                    if (!isEmbedded) {
                        if (!isPlaying)
                            openChannelPicker();
                    }
                } else {
                    // A tap on a gesture parent moves the highlight from the previously selected
                    // window to this one, on both the parent and its gesture view.
                    for (int i = 0; i < gestureParentIds.length; ++i) {
                        if (view == gestureParents[i] && selectedIndex != (i + 1)) {
                            gestureParents[i].setBackgroundResource(R.drawable.livepreview_body_videobg_h);
                            gestureViews[i].setBackgroundResource(R.drawable.livepreview_body_videobg_h);
                            if (selectedIndex != 0) {
                                gestureParents[selectedIndex - 1].setBackgroundResource(R.drawable.livepreview_body_videobg_n);
                                gestureViews[selectedIndex - 1].setBackgroundResource(R.drawable.livepreview_body_videobg_n);
                            }
                            selectedIndex = i + 1;
                        }
                    }
                }
            }
            
            // In landscape, every other click path also toggles the overlay menu.
            if (!isPortrait) {
                showMenuControls();
            }
        }
    }
    
    void showPicture(String fileName) {
        // Replaces the shared snapshot with the decoded file. A null result updates no view.
        snapshot = decodeSampledBitmap(fileName);
        if (null != snapshot) {
            sourceParent.invalidate();
            if (false == snapshot.isRecycled()) {
                source.setImageBitmap(snapshot);
            }
            source.setBackgroundColor(getResources().getColor(R.color.black));
            source.setAdjustViewBounds(true);
            
            // The gesture windows get the picture only in the split layout. applyLayout(-1) copies
            // it over when the layout is switched later.
            if (!layoutCompact) {
                for (int i = 0; i < gestureViews.length; ++i) {
                    if (false == snapshot.isRecycled()) {
                        gestureViews[i].setBitmap(snapshot);
                        gestureViews[i].setBackgroundColor(getResources().getColor(R.color.black));
                    }
                }
            }
        }
    }
    
    /**
     * Stops the downloader and shows the refresh icon. isRefresh is set and arguments kept, so a
     * tap on the main picture replays the same session.
     */
    private void showRefreshState() {
        if (playbackController != null) {
            playbackController.stop();
        }
        isRefresh = true;
        progressStep = 0;
        notifyHostActivity(false);
        snapshot = null;
        seekBar.setProgress(0);
        seekBarHor.setProgress(0);
        source.setImageBitmap(null);
        source.setImageResource(R.drawable.livepreview_body_refresh_n);
        source.setBackgroundResource(R.drawable.livepreview_body_videobg_n);
        // The gesture windows are emptied, and the selected one keeps its highlighted background.
        for (int i = 0; i < gestureViews.length; ++i) {
            gestureViews[i].setBitmap(null);
            if (i == selectedIndex - 1) {
                gestureViews[i].setBackgroundResource(R.drawable.livepreview_body_videobg_h);
            } else {
                gestureViews[i].setBackgroundResource(R.drawable.livepreview_body_videobg_n);
            }
        }
        source.setScaleType(ScaleType.CENTER);
        source.setAdjustViewBounds(false);
        source.invalidate();
        playButton.setImageResource(R.drawable.playback_play_s);
        playButtonHor.setImageResource(R.drawable.horizontal_playback_play_s);
        
        dismissProgress();
    }
    
    /**
     * Same reset as showRefreshState, with the replay icon, but isRefresh is left unchanged.
     */
    final void showReplayState() {
        if (playbackController != null) {
            playbackController.stop();
        }
        progressStep = 0;
        notifyHostActivity(false);
        snapshot = null;
        seekBar.setProgress(0);
        seekBarHor.setProgress(0);
        source.setImageBitmap(null);
        source.setImageResource(R.drawable.livepreview_body_replay_n);
        source.setBackgroundResource(R.drawable.livepreview_body_videobg_n);
        for (int i = 0; i < gestureViews.length; ++i) {
            gestureViews[i].setBitmap(null);
            if (i == selectedIndex - 1) {
                gestureViews[i].setBackgroundResource(R.drawable.livepreview_body_videobg_h);
            } else {
                gestureViews[i].setBackgroundResource(R.drawable.livepreview_body_videobg_n);
            }
        }
        source.setScaleType(ScaleType.CENTER);
        source.setAdjustViewBounds(false);
        source.invalidate();
        playButton.setImageResource(R.drawable.playback_play_s);
        playButtonHor.setImageResource(R.drawable.horizontal_playback_play_s);
        
        dismissProgress();
    }
    
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Only landscape and portrait change the flag. Any other orientation keeps the previous
        // value.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isPortrait = false;
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortrait = true;
        }
        updateLayoutForOrientation();
        super.onConfigurationChanged(configuration);
    }
    
    private void updateLayoutForOrientation() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        
        if (isPortrait) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The portrait picture area is the screen height minus the title bar, the control bar
            // and the menu.
            int currentViewHeight = heightPixels - getResources().getDimensionPixelOffset(R.dimen.common_title_height)
                    - getResources().getDimensionPixelOffset(R.dimen.playback_controlbar_height)
                    - getResources().getDimensionPixelOffset(R.dimen.common_menu_height);
            
            viewWidth = widthPixels / 2;
            
            // Example: 1080 x 1920 with 400 pixels of bars leaves 1520, which is more than 1080,
            // so viewWidth is 540 and viewHeight is 490. With 1000 pixels left instead, viewHeight
            // would be 450.
            viewHeight = (currentViewHeight > widthPixels) ? viewWidth - 50 : currentViewHeight / 2 - 50;
            
            showPortraitControls();
        } else {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            
            int picTextHeight = getActivity().getResources().getDimensionPixelOffset(R.dimen.playback_picture_text_height);
            // Example: a 1920 x 1080 landscape screen with a 60-pixel text row gives viewHeight
            // 510 and viewWidth 960.
            viewHeight = heightPixels / 2 - picTextHeight / 2;
            
            viewWidth = widthPixels / 2;
            
            showLandscapeControls();
        }
        
        // Applies the main picture first (-1), then gesture windows 0 to 2.
        for (int i = -1; i < gestureParentIds.length; ++i) {
            applyLayout(i);
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Any host other than DoorActivity puts the fragment in embedded mode.
        if (!(getActivity() instanceof DoorActivity)) {
            isEmbedded = true;
        }
        
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            isAlarmBoxEvent = bundle.getBoolean("isAlarmBoxPushEvent", false);
        }
        
        if (!isAlarmBoxEvent) {
            
        }
        // Paired with setPortraitOrientation(false) in onDestroy.
        super.setPortraitOrientation(true);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.smart_picture, container, false);
        
        // Resources come first, because updateLayoutForOrientation inside initViews uses
        // isPortrait and the animations that initResources sets up.
        initResources();
        
        initViews(view);
        
        // Embedded and alarm-box uses play their arguments at once. Otherwise playback starts from
        // the channel picker.
        if ((true == isEmbedded) || (true == isAlarmBoxEvent)) {
            Bundle bundle = getArguments();
            if (bundle != null && !bundle.isEmpty()) {
                playFromBundle(bundle);
            }
        }
        
        return view;
    }
    
    @Override
    public void onDestroy() {
        super.setPortraitOrientation(false);
        // The callback is cleared before release.
        clearListener();
        if (playbackController != null) {
            playbackController.release();
        }
        super.onDestroy();
    }
    
    @Override
    public void onDestroyView() {
        setPlaybackActive(false); // 销毁Fragment的View，此时取消回放
        super.onDestroyView();
    }
    
    @Override
    public void onResume() {
        // Redraws the main picture when the fragment comes back.
        source.invalidate();
        
        super.onResume();
    }
    
    @Override
    public void onStop() {
        // A stop during playback halts the downloader and leaves the refresh icon, so a tap
        // replays the session.
        if (isPlaying) {
            this.showRefreshState();
        }
        super.onStop();
    }
}
