/*
 * Drives playback of recorded video in a grid of player windows, built on the preview controller
 * it extends. A search starts one PlaybackTask per window, kept in a map that is read and written
 * only under a lock. When record files arrive, onRecordFilesReady stores a timeline record on the
 * window under the "winCell" flag and starts a playback camera covering the first file's start to
 * the last file's end. Play, pause, resume and seek go through helpers that make asynchronous
 * player calls when playMode is 0, or blocking calls that report their result code to the
 * listener. Searches queued in the static pendingSeeks list run one at a time through playNext.
 */
package com.mm.android.direct.cctv.playback2;

import android.annotation.SuppressLint;

import com.company.NetSDK.NET_RECORDFILE_INFO;
import com.company.NetSDK.NET_TIME;
import com.mm.Api.DirectPBCamera;
import com.mm.Api.LoginParam;
import com.mm.Api.Time;
import com.mm.core.module.record.PlaybackTask;
import com.mm.core.module.record.RecordFileListener;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.cctv.preview2.PreviewController;
import com.mm.android.direct.commonmodule.widget.timebar.DateSeekBar;
import com.mm.android.direct.evoplusLite.R;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.PartStatus;
import com.mm.device.DeviceInfo;
import com.mm.c.codec.NetTimeUtil;
import com.mm.uc.IWindowComponent;
import com.mm.uc.IWindowListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({"UseSparseArrays"})
public class PlaybackPresenter
  extends PreviewController
  implements RecordFileListener, CacheKey, QueueListener
{
  public static int openCount = 0;
  // Static, so shared by every instance; playNext removes entries from the front, so queued
  // searches run in the order they were added.
  public static List<PendingSearch> pendingSeeks = new ArrayList<>();
  // Holds the same object that setListener passes to the superclass, typed for the playback
  // callbacks; release2 nulls it, so each use is null-checked.
  private PlaybackListener listener2;
  // While true, open clicks and move-window gestures are not forwarded to the listener.
  private boolean locked = false;
  // Set by the first accepted open click so later open clicks are ignored until setOpened(false)
  // clears it.
  private boolean opened = false;
  // One flag for the whole presenter, not one per window; exitFishEye acts on whichever window is
  // selected.
  private boolean fishEyeActive = false;
  // 0 uses the asynchronous player calls, any other value the blocking ones
  private int playMode = 0;
  private List<Object> pendingObjects = new ArrayList<>();
  // Pending search tasks keyed by window index; put replaces any earlier entry, so a window holds
  // at most one.
  private Map<Integer, PlaybackTask> tasks = new HashMap<>();
  // Zero-length array used only as the monitor that guards tasks.
  private byte[] lock = new byte[0];
  
  // Asynchronous mode returns with no result; blocking mode reports the seek result to the
  // listener with operation code 4.
  private void seekPlayer(int windowIndex, Time time)
  {
    if (this.playMode == 0)
    {
      playWindow.seekAsync(windowIndex, time);
      return;
    }
    int result = playWindow.seek(windowIndex, time);
    if (this.listener2 != null) {
      this.listener2.onPlayerResult(windowIndex, result, 4);
    }
  }
  
  // Leaves frame-by-frame mode: if stepFrame set the window's framePlay flag, the player goes back
  // to continuous play and the flag is cleared, so further calls do nothing until the next frame
  // step.
  private void playFrameContinuously(int windowIndex)
  {
    if (playWindow.getFlag(windowIndex, "framePlay") != null) {
      if (((Boolean)playWindow.getFlag(windowIndex, "framePlay")).booleanValue())
      {
        playWindow.playContinuousFrame(windowIndex);
        playWindow.addFlag(windowIndex, "framePlay", Boolean.valueOf(false));
      }
    }
  }
  
  // Same pattern as seekPlayer; in blocking mode the result is reported with operation code 3.
  private void resumePlay(int windowIndex)
  {
    if (this.playMode == 0)
    {
      playWindow.resumeAsync(windowIndex);
      return;
    }
    int result = playWindow.resume(windowIndex);
    if (this.listener2 != null) {
      this.listener2.onPlayerResult(windowIndex, result, 3);
    }
  }
  
  // Same pattern as seekPlayer; in blocking mode the result is reported with operation code 0.
  private void startPlay(int windowIndex)
  {
    if (this.playMode == 0)
    {
      playWindow.playAsync(windowIndex);
      return;
    }
    int result = playWindow.play(windowIndex);
    if (this.listener2 != null) {
      this.listener2.onPlayerResult(windowIndex, result, 0);
    }
  }
  
  // Returns the time itself when it lies inside a record, the start of the next record
  // when it lies in a gap (or before the first record), otherwise -1.
  public long alignToRecord(long time, AlarmBoxDismissListener record)
  {
    if (record == null) {
      return -1L;
    }
    List<NET_RECORDFILE_INFO> files = record.getRecordFiles();
    if ((files == null) || (files.size() == 0)) {
      return -1L;
    }
    // Files are treated as sorted by time, so the first start and last end bound the search. With
    // files 100–200 and 300–400: time 50 gives 100, 150 gives 150, 250 gives 300, 450 gives -1.
    if (time < NetTimeUtil.netTimeToEpochSeconds(files.get(0).starttime)) {
      return NetTimeUtil.netTimeToEpochSeconds(files.get(0).starttime);
    }
    if (time > NetTimeUtil.netTimeToEpochSeconds(files.get(files.size() - 1).endtime)) {
      return -1L;
    }
    for (int i = 0; i < files.size(); i++)
    {
      NET_RECORDFILE_INFO file = files.get(i);
      // Both ends are inclusive, so a time equal to a file's end counts as inside that file.
      if ((time >= NetTimeUtil.netTimeToEpochSeconds(file.starttime)) && (time <= NetTimeUtil.netTimeToEpochSeconds(file.endtime))) {
        return time;
      }
      if (i < files.size() - 1)
      {
        NET_RECORDFILE_INFO nextFile = files.get(i + 1);
        if ((time > NetTimeUtil.netTimeToEpochSeconds(file.endtime)) && (time < NetTimeUtil.netTimeToEpochSeconds(nextFile.starttime))) {
          return NetTimeUtil.netTimeToEpochSeconds(nextFile.starttime);
        }
      }
    }
    return -1L;
  }
  
  // Cancels each task with interruption allowed, then empties the map, all under the lock.
  public void cancelTasks()
  {
    synchronized (this.lock)
    {
      for (Map.Entry<Integer, PlaybackTask> entry : this.tasks.entrySet()) {
        entry.getValue().cancel(true);
      }
      this.tasks.clear();
    }
  }
  
  // Past the fastest or slowest step the speed wraps back to normal.
  public void changeSpeed(int windowIndex, boolean faster, String text)
  {
    if ((playWindow != null) && (playWindow.isCameraExist(windowIndex)))
    {
      playFrameContinuously(windowIndex);
      // Acts only on a window whose stream is playing and whose player status is not 1.
      if ((playWindow.isStreamPlayed(windowIndex)) && (playWindow.getPlayerStatus(windowIndex) != 1))
      {
        float speed = playWindow.getPlaySpeed(windowIndex);
        float newSpeed;
        // Each step doubles or halves the speed within 0.125 to 8. For example, 8 stepped faster
        // gives 16, which is above 8, so the speed becomes 1; 0.125 stepped slower gives 0.0625,
        // which is below 0.125, so it also becomes 1.
        if (faster)
        {
          if (speed * 2.0F <= 8.0F) {
            newSpeed = speed * 2.0F;
          } else {
            newSpeed = 1.0F;
          }
        }
        else if (speed / 2.0F >= 0.125F) {
          newSpeed = speed / 2.0F;
        } else {
          newSpeed = 1.0F;
        }
        // Speeds below 1 show as a fraction and speeds above 1 as a multiple: 0.25 gives "1/4X ",
        // 4 gives "4X ", and 1 gives no prefix.
        String prefix = 1.0F / newSpeed > 1.0F ? "1/" + (int)(1.0F / newSpeed) + "X " : newSpeed > 1.0F ? (int)newSpeed + "X " : "";
        playWindow.setToolbarText(windowIndex, prefix + text);
        playWindow.setPlaySpeed(windowIndex, newSpeed);
        setSpeedIcon(windowIndex, 2, newSpeed);
        if (this.listener2 != null) {
          this.listener2.onPlayStateChanged(windowIndex, 0);
        }
        // A window whose player status is 2 is resumed, so the new speed plays at once.
        if (playWindow.getPlayerStatus(windowIndex) == 2) {
          resumePlay(windowIndex);
        }
      }
    }
  }
  
  // Cancels pending searches and leaves fisheye without restoring the window before the superclass
  // clear runs.
  @Override
  public void clearAll()
  {
    cancelTasks();
    if (this.fishEyeActive) {
      exitFishEye(false);
    }
    super.clearAll();
    int currentPage = playWindow.getCurrentPage();
    // Resets speed icons only on the current page: with 4 cells per page and page 2, cells 8 to 11
    // are reset.
    int firstCell = playWindow.getPageCellNumber() * currentPage;
    for (int i = firstCell; i < playWindow.getPageCellNumber() + firstCell; i++) {
      setSpeedIcon(i, 2, 1.0F);
    }
    if (this.listener2 != null)
    {
      // Window index -1 tells the listener that the event applies to all windows.
      this.listener2.onStreamStopped(-1);
      this.listener2.onPlayStateChanged(-1, 1);
    }
  }
  
  // Works on the currently selected window, whatever window fisheye was enabled on; it does
  // nothing when fisheye is off.
  public void exitFishEye(boolean resumeWindow)
  {
    int selectedWindowIndex = playWindow.getSelectedWindowIndex();
    if (this.fishEyeActive)
    {
      playWindow.disableFishEye(selectedWindowIndex);
      playWindow.enableEZoom(selectedWindowIndex);
      if (resumeWindow) {
        playWindow.resumeWindow(selectedWindowIndex);
      }
      this.fishEyeActive = false;
      if (this.listener2 != null) {
        this.listener2.onFishEyeChanged(this.fishEyeActive);
      }
    }
  }
  
  // Past the fastest or slowest step the speed stays unchanged.
  public void fastForward(int windowIndex, boolean faster, String text)
  {
    if ((playWindow != null) && (playWindow.isCameraExist(windowIndex)))
    {
      playFrameContinuously(windowIndex);
      if ((playWindow.isStreamPlayed(windowIndex)) && (playWindow.getPlayerStatus(windowIndex) != 1))
      {
        // Unlike changeSpeed, a step past the bounds keeps the current speed: 8 stepped faster
        // stays 8, and 0.125 stepped slower stays 0.125.
        float speed = playWindow.getPlaySpeed(windowIndex);
        if (faster)
        {
          if (speed * 2.0F <= 8.0F) {
            speed *= 2.0F;
          }
        }
        else if (speed / 2.0F >= 0.125F) {
          speed /= 2.0F;
        }
        playWindow.setPlaySpeed(windowIndex, speed);
        String prefix = 1.0F / speed > 1.0F ? "1/" + (int)(1.0F / speed) + "X " : speed > 1.0F ? (int)speed + "X " : "";
        playWindow.setToolbarText(windowIndex, prefix + text);
        setSpeedIcon(windowIndex, 2, speed);
        if (this.listener2 != null) {
          this.listener2.onPlayStateChanged(windowIndex, 0);
        }
        if (playWindow.getPlayerStatus(windowIndex) == 2) {
          resumePlay(windowIndex);
        }
      }
    }
  }
  
  // Collects ids: the channel id of each of windows 0 to 3 that holds a camera and has a handle,
  // then the device id of every pending search task. Duplicates are kept.
  public ArrayList<Integer> getPlayingWindows()
  {
    ArrayList<Integer> result = new ArrayList<>();
    for (int i = 0; i < 4; i++)
    {
      if (playWindow.getCamera(i) != null)
      {
        PartStatus channel = getWindowHandle(i);
        if (channel != null) {
          result.add(Integer.valueOf(channel.getId()));
        }
      }
    }
    synchronized (this.lock)
    {
      for (Map.Entry<Integer, PlaybackTask> entry : this.tasks.entrySet()) {
        result.add(Integer.valueOf(entry.getValue().device2.getId()));
      }
      return result;
    }
  }
  
  // Lets gesture handlers treat a window whose search is still running as occupied.
  public boolean hasTask(int windowIndex)
  {
    synchronized (this.lock)
    {
      return this.tasks.containsKey(windowIndex);
    }
  }
  
  @Override
  public void onControlClick(int windowIndex, IWindowListener.ControlType controlType)
  {
    // Open is forwarded once and not while locked; refresh is forwarded as is; replay toggles
    // playback through replay.
    if (controlType == IWindowListener.ControlType.Control_Open)
    {
      if ((!this.locked) && (!this.opened))
      {
        this.opened = true;
        if (this.listener2 != null) {
          this.listener2.onOpenWindow(windowIndex);
        }
      }
    }
    else if (controlType == IWindowListener.ControlType.Control_Reflash)
    {
      if (this.listener2 != null) {
        this.listener2.onRefresh(windowIndex);
      }
    }
    else if (controlType == IWindowListener.ControlType.Control_Replay)
    {
      replay(windowIndex);
    }
  }
  
  @Override
  public void onEZooming(int windowIndex, float scale)
  {
    super.onEZooming(windowIndex, scale);
    if (playWindow != null)
    {
      // Toolbar button 0 flashes while the window is zoomed past 1 and stops flashing at or below
      // 1.
      if (scale <= 1.0F) {
        playWindow.stopToolbarBtnFlash(windowIndex, 0, IWindowComponent.FlashMode.Normal);
      } else {
        playWindow.startToolbarBtnFlash(windowIndex, 0, IWindowComponent.FlashMode.Normal);
      }
    }
  }
  
  @Override
  public void onMoveWindowBegin(int windowIndex)
  {
    super.onMoveWindowBegin(windowIndex);
    // Dragging is reported only outside fisheye, when not locked, and from a window that has a
    // camera or a pending search.
    if ((!this.fishEyeActive) && (!this.locked) && ((playWindow.getCamera(windowIndex) != null) || (hasTask(windowIndex))) && (this.listener2 != null)) {
      this.listener2.onMoveWindowBegin(windowIndex);
    }
  }
  
  @Override
  public boolean onMoveWindowEnd(int windowIndex, float x, float y)
  {
    super.onMoveWindowEnd(windowIndex, x, y);
    // A window with neither a camera nor a pending search falls back to the superclass result;
    // otherwise the listener decides when one is set.
    if ((playWindow.getCamera(windowIndex) == null) && (!hasTask(windowIndex))) {
      return super.onMoveWindowEnd(windowIndex, x, y);
    }
    if (this.listener2 != null) {
      return this.listener2.onMoveWindowEnd(windowIndex, x, y);
    }
    return super.onMoveWindowEnd(windowIndex, x, y);
  }
  
  @Override
  public void onMovingWindow(int windowIndex, float x, float y)
  {
    super.onMovingWindow(windowIndex, x, y);
    if (this.listener2 != null) {
      this.listener2.onMovingWindow(windowIndex, x, y);
    }
  }
  
  @Override
  public void onPlayFinished(int windowIndex)
  {
    super.onPlayFinished(windowIndex);
    if (this.listener2 != null) {
      this.listener2.onPlaybackFinished(windowIndex);
    }
  }
  
  @Override
  public void onPlayerTime(int windowIndex, Time time)
  {
    super.onPlayerTime(windowIndex, time);
    if (this.listener2 != null) {
      this.listener2.onPlaybackTime(windowIndex, time);
    }
  }
  
  @Override
  public void onSelectWinIndexChange(int oldIndex, int newIndex)
  {
    super.onSelectWinIndexChange(oldIndex, newIndex);
    if (this.listener2 != null) {
      this.listener2.onSelectWinIndexChange(oldIndex, newIndex);
    }
  }
  
  @Override
  public boolean onWindowDBClick(int windowIndex, int clickType)
  {
    // Returns true when the double-click was used to reset the zoom; false lets the caller handle
    // it as an ordinary double-click.
    boolean handled = true;
    if (playWindow.getScale(windowIndex) > 1.0F)
    {
      playWindow.setIdentity(windowIndex);
      playWindow.stopToolbarBtnFlash(windowIndex, 0, IWindowComponent.FlashMode.Normal);
    }
    else
    {
      // Click type 1 also leaves fisheye, and the snapshot timer stops unless this is the window
      // set through setSelectedWindow.
      if ((clickType == 1) && (this.fishEyeActive)) {
        exitFishEye(false);
      }
      if (this.pendingChannel != windowIndex) {
        stopSnapshotTimer();
      }
      handled = false;
    }
    return handled;
  }
  
  @Override
  public void onWindowSelected(int windowIndex)
  {
    super.onWindowSelected(windowIndex);
    if (this.listener2 != null) {
      this.listener2.onWindowSelected(windowIndex);
    }
  }
  
  @Override
  public void onRecordFilesReady(int result, int windowIndex, DeviceInfo device, PartStatus channel, List<NET_RECORDFILE_INFO> files, int streamType, int extra, boolean searchFlag)
  {
    // A search with result 0 and at least one file starts playback; any other outcome goes to the
    // listener with the result code.
    if ((result == 0) && (files != null) && (files.size() > 0))
    {
      NET_TIME startTime = files.get(0).starttime;
      NET_TIME endTime = files.get(files.size() - 1).endtime;
      Date startDate = NetTimeUtil.netTimeToDate(startTime);
      Date endDate = NetTimeUtil.netTimeToDate(endTime);
      AlarmBoxDismissListener record = new AlarmBoxDismissListener();
      record.setDayStart(NetTimeUtil.netTimeToMidnight(startTime));
      record.setRecordFiles(files);
      // Offset in seconds from midnight of the first file's day to its start: a first file
      // starting at 08:00 gives 28800.
      record.setStartOffset((startDate.getTime() - record.getDayStart().getTime()) / 1000.0F);
      long duration = (endDate.getTime() - startDate.getTime()) / 1000L;
      // avoid dividing by zero for a record without length
      long divisor = duration == 0L ? 1L : duration;
      // Scale is seek-bar width per second of recording. For files spanning 08:00 to 10:00 the
      // duration is 7200, so a width of 1440 gives 0.2.
      record.setScale((float)DateSeekBar.totalWidth / divisor);
      playWindow.addFlag(windowIndex, "winCell", record);
      startPlayback(windowIndex, device, channel.getNum(), startTime, endTime, streamType);
    }
    else if (this.listener2 != null)
    {
      this.listener2.onSearchFailed(windowIndex, result);
    }
    // The finished task leaves the map on both success and failure, and the queue is then told
    // that this search is done.
    synchronized (this.lock)
    {
      this.tasks.remove(Integer.valueOf(windowIndex));
    }
    AddAlarmBoxDismissListener.searchFinished(this);
  }
  
  // Same pattern as seekPlayer; in blocking mode the result is reported with operation code 2.
  public void pause(int windowIndex)
  {
    if (this.playMode == 0)
    {
      playWindow.pauseAsync(windowIndex);
      return;
    }
    int result = playWindow.pause(windowIndex);
    if (this.listener2 != null) {
      this.listener2.onPlayerResult(windowIndex, result, 2);
    }
  }
  
  @Override
  public void playNext()
  {
    if (pendingSeeks.size() != 0)
    {
      // Runs the oldest queued search; when the queue is empty it tells the queue to finish
      // instead.
      PendingSearch next = pendingSeeks.remove(0);
      startSearch(next.windowIndex, next.channelId, next.startTime, next.endTime, next.type, next.flag);
    }
    else
    {
      AddAlarmBoxDismissListener.finish();
    }
  }
  
  @Override
  public void release2()
  {
    // Tasks are cancelled and windows cleared while the listener is still set, so the stop
    // callbacks go out; afterwards any later callback is dropped.
    cancelTasks();
    clearAll();
    this.listener2 = null;
    super.release2();
  }
  
  public void replay(int windowIndex)
  {
    if ((playWindow != null) && (playWindow.getCamera(windowIndex) != null))
    {
      int playerStatus = playWindow.getPlayerStatus(windowIndex);
      int state;
      // In frame-step mode the window returns to continuous play, is started if its status is 1,
      // and is reported with state 0, whatever its status.
      if (playWindow.getFlag(windowIndex, "framePlay") != null ? ((Boolean)playWindow.getFlag(windowIndex, "framePlay")).booleanValue() : false)
      {
        playFrameContinuously(windowIndex);
        if (playerStatus == 1)
        {
          startPlay(windowIndex);
          if (this.audioOn) {
            playWindow.playAudio(windowIndex);
          }
        }
        state = 0;
      }
      else if (playerStatus == 0)
      {
        pause(windowIndex);
        state = 2;
      }
      else if (playerStatus == 2)
      {
        resumePlay(windowIndex);
        state = 0;
      }
      else if (playerStatus == 1)
      {
        startPlay(windowIndex);
        if (this.audioOn) {
          playWindow.playAudio(windowIndex);
        }
        state = 0;
      }
      else
      {
        state = 1;
      }
      if (this.listener2 != null) {
        this.listener2.onPlayStateChanged(windowIndex, state);
      }
    }
  }
  
  public void seekToTime(int windowIndex, long time)
  {
    if ((playWindow == null) || (playWindow.getCamera(windowIndex) == null)) {
      return;
    }
    playFrameContinuously(windowIndex);
    int playerStatus = playWindow.getPlayerStatus(windowIndex);
    // A window with status 1 is started first; in asynchronous mode the seek is queued after the
    // start, while in blocking mode only the start is issued.
    if (playerStatus == 1)
    {
      startPlay(windowIndex);
      if (this.audioOn) {
        playWindow.playAudio(windowIndex);
      }
      if (this.playMode == 0) {
        seekPlayer(windowIndex, new Time(time));
      }
    }
    else
    {
      seekPlayer(windowIndex, new Time(time));
    }
    // A window with status 2 is resumed after the seek, so seeking also ends a pause.
    if (playerStatus == 2) {
      resumePlay(windowIndex);
    }
    if (this.listener2 != null) {
      this.listener2.onPlayStateChanged(windowIndex, 0);
    }
  }
  
  public void setListener(PlaybackListener listener)
  {
    // One listener object serves both the preview and the playback callbacks.
    super.setListener(listener);
    this.listener2 = listener;
  }
  
  // the window the snapshot timer follows
  public void setSelectedWindow(int windowIndex)
  {
    this.pendingChannel = windowIndex;
  }
  
  public void setOpened(boolean opened)
  {
    this.opened = opened;
  }
  
  public void setPlayMode(int playMode)
  {
    this.playMode = playMode;
  }
  
  public void setSpeedIcon(int windowIndex, int toolbarIndex, float speed)
  {
    // The image is first set to visibility 0; speed 1 then sets it to 8. Each other listed speed
    // registers and shows its own image, and any unlisted speed leaves the image as it was.
    playWindow.setToolbarImageVisible(windowIndex, toolbarIndex, 0);
    if (speed == 1.0F)
    {
      playWindow.setToolbarImageVisible(windowIndex, toolbarIndex, 8);
    }
    else if (speed == 0.5F)
    {
      playWindow.setToolbarImage("R.drawable.playback_1_2x_h", R.drawable.playback_1_2x_h);
      playWindow.showToolbarImage(windowIndex, toolbarIndex, "R.drawable.playback_1_2x_h");
    }
    else if (speed == 0.25F)
    {
      playWindow.setToolbarImage("R.drawable.playback_1_4x_h", R.drawable.playback_1_4x_h);
      playWindow.showToolbarImage(windowIndex, toolbarIndex, "R.drawable.playback_1_4x_h");
    }
    else if (speed == 0.125F)
    {
      playWindow.setToolbarImage("R.drawable.playback_1_8x_h", R.drawable.playback_1_8x_h);
      playWindow.showToolbarImage(windowIndex, toolbarIndex, "R.drawable.playback_1_8x_h");
    }
    else if (speed == 2.0F)
    {
      playWindow.setToolbarImage("R.drawable.playback_2x_h", R.drawable.playback_2x_h);
      playWindow.showToolbarImage(windowIndex, toolbarIndex, "R.drawable.playback_2x_h");
    }
    else if (speed == 4.0F)
    {
      playWindow.setToolbarImage("R.drawable.playback_4x_h", R.drawable.playback_4x_h);
      playWindow.showToolbarImage(windowIndex, toolbarIndex, "R.drawable.playback_4x_h");
    }
    else if (speed == 8.0F)
    {
      playWindow.setToolbarImage("R.drawable.playback_8x_h", R.drawable.playback_8x_h);
      playWindow.showToolbarImage(windowIndex, toolbarIndex, "R.drawable.playback_8x_h");
    }
  }
  
  public void startPlayback(int windowIndex, DeviceInfo device, int channel, NET_TIME startTime, NET_TIME endTime, int streamType)
  {
    // Without a player window the failure is reported as result -1 with operation code 0.
    if (playWindow == null)
    {
      if (this.listener2 != null) {
        this.listener2.onPlayerResult(windowIndex, -1, 0);
      }
      return;
    }
    // Login parameters come from the device, and both times are converted to epoch seconds for the
    // playback camera.
    LoginParam loginParam = DeviceLoginManager.getInstance().buildLoginParam(device);
    DirectPBCamera camera = new DirectPBCamera();
    camera.loginParam = loginParam;
    camera.channel = channel;
    camera.streamType = streamType;
    camera.beginTime = NetTimeUtil.netTimeToEpochSeconds(startTime);
    camera.endTime = NetTimeUtil.netTimeToEpochSeconds(endTime);
    playWindow.addCamera(windowIndex, camera);
    startPlay(windowIndex);
  }
  
  public void startSearch(int windowIndex, int channelId, NET_TIME startTime, NET_TIME endTime, int streamType, boolean searchFlag)
  {
    LogHelper.d("playback", "time:" + startTime.toString() + "," + endTime.toString(), null);
    PartStatus channel = ChannelDao.getInstance().getChannelById(channelId);
    // A missing channel or device is reported with code 20001 when a listener is set.
    if ((channel == null) && (this.listener2 != null))
    {
      this.listener2.onSearchFailed(windowIndex, 20001);
      return;
    }
    DeviceInfo device = DeviceDao.getInstance().findByChannelId(channelId);
    if ((device == null) && (this.listener2 != null))
    {
      this.listener2.onSearchFailed(windowIndex, 20001);
      return;
    }
    // Registers this presenter as both the cache key and the queue listener before the task runs.
    AddAlarmBoxDismissListener.addListener((CacheKey)this);
    AddAlarmBoxDismissListener.addListener((QueueListener)this);
    PlaybackTask task = new PlaybackTask(windowIndex, device, channel, startTime, endTime, streamType, this, searchFlag);
    // The task is stored before execute, so onRecordFilesReady can find and remove it even when
    // the result arrives quickly.
    synchronized (this.lock)
    {
      this.tasks.put(windowIndex, task);
    }
    task.execute(new String[0]);
  }
  
  public void stepFrame(int windowIndex)
  {
    // Steps one frame and sets the framePlay flag, so the next speed change, seek or replay
    // returns the window to continuous play; the speed icon is reset to normal and state 2 is
    // reported.
    if ((playWindow != null) && (playWindow.isCameraExist(windowIndex)) && (playWindow.getPlayerStatus(windowIndex) != 1))
    {
      playWindow.playNextFrame(windowIndex);
      playWindow.addFlag(windowIndex, "framePlay", Boolean.valueOf(true));
      setSpeedIcon(windowIndex, 2, 1.0F);
      if (this.listener2 != null) {
        this.listener2.onPlayStateChanged(windowIndex, 2);
      }
    }
  }
  
  @Override
  public void stopStream(int windowIndex, String text)
  {
    // A pending search is cancelled and removed before the stream stops, so it cannot start
    // playback on a window that has been stopped.
    synchronized (this.lock)
    {
      if (this.tasks.containsKey(windowIndex))
      {
        this.tasks.get(windowIndex).cancel(true);
        this.tasks.remove(Integer.valueOf(windowIndex));
      }
    }
    super.stopStream(windowIndex, text);
    setSpeedIcon(windowIndex, 2, 1.0F);
    if (this.listener2 != null)
    {
      this.listener2.onStreamStopped(windowIndex);
      this.listener2.onPlayStateChanged(windowIndex, 1);
    }
  }
  
  public void toggleFishEye(int windowIndex)
  {
    if ((playWindow != null) && (playWindow.isStreamPlayed(windowIndex)))
    {
      // Switching off restores e-zoom and the window layout. Switching on happens only if
      // enableFishEye succeeds; it then resets the zoom, disables e-zoom and maximizes the window.
      if (this.fishEyeActive)
      {
        playWindow.disableFishEye(windowIndex);
        playWindow.enableEZoom(windowIndex);
        playWindow.resumeWindow(windowIndex);
        this.fishEyeActive = false;
      }
      else if (playWindow.enableFishEye(windowIndex))
      {
        playWindow.setIdentity(windowIndex);
        playWindow.disableEZoom(windowIndex);
        playWindow.maximizeWindow(windowIndex);
        this.fishEyeActive = true;
      }
      // The listener is told the current state even when enabling failed, in which case it
      // receives false.
      if (this.listener2 != null) {
        this.listener2.onFishEyeChanged(this.fishEyeActive);
      }
    }
  }
}
