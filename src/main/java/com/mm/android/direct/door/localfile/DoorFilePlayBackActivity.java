/*
 * Plays a single local door recording in one play window and keeps a seek bar, start and end time
 * labels and a floating time popup in step with it. onCreate runs initData, which builds the
 * FilePlayController and reads the intent, then initViews, which binds the window to that
 * controller, then startPlayback, whose result reaches PlaybackMessageHandler as code 102 or 103.
 * The controller reports the file's time range through onFileTime and the current position through
 * onPlaybackTime. Small Runnable classes turn these into seek bar updates by reading this
 * activity's package-private fields. Dragging the seek bar sets the seeking flag, which holds back
 * position updates until the drag ends and a seek is issued.
 */
package com.mm.android.direct.door.localfile;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mm.Api.FileCamera;
import com.mm.Api.Time;
import com.mm.android.direct.cctv.localfile.FileTimeListener;
import com.mm.android.direct.cctv.localfile.FilePlayController;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.DVRSeekBar;
import com.mm.android.direct.gdmssphone.SeekBarListener;
import com.mm.android.direct.gdmssphone.SoundPlayer;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.uc.PlayWindow;

public class DoorFilePlayBackActivity extends BaseActivity implements
        View.OnClickListener, FileTimeListener, SeekBarListener {
    private RelativeLayout titleLayout;

    private RelativeLayout playbackRoot;

    /**
     * Package-private, like startTimeText, endTimeText, currentFileName, player, startTime and
     * playWindow, because the task classes and the message handler read them directly.
     */
    DVRSeekBar seekBar;

    /**
     * Passed unchanged to requestSnapshot on every capture click; nothing here changes it.
     */
    private int captureType = 0;

    TextView startTimeText;
    TextView endTimeText;

    private ImageView playButton;

    private ImageView slowButton;

    private ImageView captureButton;

    private PopupWindow timePopup;

    private TextView timeText;

    String currentFileName;

    FilePlayController player;

    private String fileName;
    private String fileTitle;

    /**
     * Null until onFileTime reports the file's range; onPlaybackTime and the seek bar handlers do
     * nothing while it is null.
     */
    Time startTime;

    private Time endTime;

    PlayWindow playWindow;

    /**
     * Screen y of the time popup, computed in onStartTrackingTouch and reused by
     * onProgressChanged, so during a drag the popup only moves sideways.
     */
    private int popupY = 0;

    /**
     * Zero means the drawables have not been measured yet; onStartTrackingTouch measures them
     * once, on the first drag.
     */
    private int thumbWidth = 0;

    /**
     * Starts at 40 and is replaced on the first drag with half the intrinsic width of the popup
     * background.
     */
    private int popupOffsetX = 40;

    private int[] seekBarLocation = new int[2];
    /**
     * True while the user drags the seek bar; onPlaybackTime checks it so position updates don't
     * move the bar under the finger.
     */
    private boolean seeking = false;

    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * activity; posted tasks and messages run there.
     */
    private Handler messageHandler = new PlaybackMessageHandler(this);

    /**
     * Packs the window index into arg1 and the title or error text into obj;
     * PlaybackMessageHandler reads them back under the same codes.
     */
    private void sendPlayerMessage(int windowIndex, String filename, int what) {
        Message msg = messageHandler.obtainMessage();
        msg.what = what;
        msg.arg1 = windowIndex;
        msg.obj = filename;
        messageHandler.sendMessage(msg);
    }

    /**
     * Runs SetClipRectsTask through runOnUiThread, so the seek bar is touched only on the UI
     * thread, whatever thread delivers the callback.
     */
    private void updateProgressFromTime(Time time) {
      runOnUiThread(new SetClipRectsTask(this, time));

    }

    /**
     * The seek bar counts seconds from the file start, so 10:00:00 to 10:02:30 gives a max of 150.
     * setMax runs on the calling thread, while the labels are set on the UI thread.
     */
    private void updateTimeRange(Time start, Time end) {
        long startInSeconds = start.toSeconds();

        long endInSeconds = end.toSeconds();

        long duration = endInSeconds - startInSeconds;

        String startStr = start.toShortString();

        String endStr = end.toShortString();

        seekBar.setMax(duration);
        runOnUiThread(new UpdateTimeTextTask(this, startStr, endStr));
    }

    /**
     * Must run before initViews, because initPlayWindow registers player as the window and event
     * listener. The controller prefixes file names with "door/", reports times back here and gets
     * a SoundPlayer, loaded with the capture sound in slot 0, as its snapshot callback.
     */
    private void initData() {
        player = new FilePlayController();
        player.setFileNamePrefix("door/");
        player.setFileListener(this);

        final SoundPlayer soundPlayer = new SoundPlayer(this);
        soundPlayer.loadSound(0, R.raw.capture);
        player.setSnapshotCallback(soundPlayer);

        fileName = this.getIntent().getStringExtra("fileName");
        fileTitle = this.getIntent().getStringExtra("name");
    }

    private void initViews() {
        initTitleBar();

        initPlayWindow();

        initCaptureButton();

        initSeekBar();

        adjustPlayWindowLayout();
        
        initWindowFlags();
    }
    
    /**
     * Clears the fullscreen flag, then sizes the play window again from the display dimensions.
     */
    private void initWindowFlags() {
        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adjustPlayWindowLayout();
    }

    /**
     * Reads the status of the given window: 0, the playing state per updatePlayButtonState, shows
     * the pause image, and any other value shows the play image.
     */
    final void updatePlayButton(int windowIndex) {
        int camId = playWindow.getPlayerStatus(windowIndex);

        if (camId == 0) {
            playButton.setBackgroundResource(R.drawable.playback_body_pause_n);
        } else {
            playButton.setBackgroundResource(R.drawable.playback_body_play_n);
        }
    }

    private void updatePlayButtonState(int state) {

        // 0 is playing, 1 to 4 are the paused, stopped, failed and closed states
        switch (state) {
        case 0:
            playButton.setBackgroundResource(R.drawable.playback_body_pause_n);

            break;
        case 1:
        case 2:
        case 3:
        case 4:
            playButton.setBackgroundResource(R.drawable.playback_body_play_n);
            break;
        default:
            break;
        }
    }

    /**
     * Shows the title bar with a back button that goes to onClick, and uses the first entry of the
     * push_display_type array as the title text.
     */
    private void initTitleBar() {
        playbackRoot = (RelativeLayout) findViewById(R.id.file_playBackRoot);
        titleLayout = (RelativeLayout) this
                .findViewById(R.id.file_playback_title);
        titleLayout.setVisibility(View.VISIBLE);

        ImageView leftImage = (ImageView) this
                .findViewById(R.id.title_left_image);
        leftImage.setBackgroundResource(R.drawable.title_btn_back);
        leftImage.setOnClickListener(this);

        TextView centerText = (TextView) this.findViewById(R.id.title_center);
        centerText
                .setText(getResources().getStringArray(R.array.push_display_type)[0]);
    }

    /**
     * Sets up one cell, selects cell 0 and links the window and the controller in both directions
     * before playback starts.
     */
    private void initPlayWindow() {
        playWindow = (PlayWindow) findViewById(R.id.playwindow);
        playWindow.init(1, 1, 0);
        playWindow.setWindowListener(player);
        playWindow.setPlayerEventListener(player);

        playWindow.setCellSelected(0);
        playWindow.setUIControlMode(0, 1);
        playWindow.hideToolbarBitRateText(0);
        player.setPlayWindow(playWindow);
        player.setPlayMode(1);

    }

    private void initCaptureButton() {
        captureButton = (ImageView) findViewById(R.id.menu_capture);
        captureButton.setOnClickListener(this);
    }

    private void initSeekBar() {
        seekBar = (DVRSeekBar) findViewById(R.id.file_playBack_seekbar);
        seekBar.setOnSeekBarChangeListener(this);

        startTimeText = (TextView) findViewById(R.id.file_playBack_startTime);
        endTimeText = (TextView) findViewById(R.id.file_playBack_endTime);

        playButton = (ImageView) findViewById(R.id.menu_play);
        playButton.setOnClickListener(this);

        slowButton = (ImageView) findViewById(R.id.menu_slow);
        slowButton.setOnClickListener(this);

        // Content of the time popup: a centred white label on the popup background, shown above
        // the seek bar while dragging.
        timeText = new TextView(this.getApplicationContext());

        timeText.setBackgroundResource(R.drawable.playback_body_timebg_n);
        timeText.setGravity(Gravity.CENTER);
        timeText.setPadding(0, 0, 0, 20);
        timeText.setText("00:00:00");
        timeText.setTextColor(0xffffffff);

        // -2 is WRAP_CONTENT, so the popup sizes itself to the label.
        timePopup = new PopupWindow(timeText, -2, -2);
        timePopup.setOutsideTouchable(true);
    }

    /**
     * Gives the play window the full display width and a height equal to that width, or 60 pixels
     * less on small screens: 320x480 gives 320x260, while 1080x1920 gives a 1080x1080 square.
     */
    private void adjustPlayWindowLayout() {
        Display display = getWindowManager().getDefaultDisplay();
        int displayWidth = display.getWidth();
        int displayHeight = display.getHeight();
        int tempDifValue = 0;

        if ((displayWidth < 480 && displayHeight < 800)
                || (displayWidth < 800 && displayHeight < 480)) {
            tempDifValue = 60;
        }

        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                displayWidth, displayWidth - tempDifValue);
        playWindow.setLayoutParams(layoutparams);
    }

    /**
     * Both reset helpers post through messageHandler, so they run on its looper after any player
     * messages already queued.
     */
    private void resetProgress() {
      messageHandler.post(new ResetProgressTask(this));
    }

    final void resetTimeDisplay() {      
      messageHandler.post(new ResetTimeTask(this));
    }
    
    /**
     * Plays the intent's "fileName" extra if present. Otherwise it plays the path of the intent's
     * data URI, but only when the path ends in ".dav", and takes the title from between the last
     * slash and the last dot, so "/x/door/clip01.dav" gives "clip01". A non-.dav path shows a
     * notice and leaves ret at -1, which is then sent as an error message.
     */
    protected void startPlayback() {
      int ret = -1;

      if (fileName != null) {
          ret = player.playFile(fileName);
      } else {
          Intent intent = this.getIntent();
          Uri uri = intent.getData();
          String name = uri.getPath();
          if (name.endsWith(".dav")) {
              fileTitle = name.substring(name.lastIndexOf("/") + 1, name.lastIndexOf("."));
              ret = player.playFile(name);
          } else {
              Toast toast = Toast.makeText(this, R.string.davplayer_notice,
                      Toast.LENGTH_LONG);
              toast.setGravity(Gravity.CENTER, 0, 0);
              toast.show();
          }
      }

      // Replaces a null title with an empty string so message 102 never carries null.
      fileTitle = (fileTitle != null) ? fileTitle : "";
      // 102 reports a successful start, 103 a failure
      if (ret == 1) {
          sendPlayerMessage(0, fileTitle, 102);
      } else {
          sendPlayerMessage(0, ErrorMessageUtil.getErrorMessage(ret, this),
                  103);
      }
        
    }

    /**
     * Stops window 0, detaches the controller as window listener, blanks the time display and
     * finishes.
     */
    private void exitActivity() {
        if (playWindow != null) {
            playWindow.stop(0);
            playWindow.setWindowListener(null);
        }
        resetTimeDisplay();
        finish();
    }

    @Override
    public void onSearchFailed(int windowIndex, int newStatus) {

    }

    @Override
    public void onPlaybackTime(int windowId, Time dateTime) {
        // Positions are ignored until onFileTime has supplied the range, and while the user is
        // dragging.
        if ((startTime != null) && (endTime != null) && !seeking) {
            updateProgressFromTime(dateTime);
        }
    }

    @Override
    public void onFileTime(int windowIndex, Time startTime, Time endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        updateTimeRange(startTime, endTime);
    }

    @Override
    public void onWindowPlayStateChange(int windowIndex, boolean simpleMode,
            int state) {
    }

    /**
     * Seeks to the file start plus the bar's progress in seconds, so a start of 3600 and progress
     * of 125 seek to 3725. It then clears seeking so position updates resume, and hides the popup.
     */
    @Override
    public void onStopTrackingTouch(DVRSeekBar dvrSeekBar) {
        if (startTime != null) {
            long sec = startTime.toSeconds();
            long offset = (long) dvrSeekBar.getProgress();
            player.seekToTime(0, sec + offset);
            seeking = false;
            timePopup.dismiss();
        }

    }

    /**
     * Moves the popup with the finger and labels it with the time under it; its x is the bar's
     * screen x plus the touch x, minus popupOffsetX, plus half the thumb width.
     */
    @Override
    public void onProgressChanged(DVRSeekBar dvrSeekBar, float posX, float posY) {
        if (startTime != null) {
            int x = seekBarLocation[0] + (int) posX - popupOffsetX;
            long offset = (long) dvrSeekBar.getProgress();

            long start = startTime.toSeconds();
            Time time = new Time(offset + start);
            String strTime = time.toShortString();

            timeText.setText(strTime);
            timePopup.update(x + (thumbWidth / 2), popupY, -1, -1);
        }
    }

    /**
     * Sets seeking, measures the popup background and the thumb once, and records the bar's screen
     * position. It then shows the popup 26 pixels plus one thumb width above the bar's top, so a
     * bar at y 1500 with a 40 pixel thumb puts the popup at y 1434.
     */
    @Override
    public void onStartTrackingTouch(DVRSeekBar dvrSeekBar, float posX,
            float posY) {
        if (startTime != null) {
            seeking = true;
            if (thumbWidth == 0) {
                popupOffsetX = getResources().getDrawable(
                        R.drawable.playback_body_timebg_n).getIntrinsicWidth() / 2;
                Drawable drsb = getResources().getDrawable(R.drawable.thumb);
                thumbWidth = drsb.getIntrinsicWidth();
            }

            dvrSeekBar.getLocationOnScreen(seekBarLocation);
            int x = seekBarLocation[0] + (int) posX - popupOffsetX;
            popupY = seekBarLocation[1] - 26 - thumbWidth;
            timePopup.showAtLocation(playbackRoot, Gravity.TOP | Gravity.LEFT,
                    x + (thumbWidth / 2), popupY);
        }

    }

    @Override
    public void onFishEyeChanged(boolean visible) {
    }

    @Override
    public void onStreamStopped(int winIndex) {
        resetTimeDisplay();
    }

    /**
     * Skipped while finishing; otherwise the progress reset is posted to the handler and
     * ReplayTask puts the window into its replay state on the UI thread.
     */
    @Override
    public void onPlaybackFinished(int winIndex) {
        if (!isFinishing()) {
            resetProgress();
            runOnUiThread(new ReplayTask(this, winIndex));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Passes false to changeSpeed for the selected window, along with the last title or error
        // text that PlaybackMessageHandler stored.
        case R.id.menu_slow:
            player.changeSpeed(playWindow.getSelectedWindowIndex(), false,
                    currentFileName);
            break;
        case R.id.menu_play: {
            int cameraId = playWindow.getSelectedWindowIndex();
            player.replay(cameraId);
            break;
        }
        case R.id.menu_capture: {
            // A snapshot is requested only when isFastClick returns false.
            if (!CommonUtils2.isFastClick()) {
                player.requestSnapshot(captureType,
                        playWindow.getSelectedWindowIndex());
            }
            break;
        }
        case R.id.title_left_image: {
            exitActivity();
            break;
        }
        default:
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the static door-mode flag on PlayWindow before the base setup and the layout
        // inflation.
        PlayWindow.isDoorMode = false;
        super.onCreate(savedInstanceState);
        
        // Keeps the screen on while this window is showing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,  
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        CommonUtils2.initSettings(this);
        setContentView(R.layout.door_file_playback);

        initData();

        initViews();

        // Runs last because it needs the controller to already hold its play window.
        startPlayback();
    }

    /**
     * Releases the seek bar and detaches the controller from the window before the base teardown.
     */
    @Override
    protected void onDestroy() {
        if (seekBar != null) {
            seekBar.release();
            seekBar = null;
        }

        if (playWindow != null) {
            playWindow.setWindowListener(null);
        }
        super.onDestroy();
    }

    /**
     * Back exits through exitActivity and consumes the event; other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            exitActivity();
            break;
        default:
            ret = super.onKeyDown(keyCode, event);
            break;
        }
        return ret;
    }

    @Override
    public void onFullScreenChange(boolean isFullScreen) {
    }

    /**
     * Only the switch to off shows a toast for the window.
     */
    @Override
    public void onVideoStateChange(boolean on, int windowIndex) {
        if(!on){
            showToast(windowIndex);
        }
    }

    @Override
    public void onScreenChange(int newScreenCount) {
    }

    @Override
    public void onOpenWindow(int windowIndex) {
    }

    @Override
    public void onRefresh(int windowIndex) {
    }

    @Override
    public void onWindowClose(int windowIndex) {
    }

    @Override
    public void onWindowSelected(int windowIndex) {
    }

    @Override
    public void onSelectWinIndexChange(int oldIndex, int newIndex) {
    }

    @Override
    public void onPlayStateChanged(int selectedIndex, int state) {
        updatePlayButtonState(state);
    }

    @Override
    public void onMoveWindowBegin(int currentWinIndex) {

    }

    @Override
    public boolean onMoveWindowEnd(int currentWinIndex, float x, float y) {
        return false;
    }

    @Override
    public void onMovingWindow(int currnetWinIndex, float x, float y) {

    }

    @Override
    public void onPageChange(int currentPage, int totalPages, int screenType) {

    }

    @Override
    public void onRecordStop(int currentWinIndex, int recordWinIndex) {

    }

    @Override
    public void onStreamInfoUpdate(String type, int bindCurPageWinIndex,
            int streamWinIndex) {

    }

    @Override
    public void onStreamPlayed(int streamIndex) {

    }

    @Override
    public void onStreamStartRequest(int streamWinIndex) {

    }

    /**
     * If the window has no camera, the request id itself is turned into an error message. With a
     * camera, request 1 with result 0 reports a successful start under the file title, request 1
     * with any other result sends nothing, and any other request id is reported as an error.
     */
    @Override
    public void onPlayerResult(int winIndex, int requestId, int result) {
        FileCamera filecamera = (FileCamera) playWindow.getCamera(winIndex);
        if (filecamera == null) {
            sendPlayerMessage(winIndex,
                    ErrorMessageUtil.getErrorMessage(requestId, this),
                    103);
            return;
        }
        if (requestId == 1) {
            if (result == 0)
                sendPlayerMessage(winIndex, fileTitle,
                        102);
        } else {
            sendPlayerMessage(winIndex,
                    ErrorMessageUtil.getErrorMessage(requestId, this),
                    103);
        }

    }
}
