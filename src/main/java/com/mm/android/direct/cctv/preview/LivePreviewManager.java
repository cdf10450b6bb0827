/*
 * Manages a grid of live-video windows. It turns stored channel records into real-time camera
 * objects, puts them into cells of the play-window component, and starts and stops their streams.
 * It also passes window events and network SDK messages on to the attached PreviewView. Calls
 * share the window component given to setPlayWindow, the view given to setView, the inherited
 * audioOn flag, and the instant-playback flag with its window index. Most methods use the window
 * component without a null check, so setPlayWindow must run first. Layouts are saved as a split
 * count plus a list of channel ids, and PTZ commands run on a thread pool that release shuts down.
 */
package com.mm.android.direct.cctv.preview;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.company.NetSDK.CB_fMessageCallBack;
import com.company.NetSDK.DEV_PLAY_RESULT;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_CTRL_ACCESS_OPEN;
import com.mm.Api.Camera;
import com.mm.Api.DirectBaseCamera;
import com.mm.Api.DirectPBCamera;
import com.mm.Api.DirectRTCamera;
import com.mm.Api.Time;
import com.mm.Component.Login.LoginHandle;
import com.mm.Component.Login.LoginManager;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.cctv.preview2.PreviewController;
import com.mm.android.direct.cctv.preview2.WindowState;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.widget.CommonDef;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.AppConfig2;
import com.mm.device.config.NetConfigSdk;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.c.codec.ConnectionTypeMapper;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.PartStatus;
import com.mm.device.PreChannels;
import com.mm.device.PreChannelsDao;
import com.mm.model.CountFlag;
import com.mm.model.StringPair;
import com.mm.uc.IWindowComponent;
import com.mm.uc.IWindowComponent.FlashMode;
import com.mm.uc.IWindowListener.ControlType;
import com.mm.uc.IWindowListener.Direction;
import com.mm.uc.IWindowListener.ZoomType;
import com.mm.uc.PlayWindow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Preview Controller
 */
public class LivePreviewManager extends PreviewController implements CB_fMessageCallBack {

	/**
	 * Sixteen density-independent units scaled by screen density; for example, a density of 2.0
	 * gives 32 pixels.
	 */
	public static final int DRAG_OFFSET = (int)(16.0F * CommonDef.DENISTY);

	//When set, layout saving and window opening are skipped
	private boolean saving = false;
	//Whether a window open request is pending
	private boolean controlOpening = false;
	//Whether it is an immediate playback
	private boolean instantPlayback = false;
	
	//Thread pool for PTZ control
	private ExecutorService executor = null;
	
	/**
	 * Set through setHandler; onPlayFinished posts a PlaybackEndTask to it, so it must be set
	 * before any stream can finish.
	 */
	private Handler handler;
	
	/**
	 * Cleared by release2, which is why every callback checks it for null before use.
	 */
	private PreviewView view;
	
	/**
	 * A value of -1 means no window is recorded; both starting and stopping instant playback reset
	 * it to -1.
	 */
	private int playbackWindow = -1;

	/**
	 * The same object passed to setPlayWindow, kept here through its IWindowComponent interface.
	 */
	IWindowComponent windowComponent;
	
	public LivePreviewManager(){
		// The pool size is threadCount times three; submitPtzControl queues work on it and release
		// shuts it down.
		executor = Executors.newFixedThreadPool(AppConfig2.threadCount * 3);
		// Registers this object as the SDK message callback, so SDK messages reach invoke below.
		INetSDK.SetDVRMessCallBack(this);
	}

	/**
	 * Create Camera according to channel information
	 */
	private DirectRTCamera buildCamera(PartStatus chn){
		// A camera is returned even when no device owns the channel; it then has no login
		// parameters and keeps its default channel and stream type.
		DirectRTCamera camera = new DirectRTCamera();
		DeviceInfo handle = DeviceDao.getInstance().findByChannelId(chn.getId());

		if(handle != null) {
			LogHelper.d("LivePreviewManager", "设备ID：" + handle.getId(), null);
			camera.loginParam = DeviceLoginManager.getInstance().buildLoginParam(handle);

			// A negative number selects a grouped channel. For example, num -2 with previewNo 4
			// gives channel (2-1)*4 = 4 and stream type 7. Any other previewNo gives channel
			// (2-1)*16 = 16 and stream type 10. A num of -1 gives channel 0.
			if (chn.getNum() < 0) {
				if(chn.getPreviewNo() == 4){
					camera.streamType = 7;
					camera.channel = (-chn.getNum() - 1) * 4;
				}else{
					camera.streamType = 10;
					camera.channel = (-chn.getNum() - 1) * 16;
				}
			} else {
				// A non-negative number is used as the channel directly, and the stream type comes
				// from the device's preview type.
				camera.channel = chn.getNum();
				camera.streamType = ConnectionTypeMapper.toPlatformType(handle.getPreviewType());
			}
		}

		return camera;
	}
	
	/**
	 * Open the lock of an access control device
	 * @return 0 on success, otherwise an error code
	 */
	public int openDoor(DeviceInfo deviceInfo, String targetID, int channelNum){
		LoginHandle handle = DeviceLoginManager.getInstance().loginDevice(deviceInfo);
		// A failed login returns the login's own error code; no release is made on this path.
		if(handle.handle == 0){
			return handle.errorCode;
		}
		
		LogHelper.d("door", "开锁,targetID： " + targetID + ",channelNum:" + channelNum, null);
		NET_CTRL_ACCESS_OPEN param = new NET_CTRL_ACCESS_OPEN();
        param.nChannelID = channelNum;
        param.szTargetID = targetID;
        
		// Sends control command 254 with the channel and target id, and waits up to 5000 ms for
		// the device.
		boolean result = INetSDK.ControlDevice(handle.handle, 254, param, 5000);
		// The login is released before the result is checked, so both the success path and the
		// failure path release it.
		LoginManager.instance().release(String.valueOf(deviceInfo.getId()));
		if (result) {
			LogHelper.d("door","开锁成功",null);
			return 0;
		}
		else{
			LogHelper.d("door","开锁失败",null);
			return INetSDK.GetLastError();
		}
	}
	
	@Override
	public void release2(){
		// The view is dropped before the base release, so callbacks that arrive later skip every
		// view update.
		view = null;
		
		super.release2();
	}

	@Override
	public void setPlayWindow(PlayWindow playWindow){
		super.setPlayWindow(playWindow);
		windowComponent = playWindow;
	}

	public void setListener(PreviewView view){
		// Goes through setView, so the view is also registered as the base controller's listener.
		setView(view);
	}

	/**
	 * Play a channel in a window
	 * @param cameraNum
	 * @param channel id of the channel row
	 */
	public void playChannel(int cameraNum, int channel){
		// The boolean result of addChannelCamera is dropped; callers cannot tell that an unknown
		// channel id was ignored.
		addChannelCamera(cameraNum, channel);
	}

	public void setWindowText(int cameraNum, String title){
		showPlaying(cameraNum, title);
	}

	public void setWindowStatus(int cameraNum, String title){
		showRefresh(cameraNum, title);
	}

	public void showWindowError(int cameraNum, String title){
		stopAndRefresh(cameraNum, title);
	}

	public void stopAll(){
		clearAll();
	}

	public void release(){
		release2();
		// Once the pool is shut down, later submitPtzControl calls are rejected by the executor.
		executor.shutdown();
	}
	
	/**
	 * PTZ control New thread
	 * @param cameraNum
	 * @param ptzType
	 * @param parm1
	 * @param parm2
	 */
	public void submitPtzControl(final int cameraNum, final int ptzType, final byte parm1, final byte parm2){
		// The task runs on the pool, so the caller returns at once; the Future is only logged and
		// never awaited.
		Future<?> ret = executor.submit(new PtzControlTask(this, cameraNum, ptzType, parm1, parm2));
		LogHelper.i("LivePreviewManager", "executorService.submit ret:" + ret, null);
	}

	public void ptzControl(int cameraNum, int ptzType, byte parm1, byte parm2, boolean stop){
		DirectBaseCamera camera = (DirectBaseCamera)windowComponent.getCamera(cameraNum);
		
		// Commands are only sent to a window that has a camera and a stream that is playing.
		if(camera == null || !windowComponent.isStreamPlayed(cameraNum)) return ;
		
		//Get a login handle for the camera's device
		LoginHandle dev = resolveHandle(cameraNum);
		if(dev == null || dev.handle == 0){
			return;
		}
		
		// The device gets the camera's channel number, the two caller bytes, a fixed zero third
		// byte, and the stop flag.
		INetSDK.SDKPTZControl(dev.handle, camera.channel, ptzType, parm1, parm2, (byte)0, stop);
		
		LoginManager.instance().release(dev.deviceId);
	}
	
	/**
	 * Device broken
	 * @param handle device id
	 * @param context
	 */
	public void notifyDeviceDisconnected(int handle, Activity context){
		int page = windowComponent.getCurrentPage();
		int splitNum = windowComponent.getPageCellNumber();
		// The range covers the cell positions of the current page only; for example, page 1 with 4
		// cells checks positions 4 to 7. getWinIndex maps each position to its window number.
		int startNum = splitNum * page;
		int endNum = splitNum * (page + 1);
		
		for(int i = startNum; i < endNum; ++i){
			int num = windowComponent.getWinIndex(i);
			DirectBaseCamera camera = (DirectBaseCamera)windowComponent.getCamera(num);
			
			// The handle parameter is compared with the device id stored as text in the camera's
			// login parameters.
			if(camera != null && handle == Integer.parseInt(camera.loginParam.deviceID)){
				PartStatus chn = getWindowHandle(num);
				
				// If the channel record no longer exists, the message says so and the stream is
				// left running.
				if(chn == null){
					Bundle data = new Bundle();
					data.putInt("num", num);
					data.putString("textName", context.getString(R.string.push_chn_not_exist));
					if(view != null) view.setWindowData(105, data);
				} else {
					//The equipment is off
					windowComponent.stopAsync(num);
					
					DeviceInfo deviceInfo = DeviceDao.getInstance().findById(chn.getDeviceId());
					String devName = deviceInfo.getDeviceName() + "-" + chn.getName();
					Bundle data = new Bundle();
					data.putInt("num", num);
					data.putString("textName", context.getString(R.string.dev_state_disconnected) + " - " + devName);
					if(view != null) view.setWindowData(105, data);
				}
			}
		}
	}
	
	/**
	 * Close immediately playback
	 * @param splitNumber
	 * @param restart can I start playing again
	 */
	public void stopInstantPlayback(int splitNumber, boolean restart){
		// This does nothing unless instant playback is active, so it can be called at any time.
		if(instantPlayback){
			LogHelper.d("playback", "关闭即时回放", null);
			
			if(view != null) view.setWindowEnabled(false, splitNumber);
			instantPlayback = false;
			playbackWindow = -1;
			stopSnapshotTimer();
			
			if(restart){
				// With restart set, the window switches from the playback player back to the live
				// player and plays again.
				windowComponent.switchPlayer(splitNumber, false);
				windowComponent.playAsync(splitNumber);
			}
		}
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	public void setView(PreviewView view) {
		super.setListener(view);
		this.view = view;
	}

	/**
	 * Restore Layout
	 * @param channels
	 */
	public void restoreCameras(List<Integer> channels){
		// Any instant playback is ended without restarting before the page is cleared, so no
		// playback player is left over.
		stopInstantPlayback(playbackWindow, false);
		windowComponent.stopCurPageAsync();
		windowComponent.clearCameras(channels.size());
		
		// The list index becomes the window number. A missing channel leaves its window empty, so
		// the later channels keep their saved positions.
		for (int i = 0; i < channels.size(); i++){
			PartStatus partStatus = ChannelDao.getInstance().getChannelById(channels.get(i));
			if(partStatus != null){
				Camera camera = buildCamera(partStatus);
				windowComponent.addCamera(i, camera);
				PreviewFlags winCell = new PreviewFlags();
				windowComponent.addFlag(i, "winCell", winCell);
			}
		}
		// The whole page starts playing only after every camera and flag has been added.
		windowComponent.playCurPageAsync();
		if(view != null) view.refreshView();
	}
	
	public void setControlOpening(boolean opening) {
		this.controlOpening = opening;
	}

	public boolean isInstantPlayback(){
		return instantPlayback;
	}
	
	public int getPlaybackWindow() {
		return playbackWindow;
	}
	
	public void setPlaybackWindow(int playbackWindow) {
		this.playbackWindow = playbackWindow;
	}
	
	/**
	 * Save Layout
	 * @param checkCameras
	 */
	public void saveLayout(boolean checkCameras){

		// With checkCameras set, an empty grid leaves the stored layout untouched instead of
		// saving an empty list.
		if(checkCameras && windowComponent.isCameraMapEmpty()) return;

		if(saving) return;

		PreChannels preChannels = new PreChannels();
		preChannels.setSplit(windowComponent.getPageCellNumber());

		List<Integer> channels = new ArrayList<Integer>();
		Map<Integer, Camera> cameraMap = windowComponent.getAllCameras();
		// The window index is not saved, only the channel ids, in map iteration order.
		// restoreCameras then places them from window 0 upward, so cameras that were in windows 2
		// and 5 come back in windows 0 and 1.
		for(Integer index : cameraMap.keySet()){
			Camera camera = cameraMap.get(index);
			PartStatus partStatus = getCameraHandle((DirectBaseCamera)camera);
			if(partStatus == null) continue;
			channels.add(partStatus.getId());
		}
		preChannels.setChannelIds(channels);

		// Only one stored layout is kept: it is inserted when none exists and updated otherwise.
		if(PreChannelsDao.getInstance().loadAll() == null){
			PreChannelsDao.getInstance().insert(preChannels);
		}else{
			PreChannelsDao.getInstance().update(preChannels);
		}
	}

	/**
	 * Add new camera
	 * @param cameraNum
	 * @param channel
	 * @return
	 */
	public boolean addChannelCamera(int cameraNum, int channel){
		// An unknown channel id returns false before any window is touched.
		PartStatus partStatus = ChannelDao.getInstance().getChannelById(channel);
		if(partStatus == null){
			return false;
		}
		DirectRTCamera camera = buildCamera(partStatus);

		windowComponent.addCamera(cameraNum, camera);
		PreviewFlags flags = new PreviewFlags();
		// Each window gets a fresh PreviewFlags under the key "winCell", which getFlags reads
		// later.
		windowComponent.addFlag(cameraNum, "winCell", flags);

		windowComponent.playAsync(cameraNum);
		
		if(view != null) view.refreshView();
		return true;
	}


	/**
	 * Equipment Authority
	 * @return
	 */
	public int getPlayState(){
		// Returns 5 if no window is selected or the check leaves count at -7777. Otherwise it
		// returns 3 when the user's "MPTZ" right check succeeds and 4 when it fails.
		int result = 5;

		DeviceInfo handle = getSelectedDevice();
		if(handle == null) return result;

		StringPair params1 = new StringPair();
		params1.key = handle.getUsername();
		params1.value = new String("MPTZ");
		CountFlag countFlag = new CountFlag();
		boolean success = NetConfigSdk.getInstance().checkUserRightWithAuth(
				DeviceLoginManager.getInstance().loginDevice(handle).handle,//The Login's Handle
				params1,
				countFlag
		);

		if(countFlag.count != -7777) result = success ? 3 : 4;

		return result;
	}

	public PreviewFlags getFlags(int cameraNum){
		// Returns null for windows that were filled without addChannelCamera or restoreCameras,
		// because only those two store the flag.
		return (PreviewFlags)windowComponent.getFlag(cameraNum, "winCell");
	}

	public void setNormalState(int cameraNum){
		setWindowState(WindowState.NORMAL, cameraNum, null);
		// Toolbar button 2 follows recording, button 1 follows the ready flag, and button 0
		// follows zoom (see setPlayingState); all three stop flashing here.
		windowComponent.stopToolbarBtnFlash(cameraNum, 2, FlashMode.Normal);
		windowComponent.stopToolbarBtnFlash(cameraNum, 1, FlashMode.Normal);
		windowComponent.stopToolbarBtnFlash(cameraNum, 0, FlashMode.Normal);
	}

	public void setPlayingState(int cameraNum){
		setWindowState(WindowState.PLAYING, cameraNum, null);
		if(windowComponent.isRecording(cameraNum)) windowComponent.startToolbarBtnFlash(cameraNum, 2, FlashMode.Normal);
		else windowComponent.stopToolbarBtnFlash(cameraNum, 2, FlashMode.Normal);
		// isReadyWindow is false when the window has no flags, so the button stops flashing.
		if(isReadyWindow(cameraNum)) windowComponent.startToolbarBtnFlash(cameraNum, 1, FlashMode.Normal);
		else windowComponent.stopToolbarBtnFlash(cameraNum, 1, FlashMode.Normal);
		if(isZoomed(cameraNum)) windowComponent.startToolbarBtnFlash(cameraNum, 0, FlashMode.Normal);
		else windowComponent.stopToolbarBtnFlash(cameraNum, 0, FlashMode.Normal);
	}

	public void setProgressState(int cameraNum){
		setWindowState(WindowState.PROGRESS, cameraNum, null);
		windowComponent.stopToolbarBtnFlash(cameraNum, 2, FlashMode.Normal);
		windowComponent.stopToolbarBtnFlash(cameraNum, 1, FlashMode.Normal);
		windowComponent.stopToolbarBtnFlash(cameraNum, 0, FlashMode.Normal);
	}

	public void refreshLayout(){
		// Saving must come before clearing, or there would be no cameras to save; an empty grid
		// skips the save.
		saveLayout(true);
		super.clearAll();
		if(view != null) view.clearWindows();
	}

	public void setRefreshState(int cameraNum){
		setWindowState(WindowState.REFRESH, cameraNum, null);
		windowComponent.stopToolbarBtnFlash(cameraNum, 2, FlashMode.Normal);
		windowComponent.stopToolbarBtnFlash(cameraNum, 1, FlashMode.Normal);
		windowComponent.stopToolbarBtnFlash(cameraNum, 0, FlashMode.Normal);
	}

	public void restoreLayout(){
		// With an empty grid, the stored layout is loaded; otherwise the current grid is saved and
		// cleared instead of being restored.
		if(windowComponent.getAllCameras().size() == 0){
			PreChannels preChannels = PreChannelsDao.getInstance().loadAll();
			if(preChannels != null){
				int split = preChannels.getSplit();
				List<Integer> channels = preChannels.getChannelIds();
				if(channels.size() == 0){
					// A stored layout with no channels only calls seekPlayback with 0 and restores
					// no windows.
					if(view != null) view.seekPlayback(0L);
				} else {
					// Set window
					if(view != null) view.setSplitNumber(split);
					restoreCameras(channels);
				}
			}
		} else {
			refreshLayout();
		}
	}
	
	/**
	 * Open / close audio
	 * @param cameraNum
	 */
	@Override
	public void toggleAudio(int cameraNum){
		if(windowComponent == null) return;
		
		// All audio is closed first, so at most one window plays audio after the toggle.
		windowComponent.closeAllAudio();
		if(audioOn) audioOn = false;
		else {
			audioOn = true;
			windowComponent.playAudio(cameraNum);
		}
		
		if(view != null) view.setAudioState(audioOn);
	}

	@Override
	public boolean invoke(int nType, long nPrama, Object obj, String str, int nOjbSize) {
		// Message types 12291 and 12299 pass nPrama on to the view; type 12295 carries a
		// DEV_PLAY_RESULT and is checked against the current page.
		LogHelper.d("door","异常回调:" + nType, null);
		
		if(nType == 12291){
			if(view != null) view.seekPlayback(nPrama);
			return true;
		}else if(nType == 12299){
			if(view != null) view.updatePlaybackTime(nPrama);
			return true;
		} else if(nType == 12295){
			long playHandle = ((DEV_PLAY_RESULT)obj).lPlayHandle;
			
			// The play handle gives the window number, and getWinIndex gives its cell position,
			// which the page range below is tested against.
			int cameraNum = windowComponent.getWinIndexByPlayHandle(playHandle);
			int actualPos = windowComponent.getWinIndex(cameraNum);
			
			int startIndex = windowComponent.getCurrentPage() * windowComponent.getPageCellNumber();
			// For example, page 2 with 4 cells accepts positions 8 to 11.
			int endIndex = startIndex + windowComponent.getPageCellNumber();
			
			//Only deal with the current page 
			if(actualPos < startIndex || actualPos >= endIndex) return false;
			
			DirectBaseCamera camera = (DirectBaseCamera)windowComponent.getCamera(cameraNum);
			if(camera == null) return false;
			
			// Both the device and the channel must still be stored, or the message is ignored and
			// false is returned.
			int handle = Integer.parseInt(camera.loginParam.deviceID);
			DeviceInfo dev = DeviceDao.getInstance().findById(handle);
			if(dev == null) return false;
			
			PartStatus chn = ChannelDao.getInstance().getChannel(handle, camera.channel);
			if(chn == null) return false;
			
			Bundle data = new Bundle();
			data.putInt("num", cameraNum);
			data.putString("textName", dev.getDeviceName() + "-" + chn.getName());
			
			//Device is sleeping
			if(((DEV_PLAY_RESULT)obj).dwResultCode == 1){
				if(view != null) view.setWindowData(-2147483269, data);
			}else if(((DEV_PLAY_RESULT)obj).dwResultCode == 20){
				
			//Other reasons
			}else{
				if(view != null) view.setWindowData(107, data);
			}
		}
		// Type 12295 and any unlisted type end here and return false.
		return false;
	}
	
	/**
	 * Close Audio
	 */
	public void closeAudio(){
		// Does nothing when audio is already off, so the view is only told about a real change.
		if(audioOn){
			windowComponent.closeAllAudio();
			audioOn = false;
			if(view != null) view.setAudioState(audioOn);
		}
	}

	/**
	 * Open / close immediate playback
	 * @param fastPlaybackTime
	 */
	public void switchInstantPlayback(int fastPlaybackTime){
		// Acts on the selected window; a window without a camera is ignored.
		int cameraNum = windowComponent.getSelectedWindowIndex();
		DirectBaseCamera camera = (DirectBaseCamera)windowComponent.getCamera(cameraNum);
		if(camera == null) return;
		
		if(isZoomed(cameraNum)) windowComponent.stopToolbarBtnFlash(cameraNum, 0, FlashMode.Normal);
		
		// A second call while playback is active ends it and returns the window to live video.
		if(instantPlayback){
			LogHelper.d("playback", "关闭即时回放，跳转到监视", null);
			stopInstantPlayback(cameraNum, true);
		}
		//Open immediate playback
		else if(windowComponent.isStreamPlayed(cameraNum)){
			LogHelper.d("playback", "开始即时回放：", null);
			//Set the state
			instantPlayback = true;
			playbackWindow = -1;
			if(view != null) view.setWindowEnabled(true, cameraNum);
			
			//Set Brother Camera
			DirectPBCamera brotherCamera = (DirectPBCamera)windowComponent.getBrotherCamera(cameraNum);
			long curTime = windowComponent.getCurTime(cameraNum);
			
			//The first time adds the Brother Camera, later times only update its time range
			if(brotherCamera == null){
				LogHelper.d("playback", "第一次即时回放，添加Brothercamera", null);
				//Add Brother Camera
				brotherCamera = new DirectPBCamera();
				brotherCamera.loginParam = camera.loginParam;
				brotherCamera.channel = camera.channel;
				brotherCamera.streamType = ConnectionTypeMapper.fromPlatformType(camera.getStreamType());

				// Times are in seconds, as the multiplication by 1000 for Date shows; for example,
				// curTime 1000 and fastPlaybackTime 30 give a range of 970 to 1000.
				brotherCamera.beginTime = curTime - fastPlaybackTime;
				brotherCamera.endTime = curTime;

				Date begin=new Date((curTime - fastPlaybackTime) * 1000L);
				Date end=new Date(curTime * 1000L);
				LogHelper.d("playback", "时间为：" + begin.toGMTString() + "----" + end.toGMTString(), null);
				windowComponent.addBrotherCamera(cameraNum, 10000, brotherCamera);
			}else{
				LogHelper.d("playback", "即时回放，修改Brothercamera时间", null);
				//Modify View Time
				Time mBeginTime = new Time(windowComponent.getCurTime(cameraNum) - fastPlaybackTime);
				Time mEndTime = new Time(windowComponent.getCurTime(cameraNum));
				
				// The range is taken from the current play time again, so each new playback ends
				// at the live position at the time of the call.
				brotherCamera.beginTime = windowComponent.getCurTime(cameraNum) - fastPlaybackTime;
				brotherCamera.endTime = windowComponent.getCurTime(cameraNum);
				brotherCamera.streamType = ConnectionTypeMapper.fromPlatformType(camera.getStreamType());

				LogHelper.d("playback", "时间为：" + mBeginTime.toString() + "----" + mEndTime.toString() + "-----码流："
						+ brotherCamera.streamType, null);
				windowComponent.addBrotherCamera(cameraNum, 10000, brotherCamera);
			}
			
			// Switching to the brother player before playAsync makes the window play the recorded
			// range instead of the live stream.
			windowComponent.switchPlayer(cameraNum, true);
			windowComponent.playAsync(cameraNum);
		}
	}
	
	public boolean isSelectedPlaying(){
		int cameraNum = windowComponent.getSelectedWindowIndex();
		return windowComponent.isStreamPlayed(cameraNum);
	}

	/**
	 * Determine if there is a type of device
	 * @return
     */
	public boolean isSelectedGroupValid(){
		PartStatus partStatus = getSelectedHandle();
		// A previewNo of -1 counts as invalid, as does no selection at all.
		return partStatus != null && partStatus.getPreviewNo() != -1;
	}
	
	public boolean isWindowValid(int cameraNum){
		boolean result = false;
		// Indexes of 10000 or more are mapped back, so 10003 is checked as window 3.
		cameraNum = normalizeIndex(cameraNum);
		if(windowComponent.getCamera(cameraNum) == null) return result;

		
		int pos = windowComponent.getWinPosition(cameraNum);
		int curPage = windowComponent.getCurrentPage();
		int pageCellNum = windowComponent.getPageCellNumber();
		
		// Only a window whose position is on the current page counts as valid.
		if(pos >= curPage * pageCellNum && pos < (curPage + 1) * pageCellNum){
			result = true;
		}
		return result;
	}
	
	/**
	 * Restart Voice
	 * @param cameraNum
	 */
	public void restartAudio(int cameraNum) {
		// Audio moves to the given window only if it was on; otherwise nothing changes.
		if(audioOn){
			windowComponent.closeAllAudio();
			windowComponent.playAudio(cameraNum);
		}
	}
	
	public boolean isSelectedRecording() {
		int cameraNum = windowComponent.getSelectedWindowIndex();
		return windowComponent.isRecording(cameraNum);
	}
	
	public DeviceInfo getSelectedDevice() {
		int cameraNum = windowComponent.getSelectedWindowIndex();
		return getDeviceByWindow(cameraNum);
	}
	
    public boolean isReadyWindow(int cameraNum){
    	PreviewFlags flags = getFlags(cameraNum);
    	// A window with no stored flags counts as not ready.
    	return flags == null ? false : flags.isReady();
    }
    
    public boolean isZoomed(int cameraNum){
		// Any scale above 1.0 counts as zoomed; 1.0 or less does not.
		return windowComponent.getScale(cameraNum) > 1.0F;
	}

	@Override
	public void onControlClick(int cameraNum, ControlType type) {
		// Prohibit continuous input
		if(CommonUtils2.isFastClick()) return;
		
		if(type == ControlType.Control_Open){
			// Further open requests are ignored until something outside calls
			// setControlOpening(false).
			if(saving || controlOpening) return;
			
			controlOpening = true;

			if(view != null) view.openWindow(cameraNum);
		}else if(type == ControlType.Control_Reflash){
			//Refresh Window
			if(view != null) view.refreshWindow(cameraNum);
		}else if(type == ControlType.Control_Help){
			if(view != null) view.showHelp(cameraNum);
		}
	}

	@Override
	public void onEZoomEnd(int index) {
		super.onEZoomEnd(index);
	}

	@Override
	public void onEZooming(int index, float multiple) {
		// The check uses the selected window's stream, but the flash applies to the zoomed index.
		if(isSelectedPlaying()){
			if(multiple <= 1.0F) windowComponent.stopToolbarBtnFlash(index, 0, FlashMode.Normal);
			else windowComponent.startToolbarBtnFlash(index, 0, FlashMode.Normal);
		}
	}

	@Override
	public void onMaximineWindowSize(int srcWindowNum, int top, int height) {
		super.onMaximineWindowSize(srcWindowNum, top, height);
		if(view != null) view.moveWindow(srcWindowNum, top, height);
	}

	@Override
	public void onMoveWindowBegin(int srcWindowNum) {
		super.onMoveWindowBegin(srcWindowNum);
		if(windowComponent.getCamera(srcWindowNum) == null) return;

		if(view != null) view.onMoveWindowBegin(srcWindowNum);
	}

	@Override
	public boolean onMoveWindowEnd(int srcWindowNum, float curX, float curY) {
		// The base handler runs on both paths; the view is told only when the window has a camera.
		if(windowComponent.getCamera(srcWindowNum) == null) 
			return super.onMoveWindowEnd(srcWindowNum, curX, curY);

		if(view != null) view.onMoveWindowEnd(srcWindowNum, curX, curY);
		return super.onMoveWindowEnd(srcWindowNum, curX, curY);
	}

	@Override
	public void onMovingWindow(int srcWindowNum, float preX, float curX) {
		super.onMovingWindow(srcWindowNum, preX, curX);
		if(windowComponent.getCamera(srcWindowNum) == null) return;

		if(view != null) view.onMovingWindow(srcWindowNum, preX, curX);
	}

	@Override
	public void onPTZZoomBegin(int cameraNum) {
		super.onPTZZoomBegin(cameraNum);
		if(view != null) view.onWindowClosed(cameraNum);
	}

	@Override
	public void onPTZZoomEnd(int index, ZoomType zoom) {
		super.onPTZZoomEnd(index, zoom);
		if(view != null) view.zoomWindow(index, zoom);
	}

	@Override
	public void onPlayFinished(int cameraNum) {
		super.onPlayFinished(cameraNum);
		// The end-of-playback task runs on the handler's thread rather than on the caller's
		// thread.
		handler.post(new PlaybackEndTask(this, cameraNum));
	}

	@Override
	public void onPlayerResult(int num, int result, int playState) {
		LogHelper.d("LivePreviewManager", "onPlayerResult:" + num + ",type:" + playState, null);
		if (view != null) view.onPlayerResult(num, result, playState);
	}

	@Override
	public void onRecordStop(int num, int type) {
		super.onRecordStop(num, type);
		if (view != null) view.onRecordStop(num, type);
	}

	@Override
	public void onResumeWindowSize(int srcWindowNum, int top, int width) {
		super.onResumeWindowSize(srcWindowNum, top, width);
		if(view != null) view.setWindowStatus(srcWindowNum, top, width);
	}

	@Override
	public void onSelectWinIndexChange(int preWindowNum, int curWindowNum) {
		super.onSelectWinIndexChange(preWindowNum, curWindowNum);
		if(view != null) view.onSelectWinIndexChange(preWindowNum, curWindowNum);
	}

	@Override
	public void onSlippingBegin(final Direction direction) {
		super.onSlippingBegin(direction);
		if(view != null) view.ptzMove(direction);
	}

	@Override
	public void onSlippingEnd(Direction direction) {
		super.onSlippingEnd(direction);
		if(view != null) view.stopPtzMove(direction);
	}

	@Override
	public void onSplitNumber(int number, int width, int height, int page) {
		if(view != null) view.setWindowRect(number, width, height, page);
	}

	@Override
	public void onSwapCell(int srcWindowNum, int desWindowNum) {
		super.onSwapCell(srcWindowNum, desWindowNum);
		if(view != null) view.selectWindow(srcWindowNum, desWindowNum);
	}

	@Override
	public boolean onWindowDBClick(int oldWindowNum, int curWindowNum) {
		// With no view attached, switching is refused.
		if(view != null) return view.canSwitchWindow(oldWindowNum, curWindowNum);
		return false;
	}

	@Override
	public boolean onWindowLongPressBegin(int windowNum, Direction direction) {
		if(view != null) return view.canPtzMove(windowNum, direction);
		return false;
	}

	@Override
	public void onWindowSelected(int windowNum) {
		super.onWindowSelected(windowNum);
		if(view != null) view.onWindowSelected(windowNum);
	}
	
	public int normalizeIndex(int pos){
		// For example, 10002 becomes 2, and 7 stays 7.
		return pos >= 10000 ? pos - 10000 : pos;
	}

	public DeviceInfo getDeviceByWindow(int cameraNum) {
		DirectBaseCamera camera = (DirectBaseCamera)windowComponent.getCamera(cameraNum);
		if(camera == null) return null;
		
		// The device id is stored as text; a value that is not a number throws
		// NumberFormatException.
		int handle = Integer.valueOf(camera.loginParam.deviceID);
		DeviceInfo deviceInfo = DeviceDao.getInstance().findById(handle);
		return deviceInfo;
	}

	/**
	 * Logs in on every call; the caller must release the login by its deviceId, as ptzControl
	 * does.
	 */
	final LoginHandle resolveHandle(int cameraNum){
		DirectBaseCamera camera = (DirectBaseCamera)windowComponent.getCamera(cameraNum);
		if(camera == null) return null;

		DeviceInfo info = DeviceDao.getInstance().findById(Integer.parseInt(camera.loginParam.deviceID));
		return DeviceLoginManager.getInstance().loginDevice(info);
	}
}
