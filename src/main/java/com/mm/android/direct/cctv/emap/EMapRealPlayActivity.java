/*
 * Plays live video from the channel given by the "channel_id" extra in a single square PlayWindow
 * driven by a LivePreviewManager. onCreate builds the controller, titles the screen with the
 * channel name and asks the controller to play that channel in the selected window. The controller
 * reports back through the PreviewView callbacks. The ones that matter become messages for a
 * RealPlayHandler, and many of the others are empty. onStop stops the current page and later
 * onStart calls resume it. The back key, the title back button and onDestroy all go through
 * exitPlayer, which stops and releases the controller.
 */
package com.mm.android.direct.cctv.emap;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.Api.DirectBaseCamera;
import com.mm.android.direct.cctv.preview.LivePreviewManager;
import com.mm.android.direct.cctv.preview.PreviewView;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.PartStatus;
import com.mm.uc.IWindowListener.Direction;
import com.mm.uc.IWindowListener.ZoomType;
import com.mm.uc.PlayWindow;

public class EMapRealPlayActivity extends BaseActivity implements PreviewView, View.OnClickListener {

    /**
     * The only playback surface. It is set in setupPlayWindow and handed to the controller.
     */
    PlayWindow playWindow;

    /**
     * Created in initPlayer. It serves as both the window listener and the player event listener
     * of the play window.
     */
    LivePreviewManager playerController;

    /**
     * -1 when the intent carries no "channel_id" extra.
     */
    private int channelId;

    /**
     * Tells the onStart that follows onCreate, where startPlayback has already begun playback,
     * apart from later restarts.
     */
    private boolean firstStart = true;

    private Handler handler = new RealPlayHandler(this);

    /**
     * Packs the code into what, the window into arg1 and the text into obj for the handler.
     */
    private void sendTextMessage(int win, String data, int what) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.arg1 = win;
        msg.obj = data;
        handler.sendMessage(msg);
    }

    /**
     * Unlike the other two helpers, this uses the window index itself as the message code and
     * attaches the bundle as data, leaving arg1 unset.
     */
    private void sendDataMessage(int win, Bundle data) {
        Message msg = handler.obtainMessage();
        msg.what = win;
        msg.setData(data);
        handler.sendMessage(msg);
    }

    /**
     * Must run before setupViews, because setupTitle and setupPlayWindow read channelId and
     * playerController.
     */
    private void initPlayer() {
        playerController = new LivePreviewManager();
        channelId = getIntent().getIntExtra("channel_id", -1);
        playerController.setListener(this);
    }

    private void sendMessage(int index, int what) {
        Message message = handler.obtainMessage();
        message.what = what;
        message.arg1 = index;
        handler.sendMessage(message);
    }

    private void setupViews() {
        setupTitle();
        setupPlayWindow();
    }

    private void setupTitle() {
        RelativeLayout title = (RelativeLayout) findViewById(R.id.title_layout);
        title.setVisibility(View.VISIBLE);

        ImageView left = (ImageView) findViewById(R.id.title_left_image);
        left.setBackgroundResource(R.drawable.title_btn_back);
        left.setOnClickListener(this);

        PartStatus channel = ChannelDao.getInstance().getChannelById(channelId);
        if (channel != null) {
            TextView center = (TextView) findViewById(R.id.title_center);
            center.setText(channel.getName());
        }
    }

    private void setupPlayWindow() {
        playWindow = (PlayWindow) findViewById(R.id.playwindow);
        // Cell 0 is marked selected before startPlayback asks the window for its selected index.
        playWindow.init(1, 1, 0);
        playWindow.setWindowListener(playerController);
        playWindow.setPlayerEventListener(playerController);
        playWindow.setCellSelected(0);
        playerController.setPlayWindow(playWindow);
        // Width and height are both set to the display width, which makes the window square.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, screenWidth);
        playWindow.setLayoutParams(params);
    }

    /**
     * Shows a toast and plays nothing when no channel is stored for channelId.
     */
    private void startPlayback() {
        PartStatus channel = ChannelDao.getInstance().getChannelById(channelId);
        if (channel == null) {
            showToast(R.string.push_chn_not_exist);
            return;
        }
        playerController.playChannel(playWindow.getSelectedWindowIndex(), channelId);
    }

    @Override
    public void onStreamStartRequest(int winIndex) {

    }

    @Override
    public void onStreamPlayed(int winIndex) {
        // Posts code 1001 with the window index in arg1.
        sendMessage(winIndex, 1001);
    }

    @Override
    public void onStreamInfoUpdate(String streamCode, int streamType, final int netStream) {
        // Goes straight to the UI thread instead of through the handler. Only netStream is passed
        // on, and streamCode and streamType are unused.
        runOnUiThread(new StreamInfoTask(this, netStream));
    }

    @Override
    public void setWindowData(int win, Bundle bundle) {
        sendDataMessage(win, bundle);
    }

    /**
     * Maps the window's camera back to its stored channel and device, then picks the message. With
     * no camera, code 103 carries the error text for type. With a missing channel or device, 103
     * carries the "channel not exist" string. Type 1 with value 0 sends 102 with empty text. Type
     * 1 with any other value sends nothing. Any other type sends 103 with its error text.
     */
    @Override
    public void onPlayerResult(int winIndex, int type, int value) {
        DirectBaseCamera camera = (DirectBaseCamera) playWindow.getCamera(winIndex);
        if (camera == null) {
            sendTextMessage(winIndex, ErrorMessageUtil.getErrorMessage(type, this), 103);
            return;
        }
        // Integer.valueOf throws NumberFormatException if deviceID is not a decimal integer.
        int deviceId = Integer.valueOf(camera.loginParam.deviceID);
        int channelNumber = camera.channel;
        PartStatus channel = ChannelDao.getInstance().getChannel(deviceId, channelNumber);
        DeviceInfo device = DeviceDao.getInstance().findById(deviceId);
        if (channel == null || device == null) {
            sendTextMessage(winIndex, getString(R.string.push_chn_not_exist), 103);
            return;
        }

        if (type == 1) {
            if (value == 0) {
                sendTextMessage(winIndex, "", 102);
            }
        } else {
            sendTextMessage(winIndex, ErrorMessageUtil.getErrorMessage(type, this), 103);
        }

    }

    public void onReset() {

    }

    public void updatePlayPosition(int index, int currentposi, int total) {

    }

    public void onWindowEvent(int index, int arg1, int arg2, int arg3) {

    }

    public void checkPTZEnable(int winIndex, int isEnable) {

    }

    @Override
    public void setWindowStatus(int index, int status, int ptzEnable) {

    }

    @Override
    public boolean canSwitchWindow(int event, int windowId) {
        // A zoomed window is first reset to identity scale and true is returned. At normal scale
        // the call returns false.
        if (playWindow.getScale(event) > 1.0f) {
            playWindow.setIdentity(event);
            return true;
        }
        return false;
    }

    @Override
    public void onWindowChanged(int type) {

    }

    @Override
    public boolean canPtzMove(int index, Direction direction) {
        return false;
    }

    @Override
    public void zoomWindow(int type, ZoomType zoomType) {

    }

    @Override
    public void onWindowClosed(int index) {

    }

    @Override
    public void onWindowOpened(int index) {

    }

    @Override
    public void onWindowPlayStateChange(int index, boolean playing, int position) {

    }

    @Override
    public void onScreenChange(int screen) {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void updatePlaybackTime(long time) {

    }

    @Override
    public void ptzMove(Direction direction) {

    }

    @Override
    public void stopPtzMove(Direction direction) {

    }

    @Override
    public void onRecordStop(int i, int j) {

    }

    @Override
    public void seekPlayback(long time) {

    }

    @Override
    public void onMoveWindowBegin(int index) {

    }

    @Override
    public void onMovingWindow(int arg0, float arg1, float arg2) {

    }

    @Override
    public boolean onMoveWindowEnd(int arg0, float arg1, float arg2) {
        return false;
    }

    @Override
    public void onWindowClose(int index) {
        // Restarts playback asynchronously in the window that was closed.
        playWindow.playAsync(index);
    }

    @Override
    public void onVideoStateChange(boolean enabled, int winId) {

    }

    public void onAudioStateChange(boolean enabled, int winId) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A static flag shared by every PlayWindow. It is cleared before setContentView inflates
        // this one.
        PlayWindow.isDoorMode = false;
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity's window is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        CommonUtils2.initSettings(this);
        setContentView(R.layout.emap_preview_layout);
        // Order matters: the controller and channelId must exist before the views are wired, and
        // the window must be wired before startPlayback.
        initPlayer();
        setupViews();
        startPlayback();
    }

    @Override
    protected void onDestroy() {
        exitPlayer();
        super.onDestroy();
    }

    /**
     * Can be reached from the back key or button and then again from onDestroy. The isFinishing
     * check means finish and the exit animation run only when the activity is not already
     * finishing.
     */
    private void exitPlayer() {
        playerController.stopAll();
        playerController.release();
        if (!isFinishing()) {
            finish();
            overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the exit goes through exitPlayer and its own transition instead
        // of the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPlayer();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPageChange(int i,int j,int k) {
        
    }

    @Override
    public void onFullScreenChange(boolean isFullScreen) {
        
    }

    @Override
    public void onWindowSelected(int id) {
        
    }

    @Override
    public void onSelectWinIndexChange(int index, int win) {
        
        
    }

    @Override
    public void setWindowEnabled(boolean enable, int windowCount) {

    }

    @Override
    public void setWindowRect(int right, int viewW, int viewH, int splitMode) {

    }

    @Override
    public void moveWindow(int from, int to, int direction) {

    }

    @Override
    public void selectWindow(int fromIndex, int windowIndex) {

    }

    @Override
    public void clearWindows() {

    }

    @Override
    public void setAudioState(boolean audioOn) {

    }

    @Override
    public void setSplitNumber(int split) {

    }

    @Override
    public void openWindow(int windowIndex) {

    }

    @Override
    public void refreshWindow(int windowIndex) {
        // A refresh restarts playback in that window asynchronously.
        playWindow.playAsync(windowIndex);
    }

    @Override
    public void showHelp(int windowIndex) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_left_image:
            exitPlayer();
            break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with onStart, which resumes the current page on later starts.
        playWindow.stopCurPageAsync();
    }

    @Override
    public void onStart() {
        if (firstStart) {
            firstStart = false;
        } else {
            // Posted rather than run directly, so the task runs only after super.onStart has
            // returned.
            handler.post(new PlayCurPageTask(this));
        }
        super.onStart();
    }
}
