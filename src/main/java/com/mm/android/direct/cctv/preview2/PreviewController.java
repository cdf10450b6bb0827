/*
 * Connects a multi-cell PlayWindow to a WindowEventListener. It drives each cell's overlay state,
 * takes single or timed snapshots, records, routes audio, and forwards some player and window
 * events. The constructor registers the controller with DeviceLoginManager, and release2
 * unregisters it. setPlayWindow must come first, because setWindowState, getSelectedHandle,
 * getWindowHandle and the stream callbacks use playWindow without a null check. Stream start, play
 * and resolution events update a per-device P2PReport table in MyApplication, keyed by device IP
 * and then channel number. audioOn is shared by toggleAudio, showPlaying, clearAll and selection
 * changes, and the timer fields are shared by the snapshot methods.
 */
package com.mm.android.direct.cctv.preview2;

import android.os.Environment;

import com.mm.Api.DirectBaseCamera;
import com.mm.Api.Time;
import com.mm.android.direct.commonmodule.util.StorageUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.MyApplication;
import com.mm.android.direct.gdmssphone.P2PReport;
import com.mm.android.direct.gdmssphone.SoundPlayer;
import com.mm.ddns.parse.DdnsCallback;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.PartStatus;
import com.mm.uc.CellWindow;
import com.mm.uc.IPlayerEventListener;
import com.mm.uc.IWindowComponent.FlashMode;
import com.mm.uc.IWindowListener;
import com.mm.uc.IWindowListener.ControlType;
import com.mm.uc.IWindowListener.Direction;
import com.mm.uc.IWindowListener.ZoomType;
import com.mm.uc.PlayWindow;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class PreviewController implements DdnsCallback,WindowEventListener,IPlayerEventListener,IWindowListener{

	/**
	 * Optional; after a successful snapshot, playSound(0,0) is called on it.
	 */
	private SoundPlayer snapshotCallback;
	/**
	 * Placed between the snapshot folder and the yyyyMMddHHmmss timestamp in every snapshot file
	 * name.
	 */
	private String fileNamePrefix = "";
	public PlayWindow playWindow;
	/**
	 * Set when a snapshot timer starts and cleared only by stopSnapshotTimer; while it is true,
	 * requestSnapshot ignores every request.
	 */
	boolean timerRunning = false;
	/**
	 * When true, audio follows the selected window: showPlaying and onSelectWinIndexChange open it
	 * there.
	 */
	protected boolean audioOn = false;
	private WindowEventListener listener;
	/**
	 * The value "SourceDoor" sends snapshots to the snapshot/door subfolder instead of snapshot.
	 */
	private String sourceType = "";
	Timer timer;
	TimerTask timerTask;
	public int pendingChannel = 0;
	
	/**
	 * The manager keeps this instance as a listener until release2 removes it.
	 */
	protected PreviewController(){
		DeviceLoginManager.getInstance().addListener(this);
	}

	/**
	 * Does nothing unless a window exists and the stream at index is playing. playWindow.snapShot
	 * must return exactly 1 to count as success, which plays the sound. A failed snapshot and
	 * unmounted storage are each reported through listener.onVideoStateChange, with false and a
	 * string resource id as the second argument.
	 */
	public void takeSnapshot(int index){
		if(playWindow ==null || !playWindow.isStreamPlayed(index)){
			return;
		}else if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Date date = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			// With prefix "A" the path is "<storage>/snapshot/A" plus a 14-digit timestamp plus
			// ".jpg"; two snapshots in the same second get the same name.
			String fileName = StorageUtil.getExternalStoragePath() + "/snapshot/" + fileNamePrefix + dateFormat.format(date) + ".jpg";
			if("SourceDoor".equals(sourceType)){
				fileName = StorageUtil.getExternalStoragePath() + "/snapshot/door/" + fileNamePrefix + dateFormat.format(date) + ".jpg";
			}
			if (playWindow.snapShot(index, fileName) == 1) {
				if (snapshotCallback != null) {
					snapshotCallback.playSound(0,0);
				}
			} else {
				if(listener != null){
					listener.onVideoStateChange(false, R.string.preview_snapshot_failed);
				}					
			}
		}else{
			if(listener != null){
				listener.onVideoStateChange(false, R.string.common_msg_no_sdcard);
			}				
		}

	}
	/**
	 * Only one timer can exist: an existing timerTask makes the call a no-op. The SnapshotTask
	 * runs immediately and then every 1000 ms on the Timer's own background thread until
	 * stopSnapshotTimer cancels it.
	 */
	private void startSnapshotTimer(final int timerType, final int channel){
		if(playWindow == null || !playWindow.isStreamPlayed(channel)){
			return;
		}
		if(timerTask != null){
			return;
		}
		timerRunning = true;
		timer = new Timer();
		timerTask = new SnapshotTask(this, timerType, channel);
		timer.scheduleAtFixedRate(timerTask, 0, (long)1000);				
	}
	
	/**
	 * Maps a camera to its ChannelDao entry keyed by numeric device id and channel. The channel is
	 * negated for grouped types: stream type 7 with channel 5 gives -(5/4+1) = -2, and type 10
	 * with channel 5 gives -(0+1) = -1. Other types use the channel as is. Integer.parseInt throws
	 * NumberFormatException if deviceID is not a number.
	 */
	public PartStatus getCameraHandle(DirectBaseCamera camera) {
		int channel = camera.channel;
		// grouped stream types address a negative group index instead of a single channel
		if (camera.streamType == 7) {
			channel = -(channel / 4 + 1);
		} else if (camera.streamType == 10) {
			channel = -(channel / 16 + 1);
		}
		int deviceId = Integer.parseInt(camera.loginParam.deviceID);
		return ChannelDao.getInstance().getChannel(deviceId, channel);
	}
	/**
	 * Drops the listener and sound callback, so events after this call reach no UI, and
	 * unregisters from DeviceLoginManager.
	 */
	protected void release2(){
		listener = null;
		snapshotCallback = null;
		DeviceLoginManager.getInstance().removeListener(this);
	}

	
	/**
	 * A positive timerType starts a repeating timer; zero or negative takes one snapshot. While a
	 * timer runs, both kinds of request are dropped.
	 */
	public void requestSnapshot(int timerType, int channel){
		if(!timerRunning){
			if (timerType > 0) {
				startSnapshotTimer(timerType, channel);
			} else {
				takeSnapshot(channel);
			}
		}
	}
	
	/**
	 * Stops the stream, recording and audio, and removes the camera so the cell is empty. The cell
	 * is then set to NORMAL, which shows the open button and hides the render view.
	 */
	public void stopStream(int index ,String title) {
		if (playWindow != null) {
			playWindow.stopAsync(index);
			playWindow.stopRecord(index);
			playWindow.removeCamera(index);
			playWindow.stopAudio(index);
			setWindowState(WindowState.NORMAL, index, title);
		}
	}
	/**
	 * The title becomes "title&&beforeStream", so setWindowState stores it as the cell tag. For
	 * example, "Cam1" with 2 gives tag "Cam1&&2" and toolbar text "Cam1".
	 */
	public void refreshWindow(int index, String title, int beforeStream){
		if(playWindow != null){
			setWindowState(WindowState.REFRESH, index, title + "&&" + beforeStream);
		}		
	}	
	@Override
	public void onWindowPlayStateChange(int winIndex, boolean isPlaying,
	                                    int beforeStream) {

	}
	
	public void setListener(WindowEventListener listener) {
		this.listener = listener;
	}
	/**
	 * windowTitle is split on "&&": the first part is the toolbar title, and a second part, if
	 * any, makes the tag "title&&second"; further parts are dropped. A null windowTitle leaves the
	 * toolbar text and tag unchanged. The method returns early when there is no cell at winIndex.
	 */
	public void setWindowState(WindowState state, int winIndex, String windowTitle){
		String streamType = null;
		String title = null;
		if(windowTitle != null){
			streamType = windowTitle.split("&&")[0];
			title = streamType;
		}

		if(playWindow.getWindow(winIndex) == null){
			return ;
		}
		// A title without "&&" splits into one element, so the existing tag stays.
		if(streamType != null && windowTitle.split("&&").length > 1){
			streamType = windowTitle.split("&&")[1];
			playWindow.getWindow(winIndex).setTag(title + "&&" + streamType);
		}
		switch(state){
		case NORMAL:{
			playWindow.getWindow(winIndex).hideWaitProgress();
			playWindow.getWindow(winIndex).hideRefreshBtn();
			playWindow.getWindow(winIndex).hideHelpBack();
			playWindow.getWindow(winIndex).hideReplayBtn();		
			playWindow.getWindow(winIndex).showOpenBtn();
			if(title!= null){
				playWindow.setToolbarText(winIndex, title);
			}
			playWindow.hidePlayRander(winIndex);
			break;
		}
		case PROGRESS:{
			playWindow.getWindow(winIndex).hideRefreshBtn();
			playWindow.getWindow(winIndex).hideHelpBack();
			playWindow.getWindow(winIndex).hideOpenBtn();	
			playWindow.getWindow(winIndex).hideReplayBtn();
			playWindow.getWindow(winIndex).showWaitProgress();		
			playWindow.cleanToolbarText(winIndex);
			playWindow.showPlayRander(winIndex);
			break;
		}
		// Unlike the other branches, REFRESH does not hide the help-back overlay.
		case REFRESH:{
			playWindow.getWindow(winIndex).hideWaitProgress();
			playWindow.getWindow(winIndex).hideOpenBtn();
			playWindow.getWindow(winIndex).hideReplayBtn();		
			playWindow.getWindow(winIndex).showRefreshBtn();
			if(title!= null){
				playWindow.setToolbarText(winIndex, title);
			}			
			playWindow.showPlayRander(winIndex);
			break;
		}
		// REPLAY leaves the toolbar text as it was, even when a title is given.
		case REPLAY:{
			playWindow.getWindow(winIndex).hideWaitProgress();
			playWindow.getWindow(winIndex).hideRefreshBtn();
			playWindow.getWindow(winIndex).hideHelpBack();
			playWindow.getWindow(winIndex).hideOpenBtn();		
			playWindow.getWindow(winIndex).showReplayBtn();		
			playWindow.showPlayRander(winIndex);
			break;			
		}
		case PLAYING:{
			playWindow.getWindow(winIndex).hideWaitProgress();
			playWindow.getWindow(winIndex).hideRefreshBtn();
			playWindow.getWindow(winIndex).hideHelpBack();
			playWindow.getWindow(winIndex).hideOpenBtn();
			playWindow.getWindow(winIndex).hideReplayBtn();			
			if(title!= null){
				playWindow.setToolbarText(winIndex, title);	
			}		
			playWindow.showPlayRander(winIndex);
			break;			
		}

		case NONE:{
			playWindow.getWindow(winIndex).hideWaitProgress();
			playWindow.getWindow(winIndex).hideRefreshBtn();
			playWindow.getWindow(winIndex).hideHelpBack();
			playWindow.getWindow(winIndex).hideReplayBtn();	
			playWindow.getWindow(winIndex).hideOpenBtn();
			if(title!= null){
				playWindow.setToolbarText(winIndex, title);
			}
			playWindow.hidePlayRander(winIndex);
			break;
		}				
		// Matches NORMAL. All six current WindowState constants have their own case, so only a
		// constant added later reaches it.
		default:{
			playWindow.getWindow(winIndex).hideWaitProgress();
			playWindow.getWindow(winIndex).hideRefreshBtn();
			playWindow.getWindow(winIndex).hideHelpBack();
			playWindow.getWindow(winIndex).hideReplayBtn();		
			playWindow.getWindow(winIndex).showOpenBtn();
			if(title!= null){
				playWindow.setToolbarText(winIndex, title);
			}	
			playWindow.hidePlayRander(winIndex);
			break;
		}
				
		}
	}
	
	public void setSnapshotCallback(SoundPlayer snapshotCallback) {
		this.snapshotCallback = snapshotCallback;
	}
	public void setPlayWindow(PlayWindow _playWindow){
		this.playWindow = _playWindow;
	}	
	@Override
	public void onVideoStateChange(boolean isFullScreen, int streamType) {
		
	}

	/**
	 * Removes the devIp entry from the application's channel handler table; the channel and fps
	 * values are ignored.
	 */
	@Override
	public void onStreamInfoUpdate(String devIp, int channelId,
                                   int fps) {
		System.out.println("devIp"+devIp);
		MyApplication.getInstance().getChannelHandlerTable().remove(devIp);
	}

	/**
	 * errcode goes through Integer.parseInt, so a non-numeric code throws NumberFormatException.
	 * The parsed code is passed as the third (fps) argument of the listener's onStreamInfoUpdate.
	 */
	@Override
	public void onDisconnect(String ssid, int handle, String errcode) {
		if(listener != null){
			listener.onStreamInfoUpdate(ssid, handle, Integer.parseInt(errcode));
		}

	}

	@Override
	public void onFullScreenChange(boolean isFullScreen) {
		
	}

	@Override
	public void onScreenChange(int winCount) {
		
	}

	/**
	 * Returns -1 when there is no window or a storage check fails, otherwise the code from
	 * startRecordEx, where 1 means success. Each failure is reported through
	 * onWindowPlayStateChange with false and a string resource id. A result other than 1 is
	 * reported as storage full. Before recording, a snapshot is written to the second built name,
	 * and the video goes to the first name, with the current free bytes passed as the limit.
	 */
	public int startRecording(int index, String fileName, int imgRes){
		int ret = -1;
		if(playWindow != null){
			if(!StorageUtil.isExternalStorageMounted()){
				if (listener != null) {
					listener.onWindowPlayStateChange(index, false, R.string.common_msg_no_sdcard);
				}
			}else if(!StorageUtil.hasEnoughFreeSpace()){
				if (listener != null) {
					listener.onWindowPlayStateChange(index, false, R.string.common_msg_sdcard_full);
				}
			}else {
				String[] nameArray = StorageUtil.buildRecordFileNames(fileName);
				playWindow.snapShot(index, nameArray[1]);
				playWindow.reLoadReocordResource(index);
				long freeSpace = StorageUtil.getFreeStorageBytes();
				ret = playWindow.startRecordEx(index, nameArray[0], 0, freeSpace);
				if (ret != 1) {
					if (listener != null) {
						listener.onWindowPlayStateChange(index, false, R.string.common_msg_sdcard_full);
					}
				} else {
					// On success the toolbar button imgRes flashes, and the listener gets true
					// with 0 as its third argument.
					playWindow.startToolbarBtnFlash(index, imgRes, FlashMode.Normal);
					if (listener != null) {
						listener.onWindowPlayStateChange(index, true, 0);
					}
				}
			}
		}
		return ret;
	}
	@Override
	public void onBeforeLogout(String device) {
		
	}

	@Override
	public void onWindowClose(int index) {
		
	}
	
	public void stopRecording(int index, int imgRes){
		if(playWindow != null){
			playWindow.stopRecord(index);
		}
	}

	/**
	 * Audio opens only when audio mode is on and index is the selected window. The cell is then
	 * shown as PLAYING and electronic zoom is enabled.
	 */
	public void showPlaying(int index,String title){
		if(playWindow != null){
			if(audioOn && index == playWindow.getSelectedWindowIndex()){
				playWindow.playAudio(index);
			}
			setWindowState(WindowState.PLAYING, index, title);
			playWindow.enableEZoom(index);
		}
	}
	
	public void setFileNamePrefix(String filePrefix){
		this.fileNamePrefix = filePrefix;
		
	}

	public void showRefresh(int windowIndex,String title){
		if(playWindow != null){
			setWindowState(WindowState.REFRESH, windowIndex, title);
		}
	}
	
	/**
	 * Unlike stopStream, keeps the camera in the cell so it can be started again, and shows
	 * REFRESH. Does nothing when the cell has no camera.
	 */
	public void stopAndRefresh(int index,String title) {
		if (playWindow != null && playWindow.getCamera(index) != null) {
			playWindow.stopAsync(index);
			playWindow.stopRecord(index);
			playWindow.stopAudio(index);
			setWindowState(WindowState.REFRESH, index, title);
		}	
	}
	public void setSourceType(String sourceType){
		this.sourceType = sourceType;
	}
	
	/**
	 * Closes audio before removing all cameras. audioOn is left unchanged, so a later showPlaying
	 * on the selected window reopens audio.
	 */
	public void clearAll(){
		if(playWindow != null){
			playWindow.closeAllAudio();
			playWindow.clearCameras();
		}
	}
	/**
	 * Can be called with no timer running. Nulling timerTask lets startSnapshotTimer create a new
	 * timer later.
	 */
	public void stopSnapshotTimer(){
		timerRunning = false;
		if(timerTask != null){
			timerTask.cancel();
			timerTask = null;
		}
		if(timer != null){
			timer.cancel();
			timer = null;
		}
	}
	
	public PartStatus getSelectedHandle(){
		int winIndex = playWindow.getSelectedWindowIndex();
		return getWindowHandle(winIndex);
	}
	
	/**
	 * Closes all audio first, so at most one window plays sound. The flag is then flipped: turning
	 * it on plays winIndex, and turning it off leaves everything silent. The new state goes to the
	 * listener through onFullScreenChange(audioOn).
	 */
	public void toggleAudio(int winIndex){
		if(playWindow == null){
			return;
		}
		
		playWindow.closeAllAudio();
		if(audioOn){
			audioOn = false;
		}else{
			audioOn = true;
			playWindow.playAudio(winIndex);
		}
		
		if(listener != null){
			listener.onFullScreenChange(audioOn);
		}
	}
	
	/**
	 * Returns null for an empty cell. A non-null camera is cast to DirectBaseCamera without an
	 * instanceof check.
	 */
	public PartStatus getWindowHandle(int windowIndex){
		DirectBaseCamera camera = (DirectBaseCamera) playWindow.getCamera(windowIndex);
		PartStatus partDev = null;
		if (camera != null) {
			partDev = getCameraHandle(camera);
		}
		return partDev;
	}
	
	@Override
	public void notifyStop(int arg0) {

	}

	@Override
	public void onBadFile(int arg0) {

	}

	@Override
	public void onControlClick(int arg0, ControlType arg1) {

	}

	@Override
	public boolean onDirectionEvent(Direction arg0) {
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
	public boolean onEvent(com.mm.uc.IWindowListener.EventType arg0, String arg1, String arg2) {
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

	@Override
	public void onMoveWindowBegin(int arg0) {
		if(playWindow == null){
			return;
		}
	}

	@Override
	public boolean onMoveWindowEnd(int arg0, float arg1, float arg2) {
		return false;
	}

	@Override
	public void onMovingWindow(int arg0, float arg1, float arg2) {

	}

	@Override
	public void onNetworkDisconnected(int arg0) {

	}

	@Override
	public void onNoMorePage(boolean arg0) {

	}

	@Override
	public void onPTZZoomBegin(int arg0) {
	
	}

	@Override
	public void onPTZZoomEnd(int arg0, ZoomType arg1) {

	}

	@Override
	public void onPTZZooming(int arg0, float arg1) {

	}

	/**
	 * Forwards page changes to the listener unchanged.
	 */
	@Override
	public void onPageChange(int arg0, int arg1, int arg2) {
		if (listener != null) {
			listener.onPageChange(arg0, arg1, arg2);
		}
	}

	@Override
	public void onPlayFinished(int arg0) {

	}

	/**
	 * Forwards player results unchanged, for example the result codes of stream start attempts.
	 */
	@Override
	public void onPlayerResult(int index, int playerType, int code) {
		if (listener != null) {
			listener.onPlayerResult(index, playerType, code);
		}
	}

	@Override
	public void onPlayerTime(int arg0, Time arg1) {

	}

	@Override
	public void onReceiveData(int arg0, int arg1) {

	}

	/**
	 * Forwards the record stop index and error code, so the UI can end its recording display.
	 */
	@Override
	public void onRecordStop(int index, int errorCode) {
		if (listener != null) {
			listener.onRecordStop(index, errorCode);
		}	
	}

	/**
	 * Acts only for a DirectBaseCamera whose channel and device both resolve, and only for device
	 * types 0 or 4. Width 1920, height 1080 and type 1 are stored as "1920*1080_1" on the
	 * P2PReport for that channel, inside the table for the device's IP.
	 */
	@Override
	public void onResolutionChanged(int winIndex, int width, int height, int type) {
		if(playWindow.getCamera(winIndex) instanceof DirectBaseCamera){
			DirectBaseCamera camera = (DirectBaseCamera) playWindow.getCamera(winIndex);
			if (camera != null) {
				int deviceId = Integer.valueOf(camera.loginParam.deviceID);
				PartStatus partDev = getCameraHandle(camera);
				DeviceInfo device = DeviceDao.getInstance().findById(deviceId);
				if (partDev != null && device != null) {
					int deviceType = device.getDeviceType();
					if(deviceType == 0 || deviceType == 4) {
						String sn = device.getIp();
						HashMap<Integer, P2PReport> reportTable = MyApplication.getInstance().getChannelHandlers().get(sn);
						if(reportTable == null) {
							reportTable = new HashMap<>();
						}
						P2PReport p2PReport = reportTable.get(partDev.getNum());
						if(p2PReport == null) {
							p2PReport = new P2PReport();
						}
						p2PReport.setStreamInfo(width+"*"+height+"_"+type);
						reportTable.put(partDev.getNum(), p2PReport);
						// The table may have just been created, so it is written back to make it
						// persist.
						MyApplication.getInstance().getChannelHandlers().put(sn, reportTable);
					}
				}

			}
		}

	}

	@Override
	public void onResumeWindowSize(int arg0, int arg1, int arg2) {

	}

	/**
	 * Audio moves only while audio mode is on. All audio is closed, then newSelect is played if
	 * the stream in the currently selected window is playing. With audio off, nothing changes.
	 */
	@Override
	public void onSelectWinIndexChange(int oldSelect, int newSelect) {
		if(oldSelect == newSelect){
			return;
		}
		if(playWindow == null){
			return;
		}
		if(audioOn){
			playWindow.closeAllAudio();
			if(playWindow.isStreamPlayed(playWindow.getSelectedWindowIndex())){
				playWindow.playAudio(newSelect);
			}
		}	
	}

	@Override
	public void onSlippingBegin(Direction arg0) {
	
	}

	@Override
	public void onSlippingEnd(Direction arg0) {

	}

	@Override
	public void onSplitNumber(int arg0, int arg1, int arg2, int arg3) {
	}

	/**
	 * Stamps the current time through setStreamEndTime, alongside the start time set in
	 * onStreamStartRequest. The listener hears of the played stream only when both the channel and
	 * the device resolve.
	 */
	@Override
	public void onStreamPlayed(int arg0) {
		if(playWindow.getCamera(arg0) instanceof DirectBaseCamera){
			DirectBaseCamera camera = (DirectBaseCamera) playWindow.getCamera(arg0);
			if (camera != null) {
				int deviceId = Integer.valueOf(camera.loginParam.deviceID);
				PartStatus partDev = getCameraHandle(camera);
				DeviceInfo device = DeviceDao.getInstance().findById(deviceId);
				if (partDev != null && device != null) {
					int deviceType = device.getDeviceType();
					if(deviceType == 0 || deviceType == 4) {
						String sn = device.getIp();
						HashMap<Integer, P2PReport> reportTable = MyApplication.getInstance().getChannelHandlers().get(sn);
						if(reportTable == null) {
							reportTable = new HashMap<>();
						}
						P2PReport p2PReport = reportTable.get(partDev.getNum());
						if(p2PReport == null) {
							p2PReport = new P2PReport();
						}
						p2PReport.setStreamEndTime(System.currentTimeMillis());
						reportTable.put(partDev.getNum(), p2PReport);
						MyApplication.getInstance().getChannelHandlers().put(sn, reportTable);
					}
					if (listener != null) {
						listener.onStreamPlayed(arg0);
					}
				}
			}
		}
	}

	@Override
	public void onStreamSpeed(int arg0, int arg1) {
		
	}

	/**
	 * Stamps the request time on the channel's P2PReport for device types 0 and 4. When the
	 * channel and device resolve, the cell is switched to PROGRESS, which clears the toolbar text,
	 * and the listener is notified.
	 */
	@Override
	public void onStreamStartRequest(int arg0) {
		if(playWindow.getCamera(arg0) instanceof DirectBaseCamera){
			DirectBaseCamera camera = (DirectBaseCamera) playWindow.getCamera(arg0);
			if (camera != null) {
				int deviceId = Integer.valueOf(camera.loginParam.deviceID);
				PartStatus partDev = getCameraHandle(camera);
				DeviceInfo device = DeviceDao.getInstance().findById(deviceId);
				if (partDev != null && device != null) {
					int deviceType = device.getDeviceType();
					if(deviceType == 0 || deviceType == 4) {
						String sn = device.getIp();
						HashMap<Integer, P2PReport> reportTable = MyApplication.getInstance().getChannelHandlers().get(sn);
						if(reportTable == null) {
							reportTable = new HashMap<>();
						}
						P2PReport p2PReport = reportTable.get(partDev.getNum());
						if(p2PReport == null) {
							p2PReport = new P2PReport();
						}
						p2PReport.setStreamStartTime(System.currentTimeMillis());
						reportTable.put(partDev.getNum(), p2PReport);
						MyApplication.getInstance().getChannelHandlers().put(sn, reportTable);
					}
					setWindowState(WindowState.PROGRESS, arg0, null);
					if (listener != null) {
						listener.onStreamStartRequest(arg0);
					}
				}
			}
		}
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

	@Override
	public void onTranslate(int arg0, float arg1, float arg2) {

		
	}

	@Override
	public boolean onTranslateBegin(int windowIndex) {
		return true;
	}

	@Override
	public boolean onTranslateEnd(int arg0) {
		return false;
	}

	@Override
	public boolean onWindowDBClick(int arg0, int arg1) {
		return false;
	}

	@Override
	public boolean onWindowLongPressBegin(int arg0, Direction arg1) {
		return false;
	}

	@Override
	public boolean onWindowLongPressEnd(int arg0, Direction arg1) {
		return false;
	}

	@Override
	public boolean onWindowLongPressed(int arg0) {
		return false;
	}

	@Override
	public boolean onWindowLongPressing(int arg0, Direction arg1) {
		return false;
	}

	@Override
	public void onWindowSelected(int arg0) {
		
	}

	@Override
	public void onWindowUnSelected(int arg0) {
		
	}
}
