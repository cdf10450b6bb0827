/*
 * Drives a single-window live preview of a door device. It plays and switches cameras in a
 * PlayWindow, takes snapshots and recordings, starts and stops intercom talk, and opens doors
 * through DoorOpenTask. initialize must run before any method that touches playWindow or
 * soundPlayer, because both are assigned only there. Player callbacks are turned into messages
 * 1001 and 1002 for a PreviewHandler, and SDK events go to the DoorPreviewListener callback. A
 * Timer-driven PollTask sends 1003 to that callback while polling runs, and release detaches the
 * window listener, the callback and the SDK message callback.
 */
package com.mm.android.direct.door;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.company.NetSDK.CB_fMessageCallBack;
import com.company.NetSDK.CB_fVTPCallStateCallBack;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_VTP_CALL_STATE_INFO;
import com.mm.Api.DirectRTCamera;
import com.mm.Api.Time;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.core.module.talk.AudioTalkEngine;
import com.mm.core.module.talk.TalkManager;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.StorageUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.SoundPlayer;
import com.mm.device.DeviceInfo;
import com.mm.device.DeviceDao;
import com.mm.device.ExtendedDeviceInfo;
import com.mm.model.StartTalkParam;
import com.mm.model.StopTalkParam;
import com.mm.uc.CellWindow;
import com.mm.uc.IPlayerEventListener;
import com.mm.uc.IWindowListener;
import com.mm.uc.PlayWindow;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class DoorPreviewPresenter implements CB_fMessageCallBack, CB_fVTPCallStateCallBack, OpenResultListener, IPlayerEventListener, IWindowListener {
    /**
     * True while audio is on; closeAudio acts and notifies the callback only when this is set.
     */
    protected boolean audioOn;
    DoorPreviewListener callback;
    private PlayWindow playWindow;
    private RelativeLayout playWindowParent;
    private DoorPreviewFragment previewFragment;
    /**
     * Cleared by pauseIntercom and set again by stopIntercom or resumeIntercom; resumeIntercom
     * restarts audio sampling only when this was false.
     */
    boolean previewEnabled = true;
    public Timer pollTimer;
    public TimerTask pollTask;
    private SoundPlayer soundPlayer;
    /**
     * Chooses the alarmbox folder instead of the door folder for snapshots and recordings.
     */
    private boolean alarmBoxMode;
    /**
     * Static, so the values written by setDoorMode are shared by every presenter instance.
     */
    static boolean sLinkageActive = false;
    static int sLinkageMode = -1;

    /**
     * Receives message 1001 from onStreamPlayed and message 1002 from onPlayerResult.
     */
    private PreviewHandler previewHandler = new PreviewHandler(this);

    /**
     * Shows only the wait spinner and hides the open, replay and refresh buttons;
     * onStreamStartRequest uses it.
     */
    public void showLoadingState(int windowSeq) {
        this.playWindow.getWindow(windowSeq).showWaitProgress();
        this.playWindow.getWindow(windowSeq).hideOpenBtn();
        this.playWindow.getWindow(windowSeq).hideReplayBtn();
        this.playWindow.getWindow(windowSeq).hideRefreshBtn();
    }

    /**
     * Reveals the render surface and the refresh button and hides the spinner and the open button;
     * the replay button is left unchanged.
     */
    public void showPlayingState(int windowSeq) {
        this.playWindow.showPlayRander(windowSeq);
        this.playWindow.getWindow(windowSeq).showRefreshBtn();
        this.playWindow.getWindow(windowSeq).hideWaitProgress();
        this.playWindow.getWindow(windowSeq).hideOpenBtn();
    }

    public void hideAllButtons(int windowSeq) {
        this.playWindow.getWindow(windowSeq).hideWaitProgress();
        this.playWindow.getWindow(windowSeq).hideOpenBtn();
        this.playWindow.getWindow(windowSeq).hideReplayBtn();
        this.playWindow.getWindow(windowSeq).hideRefreshBtn();
    }

    public void showOpenState(int windowSeq) {
        this.playWindow.getWindow(windowSeq).hideWaitProgress();
        this.playWindow.getWindow(windowSeq).showOpenBtn();
        this.playWindow.getWindow(windowSeq).hideReplayBtn();
        this.playWindow.getWindow(windowSeq).hideRefreshBtn();
    }

    public boolean isStreamPlaying(int windowSeq) {
        return this.playWindow.isStreamPlayed(windowSeq);
    }

    public boolean isPreviewEnabled() {
        return this.previewEnabled;
    }

    /**
     * Returns 0 when playWindow.snapShot reports 1, and also plays sound 0, which initialize loads
     * as the capture sound; any other report gives -1. The file name comes from the local time, so
     * a capture at 14:05:09 gives a name ending in 140509.jpg.
     */
    public int takeSnapshot(int windowSeq) {

        int ret = -1;
        String filePath;
        Date now = new Date();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        if (this.alarmBoxMode) {
            filePath = StorageUtil.getExternalStoragePath() + "/snapshot/alarmbox/" + dateFormat.format(now) + ".jpg";
        } else {
            filePath = StorageUtil.getExternalStoragePath() + "/snapshot/door/" + dateFormat.format(now) + ".jpg";
        }
        if (1 == this.playWindow.snapShot(windowSeq, filePath)) {
            ret = 0;
            this.soundPlayer.playSound(0, 0);
        }
        return ret;
    }

    /**
     * Builds a video path and a thumbnail path under the mode's video folder. It writes the
     * thumbnail from the current frame before starting the recording and passes the free storage
     * byte count to startRecordEx. On success it stores the start time in milliseconds as flag
     * startTime, which stopRecord reads. The record bar is hidden in both outcomes.
     */
    public boolean startRecord(int windowSeq) {
        String recordPath = "";
        long startTime = 0;
        String[] strs;
        if (alarmBoxMode) {
            recordPath = StorageUtil.getExternalStoragePath() + "/snapshot/alarmbox/video/";
        } else {
            recordPath = StorageUtil.getExternalStoragePath() + "/snapshot/door/video/";
        }
        // [0] is the video file, [1] the thumbnail snapshot
        strs = StorageUtil.buildRecordFileNames(recordPath);
        playWindow.snapShot(windowSeq, strs[1]);
        long freeSpaceSize = StorageUtil.getFreeStorageBytes();
        if (1 == playWindow.startRecordEx(windowSeq, strs[0],
                0, freeSpaceSize)) {
            playWindow.recordbarGone(windowSeq);
            startTime = System.currentTimeMillis();
            playWindow.addFlag(windowSeq, "startTime", startTime);
            return true;
        } else {
            playWindow.recordbarGone(windowSeq);
            return false;
        }

    }

    /**
     * Closes every audio stream and reports the new off state through the callback's onToggle.
     */
    public void closeAudio() {
        if (this.audioOn) {
            this.playWindow.closeAllAudio();
            this.audioOn = false;
            if (this.callback != null) {
                this.callback.onToggle(this.audioOn);
            }
        }
    }

    /**
     * Does nothing until a fragment is set. Portrait sizes the player parent to width by width
     * minus adj, and landscape fills the parent. Screens below 480x800 in either orientation lose
     * 45 pixels: a 320x480 display gives 320x275, while 480x800 gives 480x480.
     */
    public void adjustLayout(boolean portrait) {
        if (this.previewFragment != null) {
            Display display = this.previewFragment.getActivity().getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            int adj = 0;

            if(width<480&&height<800 || width<800&&height<480){
                adj = 45;
            }

            RelativeLayout.LayoutParams playBarParams;
            if (portrait) {
                playBarParams = new RelativeLayout.LayoutParams(width,
                        width - adj);
            } else {
                playBarParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            this.playWindowParent.setLayoutParams(playBarParams);
        }
    }

    public boolean isRecording(int windowSeq) {
        return this.playWindow.isRecording(windowSeq);
    }

    /**
     * Restarts audio sampling in the talk engine and re-enables preview.
     */
    public void stopIntercom() {
        AudioTalkEngine.getInstance().startSampleAudio();
        this.previewEnabled = true;
    }

    /**
     * Stops audio sampling and marks preview disabled until stopIntercom or resumeIntercom runs.
     */
    public void pauseIntercom() {
        AudioTalkEngine.getInstance().stopSampleAudio();
        this.previewEnabled = false;
    }

    /**
     * Always targets channel 0, with login parameters built from the device record.
     */
    public DirectRTCamera createCamera(ExtendedDeviceInfo deviceInfo, int streamType) {
        DirectRTCamera camera = new DirectRTCamera();
        camera.loginParam = DeviceLoginManager.getInstance().buildLoginParam(deviceInfo);
        camera.channel = 0;
        camera.streamType = streamType;
        return camera;
    }

    /**
     * Looks up the device by id, casts it to ExtendedDeviceInfo, places its camera in window 0 and
     * starts asynchronous play. Freeze mode is then turned off; stopPreview turns it back on.
     */
    public void playDevice(int deviceID, int streamType) {
        DirectRTCamera camera = createCamera((ExtendedDeviceInfo) DeviceDao.getInstance().findById(deviceID), streamType);
        this.playWindow.addCamera(0, camera);
        this.playWindow.getWindow(0).showWaitProgress();
        this.playWindow.playAsync(0);
        this.playWindow.setFreezeMode(false);
    }

    /**
     * Returns false when a startTime flag shows less than 1000 ms elapsed; for example, a stop 600
     * ms after the start returns false. With no flag, or after a second or more, it stops the
     * recording and returns true.
     */
    public boolean stopRecord(int windowSeq) {
        String flag = "startTime";
        if((Long) this.playWindow.getFlag(windowSeq, flag) != null) {
            long startTime = (Long) (this.playWindow.getFlag(windowSeq, flag));
            long endTime = System.currentTimeMillis();
            long diff = endTime - startTime;
            // recordings shorter than one second are not stopped
            if(diff < 1000)
                return false;

        }

        this.playWindow.stopRecord(windowSeq);
        return true;
    }

    /**
     * Recording is checked before removeCamera, so the callback's warning flag tells whether a
     * recording was active when the camera was removed.
     */
    public void stopPreview() {
        boolean warning = false;

        if (isRecording(0)) {
            warning = true;
        }
        this.playWindow.removeCamera(0);
        if (this.callback != null) {
            this.callback.onStateChanged(0, warning);
        }

        this.playWindow.hidePlayRander(0);
        this.playWindow.setFreezeMode(true);
    }

    /**
     * Detaches this presenter from window events, from the listener callback and from SDK
     * messages; playWindow itself stays set up.
     */
    public void release() {
        this.playWindow.setWindowListener(null);
        this.callback = null;
        INetSDK.SetDVRMessCallBack(null);
    }

    /**
     * Covers three cases. With no camera in window 0, the device is played. For the same device
     * id, play restarts only when the player status is non-zero. For a different id, the current
     * camera is removed, the callback learns whether it was recording, and the new device is
     * played. The stored device ID string is parsed as an integer, so non-numeric text throws
     * NumberFormatException.
     */
    public void switchDevice(int deviceID, int streamType) {
        LogHelper.d("door_tag", "DeviceID\uff1a" + deviceID, null);

        if (!this.playWindow.isCameraExist(0)) {
            playDevice(deviceID, streamType);
        } else {
            DirectRTCamera camera = (DirectRTCamera) this.playWindow.getCamera(0);

            String listDeviceID = camera.getLoginParam().getDeviceID();
            if (Integer.valueOf(listDeviceID).intValue() == deviceID) {
                if (this.playWindow.getPlayerStatus(0) != 0) {
                    this.playWindow.getWindow(0).showWaitProgress();
                    this.playWindow.playAsync(0);
                }
                return;
            }

            boolean warning = false;
            if (isRecording(0)) {
                warning = true;
            }

            this.playWindow.removeCamera(0);
            if (this.callback != null) {
                this.callback.onStateChanged(0, warning);
            }
            playDevice(deviceID, streamType);
        }
    }

    /**
     * Fills a Message obtained from the handler's pool with what and both args and queues it on
     * that handler.
     */
    protected void sendWhatMessage(Handler handler, int what, int arg1, int arg2) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        handler.sendMessage(msg);
    }

    public void setPreviewFragment(DoorPreviewFragment fragment) {
        this.previewFragment = fragment;
    }

    /**
     * Must run before any playback or snapshot call. It binds the player and its parent from the
     * view, configures the player and leaves it frozen until playDevice, and registers this object
     * for window, player and SDK message events. It also loads the capture sound as id 0 for
     * takeSnapshot.
     */
    public void initialize(DoorPreviewFragment fragment, View view, DoorPreviewListener listener) {
        this.previewFragment = fragment;

        this.callback = listener;

        this.playWindowParent = ((RelativeLayout) view.findViewById(R.id.playwindow_parent));

        this.playWindow = ((PlayWindow) view.findViewById(R.id.playwindow));
        this.playWindow.init(1, 1, 0);
        this.playWindow.setSplitMode(1);
        this.playWindow.setFreezeMode(true);
        this.playWindow.enableEZoom(0);
        this.playWindow.setWindowListener(this);
        this.playWindow.setPlayerEventListener(this);

        INetSDK.SetDVRMessCallBack(this);

        this.soundPlayer = new SoundPlayer(fragment.getActivity());
        this.soundPlayer.loadSound(0, R.raw.capture);
    }

    /**
     * Starts a VTO talk session at index 0 for the given device through TalkManager.
     */
    public void dispatchRequest(DeviceInfo loginInfo, boolean restorePlay, String productId) {

        StartTalkParam startTalkParam = new StartTalkParam();
        startTalkParam.index = 0;
        startTalkParam.loginDevice = loginInfo;
        TalkManager.getInstance().startVtoTalk(startTalkParam);

    }

    public void dispatchStopRequest(boolean force, boolean attached, String productId) {
        StopTalkParam stopTalkParam = new StopTalkParam();
        stopTalkParam.targetId = null;
        TalkManager.getInstance().checkTalkAvailable(stopTalkParam);
    }

    /**
     * A null device does nothing. Otherwise a DoorOpenTask runs on the shared thread pool, so
     * several opens can run at once, and its result returns through onOpenResult.
     */
    public void openDoor(ExtendedDeviceInfo deviceInfo, int channel) {
        if (deviceInfo != null) {
            new DoorOpenTask(deviceInfo, channel, this).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }
    }

    /**
     * Audio sampling restarts only when preview was disabled and the fragment reports an active
     * talk; preview ends up enabled in every case.
     */
    public void resumeIntercom() {
        if (!this.previewEnabled) {
            if ((this.previewFragment != null) && (this.previewFragment.isTalking())) {
                AudioTalkEngine.getInstance().startSampleAudio();
            }
        }
        this.previewEnabled = true;
    }

    public void setAlarmBoxMode(boolean alarmBoxMode) {
        this.alarmBoxMode = alarmBoxMode;
    }

    public void setDoorMode(boolean linkage, int linkageDeviceId) {
        sLinkageActive = linkage;
        sLinkageMode = linkageDeviceId;
    }

    @Override
    public void onOpenResult(int result) {
        if (this.previewFragment != null)
            this.previewFragment.showOpenDoorResult(result);
    }

    /**
     * Any earlier timer is stopped first so that only one poll runs. The task fires at once and
     * then every 1000 ms on the Timer's own thread, sending 1003 to the callback's onSelect.
     */
    public void startPolling() {
        stopPolling();
        this.pollTimer = new Timer();
        this.pollTask = new PollTask(this, 1003);
        this.pollTimer.scheduleAtFixedRate(this.pollTask, 0L, 1000L);
    }

    /**
     * Does nothing when polling has not started; cancelling the Timer also ends its thread.
     */
    public void stopPolling() {
        if (this.pollTask != null) {
            this.pollTask.cancel();
            this.pollTask = null;
        }
        if (this.pollTimer != null) {
            this.pollTimer.cancel();
            this.pollTimer = null;
        }
    }

    /**
     * Requires a camera in window 0. The stream type toggles between 3 and 2, and any value other
     * than 3 becomes 3. The same camera object is removed and added again to restart play with the
     * new type, after the fragment's record icon is updated.
     */
    public void switchStream() {
        DirectRTCamera camera = (DirectRTCamera) this.playWindow.getCamera(0);
        int streamType = 0;
        if (camera.streamType == 3)
            streamType = 2;
        else {
            streamType = 3;
        }

        camera.streamType = streamType;
        if (this.previewFragment != null)
            this.previewFragment.updateRecordIcon(camera.streamType);
        boolean warning = false;
        if (isRecording(0)) {
            warning = true;
        }
        this.playWindow.removeCamera(0);
        if (this.callback != null) {
            this.callback.onStateChanged(0, warning);
        }
        this.playWindow.addCamera(0, camera);
        this.playWindow.getWindow(0).showWaitProgress();
        this.playWindow.playAsync(0);
    }

    @Override
    public void notifyStop(int id) {
    }

    @Override
    public void onBadFile(int id) {
    }

    /**
     * Ignored when CommonUtils2 reports a fast repeat click. Refresh restarts play on that window,
     * and Open asks the callback to change page; callback is used there without a null check.
     */
    @Override
    public void onControlClick(int id, IWindowListener.ControlType ctrlType) {
        if (!CommonUtils2.isFastClick())
            if (ctrlType == IWindowListener.ControlType.Control_Reflash) {
                this.playWindow.getWindow(id).showWaitProgress();
                this.playWindow.playAsync(id);
            } else if (ctrlType == IWindowListener.ControlType.Control_Open) {
                this.callback.onPageChanged(id);
            }
    }

    @Override
    public boolean onDirectionEvent(IWindowListener.Direction arg0) {
        return false;
    }

    @Override
    public void onEZoomBegin(int arg0) {
    }

    @Override
    public void onEZoomEnd(int arg0) {
    }

    @Override
    public void onEZooming(int arg0, float arg1) {
    }

    @Override
    public boolean onEvent(IWindowListener.EventType arg0, String arg1, String arg2) {
        return false;
    }

    @Override
    public void onFileTime(int arg0, Time arg1, Time arg2) {
    }

    @Override
    public void onFrameLost(int arg0) {
    }

    @Override
    public void onLoginResult(int arg0, int arg1) {
    }

    @Override
    public void onMaximineWindowSize(int arg0, int arg1, int arg2) {
    }

    /**
     * A window drag drives the fragment's popup: the begin event shows it, the moving event
     * updates the selection at x and y, and the end event reports the touch point.
     */
    @Override
    public void onMoveWindowBegin(int loadingWin) {
        if (this.previewFragment != null)
            this.previewFragment.showPopupMenu(loadingWin);
    }

    @Override
    public boolean onMoveWindowEnd(int id, float x, float y) {
        if (this.previewFragment != null) {
            this.previewFragment.onWindowTouch(id, x, y);
        }
        return false;
    }

    @Override
    public void onMovingWindow(int loadingWin, float x, float y) {
        if (this.previewFragment != null) {
            this.previewFragment.updatePopupSelection(loadingWin, x, y);
        }
    }

    @Override
    public void onNetworkDisconnected(int id) {
    }

    @Override
    public void onNoMorePage(boolean arg0) {
    }

    @Override
    public void onPTZZoomBegin(int arg0) {
    }

    @Override
    public void onPTZZoomEnd(int arg0,
                             IWindowListener.ZoomType arg1) {
    }

    @Override
    public void onPTZZooming(int arg0, float arg1) {
    }

    @Override
    public void onPageChange(int arg0, int arg1, int arg2) {
    }

    @Override
    public void onPlayFinished(int id) {
    }

    /**
     * Posts 1002 when event is 1, and for any other event when errorType is not 1; only errorType
     * 1 with an event other than 1 is dropped.
     */
    @Override
    public void onPlayerResult(int id, int errorType, int event) {
        if (event == 1)
            sendWhatMessage(this.previewHandler, 1002, id, 0);
        else if (errorType != 1) {
            sendWhatMessage(this.previewHandler, 1002, id, 0);
        }
    }

    @Override
    public void onPlayerTime(int arg0, Time arg1) {
    }

    @Override
    public void onReceiveData(int receiveWin, int isReceive) {
    }

    /**
     * Passes the stopped window and its reason to the callback's onSizeChanged.
     */
    @Override
    public void onRecordStop(int windowSeq, int reason) {
        if (this.callback != null)
            this.callback.onSizeChanged(windowSeq, reason);
    }

    @Override
    public void onResolutionChanged(int arg0, int arg1, int arg2,
                                    int arg3) {
    }

    @Override
    public void onResumeWindowSize(int arg0, int arg1, int arg2) {
    }

    @Override
    public void onSelectWinIndexChange(int arg0, int arg1) {
    }

    @Override
    public void onSlippingBegin(IWindowListener.Direction arg0) {
    }

    @Override
    public void onSlippingEnd(IWindowListener.Direction arg0) {
    }

    @Override
    public void onSplitNumber(int arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public boolean onTranslateBegin(int arg0) {
        return true;
    }

    @Override
    public void onTranslate(int arg0, float arg1, float arg2) {
    }

    @Override
    public boolean onTranslateEnd(int arg0) {
        return false;
    }

    /**
     * Posts 1001 with the window index to the handler instead of updating the UI here.
     */
    @Override
    public void onStreamPlayed(int finishedSeq) {
        sendWhatMessage(this.previewHandler, 1001, finishedSeq, 0);
    }

    @Override
    public void onStreamSpeed(int speedSeq, int rate) {
    }

    @Override
    public void onStreamStartRequest(int windowSeq) {
        this.showLoadingState(windowSeq);
    }

    @Override
    public void onSurfaceChanged(CellWindow arg0, int arg1) {
    }

    @Override
    public void onSurfaceCreated(CellWindow arg0, int arg1) {
    }

    @Override
    public void onSwapCell(int arg0, int arg1) {
    }

    /**
     * A double tap on a zoomed window, with scale above 1.0, resets it to identity and returns
     * true; at normal scale it returns false.
     */
    @Override
    public boolean onWindowDBClick(int windowSeq, int status) {
        if (this.playWindow.getScale(windowSeq) > 1.0f) {
            this.playWindow.setIdentity(windowSeq);
            return true;
        }

        return false;
    }

    @Override
    public boolean onWindowLongPressBegin(int arg0, IWindowListener.Direction arg1) {
        return false;
    }

    @Override
    public boolean onWindowLongPressEnd(int arg0, IWindowListener.Direction arg1) {
        return false;
    }

    @Override
    public boolean onWindowLongPressed(int arg0) {
        return false;
    }

    @Override
    public boolean onWindowLongPressing(int arg0, IWindowListener.Direction arg1) {
        return false;
    }

    @Override
    public void onWindowSelected(int arg0) {
        if (this.previewFragment != null)
            this.previewFragment.toggleLandscapeControls();
    }

    @Override
    public void onWindowUnSelected(int arg0) {
    }

    /**
     * Logs each call-state change reported by the SDK, together with its state value.
     */
    @Override
    public void invoke(long lLoginId, NET_VTP_CALL_STATE_INFO stuInfo) {
        LogHelper.d("door", "VTO主动挂断,emCallState:" + stuInfo.emCallState, null);

        if ((stuInfo.emCallState == 1) || (stuInfo.emCallState == 7)) {
            if (this.callback != null)
                ;
        }
    }

    /**
     * Returns true only for commands 12291 and 12299. The first asks the callback to close; the
     * second passes the channel value to onTimeChanged. Every other command returns false.
     */
    @Override
    public boolean invoke(int lCommand, long lChannel,
                          Object objChannelID, String ipAddr, int port) {
        boolean isVto = false;
        LogHelper.d("door", "VTO异常挂断", null);

        switch (lCommand) {
            case 12291:
                if (this.callback != null)
                    this.callback.onClose();
                isVto = true;
                break;
            case 12299:
                if (this.callback != null)
                    this.callback.onTimeChanged(lChannel);
                isVto = true;
        }

        return isVto;
    }
}
