/*
 * Coordinates record playback in a grid of video windows on top of PreviewController.
 * startPlaybackTask looks up the channel and device, stores a PlaybackTask per cell in
 * runningTasks under taskLock and runs it; the task is built with this presenter as its
 * RecordFileListener. onRecordFilesReady turns a successful file list into timeline data for the
 * cell, attaches a DirectPBCamera and starts play, then drops the task. The play, pause, resume,
 * seek, speed, frame-step and fish-eye methods act on the window component, and window events are
 * passed on to the PlaybackCallback set by setCallback.
 */
package com.mm.android.direct.door.playback;

import android.annotation.SuppressLint;
import android.view.View;

import com.company.NetSDK.NET_RECORDFILE_INFO;
import com.company.NetSDK.NET_TIME;
import com.mm.Api.DirectPBCamera;
import com.mm.Api.LoginParam;
import com.mm.Api.Time;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.cctv.playback2.AlarmBoxDismissListener;
import com.mm.android.direct.cctv.preview2.PreviewController;
import com.mm.android.direct.commonmodule.widget.timebar.DateSeekBar;
import com.mm.android.direct.evoplusLite.R;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.core.module.record.PlaybackTask;
import com.mm.core.module.record.RecordFileListener;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.PartStatus;
import com.mm.uc.IWindowComponent;
import com.mm.uc.IWindowListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.mm.c.codec.NetTimeUtil.netTimeToDate;
import static com.mm.c.codec.NetTimeUtil.netTimeToEpochSeconds;
import static com.mm.c.codec.NetTimeUtil.netTimeToMidnight;

@SuppressLint("UseSparseArrays")
public class PlaybackPresenter extends PreviewController implements
        RecordFileListener, ProgressListener, StateListener {

    /**
     * Set to true on the first Control_Open click; later open clicks are ignored until
     * setControlOpened(false) clears it.
     */
    private boolean controlOpened = false;
    private boolean controlLocked = false;
    /**
     * One flag for the whole presenter, not one per window; exitFishEye applies to whichever
     * window is selected at that moment.
     */
    private boolean fishEyeActive = false;
    private PlaybackCallback callback;
    /**
     * 0 means fire-and-forget async player calls; any other value uses the blocking calls and
     * reports their return code through onPlayerResult.
     */
    private int playMode = 0;
    private List<Object> items = new ArrayList<>();
    /**
     * One search task per cell index; a second task for the same cell replaces the map entry.
     */
    private Map<Integer, PlaybackTask> runningTasks = new HashMap<>();
    /**
     * Static, so the queue is shared by every presenter; playNextPending consumes it from the
     * head.
     */
    public static List<PendingRecord> pendingRecords = new ArrayList<>();
    public static int instanceCount = 0;
    /**
     * Static queue shared across instances; startPlaybackTask registers the current presenter as
     * its listener, and playNextPending releases it once pendingRecords is empty.
     */
    static final PlaybackQueue previewController = new PlaybackQueue();
    /**
     * Every read, change or iteration of runningTasks in this class holds this monitor, including
     * calls from task callbacks.
     */
    private byte[] taskLock = new byte[0]; //锁在多线程读写

    /**
     * In blocking mode the seek result is reported with action code 4; play uses 0, pause 2 and
     * resume 3.
     */
    private void seekPlayer(int windowId, Time seekTime) {
        if (playMode == 0) {
            playWindow.seekAsync(windowId, seekTime);
        } else {
            int seekResult = playWindow.seek(windowId, seekTime);
            if (callback != null) {
                callback.onPlayerResult(windowId, seekResult, 4);
            }
        }
    }

    /**
     * Undoes single-frame stepping left by stepFrame: if the framePlay flag is true, continuous
     * playback is restored and the flag cleared, so play, seek and speed changes run normally; the
     * null check avoids unboxing a missing flag.
     */
    private void playPendingFrame(int wndId) {
        if (playWindow.getFlag(wndId, "framePlay") != null &&
                (Boolean) playWindow.getFlag(wndId, "framePlay")) {
            playWindow.playContinuousFrame(wndId);
            playWindow.addFlag(wndId, "framePlay", false);
        }
    }

    private void startPlay(int windowId) {
        if (playMode == 0) {
            playWindow.playAsync(windowId);
        } else {
            int playResult = playWindow.play(windowId);
            if (callback != null) {
                callback.onPlayerResult(windowId, playResult, 0);
            }
        }
    }


    private void resumePlay(int windowId) {
        if (playMode == 0) {
            playWindow.resumeAsync(windowId);
        } else {
            int resumeResult = playWindow.resume(windowId);
            if (callback != null) {
                callback.onPlayerResult(windowId, resumeResult, 3);
            }
        }
    }

    // Returns the position if it lies inside a record, the start of the next record if it lies in a gap, else -1.
    public long clampToRecordTime(long position, AlarmBoxDismissListener searchResult) {
        // A null result or an empty file list yields -1, the same value as a position after the
        // last record.
        if (searchResult == null) {
            return -1;
        }
        List<NET_RECORDFILE_INFO> records = searchResult.getRecordFiles();
        if (records == null || records.size() == 0) {
            return -1;
        }
        // Records must be in ascending time order, since only the first start and last end bound
        // the range; with records [100,200] and [300,400] in epoch seconds, 50 returns 100, 150
        // returns 150, 250 returns 300 and 450 returns -1.
        long target = position;
        if (position < netTimeToEpochSeconds(records.get(0).starttime)) {
            return netTimeToEpochSeconds(records.get(0).starttime);
        }
        if (position > netTimeToEpochSeconds(records.get(records.size() - 1).endtime)) {
            return -1;
        }
        for (int i = 0; i < records.size(); i++) {
            NET_RECORDFILE_INFO current = records.get(i);
            long startSec = netTimeToEpochSeconds(current.starttime);
            long endSec = netTimeToEpochSeconds(current.endtime);
            // Both ends are inclusive, so a position equal to a record's end is returned
            // unchanged.
            if (position >= startSec && position <= endSec) {
                return target;
            }
            if (i < records.size() - 1) {
                NET_RECORDFILE_INFO next = records.get(i + 1);
                if (position > endSec && position < netTimeToEpochSeconds(next.starttime)) {
                    return netTimeToEpochSeconds(next.starttime);
                }
            }
        }
        return -1;
    }

    /**
     * Tasks and windows are cleared while the callback is still set, so clearAll's stop
     * notifications still reach it before the reference is dropped.
     */
    @Override
    public void release2() {
        cancelAllTasks();
        clearAll();
        callback = null;
        super.release2();
    }

    /**
     * The image is made visible first and hidden again only at 1x; any speed outside the listed
     * powers of two leaves it visible with its previous image. Exact float comparison works
     * because speeds only come from doubling or halving 1, which stays exact in binary.
     */
    public void showSpeedIcon(int wndIndex, int identity, float speed) {
        playWindow.setToolbarImageVisible(wndIndex, identity, View.VISIBLE);
        if (speed == 1) {
            playWindow.setToolbarImageVisible(wndIndex, identity, View.GONE);
        } else if (speed == 1 / 2f) {
            playWindow.setToolbarImage("R.drawable.playback_1_2x_h", R.drawable.playback_1_2x_h);
            playWindow.showToolbarImage(wndIndex, identity, "R.drawable.playback_1_2x_h");
        } else if (speed == 1 / 4f) {
            playWindow.setToolbarImage("R.drawable.playback_1_4x_h", R.drawable.playback_1_4x_h);
            playWindow.showToolbarImage(wndIndex, identity, "R.drawable.playback_1_4x_h");
        } else if (speed == 1 / 8f) {
            playWindow.setToolbarImage("R.drawable.playback_1_8x_h", R.drawable.playback_1_8x_h);
            playWindow.showToolbarImage(wndIndex, identity, "R.drawable.playback_1_8x_h");
        } else if (speed == 2f) {
            playWindow.setToolbarImage("R.drawable.playback_2x_h", R.drawable.playback_2x_h);
            playWindow.showToolbarImage(wndIndex, identity, "R.drawable.playback_2x_h");
        } else if (speed == 4f) {
            playWindow.setToolbarImage("R.drawable.playback_4x_h", R.drawable.playback_4x_h);
            playWindow.showToolbarImage(wndIndex, identity, "R.drawable.playback_4x_h");
        } else if (speed == 8f) {
            playWindow.setToolbarImage("R.drawable.playback_8x_h", R.drawable.playback_8x_h);
            playWindow.showToolbarImage(wndIndex, identity, "R.drawable.playback_8x_h");
        }
    }

    /**
     * Code 20001 reports a missing channel or device. The task is stored before execute so
     * stopStream, isTaskRunning and getActiveWindowIds can see it while the search runs.
     */
    public void startPlaybackTask(final int cellIndex, final int identity, NET_TIME beginTime, NET_TIME endTime, int streamType, boolean fallbackOnEmpty) {
        LogHelper.d("playback", "time:" + beginTime.toString() + "," + endTime.toString(), null);
        PartStatus channelInfo = ChannelDao.getInstance().getChannelById(identity);
        if (channelInfo == null && callback != null) {
            callback.onSearchFailed(cellIndex, 20001);
            return;
        }
        DeviceInfo  deviceInfo = DeviceDao.getInstance().findByChannelId(identity);
        if (deviceInfo == null && callback != null) {
            callback.onSearchFailed(cellIndex, 20001);
            return;
        }
        // The casts choose between the two setListener overloads, since this class implements both
        // listener interfaces.
        previewController.setListener((ProgressListener) this);
        previewController.setListener((StateListener) this);
        PlaybackTask task = new PlaybackTask(cellIndex, deviceInfo, channelInfo, beginTime, endTime, streamType, this, fallbackOnEmpty);
        synchronized (taskLock) {
            runningTasks.put(cellIndex, task);
        }
        task.execute();
    }


    @Override
    public void onRecordFilesReady(int searchResult, int cellIndex, DeviceInfo device2, PartStatus channelInfo, List<NET_RECORDFILE_INFO> recordList, int streamType, int queryCount, boolean fallbackOnEmpty) {
        // The first record's start and the last record's end bound the timeline, so the list must
        // be in time order.
        if (searchResult == 0 && recordList != null && recordList.size() > 0) {
            int end = recordList.size() - 1;
            NET_TIME beginTime = recordList.get(0).starttime;
            NET_TIME endTime = recordList.get(end).endtime;

            Date beginDate = netTimeToDate(beginTime);
            Date endDate = netTimeToDate(endTime);

            AlarmBoxDismissListener info = new AlarmBoxDismissListener();
            // Example: first file starts at 08:00:00 and the last ends at 10:00:00; the start
            // offset is 28800 seconds from midnight, the interval is 7200 seconds and the scale is
            // totalWidth/7200 pixels per second.
            info.setDayStart(netTimeToMidnight(beginTime));
            info.setRecordFiles(recordList);
            info.setStartOffset((beginDate.getTime() - info.getDayStart().getTime()) / 1000f);
            long interval = (endDate.getTime() - beginDate.getTime()) / 1000;
            // An interval of 0, when begin and end are the same second, is raised to 1 so the
            // scale division cannot divide by zero.
            interval = (interval == 0) ? 1 : interval;
            info.setScale((float) DateSeekBar.totalWidth / interval);
            // Stored as the cell's winCell flag, so the same object can later be passed to
            // clampToRecordTime.
            playWindow.addFlag(cellIndex, "winCell", info);
            startCameraPlayback(cellIndex, device2, channelInfo.getNum(), recordList.get(0).starttime, recordList.get(end).endtime, streamType);
        } else {
            if (callback != null) {
                // The search result code is passed on unchanged; the task is still removed below
                // on failure.
                callback.onSearchFailed(cellIndex, searchResult);
            }
        }
        synchronized (taskLock) {
            runningTasks.remove(cellIndex);
        }
    }

    /**
     * Player status 1 gets a fresh play, plus audio if enabled; only async mode then queues the
     * seek. Status 2 is seeked and then resumed, and other statuses are only seeked.
     */
    public void seekToTime(int windowId, long timestamp) {
        if (playWindow == null || playWindow.getCamera(windowId) == null) {
            return;
        }
        playPendingFrame(windowId);
        int status = playWindow.getPlayerStatus(windowId);
        if (status == 1) {
            startPlay(windowId);
            if (audioOn) {
                playWindow.playAudio(windowId);
            }
            if (playMode == 0) {
                seekPlayer(windowId, new Time(timestamp));
            }
        } else {
            seekPlayer(windowId, new Time(timestamp));
        }
        if (status == 2) {
            resumePlay(windowId);
        }
        if (callback != null) {
            callback.onPlayStateChanged(windowId, 0);
        }
    }

    /**
     * Without a window component, failure is reported as result -1 with play action 0. The camera
     * covers the whole searched span, with begin and end converted to epoch seconds, and is
     * attached to the cell before play starts.
     */
    public void startCameraPlayback(int cellIndex, DeviceInfo device2, int localChannelId, NET_TIME beginTime, NET_TIME endTime, int streamType) {
        if (playWindow == null) {
            if (callback != null) {
                callback.onPlayerResult(cellIndex, -1, 0);
            }
            return;
        }
        LoginParam param = DeviceLoginManager.getInstance().buildLoginParam(device2);
        DirectPBCamera camera = new DirectPBCamera();
        camera.loginParam = param;
        camera.channel = localChannelId;
        camera.streamType = streamType;
        camera.beginTime = netTimeToEpochSeconds(beginTime);
        camera.endTime = netTimeToEpochSeconds(endTime);
        playWindow.addCamera(cellIndex, camera);
        startPlay(cellIndex);
    }

    /**
     * Cancels and forgets any search still running for this window first, so isTaskRunning reports
     * false, then stops the stream, hides the speed icon and reports stopped state 1.
     */
    @Override
    public void stopStream(int windowId, String title) {
        synchronized (taskLock) {
            if (runningTasks.containsKey(windowId)) {
                runningTasks.get(windowId).cancel(true);
                runningTasks.remove(windowId);
            }
        }
        super.stopStream(windowId, title);
        showSpeedIcon(windowId, 2, 1);
        if (callback != null) {
            callback.onStreamStopped(windowId);
            callback.onPlayStateChanged(windowId, 1);
        }
    }

    /**
     * Works only on a played stream whose status is not 1. Speed doubles up to 8x or halves down
     * to 1/8x and stays unchanged at either limit. Example: 0.25 gives "1/4X " before the title, 4
     * gives "4X ", and 1 gives no prefix.
     */
    public void changePlaySpeed(int windowId, boolean increase, String title) {
        if (playWindow == null || !playWindow.isCameraExist(windowId)) {
            return;
        }
        playPendingFrame(windowId);
        if (playWindow.isStreamPlayed(windowId) && playWindow.getPlayerStatus(windowId) != 1) {
            float speed = playWindow.getPlaySpeed(windowId);
            if (increase) {
                if ((speed * 2) <= 8f) {
                    speed *= 2;
                }
            } else {
                if ((speed / 2) >= 1 / 8f) {
                    speed /= 2;
                }
            }
            playWindow.setPlaySpeed(windowId, speed);
            String prefix = "";
            if ((1 / speed) > 1) {
                prefix = "1/" + (int) (1 / speed) + "X ";
            } else if (speed > 1) {
                prefix = (int) speed + "X ";
            }
            playWindow.setToolbarText(windowId, prefix + title);
            showSpeedIcon(windowId, 2, speed);
            if (callback != null) {
                callback.onPlayStateChanged(windowId, 0);
            }

            // A window paused at status 2 is resumed, so changing speed also resumes playback.
            if (playWindow.getPlayerStatus(windowId) == 2) {
                resumePlay(windowId);
            }
        }
    }

    /**
     * The same object is handed to the superclass's setListener and kept here for this class's own
     * notifications.
     */
    public void setCallback(PlaybackCallback callback) {
        super.setListener(callback);
        this.callback = callback;
    }

    @Override
    public void playNextPending() {
        // The head record is removed even when startPlaybackTask returns early because its channel
        // or device is missing.
        if (pendingRecords.size() != 0) {
            startPlaybackTask(pendingRecords.get(0).cellIndex, pendingRecords.get(0).channelId, pendingRecords.get(0).beginTime, pendingRecords.get(0).endTime, pendingRecords.get(0).streamType, pendingRecords.get(0).fallbackOnEmpty);
            pendingRecords.remove(0);
        } else {
            previewController.release2();
        }
    }

    public void setControlOpened(boolean controlOpened) {
        this.controlOpened = controlOpened;
    }

    /**
     * Each task is cancelled with interruption allowed, then the map is emptied inside the same
     * lock.
     */
    public void cancelAllTasks() {
        synchronized (taskLock) {
            for (Map.Entry<Integer, PlaybackTask> entry : runningTasks.entrySet()) {
                entry.getValue().cancel(true);
            }
            runningTasks.clear();
        }
    }

    public void setPlayMode(int mode) {
        playMode = mode;
    }

    /**
     * autoResume decides whether the window layout is restored with resumeWindow; clearAll and
     * double-click pass false. Nothing happens when fish-eye is off.
     */
    public void exitFishEye(boolean autoResume) {
        int idx = playWindow.getSelectedWindowIndex();
        if (fishEyeActive) {
            playWindow.disableFishEye(idx);
            playWindow.enableEZoom(idx);
            if (autoResume) {
                playWindow.resumeWindow(idx);
            }
            fishEyeActive = false;
            if (callback != null) {
                callback.onFishEyeChanged(fishEyeActive);
            }
        }
    }

    /**
     * Only window indices 0 to 3 are scanned, adding the channel id for each window with a camera;
     * an id from each running task's device2 field is then appended, so duplicates are possible.
     */
    public ArrayList<Integer> getActiveWindowIds() {
        ArrayList<Integer> active = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            if (playWindow.getCamera(i) != null) {
                PartStatus ch = getWindowHandle(i);
                if (ch != null) {
                    active.add(ch.getId());
                }
            }
        }

        synchronized (taskLock) {
            for (Map.Entry<Integer, PlaybackTask> e : runningTasks.entrySet()) {
                active.add(e.getValue().device2.getId());
            }
        }

        return active;
    }

    public boolean isTaskRunning(int windowId) {
        synchronized (taskLock) {
            return runningTasks.containsKey(windowId);
        }
    }

    /**
     * Speed icons are reset for the cells on the current page; with page 1 and 4 cells per page
     * that is indices 4 to 7. Window id -1 in the callbacks stands for all windows.
     */
    @Override
    public void clearAll() {
        cancelAllTasks();
        if (fishEyeActive) {
            exitFishEye(false);
        }
        super.clearAll();
        int page = playWindow.getCurrentPage();
        int limit = page * playWindow.getPageCellNumber() + playWindow.getPageCellNumber();
        for (int i = page * playWindow.getPageCellNumber(); i < limit; i++) {
            showSpeedIcon(i, 2, 1);
        }

        if (callback != null) {
            callback.onStreamStopped(-1);
            callback.onPlayStateChanged(-1, 1);
        }
    }

    /**
     * A frame-stepping window returns to continuous play, started only if status is 1. Otherwise
     * status 0 pauses and reports action 2, status 2 resumes, status 1 starts, and those last two
     * report 0; any other status reports 1 without a player call.
     */
    public void replayWindow(int windowId) {
        if (playWindow == null || playWindow.getCamera(windowId) == null) {
            return;
        }

        int action = 0;
        int status = playWindow.getPlayerStatus(windowId);
        if ((playWindow.getFlag(windowId, "framePlay") != null && (Boolean) playWindow.getFlag(windowId, "framePlay"))) {
            playPendingFrame(windowId);
            if (status == 1) {
                startPlay(windowId);
                if (audioOn) {
                    playWindow.playAudio(windowId);
                }
            }
        } else {
            if (status == 0) {
                pausePlay(windowId);
                action = 2;
            } else if (status == 2) {
                resumePlay(windowId);
            } else if (status == 1) {
                startPlay(windowId);
                if (audioOn) {
                    playWindow.playAudio(windowId);
                }
            } else {
                action = 1;
            }
        }

        if (callback != null) {
            callback.onPlayStateChanged(windowId, action);
        }
    }

    /**
     * Refused for status 1. The framePlay flag makes the next play, seek, speed change or replay
     * restore continuous playback first; the icon is hidden because stepping is not a speed.
     */
    public void stepFrame(int windowId) {
        if (playWindow == null || !playWindow.isCameraExist(windowId)
                || playWindow.getPlayerStatus(windowId) == 1) {
            return;
        }
        playWindow.playNextFrame(windowId);
        playWindow.addFlag(windowId, "framePlay", true);
        showSpeedIcon(windowId, 2, 1);
        if (callback != null) {
            callback.onPlayStateChanged(windowId, 2);
        }
    }

    /**
     * Enabling only takes effect if enableFishEye returns true; zoom is then reset, e-zoom is
     * disabled and the window maximized. The callback gets the resulting state either way.
     */
    public void toggleFishEye(int windowId) {
        if (playWindow == null || !playWindow.isStreamPlayed(windowId)) {
            return;
        }
        if (fishEyeActive) {
            playWindow.disableFishEye(windowId);
            playWindow.enableEZoom(windowId);
            playWindow.resumeWindow(windowId);
            fishEyeActive = false;
        } else {
            if (playWindow.enableFishEye(windowId)) {
                playWindow.setIdentity(windowId);
                playWindow.disableEZoom(windowId);
                playWindow.maximizeWindow(windowId);
                fishEyeActive = true;
            }
        }
        if (callback != null) {
            callback.onFishEyeChanged(fishEyeActive);
        }
    }


    public void pausePlay(int windowId) {
        if (playMode == 0) {
            playWindow.pauseAsync(windowId);
        } else {
            int pauseResult = playWindow.pause(windowId);
            if (callback != null) {
                callback.onPlayerResult(windowId, pauseResult, 2);
            }
        }
    }

    /**
     * Refresh and replay clicks act every time; open fires at most once until controlOpened is
     * cleared.
     */
    @Override
    public void onControlClick(int windowId, IWindowListener.ControlType type) {
        if (type == IWindowListener.ControlType.Control_Open) {
            if (!controlLocked && !controlOpened) {
                controlOpened = true;
                if (callback != null) {
                    callback.onControlOpen(windowId);
                }
            }
        } else if (type == IWindowListener.ControlType.Control_Reflash) {
            if (callback != null) {
                callback.onRefreshClick(windowId);
            }
        } else if (type == IWindowListener.ControlType.Control_Replay) {
            replayWindow(windowId);
        }
    }

    /**
     * Toolbar button 0 flashes while the window is zoomed past 1x and stops at 1x or below.
     */
    @Override
    public void onEZooming(int wndIndex, float scaleX) {
        super.onEZooming(wndIndex, scaleX);
        if (playWindow != null) {
            if (scaleX <= 1) {
                playWindow.stopToolbarBtnFlash(wndIndex, 0, IWindowComponent.FlashMode.Normal);
            } else {
                playWindow.startToolbarBtnFlash(wndIndex, 0, IWindowComponent.FlashMode.Normal);
            }
        }
    }

    @Override
    public void onMoveWindowBegin(int wndIndex) {
        super.onMoveWindowBegin(wndIndex);
        // Drags are forwarded only with fish-eye off and a window that has a camera or a running
        // search.
        if (!fishEyeActive && !controlLocked && (playWindow.getCamera(wndIndex) != null || isTaskRunning(wndIndex))) {
            if (callback != null) {
                callback.onMoveWindowBegin(wndIndex);
            }
        }
    }

    @Override
    public boolean onMoveWindowEnd(int wndIndex, float vx, float vy) {
        super.onMoveWindowEnd(wndIndex, vx, vy);
        // The return value comes from the callback for a window with a camera or running search,
        // otherwise from the superclass.
        if (playWindow.getCamera(wndIndex) != null || isTaskRunning(wndIndex)) {
            if (callback != null) {
                return callback.onMoveWindowEnd(wndIndex, vx, vy);
            }
            return super.onMoveWindowEnd(wndIndex, vx, vy);
        }
        return super.onMoveWindowEnd(wndIndex, vx, vy);
    }

    /**
     * This and the following overrides keep the superclass behaviour and then pass the event to
     * the callback when one is set.
     */
    @Override
    public void onMovingWindow(int wndIndex, float vx, float vy) {
        super.onMovingWindow(wndIndex, vx, vy);
        if (callback != null) {
            callback.onMovingWindow(wndIndex, vx, vy);
        }
    }

    @Override
    public void onPlayFinished(int wndIndex) {
        super.onPlayFinished(wndIndex);
        if (callback != null) {
            callback.onPlayFinished(wndIndex);
        }
    }

    @Override
    public void onPlayerTime(int wndIndex, Time time) {
        super.onPlayerTime(wndIndex, time);
        if (callback != null) {
            callback.onPlayerTime(wndIndex, time);
        }
    }

    @Override
    public void onSelectWinIndexChange(int selectedIndex, int oldSelectedIndex) {
        super.onSelectWinIndexChange(selectedIndex, oldSelectedIndex);
        if (callback != null) {
            callback.onSelectWinIndexChange(selectedIndex, oldSelectedIndex);
        }
    }

    @Override
    public boolean onWindowDBClick(int wndIndex, int originScreen) {
        // A zoomed window is reset to identity and the event consumed with true. At 1x, fish-eye
        // is left if originScreen is 1, the snapshot timer stops unless this window is
        // pendingChannel, and false lets default handling run.
        if (playWindow.getScale(wndIndex) > 1) {
            playWindow.setIdentity(wndIndex);
            playWindow.stopToolbarBtnFlash(wndIndex, 0, IWindowComponent.FlashMode.Normal);
        } else {
            if (originScreen == 1 && fishEyeActive) {
                exitFishEye(false);
            }
            if (pendingChannel != wndIndex) {
                stopSnapshotTimer();
            }
            return false;
        }
        return true;
    }

    @Override
    public void onWindowSelected(int windowId) {
        super.onWindowSelected(windowId);
        if (callback != null) {
            callback.onWindowSelected(windowId);
        }
    }
}
