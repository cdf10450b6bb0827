/*
 * Shows live video from one channel under a grid editor for motion-detection regions, and hands
 * the edited grid back to the caller. onCreate reads a CFG_MOTION_INFO from the intent and copies
 * its region grid into areas. It then sizes the scroll views, play window and area view to the
 * screen width at a 4:5 height, and asks the preview manager to add the channel's camera. Player
 * callbacks come in through PreviewView, and onPlayerResult and onStreamPlayed turn them into
 * handler messages. On back, the grid is read from the area view, passed with motionInfo to
 * MotionDetectInfoEditor, and returned with RESULT_OK.
 */
package com.mm.android.direct.cctv.remoteconfig.motiondetect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.NetSDK.CFG_MOTION_INFO;
import com.mm.Api.DirectBaseCamera;
import com.mm.android.direct.cctv.preview.LivePreviewManager;
import com.mm.android.direct.cctv.preview.PreviewView;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.commonmodule.widget.motionareaview.MotionAreaView;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.CustomHScrollView;
import com.mm.android.direct.gdmssphone.CustomScrollView;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.PartStatus;
import com.mm.uc.IWindowListener.Direction;
import com.mm.uc.IWindowListener.ZoomType;
import com.mm.uc.PlayWindow;

public class DetectAreaActivity extends Activity implements PreviewView {

    /**
     * Raw display size. The views use width and height, which are derived from it in initData.
     */
    private int screenWidth;
    private int screenHeight;
    private int width;
    private int height;

    CustomScrollView vScroll; // 视频垂直滚动_
    CustomHScrollView hScroll; // 视频水平滚动_
    private FrameLayout motionWindowParent;
    PlayWindow playWindow;
    LivePreviewManager previewManager;
    private int channelId;
    private boolean firstStart = true;

    /**
     * Built when the activity object is constructed, so messages sent from player callback threads
     * are queued to that thread's looper.
     */
    private Handler handler = new DetectAreaHandler(this);

    CFG_MOTION_INFO motionInfo;
    /**
     * Working grid of cells indexed [row][column]. It is filled by initData and replaced by the
     * area view's grid when the user presses back.
     */
    byte[][] areas;

    MotionAreaView areaView;
    ImageView editButton;
    ImageView deleteButton;
    ImageView dragButton;

    /**
     * Puts the result code in what, the window in arg1 and the text in obj. onPlayerResult uses
     * 102 for a successful open and 103 with an error text.
     */
    private void postResult(int windowIndex, String result, int resultCode) {
        Message msg = handler.obtainMessage();
        msg.what = resultCode;
        msg.arg1 = windowIndex;
        msg.obj = result;
        handler.sendMessage(msg);
    }

    /**
     * Nothing is played if the channel is unknown to ChannelDao. The user only gets a toast, and
     * the grid can still be edited.
     */
    private void playChannel() {
        if (ChannelDao.getInstance().getChannelById(channelId) == null) {
            CommonUtils2.showToastRes(this, R.string.push_chn_not_exist);
            return;
        }

        previewManager.addChannelCamera(playWindow.getSelectedWindowIndex(), channelId);
    }

    /**
     * Same packing as postResult but without text. onStreamPlayed uses it to send code 1001.
     */
    private void postEvent(int windowIndex, int event) {
        Message msg = handler.obtainMessage();
        msg.what = event;
        msg.arg1 = windowIndex;
        handler.sendMessage(msg);
    }

    private void initData() {
        // Precondition: the caller must put a CFG_MOTION_INFO under "motionDetect". It is
        // dereferenced below without a null check.
        motionInfo = (CFG_MOTION_INFO) getIntent().getSerializableExtra("motionDetect");
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        width = screenWidth;
        // Height is four fifths of the width; for example, a 1080-pixel-wide display gives 1080 *
        // 4 / 5 = 864.
        height = width * 4 / 5;

        int rowCount;
        int colCount;
        // When abDetectRegion is set, the grid comes from the first region entry; otherwise it
        // comes from the top-level row, column and region fields.
        if (motionInfo.abDetectRegion) {
            rowCount = motionInfo.stuRegion[0].nMotionRow;
            colCount = motionInfo.stuRegion[0].nMotionCol;
            // Copied cell by cell into a new array, so edits do not reach motionInfo before back
            // is pressed. byRegion must have at least rowCount rows of colCount bytes.
            areas = new byte[rowCount][colCount];
            for (int i = 0; i < areas.length; i++) {
                for (int j = 0; j < areas[i].length; j++) {
                    areas[i][j] = motionInfo.stuRegion[0].byRegion[i][j];
                }
            }
        }
        else {
            rowCount = motionInfo.nMotionRow;
            colCount = motionInfo.nMotionCol;
            areas = new byte[rowCount][colCount];
            for (int i = 0; i < areas.length; i++) {
                for (int j = 0; j < areas[i].length; j++) {
                    areas[i][j] = motionInfo.byRegion[i][j];
                }
            }
        }

        previewManager = new LivePreviewManager();
        // Defaults to -1 when the extra is absent.
        channelId = getIntent().getIntExtra("channel_id", -1);

        // The manager reports player events to this activity through the PreviewView callbacks
        // below.
        previewManager.setListener(this);
    }

    private void initViews() {
        TextView title_center = (TextView) this.findViewById(R.id.title_center);
        title_center.setText(R.string.remote_region);

        ImageView title_left  = (ImageView) this.findViewById(R.id.title_left_image);
        title_left.setBackgroundResource(R.drawable.title_btn_back);
        title_left.setOnClickListener(new DetectAreaSaveListener(this));

        vScroll = (CustomScrollView) findViewById(R.id.motion_vScroll);
        hScroll = (CustomHScrollView) findViewById(R.id.motion_hScroll);
        vScroll.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

        hScroll.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        motionWindowParent = (FrameLayout) findViewById(R.id.motion_window_parent);
        motionWindowParent.setLayoutParams(new FrameLayout.LayoutParams(width, height));

        playWindow = (PlayWindow) findViewById(R.id.playwindow);
        playWindow.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        playWindow.init(1, 1, 0);
        // Window events go to the preview manager, and the manager drives this same window, so the
        // two are linked both ways.
        playWindow.setWindowListener(previewManager);
        previewManager.setPlayWindow(playWindow);

        areaView = (MotionAreaView) findViewById(R.id.motion_areaView);
        areaView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        areaView.setScrollViews(vScroll, hScroll);
        areaView.setPlayView(playWindow);
        // The column count is taken from row 0, so the grid must have at least one row or this
        // throws.
        areaView.setGridSize(areas.length, areas[0].length);
        areaView.setAreas(areas);

        editButton = (ImageView) findViewById(R.id.motion_edit);
        // Edit mode starts selected. Each of the three buttons gets its own listener, which
        // switches the area view's mode.
        editButton.setSelected(true);
        editButton.setOnClickListener(new DetectAreaMode0ClickListener(this));

        deleteButton = (ImageView) findViewById(R.id.motion_delete);
        deleteButton.setOnClickListener(new DetectAreaMode1ClickListener(this));

        dragButton = (ImageView) findViewById(R.id.motion_drag);
        dragButton.setOnClickListener(new DetectAreaMode2ClickListener(this));
    }

    /**
     * Clears and releases the preview manager. When destroyed without finishing, for example on a
     * configuration change, it also finishes the activity with the back animation.
     */
    private void release() {
        previewManager.clearAll();
        previewManager.release2();
        if (!isFinishing()) {
            this.finish();
            overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
        }
    }

    @Override
    public void clearWindows() {
    }

    @Override
    public void moveWindow(int windowIndex, int toSwitchIndex, int screenNo) {
    }

    @Override
    public void setWindowRect(int width, int height, int windowIndex, int screen) {
    }

    @Override
    public void setWindowData(int windowIndex, Bundle bundle) {
    }

    @Override
    public void zoomWindow(int windowIndex, ZoomType type) {
    }

    @Override
    public void onWindowPlayStateChange(int windowIndex, boolean isPlaying, int option) {
    }

    @Override
    public void seekPlayback(long time) {
    }

    @Override
    public void ptzMove(Direction type) {
    }

    @Override
    public void onStreamInfoUpdate(String info, int windowIndex, int state) {
    }

    @Override
    public void onFullScreenChange(boolean isFull) {
    }

    @Override
    public void onVideoStateChange(boolean play, int msg_id) {
    }

    @Override
    public boolean canSwitchWindow(int scrIndex, int desIndex) {
        // This single-window screen refuses window swaps.
        return false;
    }

    @Override
    public boolean canPtzMove(int windowIndex, Direction type) {
        // PTZ moves are refused as well.
        return false;
    }

    @Override
    public void onScreenChange(int screenNo) {
    }

    @Override
    public void refreshView() {
    }

    public void startPlay(int windowIndex) {
        playWindow.playAsync(windowIndex);
    }

    @Override
    public void selectWindow(int windowIndex, int msg) {
    }

    @Override
    public void setWindowStatus(int windowIndex, int index, int status) {
    }

    @Override
    public void updatePlaybackTime(long time) {
    }

    @Override
    public void stopPtzMove(Direction type) {
    }

    @Override
    public void setWindowEnabled(boolean isEnable, int screenNo) {
    }

    @Override
    public void onWindowChanged(int windowIndex) {
    }

    @Override
    public void onWindowClosed(int windowIndex) {
    }

    @Override
    public void onWindowOpened(int windowIndex) {
    }

    @Override
    public void onWindowClose(int windowIndex) {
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
    }

    @Override
    public void showHelp(int windowIndex) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detect_area);

        // Order matters: initData sets width, height, areas and previewManager, which initViews
        // uses. playChannel needs the play window that initViews binds.
        initData();
        initViews();
        playChannel();
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back saves instead of cancelling: the area view's current grid becomes the result.
            areas = areaView.getAreas();
            
            MotionDetectInfoEditor.getInstance().setDetectRegion(motionInfo, areas);
            
            Intent intent = new Intent();
            // Returned under the same "motionDetect" key it arrived with, so the caller reads both
            // ways the same.
            intent.putExtra("motionDetect", motionInfo);
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.activity_right_back, R.anim.activity_left_back);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMoveWindowBegin(int windowIndex) {
        // Window moves are only logged. onMoveWindowEnd returns false.
        Log.d("jane", "onMoveWindowBegin");
    }

    @Override
    public boolean onMoveWindowEnd(int windowIndex, float rawX, float rawY) {
        Log.d("jane", "onMoveWindowEnd");
        return false;
    }

    @Override
    public void onMovingWindow(int windowIndex, float rawX, float rawY) {
        Log.d("jane", "onMovingWindow");
    }

    @Override
    public void onPageChange(int oldPage, int newPage, int playPolicy) {
    }

    @Override
    public void onPlayerResult(int windowIndex, int event, int error) {
        // Without a camera in the window, the event code alone is turned into an error text.
        DirectBaseCamera camera = (DirectBaseCamera) playWindow.getCamera(windowIndex);
        if (camera == null) {
            postResult(windowIndex, ErrorMessageUtil.getErrorMessage(event, this), 103);
        } else {
            // deviceID is parsed as a decimal integer. A non-numeric value throws
            // NumberFormatException.
            int deviceId = Integer.valueOf(camera.loginParam.deviceID);
            int channel = camera.channel;
            PartStatus channelStruct = ChannelDao.getInstance().getChannel(deviceId, channel);
            DeviceInfo deviceStruct = DeviceDao.getInstance().findById(deviceId);
            // If the device or channel has been removed since playback started, the open is
            // reported as a failure.
            if (channelStruct == null || deviceStruct == null) {
                postResult(windowIndex, getString(R.string.push_chn_not_exist), 103);
                return;
            }

            // Event 1 with error 0 posts 102. Event 1 with a non-zero error posts nothing. Every
            // other event posts 103 with its message.
            switch (event) {
            case 1:
                if (error == 0) {
                    postResult(windowIndex, "",  102);
                }
                break;

            default:
                postResult(windowIndex, ErrorMessageUtil.getErrorMessage(event, this), 103);
                break;
            }
        }
    }

    @Override
    public void onRecordStop(int windowIndex, int type) {
    }

    @Override
    public void onSelectWinIndexChange(int oldIndex, int newIndex) {
    }

    @Override
    protected void onStart() {
        // The first start is handled by onCreate; later starts resume playback
        if (firstStart) {
            firstStart = false;
        } else {
            // Posted rather than run inline, so it runs after onStart returns. Playback was
            // stopped in onStop.
            handler.post(new PlayCurrentPageTask(this));
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the current page when the activity leaves the screen, which is paired with the
        // restart in onStart.
        playWindow.stopCurPageAsync();
    }

    @Override
    public void onStreamPlayed(int windowIndex) {
        // Signals through the handler that the stream in this window has started rendering.
        postEvent(windowIndex, 1001);
    }

    @Override
    public void onStreamStartRequest(int windowIndex) {
    }

    @Override
    public void onWindowSelected(int windowIndex) {
    }

}
