/*
 * Shows a recorded channel as a series of downloaded snapshot pictures, with a seek bar,
 * play/pause, capture, close, zoom and a single/split layout switch in portrait and landscape
 * variants. loadPlayback turns a Bundle into begin and finish NET_TIME values, creates a
 * SnapshotDownloader with this fragment as its callback and starts it on a new thread. Downloader
 * callbacks are passed to the UI thread either as handler messages or as runOnUiThread tasks.
 * Fields such as playing, refreshing, beginTime, snapshot and selectedGesture link the callbacks,
 * the click handling and the layout code. resetPlayback(false) clears that state and deletes the
 * playback snapshot folder.
 */
package com.mm.android.direct.cctv.playbackimage;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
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
import com.mm.android.direct.commonmodule.widget.GestureClickListener;
import com.mm.android.direct.commonmodule.widget.GestureImageView;
import com.mm.android.direct.commonmodule.widget.timebar.ClipRect;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.CCTVMainActivity;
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
 * Acts as its own click, gesture, seek-bar, refresh and playback listener, so every control and
 * the downloader report back into this one instance.
 */
public class PlaybackPictureFragment extends BaseFragment implements View.OnClickListener,
        PlaybackListener, GestureClickListener, Refreshable, SeekBarListener {

    private static final String TAG = "PlaybackPictureFragment";
    /**
     * Parallel id tables: index i of gestureParentIds is the container of the view at index i of
     * gestureIds, and bindMainViews stores both under the same index.
     */
    private static final int[] gestureParentIds = new int[]{R.id.gesture1_parent, R.id.gesture2_parent, R.id.gesture3_parent};
    private static final int[] gestureIds = new int[]{R.id.gesture1, R.id.gesture2, R.id.gesture3};
    /**
     * Only this folder is deleted by resetPlayback; the alarm box folder below is left on disk.
     */
    private static final String playbackSnapshotDir = StorageUtil.getExternalStoragePath() + "/snapshot/playback/";
    private static final String alarmboxSnapshotDir = StorageUtil.getExternalStoragePath() + "/snapshot/alarmbox/";
    /**
     * Set by startHideTimer and dropped by stopHideTimer; a null value lets the next
     * startHideTimer create and start a new PlaybackTimerThread.
     */
    private Thread playbackThread;
    /**
     * Popup y position, computed once per drag in onStartTrackingTouch and reused by every
     * onProgressChanged update.
     */
    private int popupY = 0;
    /**
     * Zero means the slider and bubble drawables have not been measured yet; onStartTrackingTouch
     * measures them on the first drag.
     */
    private int thumbWidth = 0;
    /**
     * Half the width of the time bubble; 40 only holds until the first drag replaces it with the
     * measured value.
     */
    private int popupOffset = 40;
    private int[] seekBarLocation = new int[2];
    /**
     * 0 means no gesture view is selected; 1 to 3 selects gestureViews[selectedGesture - 1], which
     * the zoom buttons act on.
     */
    int selectedGesture = 0;
    /**
     * Reset to 0 by every click and by the hide-timer helpers, which restarts the countdown that
     * hides the landscape menu.
     */
    int hideCounter = 0;
    private LinearLayout sourceParent;
    ImageView source;
    TextView smartpicText;
    private LinearLayout menu;
    private View playbackHor;
    RelativeLayout twoMenuHor;
    private ImageView menuCapture;
    private ImageView menuCaptureHor;
    private ImageView menuClose;
    private ImageView menuCloseHor;
    private ImageView menuSwitch;
    private ImageView menuSwitchHor;
    private LinearLayout playbackControlBar;
    DVRSeekBar seekBar;
    DVRSeekBar seekBarHor;
    TextView startTime;
    TextView startTimeHor;
    TextView endTime;
    TextView endTimeHor;
    private PopupWindow timePopup;
    private TextView timePopupText;
    /**
     * True while the device picker activity is open, so repeated taps launch it only once;
     * onActivityResult clears it.
     */
    private boolean channelPicking = false;
    /**
     * True when the host is not CCTVMainActivity; it disables the close buttons, and onCreateView
     * then loads playback straight from the arguments.
     */
    boolean noChannel = false;
    boolean portrait = true;
    ImageView playButton;
    ImageView playButtonHor;
    /**
     * True draws the main picture at twice the cell size and hides the three gesture cells; false
     * shows all four at one cell size each.
     */
    private boolean singleView = true;
    private boolean playing = false;
    boolean refreshing = false;
    /**
     * When set, the next tap on the main picture or a gesture container calls togglePause instead
     * of doing its usual action.
     */
    boolean pausedByGesture = false;
    private ImageView zoomOut;
    private ImageView zoomOutHor;
    private ImageView zoomIn;
    private ImageView zoomInHor;
    private SoundPlayer soundPlayer;
    Animation hideAnimation;
    private Animation showAnimation;
    private boolean alarmBoxMode;
    SnapshotDownloader player;
    private Bundle arguments;
    NET_TIME beginTime;
    private NET_TIME finishTime;
    private int viewWidth;
    private int viewHeight;
    /**
     * One bitmap shared by the main view and every gesture view; loadPlayback recycles it before a
     * new load.
     */
    Bitmap snapshot;
    boolean hideRequested;
    private LinearLayout[] gestureParents = new LinearLayout[3];
    GestureImageView[] gestureViews = new GestureImageView[3];
    /**
     * Receives error codes from onPlaybackError, the title text (what 0) from onPlaybackStarted,
     * and the finished notice (what 6).
     */
    Handler handler = new PlaybackHandler(this);

    /**
     * Lays out the main view (index -1) or one of the three gesture views.
     */
    private void layoutViews(int index) {
        // Gesture cell path: each cell gets exactly one cell size, so changing viewWidth or
        // viewHeight resizes every cell.
        if (index != -1) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) gestureParents[index].getLayoutParams();
            LinearLayout.LayoutParams childParams = (LinearLayout.LayoutParams) gestureViews[index].getLayoutParams();
            lp.width = viewWidth;
            lp.height = viewHeight;
            gestureParents[index].setLayoutParams(lp);
            childParams.weight = lp.width - 4;
            // The child is 4 pixels smaller than its parent, so part of the parent's framed
            // background stays visible around the picture.
            childParams.height = lp.height - 4;
            gestureViews[index].setLayoutParams(childParams);
            // Cells are only made visible in split mode; in single mode the main-view branch below
            // hides them.
            if (!singleView) {
                gestureParents[index].setVisibility(View.VISIBLE);
                gestureViews[index].setVisibility(View.VISIBLE);
            }
            return;
        }
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) sourceParent.getLayoutParams();
        LinearLayout.LayoutParams childParams2 = (LinearLayout.LayoutParams) source.getLayoutParams();
        if (singleView) {
            // In single mode the main picture spans two by two cells, for example 540x490 cells
            // give a 1080x980 main view.
            lp2.width = viewWidth * 2;
            lp2.height = viewHeight * 2;
            sourceParent.setLayoutParams(lp2);
            childParams2.weight = lp2.width - 4;
            childParams2.height = lp2.height - 4;
            if (snapshot != null) {
                // Clearing first makes the ImageView redraw at its new bounds, and a recycled
                // bitmap is skipped because Android throws when it draws one.
                source.setImageBitmap(null);
                if (!snapshot.isRecycled()) {
                    source.setImageBitmap(snapshot);
                }
            }
            for (int i = 0; i < 3; i++) {
                gestureParents[i].setVisibility(View.GONE);
                gestureViews[i].setVisibility(View.GONE);
            }
        } else {
            lp2.width = viewWidth;
            lp2.height = viewHeight;
            sourceParent.setLayoutParams(lp2);
            childParams2.weight = lp2.width - 4;
            childParams2.height = lp2.height - 4;
            if (snapshot != null) {
                source.setImageBitmap(null);
                if (!snapshot.isRecycled()) {
                    source.setImageBitmap(snapshot);
                }
            }
            // In split mode all three gesture cells show the same snapshot over a black
            // background, so each can be zoomed on its own.
            for (int i2 = 0; i2 < 3; i2++) {
                gestureParents[i2].setVisibility(View.VISIBLE);
                gestureViews[i2].setVisibility(View.VISIBLE);
                if (!(snapshot == null || snapshot.isRecycled())) {
                    gestureViews[i2].setBitmap(snapshot);
                    gestureViews[i2].setBackgroundColor(getResources().getColor(R.color.black));
                }
            }
        }
        source.setLayoutParams(childParams2);
        source.setScaleType(ImageView.ScaleType.CENTER);
        // View bounds are adjusted only for a live bitmap, so a placeholder drawable stays centred
        // at the fixed size.
        if (snapshot == null || snapshot.isRecycled()) {
            source.setAdjustViewBounds(false);
        } else {
            source.setAdjustViewBounds(true);
        }
        source.invalidate();
    }

    private void loadPlayback(Bundle data) {
        NET_TIME startTime2;
        NET_TIME finishTime2;
        // Ignored while the activity is finishing or when there is no data; the Bundle is kept so
        // that tapping the refreshed main view replays the same request.
        if (!getActivity().isFinishing() && data != null) {
            arguments = data;
            // The image view is cleared before the old bitmap is recycled, so it never draws a
            // recycled bitmap.
            if (snapshot != null) {
                if (source != null) {
                    source.setImageBitmap(null);
                }
                snapshot.recycle();
                snapshot = null;
            }
            int channelId2 = arguments.getInt("channelId", -1);
            Date startDate2 = (Date) arguments.getSerializable("startTime");
            Date endDate2 = (Date) arguments.getSerializable("endTime");
            // Without Date extras both ends fall on the same day, and missing keys default to 0;
            // for example startHour 8 and endHour 9 give a one-hour window.
            if (startDate2 == null) {
                int year = arguments.getInt("year", 0);
                int month = arguments.getInt("month", 0);
                int day = arguments.getInt("day", 0);
                int startHour = arguments.getInt("startHour", 0);
                int startMinute = arguments.getInt("startMinute", 0);
                int startSecond = arguments.getInt("startSecond", 0);
                int endHour = arguments.getInt("endHour", 0);
                int endMinute = arguments.getInt("endMinute", 0);
                int endSecond = arguments.getInt("endSecond", 0);
                startTime2 = new NET_TIME();
                startTime2.dwYear = year;
                startTime2.dwMonth = month;
                startTime2.dwDay = day;
                startTime2.dwHour = startHour;
                startTime2.dwMinute = startMinute;
                startTime2.dwSecond = startSecond;
                finishTime2 = new NET_TIME();
                finishTime2.dwYear = year;
                finishTime2.dwMonth = month;
                finishTime2.dwDay = day;
                finishTime2.dwHour = endHour;
                finishTime2.dwMinute = endMinute;
                finishTime2.dwSecond = endSecond;
            } else {
                startTime2 = NetTimeUtil.dateToNetTime(startDate2);
                finishTime2 = NetTimeUtil.dateToNetTime(endDate2);
            }
            // Both the device and the channel must exist, or a toast is shown and nothing starts;
            // arguments has already been replaced by this point.
            DeviceInfo device = DeviceDao.getInstance().findByChannelId(channelId2);
            if (device == null) {
                showToast(R.string.push_chn_not_exist);
                return;
            }
            PartStatus channel = ChannelDao.getInstance().getChannelById(channelId2);
            if (channel == null) {
                showToast(R.string.push_chn_not_exist);
                return;
            }
            int channelNumber = channel.getNum();
            // beginTime is stored before the start so that onSegmentsLoaded, the seek handlers and
            // the time popup can offset from it.
            this.beginTime = startTime2;
            this.finishTime = finishTime2;
            // Blocks tab switching in PushEventsTabActivity while connecting; onPlaybackStarted
            // releases it.
            setActivityPlaying(true);
            showProgress(getString(R.string.common_msg_connecting), false);
            this.player = new SnapshotDownloader();
            this.player.setCallback(this);
            if (alarmBoxMode) {
                player.setSnapshotDir(alarmboxSnapshotDir);
                player.setFolderName("alarmbox/");
            } else {
                player.setSnapshotDir(playbackSnapshotDir);
            }
            // The connection runs on its own thread, and the results come back through the
            // PlaybackListener callbacks.
            new Thread(new PlaybackStartTask(this, device, channelNumber, startTime2, finishTime2)).start();
        }
    }

    /**
     * All views must be bound before updateLayoutForOrientation touches the menus, the control bar
     * and the cell layout.
     */
    private void setupViews(View v) {
        bindMainViews(v);
        bindSeekViews(v);
        bindMenuViews(v);
        updateLayoutForOrientation();
    }

    /**
     * Posts the new position to the UI thread, and does nothing once the fragment is detached and
     * getActivity() is null.
     */
    private void updateTime(NET_TIME netTime) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new UpdateProgressTask(this, netTime));
        }
    }

    /**
     * Converts every time to seconds from begin: begin 08:00:00 and end 09:00:00 give a seek max
     * of 3600, and a segment from 08:10:00 to 08:20:00 becomes ClipRect(600, 1200).
     */
    private void updateTimeBar(NET_TIME begin, NET_TIME end, ArrayList<Pair<NET_TIME, NET_TIME>> results) {
        // A null begin means nothing was loaded, so the time bar is reset instead.
        if (begin == null) {
            showNoData();
            return;
        }
        long timeBase = NetTimeUtil.netTimeToEpochSeconds(begin);
        long totalTime = NetTimeUtil.netTimeToEpochSeconds(end) - timeBase;
        // Locale.US keeps the digits ASCII whatever the device language is.
        String startTimeText = String.format(Locale.US, "%02d:%02d:%02d", begin.dwHour, begin.dwMinute, begin.dwSecond);
        String endTimeText = String.format(Locale.US, "%02d:%02d:%02d", end.dwHour, end.dwMinute, end.dwSecond);
        seekBar.setMax(totalTime);
        seekBarHor.setMax(totalTime);
        ArrayList<ClipRect> rects = new ArrayList<>();
        new ClipRect(0L, 0L);
        for (Pair<NET_TIME, NET_TIME> pair : results) {
            int segmentBegin = (int) (NetTimeUtil.netTimeToEpochSeconds(pair.first) - timeBase);
            int segmentEnd = (int) (NetTimeUtil.netTimeToEpochSeconds(pair.second) - timeBase);
            rects.add(new ClipRect(segmentBegin, segmentEnd));
        }
        seekBar.setClipRects(rects);
        seekBarHor.setClipRects(rects);
        getActivity().runOnUiThread(new SetTimeTextTask(this, startTimeText, endTimeText));
    }

    /**
     * Posts a play-state code to the UI thread: the callers pass 0 while playing, 2 when not
     * playing and 1 when finished.
     */
    private void sendStatus(int value) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new PlayStateTask(this, value));
        }
    }

    /**
     * At this point viewWidth and viewHeight may still be 0; setupViews then calls
     * updateLayoutForOrientation, which lays out every view again with real sizes.
     */
    private void bindMainViews(View v) {
        this.sourceParent = (LinearLayout) v.findViewById(R.id.source_parent);
        this.sourceParent.setBackgroundResource(R.drawable.livepreview_body_videobg_n);
        this.source = (ImageView) v.findViewById(R.id.source);
        this.source.setOnClickListener(this);
        if (noChannel) {
            this.source.setImageBitmap(null);
        }
        this.smartpicText = (TextView) ((RelativeLayout) v.findViewById(R.id.smartpic_text_back)).findViewById(R.id.smartpic_text);
        for (int i = 0; i < 3; i++) {
            this.gestureParents[i] = (LinearLayout) v.findViewById(gestureParentIds[i]);
            this.gestureParents[i].setBackgroundResource(R.drawable.livepreview_body_videobg_n);
            this.gestureParents[i].setOnClickListener(this);
            this.gestureViews[i] = (GestureImageView) v.findViewById(gestureIds[i]);
            this.gestureViews[i].setOnGestureClickListener(this);
            this.gestureViews[i].setBackgroundResource(R.drawable.livepreview_body_videobg_n);
            layoutViews(i);
        }
        layoutViews(-1);
    }

    /**
     * Static entry points that let helper task classes reach these instance methods.
     */
    static void access$5600(PlaybackPictureFragment fragment, String path) {
        fragment.showSnapshot(path);
    }

    static void access$5700(PlaybackPictureFragment fragment, boolean refresh) {
        fragment.resetPlayback(refresh);
    }

    /**
     * With refresh true the request arguments are kept so the user can reload. With false
     * everything is torn down: the player stops, times, arguments and flags are cleared, views
     * reset on the UI thread, and the playback snapshot folder is deleted.
     */
    void resetPlayback(boolean refresh) {
        if (refresh) {
            refreshPlayback();
            return;
        }
        if (this.player != null) {
            this.player.stop();
        }
        this.hideCounter = 0;
        this.beginTime = null;
        this.finishTime = null;
        this.arguments = null;
        this.playing = false;
        this.refreshing = false;
        setActivityPlaying(false);
        resetViews();
        dismissProgress();
        CommonUtils2.deleteDirectory(playbackSnapshotDir);
    }

    /**
     * Decodes a snapshot file, halving the resolution of very large images
     * and retrying at half size when memory runs out.
     */
    private Bitmap decodeSnapshot(String path) {
        Bitmap value = null;
        if (path == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode returns null and fills only outWidth and outHeight, so value
            // stays null; -1 there means the file could not be read, and the method returns null.
            options.inJustDecodeBounds = true;
            value = BitmapFactory.decodeFile(path, options);
            if (!(options.outWidth == -1 || options.outHeight == -1)) {
                // Images above 10485760 pixels are decoded at half size, for example 4000x3000
                // (12,000,000 pixels) becomes 2000x1500.
                if (options.outWidth * options.outHeight > 10485760) {
                    options.inSampleSize = 2;
                }
                options.inJustDecodeBounds = false;
                return BitmapFactory.decodeFile(path, options);
            }
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError the method retries once at half size without a bounds check; any
            // other exception is logged and null is returned.
            BitmapFactory.Options option2 = new BitmapFactory.Options();
            option2.inSampleSize = 2;
            return BitmapFactory.decodeFile(path, option2);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return value;
    }

    /**
     * Detaching the callback stops later downloader events from reaching this fragment; the
     * back-press listener is only cleared in the mode where onCreate registered it.
     */
    private void unregisterListeners() {
        if (this.player != null) {
            this.player.setCallback(null);
        }
        if (!alarmBoxMode) {
            CCTVMainActivity.instance.setBackPressedListener(null);
        }
    }

    /**
     * Binds the portrait and landscape copies of capture, close and switch, which share one click
     * handler.
     */
    private void bindMenuViews(View v) {
        this.menu = (LinearLayout) v.findViewById(R.id.menu);
        this.menuCapture = (ImageView) v.findViewById(R.id.menucapture);
        this.menuCapture.setOnClickListener(this);
        this.menuClose = (ImageView) v.findViewById(R.id.playback_menuclose);
        this.menuClose.setOnClickListener(this);
        this.menuSwitch = (ImageView) v.findViewById(R.id.menuswitch);
        this.menuSwitch.setOnClickListener(this);
        if (noChannel) {
            this.menuClose.setEnabled(false);
            // Alpha 76 of 255 dims the disabled close button to about 30 percent opacity.
            this.menuClose.setAlpha(76);
        }
        this.playbackHor = v.findViewById(R.id.playback_hor);
        this.twoMenuHor = (RelativeLayout) v.findViewById(R.id.playback_twomenu_hor);
        this.twoMenuHor.setClickable(true);
        this.menuCaptureHor = (ImageView) v.findViewById(R.id.menucapture_hor);
        this.menuCaptureHor.setOnClickListener(this);
        this.menuCloseHor = (ImageView) v.findViewById(R.id.playback_menuclose_hor);
        this.menuCloseHor.setOnClickListener(this);
        this.menuSwitchHor = (ImageView) v.findViewById(R.id.menuswitch_hor);
        this.menuSwitchHor.setOnClickListener(this);
        if (this.noChannel) {
            this.menuCloseHor.setEnabled(false);
            this.menuCloseHor.setAlpha(76);
        }
    }

    /**
     * Only has an effect inside PushEventsTabActivity, where true blocks tab switching while a
     * connection is pending.
     */
    private void setActivityPlaying(boolean value) {
        if (getActivity() instanceof PushEventsTabActivity) {
            ((PushEventsTabActivity) getActivity()).setTabSwitching(value);
        }
    }

    /**
     * Loads the capture sound into the shared and the fragment's own SoundPlayer. It also takes
     * the starting orientation from the display, where a square screen counts as portrait, and
     * prepares the menu animations.
     */
    private void initSound() {
        SoundPlayer.getInstance().loadSound(0, R.raw.capture);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        if (dm.widthPixels <= dm.heightPixels) {
            this.portrait = true;
        } else {
            this.portrait = false;
        }
        this.soundPlayer = new SoundPlayer(getActivity());
        this.soundPlayer.loadSound(0, R.raw.capture);
        this.showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_to_top);
        this.hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_top_to_bottom);
        this.hideAnimation.setAnimationListener(new ControlsHideListener(this));
    }

    /**
     * The time bubble is built in code as a centred (gravity 17), white (-1) TextView with 20
     * pixels of bottom padding, in a wrap_content (-2) popup.
     */
    private void bindSeekViews(View v) {
        this.playbackControlBar = (LinearLayout) v.findViewById(R.id.playBackControl);
        this.seekBar = (DVRSeekBar) v.findViewById(R.id.playBackSeekBar);
        this.seekBar.setOnSeekBarChangeListener(this);
        this.startTime = (TextView) v.findViewById(R.id.playBackStartTime);
        this.endTime = (TextView) v.findViewById(R.id.playBackEndTime);
        this.timePopupText = new TextView(getActivity().getApplicationContext());
        this.timePopupText.setBackgroundResource(R.drawable.playback_body_timebg_n);
        this.timePopupText.setGravity(17);
        this.timePopupText.setPadding(0, 0, 0, 20);
        this.timePopupText.setText("00:00:00");
        this.timePopupText.setTextColor(-1);
        this.timePopup = new PopupWindow(this.timePopupText, -2, -2);
        this.timePopup.setOutsideTouchable(true);
        this.playButton = (ImageView) v.findViewById(R.id.playBackPlay);
        this.playButton.setOnClickListener(this);
        this.zoomIn = (ImageView) v.findViewById(R.id.zoomin);
        this.zoomIn.setOnClickListener(this);
        this.zoomOut = (ImageView) v.findViewById(R.id.zoomout);
        this.zoomOut.setOnClickListener(this);
        this.seekBarHor = (DVRSeekBar) v.findViewById(R.id.playBackSeekBar_hor);
        this.seekBarHor.setOnSeekBarChangeListener(this);
        this.startTimeHor = (TextView) v.findViewById(R.id.playBackStartTime_hor);
        this.endTimeHor = (TextView) v.findViewById(R.id.playBackEndTime_hor);
        this.playButtonHor = (ImageView) v.findViewById(R.id.playBackPlay_hor);
        this.playButtonHor.setOnClickListener(this);
        this.zoomInHor = (ImageView) v.findViewById(R.id.zoomin_hor);
        this.zoomInHor.setOnClickListener(this);
        this.zoomOutHor = (ImageView) v.findViewById(R.id.zoomout_hor);
        this.zoomOutHor.setOnClickListener(this);
    }

    /**
     * If decoding fails, the field becomes null and the views keep whatever they showed before.
     * Gesture views are updated only in split mode; switching layouts later copies the bitmap
     * through layoutViews.
     */
    void showSnapshot(String path) {
        this.snapshot = decodeSnapshot(path);
        if (this.snapshot != null) {
            this.sourceParent.invalidate();
            if (!this.snapshot.isRecycled()) {
                this.source.setImageBitmap(this.snapshot);
            }
            this.source.setBackgroundColor(getResources().getColor(R.color.black));
            this.source.setAdjustViewBounds(true);
            if (!this.singleView) {
                for (int i = 0; i < 3; i++) {
                    if (!this.snapshot.isRecycled()) {
                        this.gestureViews[i].setBitmap(this.snapshot);
                        this.gestureViews[i].setBackgroundColor(getResources().getColor(R.color.black));
                    }
                }
            }
        }
    }

    /**
     * Derives the cell size that layoutViews uses: the main view is one or two cells and each
     * gesture view is one.
     */
    private void updateLayoutForOrientation() {
        int viewHeight2;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        if (this.portrait) {
            // Flag 1024 is FLAG_FULLSCREEN: portrait shows the status bar and landscape hides it.
            getActivity().getWindow().clearFlags(1024);
            // Example: a 1080x1920 screen with a 150 title, 120 control bar and 150 menu leaves
            // 1500, which is more than 1080, so a cell is 540 wide and 490 high; otherwise the
            // cell height is half the space minus 50.
            int availableHeight = screenHeight - getResources().getDimensionPixelOffset(R.dimen.common_title_height)
                    - getResources().getDimensionPixelOffset(R.dimen.playback_controlbar_height)
                    - getResources().getDimensionPixelOffset(R.dimen.common_menu_height);
            this.viewWidth = screenWidth / 2;
            if (availableHeight > screenWidth) {
                viewHeight2 = this.viewWidth - 50;
            } else {
                viewHeight2 = availableHeight / 2 - 50;
            }
            this.viewHeight = viewHeight2;
            showPortraitMenu();
        } else {
            getActivity().getWindow().setFlags(1024, 1024);
            // Landscape example: a 1920x1080 screen and a 60-pixel text strip give 960x510 cells.
            int incHeight = getActivity().getResources().getDimensionPixelOffset(R.dimen.playback_picture_text_height) / 2;
            this.viewHeight = (screenHeight / 2) - incHeight;
            this.viewWidth = screenWidth / 2;
            showLandscapeMenu();
        }
        // Index -1 lays out the main picture, then 0 to 2 lay out the gesture cells.
        for (int i = -1; i < 3; i++) {
            layoutViews(i);
        }
    }

    /**
     * A pending gesture pause wins over everything else. Otherwise a tap on the main picture
     * reloads when it shows the refresh icon, or opens the picker when idle, and a tap on a
     * container selects that gesture cell. In landscape every path except the pause also toggles
     * the menu.
     */
    private void onGroupClicked(View v) {
        if (this.pausedByGesture) {
            this.pausedByGesture = false;
            togglePause();
        } else {
            // The else branch runs only for the main picture while refreshing is true.
            if (v.getId() != R.id.source || !this.refreshing) {
                if (v instanceof ImageView) {
                    if (!this.noChannel && !this.playing) {
                        openDeviceList();
                    }
                } else {
                    for (int i = 0; i < 3; i++) {
                        // Selecting highlights the new cell and resets the previous one; tapping
                        // the cell that is already selected changes nothing.
                        if (v == this.gestureParents[i] && this.selectedGesture != i + 1) {
                            this.gestureParents[i].setBackgroundResource(R.drawable.livepreview_body_videobg_h);
                            this.gestureViews[i].setBackgroundResource(R.drawable.livepreview_body_videobg_h);
                            if (this.selectedGesture != 0) {
                                this.gestureParents[this.selectedGesture - 1].setBackgroundResource(R.drawable.livepreview_body_videobg_n);
                                this.gestureViews[this.selectedGesture - 1].setBackgroundResource(R.drawable.livepreview_body_videobg_n);
                            }
                            this.selectedGesture = i + 1;
                        }
                    }
                }
            } else {
                loadPlayback(this.arguments);
            }
            if (!this.portrait) {
                showMenuAnimated();
            }
        }
    }

    /**
     * The landscape menu slides in and its auto-hide countdown starts.
     */
    private void showLandscapeMenu() {
        this.playbackHor.setVisibility(View.VISIBLE);
        this.menu.setVisibility(View.GONE);
        this.playbackControlBar.setVisibility(View.GONE);
        this.twoMenuHor.setVisibility(View.VISIBLE);
        this.twoMenuHor.startAnimation(this.showAnimation);
        startHideTimer();
    }

    /**
     * Selects the gesture cell whose image was tapped and moves the highlight from the previous
     * selection, or from the main frame when nothing was selected before.
     */
    private void onGestureImageClicked(View v) {
        int i = 0;
        while (i < 3) {
            // After a match selectedGesture equals i + 1, so the next pass takes the increment
            // branch and the loop still ends.
            if (v != this.gestureViews[i] || this.selectedGesture == i + 1) {
                i++;
            } else {
                this.gestureParents[i].setBackgroundResource(R.drawable.livepreview_body_videobg_h);
                if (this.selectedGesture == 0) {
                    this.sourceParent.setBackgroundResource(R.drawable.livepreview_body_videobg_n);
                } else {
                    this.gestureParents[this.selectedGesture - 1].setBackgroundResource(R.drawable.livepreview_body_videobg_n);
                }
                this.selectedGesture = i + 1;
            }
        }
        if (!this.portrait) {
            showMenuAnimated();
        }
    }

    /**
     * The portrait menus stay visible all the time, so any hide timer is stopped.
     */
    private void showPortraitMenu() {
        this.playbackHor.setVisibility(View.GONE);
        this.menu.setVisibility(View.VISIBLE);
        this.playbackControlBar.setVisibility(View.VISIBLE);
        this.twoMenuHor.setVisibility(View.GONE);
        stopHideTimer();
    }

    /**
     * Stops the download but keeps arguments, and shows the refresh placeholder with refreshing
     * set, so the next tap on the main picture calls loadPlayback with the same request.
     */
    private void refreshPlayback() {
        if (this.player != null) {
            this.player.stop();
        }
        this.refreshing = true;
        this.hideCounter = 0;
        setActivityPlaying(false);
        this.snapshot = null;
        this.seekBar.setProgress(0.0f);
        this.seekBarHor.setProgress(0.0f);
        this.source.setImageBitmap(null);
        this.source.setImageResource(R.drawable.livepreview_body_refresh_n);
        this.source.setBackgroundResource(R.drawable.livepreview_body_videobg_n);
        for (int i = 0; i < 3; i++) {
            this.gestureViews[i].setBitmap(null);
            if (i == this.selectedGesture - 1) {
                this.gestureViews[i].setBackgroundResource(R.drawable.livepreview_body_videobg_h);
            } else {
                this.gestureViews[i].setBackgroundResource(R.drawable.livepreview_body_videobg_n);
            }
        }
        this.source.setScaleType(ImageView.ScaleType.CENTER);
        this.source.setAdjustViewBounds(false);
        this.source.invalidate();
        this.playButton.setImageResource(R.drawable.playback_play_s);
        this.playButtonHor.setImageResource(R.drawable.horizontal_playback_play_s);
        dismissProgress();
    }

    /**
     * Same reset as refreshPlayback but with the replay placeholder; it leaves refreshing
     * unchanged, so a main-view tap follows the flag's current value.
     */
    final void replayPlayback() {
        if (this.player != null) {
            this.player.stop();
        }
        this.hideCounter = 0;
        setActivityPlaying(false);
        this.snapshot = null;
        this.seekBar.setProgress(0.0f);
        this.seekBarHor.setProgress(0.0f);
        this.source.setImageBitmap(null);
        this.source.setImageResource(R.drawable.livepreview_body_replay_n);
        this.source.setBackgroundResource(R.drawable.livepreview_body_videobg_n);
        for (int i = 0; i < 3; i++) {
            this.gestureViews[i].setBitmap(null);
            if (i == this.selectedGesture - 1) {
                this.gestureViews[i].setBackgroundResource(R.drawable.livepreview_body_videobg_h);
            } else {
                this.gestureViews[i].setBackgroundResource(R.drawable.livepreview_body_videobg_n);
            }
        }
        this.source.setScaleType(ImageView.ScaleType.CENTER);
        this.source.setAdjustViewBounds(false);
        this.source.invalidate();
        this.playButton.setImageResource(R.drawable.playback_play_s);
        this.playButtonHor.setImageResource(R.drawable.horizontal_playback_play_s);
        dismissProgress();
    }

    /**
     * Works only while playing; a false result from saveSnapshot shows a toast, and success
     * arrives later through onSnapshotSaved.
     */
    private void takeSnapshot() {
        if (this.player != null && this.playing && !this.player.saveSnapshot()) {
            showToast(R.string.preview_snapshot_failed);
        }
    }

    void togglePause() {
        if (this.player != null && this.playing) {
            this.player.togglePause();
        }
    }

    /**
     * Launches the device picker with request code 102, through the parent fragment when this one
     * is nested; channelPicking blocks further launches until a result returns.
     */
    private void openDeviceList() {
        if (!this.channelPicking) {
            ArrayList<Integer> openChannels = new ArrayList<>();
            Intent intent = new Intent();
            intent.putIntegerArrayListExtra("openChannels", openChannels);
            intent.putExtra("type", "singleopen");
            intent.putExtra("source", "playpitcure");
            intent.setClass(getActivity(), DeviceListPlaybackActivity.class);
            if (getParentFragment() == null) {
                startActivityForResult(intent, 102);
            } else {
                getParentFragment().startActivityForResult(intent, 102);
            }
            this.channelPicking = true;
        }
    }

    /**
     * Runs the reset on the UI thread; unlike updateTime there is no null check on getActivity(),
     * so the fragment must be attached.
     */
    private void resetViews() {
        getActivity().runOnUiThread(new ResetViewTask(this));
    }

    private void showNoData() {
        getActivity().runOnUiThread(new ResetTimeTask(this));
    }

    /**
     * Landscape only: a visible menu plays the hide animation, a hidden one is shown and its
     * countdown restarts.
     */
    private void showMenuAnimated() {
        if (!this.portrait) {
            if (this.twoMenuHor.getVisibility() == View.VISIBLE) {
                this.twoMenuHor.startAnimation(this.hideAnimation);
            } else {
                this.twoMenuHor.setVisibility(View.VISIBLE);
                this.twoMenuHor.startAnimation(this.showAnimation);
                startHideTimer();
            }
        }
    }

    /**
     * Portrait never auto-hides. A thread is created only when none is referenced, and a running
     * one is steered by hideRequested and hideCounter.
     */
    private void startHideTimer() {
        if (!this.portrait) {
            this.hideCounter = 0;
            this.hideRequested = true;
            if (this.playbackThread == null) {
                this.playbackThread = new PlaybackTimerThread(this);
                this.playbackThread.start();
            }
        }
    }

    /**
     * Clears the request and drops the thread reference, so the next startHideTimer starts a fresh
     * PlaybackTimerThread.
     */
    final void stopHideTimer() {
        if (!this.portrait) {
            this.hideRequested = false;
            this.hideCounter = 0;
            this.twoMenuHor.clearAnimation();
            this.playbackThread = null;
        }
    }

    /**
     * Called on every accepted click so that user activity restarts the landscape countdown.
     */
    private void resetHideAnimation() {
        if (!this.portrait) {
            this.hideAnimation.reset();
            this.hideCounter = 0;
        }
    }

    /**
     * The error code becomes the message's what value and the details go in arg1, so the handler
     * handles them on its own thread.
     */
    @Override
    public void onPlaybackError(int errorCode, int details) {
        Message msg = this.handler.obtainMessage();
        msg.what = errorCode;
        msg.arg1 = details;
        this.handler.sendMessage(msg);
    }

    @Override
    public void onPlaybackTimeChanged(int interval, NET_TIME time) {
        updateTime(time);
    }

    @Override
    public void handleMessage(Message message) {
    }

    /**
     * Seeks to the absolute time begin + progress: progress 600 jumps ten minutes into the window.
     * The hide timer restarts and the bubble closes when the drag ends.
     */
    @Override
    public void onStopTrackingTouch(DVRSeekBar bar) {
        startHideTimer();
        this.timePopup.dismiss();
        if (this.playing && this.player != null) {
            this.player.seek((int) (((long) bar.getProgress()) + NetTimeUtil.netTimeToEpochSeconds(this.beginTime)));
        }
    }

    @Override
    public void onProgressChanged(DVRSeekBar bar, float screenX, float screenY) {
        // The bubble follows the finger: touch x plus the bar's screen x, minus half the bubble,
        // plus half the thumb; -1 sizes keep the current popup size.
        int popupX = ((int) screenX) + this.seekBarLocation[0] - this.popupOffset;
        this.timePopup.update(popupX + (this.thumbWidth / 2), this.popupY, -1, -1);
        if (this.playing && this.beginTime != null) {
            this.timePopupText.setText(new Time(((long) bar.getProgress()) + NetTimeUtil.netTimeToEpochSeconds(this.beginTime)).toShortString());
        }
    }

    /**
     * Clears the connecting state and re-enables tabs, then posts "device-channel" text as message
     * 0 when the channel can be found.
     */
    @Override
    public void onPlaybackStarted(DeviceInfo deviceInfo, int channel) {
        this.playing = true;
        dismissProgress();
        setActivityPlaying(false);
        if (deviceInfo != null) {
            PartStatus status = ChannelDao.getInstance().getChannel(deviceInfo.getId(), channel);
            if (status != null) {
                String text = deviceInfo.getDeviceName() + "-" + status.getName();
                Message msg = this.handler.obtainMessage();
                msg.what = 0;
                msg.obj = text;
                this.handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onSnapshotSaved(String path) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new ShowTextTask(this, path));
        }
    }

    /**
     * Uses the window stored by loadPlayback; a null beginTime leads updateTimeBar to reset the
     * time bar.
     */
    @Override
    public void onSegmentsLoaded(ArrayList<Pair<NET_TIME, NET_TIME>> results) {
        updateTimeBar(this.beginTime, this.finishTime, results);
    }

    @Override
    public void onPlayStateChanged(boolean playing2) {
        if (playing2) {
            sendStatus(0);
        } else {
            sendStatus(2);
        }
    }

    /**
     * Called on back-press exit: a full reset, then this fragment is detached from the downloader
     * and from the back-press listener.
     */
    @Override
    public void refresh() {
        LogHelper.d(TAG, "返回键退出程序回调：图片回放界面", null);
        resetPlayback(false);
        unregisterListeners();
        if (this.player != null) {
            this.player.unregister();
        }
    }

    /**
     * Reports the finished state, moves the time display back to the window start and posts
     * message 6.
     */
    @Override
    public void onPlaybackFinished() {
        sendStatus(1);
        updateTime(this.beginTime);
        Message msg = this.handler.obtainMessage();
        msg.what = 6;
        this.handler.sendMessage(msg);
    }

    @Override
    public void onStartTrackingTouch(DVRSeekBar bar, float screenX, float screenY) {
        // Drawable sizes are read once; a thumbWidth of 0 marks them as not measured.
        if (this.thumbWidth == 0) {
            this.popupOffset = getResources().getDrawable(R.drawable.playback_body_timebg_n).getIntrinsicWidth() / 2;
            this.thumbWidth = getResources().getDrawable(R.drawable.playback_body_slider_n).getIntrinsicWidth();
        }
        // The landscape menu stays up while the user drags.
        stopHideTimer();
        bar.getLocationOnScreen(this.seekBarLocation);
        int popupX = ((int) screenX) + this.seekBarLocation[0] - this.popupOffset;
        // Places the bubble 26 pixels plus one thumb width above the bar: a bar top at y 1500 with
        // a 40-pixel thumb gives y 1434.
        this.popupY = (this.seekBarLocation[1] - 26) - this.thumbWidth;
        // Gravity 51 is TOP|LEFT, so the offsets are absolute coordinates from the window's
        // top-left corner.
        this.timePopup.showAtLocation(getActivity().getWindow().getDecorView(), 51, popupX + (this.thumbWidth / 2), this.popupY);
        if (this.playing && this.beginTime != null) {
            this.timePopupText.setText(new Time(((long) bar.getProgress()) + NetTimeUtil.netTimeToEpochSeconds(this.beginTime)).toShortString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared for any result, including a cancel, so the picker can be opened again.
        this.channelPicking = false;
        // Only an OK result for request 102 with non-empty extras starts a new load.
        if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            Bundle extras = data.getExtras();
            if (extras != null && !extras.isEmpty()) {
                loadPlayback(extras);
            }
        }
    }

    @Override
    public void onClick(View arg0) {
        boolean z;
        // Fast repeat clicks are dropped; each accepted click restarts the landscape hide
        // countdown.
        if (!CommonUtils2.isFastClick()) {
            resetHideAnimation();
            switch (arg0.getId()) {
                case R.id.source:
                case R.id.gesture1_parent:
                case R.id.gesture2_parent:
                case R.id.gesture3_parent:
                    onGroupClicked(arg0);
                    return;
                case R.id.gesture1:
                case R.id.gesture2:
                case R.id.gesture3:
                    onGestureImageClicked(arg0);
                    return;
                case R.id.menucapture:
                case R.id.menucapture_hor:
                    takeSnapshot();
                    return;
                case R.id.menuswitch:
                case R.id.menuswitch_hor:
                    // Flips singleView; laying out the main view also shows or hides the gesture
                    // cells.
                    if (!this.singleView) {
                        z = true;
                    } else {
                        z = false;
                    }
                    this.singleView = z;
                    layoutViews(-1);
                    return;
                case R.id.playback_menuclose:
                case R.id.playback_menuclose_hor:
                    resetPlayback(false);
                    return;
                case R.id.zoomin:
                case R.id.zoomin_hor:
                    // Zoom needs a selected gesture cell and does nothing otherwise.
                    if (this.selectedGesture != 0) {
                        this.gestureViews[this.selectedGesture - 1].zoomIn();
                        return;
                    }
                    return;
                case R.id.zoomout:
                case R.id.zoomout_hor:
                    if (this.selectedGesture != 0) {
                        this.gestureViews[this.selectedGesture - 1].zoomOut();
                        return;
                    }
                    return;
                case R.id.playBackPlay:
                case R.id.playBackPlay_hor:
                    togglePause();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 2 is landscape and 1 is portrait; any other value keeps the previous flag, and the
        // layout is rebuilt either way.
        if (newConfig.orientation == 2) {
            this.portrait = false;
        } else if (newConfig.orientation == 1) {
            this.portrait = true;
        }
        updateLayoutForOrientation();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A host other than CCTVMainActivity means the fragment runs without channel picking.
        if (!(getActivity() instanceof CCTVMainActivity)) {
            this.noChannel = true;
        }
        Bundle args = getArguments();
        if (args != null) {
            this.alarmBoxMode = args.getBoolean("isAlarmBoxPushEvent", false);
        }
        // Outside alarm box mode this fragment takes back presses from CCTVMainActivity, and
        // unregisterListeners later clears that.
        if (!this.alarmBoxMode) {
            CCTVMainActivity.instance.setBackPressedListener(this);
        }
        super.setPortraitOrientation(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.smart_picture, container, false);
        // initSound must run first: it sets portrait and the animations that
        // updateLayoutForOrientation and showLandscapeMenu use.
        initSound();
        setupViews(v);
        // Only these modes load from the fragment arguments at once; otherwise the user starts
        // playback by tapping the empty main view.
        if (true == this.noChannel || true == this.alarmBoxMode) {
            Bundle args = getArguments();
            if (args != null && !args.isEmpty()) {
                loadPlayback(args);
            }
        }
        return v;
    }

    @Override
    public void onDestroy() {
        super.setPortraitOrientation(false);
        unregisterListeners();
        if (this.player != null) {
            this.player.unregister();
        }
        super.onDestroy();
    }

    /**
     * Fully resets playback, which stops the downloader and deletes its snapshot folder, before
     * the views go away.
     */
    @Override
    public void onDestroyView() {
        resetPlayback(false);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        this.source.invalidate();
        super.onResume();
    }

    /**
     * A session that is playing when the fragment stops becomes a refresh placeholder, so on
     * return a tap reloads the same request.
     */
    @Override
    public void onStop() {
        if (this.playing) {
            refreshPlayback();
        }
        super.onStop();
    }
}
