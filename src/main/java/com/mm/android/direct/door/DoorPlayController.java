/*
 * Bridges the player and window callbacks of one PlayWindow to the door screen, driving only cell
 * 0. playDevice and playDeviceChannel build a DirectRTCamera for a stored device and start async
 * play. Player results come back as handler messages 1001 (stream played) and 1002 (play failed)
 * through DoorPlayerHandler. Most window and gesture callbacks do nothing, and the boolean ones
 * return false.
 */
package com.mm.android.direct.door;

import android.os.Handler;
import android.os.Message;

import com.mm.Api.DirectRTCamera;
import com.mm.Api.Time;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.DeviceDao;
import com.mm.device.ExtendedDeviceInfo;
import com.mm.uc.CellWindow;
import com.mm.uc.IPlayerEventListener;
import com.mm.uc.IWindowListener;
import com.mm.uc.IWindowListener.ControlType;
import com.mm.uc.IWindowListener.Direction;
import com.mm.uc.IWindowListener.EventType;
import com.mm.uc.IWindowListener.ZoomType;
import com.mm.uc.PlayWindow;

public class DoorPlayController implements IPlayerEventListener, IWindowListener {

    /**
     * Set through setPlayWindow; it must be set before clearWindowListener, the button helpers or
     * any play call, since those use it without a null check.
     */
    private PlayWindow playWindow;
    /**
     * Receives the 1001 and 1002 messages that this controller sends, with arg1 holding the window
     * index.
     */
    private DoorPlayerHandler playerHandler = new DoorPlayerHandler(this);
    /**
     * These fields are static, so every instance shares them; setFreezeState writes them and no
     * method here reads them.
     */
    static boolean sFreezeMode = false;
    static int sStreamType = -1;

    /**
     * Login parameters come from DeviceLoginManager for the given device, and the channel is
     * always 0. The streamType is passed through unchanged.
     */
    public DirectRTCamera createCamera(ExtendedDeviceInfo deviceInfo, int streamType) {
        DirectRTCamera camera = new DirectRTCamera();
        camera.loginParam = DeviceLoginManager.getInstance()
                .buildLoginParam(deviceInfo);
        camera.channel = 0;
        camera.streamType = streamType;
        return camera;
    }

    /**
     * Passing null detaches the window listener from the play window.
     */
    public void clearWindowListener() {
        playWindow.setWindowListener(null);
    }

    @Override
    public void onWindowSelected(int index) {
    }

    @Override
    public void onWindowUnSelected(int index) {
    }

    @Override
    public boolean onWindowDBClick(int sid, int index) {
        return false;
    }

    @Override
    public void onMaximineWindowSize(int m_iMaxIndex, int left, int top) {

    }

    @Override
    public void onResumeWindowSize(int oldIndex, int i, int j) {

    }

    @Override
    public void onSelectWinIndexChange(int oldIndex, int newIndex) {

    }

    @Override
    public void onPlayerResult(int index, int resultCode, int resultResean) {
        // Sends 1002 when the reason is 1 or the code is not 1, so only code 1 with a reason other
        // than 1 stays silent. For example, (code 1, reason 0) sends nothing, (code 1, reason 1)
        // sends 1002, and (code 0, reason 5) sends 1002.
        if(resultResean == 1) {
            this.sendPlayerMessage(playerHandler, 1002, index, 0);
        } else {
            if(resultCode != 1){
                this.sendPlayerMessage(playerHandler, 1002, index, 0);
            }
        }
    }

    @Override
    public void onStreamPlayed(int index) {
        // 1001 tells the handler that the window at this index has started showing the stream.
        this.sendPlayerMessage(playerHandler, 1001, index, 0);
    }

    /**
     * Packs what, window index and result into a pooled Message. Every caller here passes 0 as the
     * result.
     */
    protected void sendPlayerMessage(Handler mHandler, int what, int index, int result) {
        Message message = mHandler.obtainMessage();
        message.what = what;
        message.arg1 = index;
        message.arg2 = result;
        mHandler.sendMessage(message);
    }

    @Override
    public void onPlayerTime(int index, Time time) {
    }

    @Override
    public void onFileTime(int arg0, Time arg1, Time arg2) {

    }

    @Override
    public void notifyStop(int windowIndex) {

    }

    @Override
    public void onFrameLost(int windowIndex) {

    }

    @Override
    public void onLoginResult(int windowIndex, int loginState) {

    }

    @Override
    public void onPlayFinished(int windowIndex) {

    }

    @Override
    public void onRecordStop(int windowIndex, int recordState) {

    }

    @Override
    public void onStreamStartRequest(int windowIndex) {

    }

    @Override
    public void onBadFile(int windowIndex) {

    }

    @Override
    public void onNoMorePage(boolean noMorePage) {

    }

    @Override
    public void onReceiveData(int windowIndex, int dataSize) {

    }

    @Override
    public void onSplitNumber(int windowIndex, int splitNumber, int row, int col){

    }

    @Override
    public void onStreamSpeed(int windowIndex, int streamSpeed) {

    }

    @Override
    public void onNetworkDisconnected(int windowIndex) {

    }

    @Override
    public void onSurfaceCreated(CellWindow cellWind, int windowIndex) {

    }

    @Override
    public void onSurfaceChanged(CellWindow cellWind, int windowIndex) {

    }

    @Override
    public void onTranslate(int windowIndex, float fX, float fY) {

    }

    @Override
    public void onEZoomBegin(int windowIndex) {

    }

    @Override
    public void onEZooming(int windowIndex, float scaleFacotr) {

    }

    @Override
    public void onEZoomEnd(int windowIndex) {

    }

    @Override
    public void onPTZZooming(int windowIndex, float zoomTimes) {

    }

    @Override
    public void onPTZZoomBegin(int windowIndex) {

    }

    @Override
    public void onPTZZoomEnd(int windowIndex, ZoomType type) {

    }

    @Override
    public boolean onWindowLongPressing(int viewIndex, Direction direction) {
        return false;
    }

    @Override
    public boolean onWindowLongPressed(int viewIndex) {
        return false;
    }

    @Override
    public boolean onWindowLongPressEnd(int viewIndex, Direction direction) {
        return false;
    }

    @Override
    public boolean onDirectionEvent(Direction direction) {
        return false;
    }

    @Override
    public void onSwapCell(int oldIndex, int newIndex) {

    }

    @Override
    public boolean onWindowLongPressBegin(int viewIndex, Direction direction) {
        return false;
    }

    @Override
    public void onMoveWindowBegin(int viewIndex) {

    }

    @Override
    public void onMovingWindow(int viewIndex, float dx, float dy) {

    }

    @Override
    public boolean onMoveWindowEnd(int viewIndex, float dx, float dy) {
        return false;
    }

    @Override
    public void onSlippingBegin(Direction direction) {

    }

    @Override
    public void onSlippingEnd(Direction direction) {

    }

    @Override
    public boolean onTranslateBegin(int windowIndex) {
        return false;
    }

    @Override
    public boolean onTranslateEnd(int windowIndex) {
        return false;
    }

    @Override
    public void onPageChange(int curentPageIndex, int allPageCount, int windowIndex) {

    }

    @Override
    public void onResolutionChanged(int windowIndex, int width, int height, int streamType) {

    }

    @Override
    public void onControlClick(int windowIndex, ControlType controlType) {

    }

    @Override
    public boolean onEvent(EventType eventType, String param1, String param2) {
        return false;
    }

    /**
     * Both values are only stored here; the live window's freeze mode is set separately, in
     * playDeviceChannel.
     */
    public void setFreezeState(boolean freezeMode, int streamType) {
        sFreezeMode = freezeMode;
        DoorPlayController.sStreamType = streamType;
    }

    public void setPlayWindow(PlayWindow playWindow) {
        this.playWindow = playWindow;
    }

    /**
     * Clears the progress indicator and the open, replay and refresh buttons of the cell at this
     * index.
     */
    public void hideWindowButtons(int index) {
        playWindow.getWindow(index).hideWaitProgress();
        playWindow.getWindow(index).hideOpenBtn();
        playWindow.getWindow(index).hideReplayBtn();
        playWindow.getWindow(index).hideRefreshBtn();
    }

    /**
     * Shows the render surface and a refresh button, hiding progress and the open button, on the
     * cell at index.
     */
    public void showPlayRender(int index) {
        playWindow.showPlayRander(index);
        playWindow.getWindow(index).showRefreshBtn();
        playWindow.getWindow(index).hideWaitProgress();
        playWindow.getWindow(index).hideOpenBtn();
    }

    /**
     * Here index is a device id and not a window cell; only cell 0 is ever played.
     */
    public void playDevice(int index, int streamType) {
        // An empty cell 0 goes straight to building and playing a new camera.
        if(!playWindow.isCameraExist(0)){
            playDeviceChannel(index, streamType);
        } else if(Integer.valueOf(((DirectRTCamera)(playWindow.getCamera(0))).getLoginParam().getDeviceID()).intValue() == index) {
            if(playWindow.getPlayerStatus(0) == 0) {
                return;
            } else {
                playWindow.getWindow(0).showWaitProgress();
                playWindow.playAsync(0);
            }
        }else{
            // A camera for a different device is removed before the new one is added to cell 0.
            playWindow.removeCamera(0);
            playDeviceChannel(index, streamType);
        }
    }

    public void playDeviceChannel(int index, int streamType){
        // The cast assumes DeviceDao stores an ExtendedDeviceInfo under this id.
        ExtendedDeviceInfo deviceInfo = (ExtendedDeviceInfo) DeviceDao.getInstance().findById(index);

        DirectRTCamera camera = createCamera(deviceInfo, streamType);
        playWindow.addCamera(0, camera);
        playWindow.getWindow(0).showWaitProgress();
        playWindow.playAsync(0);
        // Play is started asynchronously, so results arrive later through onPlayerResult or
        // onStreamPlayed.
        playWindow.setFreezeMode(false);
    }
}
