/*
 * Plays one locally stored recording in a single-cell PlayWindow, with FilePlayController doing
 * the playback and calling back into this activity. Startup runs onCreate, then initFromIntent,
 * initViews and loadFile. Once onFileTime delivers the file's start and end, both seek bars get a
 * range in seconds and onPlaybackTime moves the current-time labels, unless the user is dragging a
 * bar. A drag shows a floating time bubble and, on release, seeks to start plus progress. Portrait
 * and landscape each have their own duplicate set of controls, and only one set is visible at a
 * time. In landscape, the menu's auto-hide is driven by hideArmed, hideCounter and a
 * PlayTimerThread.
 */
package com.mm.android.direct.cctv.localfile;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mm.Api.FileCamera;
import com.mm.Api.Time;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.DVRSeekBar;
import com.mm.android.direct.gdmssphone.SeekBarListener;
import com.mm.android.direct.gdmssphone.SoundPlayer;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.uc.PlayWindow;

/**
 * Handles clicks from both the portrait and the landscape controls, and listens to both seek bars,
 * so each handler covers two views with the same behaviour.
 */
public class FilePlayBackActivity extends BaseActivity implements
		View.OnClickListener, SeekBarListener, FileTimeListener {
	private RelativeLayout rootLayout;
	private RelativeLayout titleLayout;
	/**
	 * Initialized with a single cell, and every button acts on its selected window index.
	 */
	PlayWindow playWindow;
	private RelativeLayout seekBarPanel;
	private LinearLayout menuLayout;
	private RelativeLayout horPanel;
	RelativeLayout horMenuLayout;
	private ImageView soundButton;
	private ImageView soundButtonHor;
	private ImageView cameraButton;
	private ImageView cameraButtonHor;
	private ImageView fisheyeButton;
	private ImageView fisheyeButtonHor;
	/**
	 * Progress on this bar and on seekBarHor is a count of seconds from startTime, with the
	 * maximum set in setTimeRange.
	 */
	DVRSeekBar seekBar;
	private ImageView playButton;
	private ImageView frameButton;
	private ImageView slowButton;
	private ImageView fastButton;
	DVRSeekBar seekBarHor;
	private ImageView playButtonHor;
	private ImageView frameButtonHor;
	private ImageView slowButtonHor;
	private ImageView fastButtonHor;
	TextView startTimeText;
	TextView currentTimeText;
	TextView endTimeText;
	TextView startTimeTextHor;
	TextView currentTimeTextHor;
	TextView endTimeTextHor;

	Handler handler;

	boolean isPortrait = true;
	Animation slideAnimation;
	private String fileName;
	private String fileDisplayName;
	/**
	 * Set by startAutoHide and cleared by cancelAutoHide; hideCounter goes back to zero on each
	 * click so the landscape menu stays up while in use.
	 */
	boolean hideArmed = false;
	int hideCounter = 0;
	/**
	 * Created lazily by startAutoHide; cancelAutoHide sets it to null so the next startAutoHide
	 * creates and starts a new thread.
	 */
	private PlayTimerThread hideTimer;

	private TextView timeText;
	String toolbarText;

	/**
	 * Null until onFileTime, and the seek and time callbacks return early until then.
	 */
	Time startTime;
	private Time endTime;
	/**
	 * True between onStartTrackingTouch and onStopTrackingTouch so that playback ticks do not
	 * overwrite the dragged position.
	 */
	private boolean seeking = false;
	/**
	 * Screen coordinates of the touched seek bar from getLocationOnScreen: index 0 is x, index 1
	 * is y.
	 */
	private int[] seekLocation = new int[2];
	private PopupWindow timePopup;
	/**
	 * Read from the dss_config preferences and passed unchanged to requestSnapshot.
	 */
	private int captureMode = 0;
	private int popupY = 0;
	/**
	 * Zero means the drawables have not been measured yet; the first touch replaces both this and
	 * popupXOffset's default of 40.
	 */
	private int thumbWidth = 0;
	private int popupXOffset = 40;

	FilePlayController playController;

	public FilePlayBackActivity() {
		// The handler is created in the constructor, so sendPlayerMessage and the post helpers can
		// be used from any callback after construction.
		this.handler = new PlayBackHandler(this);
	}

	// what 102 carries the file name on success, 103 an error message
	private void sendPlayerMessage(int playWindowIndex, String param, int what) {
		Message msg = this.handler.obtainMessage();
		msg.what = what;
		msg.arg1 = playWindowIndex;
		msg.obj = param;
		this.handler.sendMessage(msg);
	}

	private void updateCurrentTime(Time time) {
		// Only the runnable touches the labels, so the text views are updated on the UI thread
		// whatever thread delivers the time.
		runOnUiThread(new UpdateTimeRunnable(this, time));
	}

	/**
	 * Example: a start of 10:00:00 and an end of 10:05:30 give a duration of 330, so both bars run
	 * from 0 to 330 and progress 120 means 10:02:00.
	 */
	private void setTimeRange(Time startTime, Time endTime) {
		long start = startTime.toSeconds();
		long end = endTime.toSeconds();
		long duration = end - start;

		String startTimeString = startTime.toShortString();
		String endTimeString = endTime.toShortString();

		this.seekBar.setMax(duration);
		this.seekBarHor.setMax(duration);
		// The bar maximums are set directly, while the start and end labels are written later on
		// the UI thread by the runnable.
		runOnUiThread(new ResetDisplayRunnable(this, startTimeString,
				endTimeString));
	}

	/**
	 * Must run before initViews, because initPlayWindow wires the controller created here into the
	 * PlayWindow.
	 */
	private void initFromIntent() {
		this.playController = new FilePlayController();
		this.playController.setFileListener(this);

		SharedPreferences prefs = getSharedPreferences("dss_config", 0);
		this.captureMode = prefs.getInt("captureMode", 0);

		SoundPlayer soundPlayer = new SoundPlayer(this);
		soundPlayer.loadSound(0, R.raw.capture);
		// The capture sound is loaded into slot 0 and the player is given to the controller as its
		// snapshot callback.
		this.playController.setSnapshotCallback(soundPlayer);

		boolean isAlarmBox = getIntent().getBooleanExtra("isAlarmbox", false);
		if (isAlarmBox) {
			this.playController.setFileNamePrefix("alarmbox/");
		}
		Display display = getWindowManager().getDefaultDisplay();
		// A square display counts as portrait because the test is width <= height.
		this.isPortrait = display.getWidth() <= display.getHeight();
		this.fileName = getIntent().getStringExtra("fileName");
		this.fileDisplayName = getIntent().getStringExtra("name");

		this.slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_top_to_bottom);
		this.slideAnimation.setAnimationListener(new ToolbarAnimationListener(this));
	}

	/**
	 * Order matters: findRootViews supplies titleLayout and rootLayout, initPlayWindow must
	 * precede layout sizing, and both control sets must exist before applyOrientation toggles
	 * their visibility.
	 */
	private void initViews() {
		findRootViews();
		initPlayWindow();
		initMenuViews();
		initSeekBarViews();
		updateLayoutSize();
		applyOrientation();
	}

	/**
	 * Status 0 is the state onPause pauses from, so it shows the pause icon; any other status
	 * shows the play icon on both buttons.
	 */
	final void updatePlayIcon(int playWindowIndex) {
		int status = this.playWindow.getPlayerStatus(playWindowIndex);
		if (status == 0) {
			this.playButton
					.setImageResource(R.drawable.playback_pause_s);
			this.playButtonHor
					.setImageResource(R.drawable.horizontal_playback_pause_s);
		} else {
			this.playButton
					.setImageResource(R.drawable.playback_play_s);
			this.playButtonHor
					.setImageResource(R.drawable.horizontal_playback_play_s);
		}
	}

	/**
	 * State 0 shows the pause icon, states 1 to 4 show the play icon, and any other value leaves
	 * the icons as they were.
	 */
	private void setPlayIconForState(int state) {
		switch (state) {
		case 0:
			this.playButton.setImageResource(
					R.drawable.playback_pause_s);
			this.playButtonHor
					.setImageResource(R.drawable.horizontal_playback_pause_s);
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			this.playButton.setImageResource(
					R.drawable.playback_play_s);
			this.playButtonHor
					.setImageResource(R.drawable.horizontal_playback_play_s);
			break;
		}
	}

	private void findRootViews() {
		this.rootLayout = ((RelativeLayout) findViewById(R.id.file_playBackRoot));
		this.titleLayout = ((RelativeLayout) findViewById(R.id.file_playback_title));
		this.titleLayout.setVisibility(View.VISIBLE);

		ImageView backButton = (ImageView) findViewById(R.id.title_left_image);
		backButton.setBackgroundResource(R.drawable.title_btn_back);
		backButton.setOnClickListener(this);

		TextView titleText = (TextView) findViewById(R.id.title_center);
		// The title is the first entry of the push_display_type string array.
		titleText.setText(getResources().getStringArray(
				R.array.push_display_type)[0]);
	}

	private void initPlayWindow() {
		this.playWindow = ((PlayWindow) findViewById(R.id.playwindow));
		this.playWindow.init(1, 1, 0);
		this.playWindow.setWindowListener(this.playController);
		this.playWindow.setPlayerEventListener(this.playController);
		this.playWindow.setCellSelected(0);
		this.playWindow.setUIControlMode(0, 1);
		this.playWindow.hideToolbarBitRateText(0);
		// The controller is both the window listener and the player event listener, and it also
		// keeps a reference back to the window.
		this.playController.setPlayWindow(this.playWindow);
		this.playController.setPlayMode(1);
	}

	private void initMenuViews() {
		this.menuLayout = ((LinearLayout) findViewById(R.id.file_playBack_menu));
		this.soundButton = ((ImageView) findViewById(R.id.file_hor_menusound));
		this.soundButton.setOnClickListener(this);

		this.cameraButton = ((ImageView) findViewById(R.id.file_hor_menucamera));
		this.cameraButton.setOnClickListener(this);

		this.fisheyeButton = ((ImageView) findViewById(R.id.file_hor_menufisheye));
		this.fisheyeButton.setOnClickListener(this);

		this.horMenuLayout = ((RelativeLayout) findViewById(R.id.playback_twomenu_hor));
		this.soundButtonHor = ((ImageView) findViewById(R.id.file_playback_menusound_hor));
		this.soundButtonHor.setOnClickListener(this);

		this.cameraButtonHor = ((ImageView) findViewById(R.id.file_playback_menucamera_hor));
		this.cameraButtonHor.setOnClickListener(this);

		this.fisheyeButtonHor = ((ImageView) findViewById(R.id.file_playBackFishEye_hor));
		this.fisheyeButtonHor.setOnClickListener(this);
	}

	private void initSeekBarViews() {
		this.seekBarPanel = ((RelativeLayout) findViewById(R.id.file_playBack_seekbarPanel));

		this.seekBar = ((DVRSeekBar) findViewById(R.id.file_playBack_seekbar));
		this.seekBar.setOnSeekBarChangeListener(this);
		this.startTimeText = ((TextView) findViewById(R.id.file_playBack_startTime));
		this.currentTimeText = ((TextView) findViewById(R.id.file_playBack_currentTime));
		this.endTimeText = ((TextView) findViewById(R.id.file_playBack_endTime));

		this.playButton = ((ImageView) findViewById(R.id.file_playback_play));
		this.playButton.setOnClickListener(this);
		this.slowButton = ((ImageView) findViewById(R.id.file_playback_slow));
		this.slowButton.setOnClickListener(this);
		this.fastButton = ((ImageView) findViewById(R.id.file_playback_fast));
		this.fastButton.setOnClickListener(this);
		this.frameButton = ((ImageView) findViewById(R.id.file_playback_frame));
		this.frameButton.setOnClickListener(this);

		this.horPanel = ((RelativeLayout) findViewById(R.id.file_playback_hor));
		this.seekBarHor = ((DVRSeekBar) findViewById(R.id.file_playBackSeekBar_hor));
		this.seekBarHor.setOnSeekBarChangeListener(this);

		this.startTimeTextHor = ((TextView) findViewById(R.id.file_playBackStartTime_hor));
		this.endTimeTextHor = ((TextView) findViewById(R.id.file_playBackEndTime_hor));
		this.currentTimeTextHor = ((TextView) findViewById(R.id.file_playBackCurrentTime_hor));

		this.playButtonHor = ((ImageView) findViewById(R.id.file_playBackPlay_hor));
		this.playButtonHor.setOnClickListener(this);

		this.frameButtonHor = ((ImageView) findViewById(R.id.file_playBackframe_hor));
		this.frameButtonHor.setOnClickListener(this);
		this.fastButtonHor = ((ImageView) findViewById(R.id.file_playBackfast_hor));
		this.fastButtonHor.setOnClickListener(this);
		this.slowButtonHor = ((ImageView) findViewById(R.id.file_playBackslow_hor));
		this.slowButtonHor.setOnClickListener(this);

		// The bubble is centred (gravity 17), white (-1) and wrap-content sized (-2); it stays
		// hidden until a seek bar is touched.
		this.timeText = new TextView(getApplicationContext());
		this.timeText
				.setBackgroundResource(R.drawable.playback_body_timebg_n);
		this.timeText.setGravity(17);
		this.timeText.setPadding(0, 0, 0, 20);
		this.timeText.setText("00:00:00");
		this.timeText.setTextColor(-1);

		this.timePopup = new PopupWindow(this.timeText, -2, -2);
		this.timePopup.setOutsideTouchable(true);
	}

	private void applyOrientation() {
		// 1024 is FLAG_FULLSCREEN: portrait clears it so the status bar shows, and landscape sets
		// it.
		if (this.isPortrait)
			getWindow().clearFlags(1024);
		else {
			getWindow().setFlags(1024, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		updateLayoutSize();
		updateControlPanels();
	}

	/**
	 * In landscape the play window fills the display, and in portrait it is square minus a control
	 * strip. Example: a 320x480 portrait screen is below the 480x800 threshold, so 60 is reserved
	 * and the window is 320x260. A 720x1280 screen reserves nothing and gets 720x720.
	 */
	private void updateLayoutSize() {
		if (this.isPortrait)
			this.titleLayout.setVisibility(View.VISIBLE);
		else {
			this.titleLayout.setVisibility(View.GONE);
		}
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		int controlsHeight = 0;
		if (((width < 480) && (height < 800))
				|| ((width < 800) && (height < 480)) ) {
			controlsHeight = 60;
		}
		if (this.isPortrait) {
			height = width - controlsHeight;
		}
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
		this.playWindow.setLayoutParams(lp);
	}

	private void updateControlPanels() {
		if (this.isPortrait)
			showPortraitControls();
		else
			showLandscapeControls();
	}

	private void showLandscapeControls() {
		this.menuLayout.setVisibility(View.GONE);
		this.seekBarPanel.setVisibility(View.GONE);
		this.horPanel.setVisibility(View.VISIBLE);
	}

	private void showPortraitControls() {
		this.menuLayout.setVisibility(View.VISIBLE);
		this.seekBarPanel.setVisibility(View.VISIBLE);
		this.horPanel.setVisibility(View.GONE);
	}

	/**
	 * Both post helpers go through the handler, so the runnables run on the handler's thread
	 * rather than the caller's.
	 */
	private void postShowControls() {
		this.handler.post(new ResetProgressRunnable(this));
	}

	final void postHideControls() {
		this.handler.post(new ZeroTimeRunnable(this));
	}

	private void exitPlayback() {
		if (this.playWindow != null) {
			// Removes the controller as window listener before finish, so the window stops
			// forwarding events while the activity is torn down.
			this.playWindow.setWindowListener(null);
		}
		postHideControls();
		finish();
	}

	/**
	 * All auto-hide helpers do nothing in portrait, where the landscape menu is not shown.
	 */
	final void cancelAutoHide() {
		if (this.isPortrait)
			return;
		this.hideArmed = false;
		this.hideCounter = 0;
		this.horMenuLayout.clearAnimation();
		this.hideTimer = null;
	}

	/**
	 * Called on every click: it makes sure the landscape menu is visible and restarts both the
	 * slide animation and the hide countdown.
	 */
	private void resetMenuTimeout() {
		if (this.isPortrait)
			return;
		if (this.horMenuLayout.getVisibility() == View.GONE) {
			this.horMenuLayout.setVisibility(View.VISIBLE);
		}
		this.slideAnimation.reset();
		this.hideCounter = 0;
	}

	private void startAutoHide() {
		if (this.isPortrait)
			return;
		this.hideCounter = 0;
		this.hideArmed = true;
		// While hideTimer is non-null, repeated calls only re-arm the countdown and do not start a
		// second thread.
		if (this.hideTimer == null) {
			this.hideTimer = new PlayTimerThread(this);
			this.hideTimer.start();
		}
	}

	private void toggleHorMenu() {
		if (this.isPortrait)
			return;
		// A visible menu gets the slide-out animation; a hidden one is shown and the countdown is
		// armed.
		if (this.horMenuLayout.getVisibility() == View.VISIBLE) {
			this.horMenuLayout.startAnimation(this.slideAnimation);
		} else {
			this.horMenuLayout.setVisibility(View.VISIBLE);
			startAutoHide();
		}
	}

	/**
	 * The fileName extra takes priority; otherwise the intent's data URI path is used, and only
	 * paths ending in .dav are played. Called from onCreate and again from onRestart after onStop
	 * has cleared the controller.
	 */
	protected void loadFile() {
		int result = -1;
		if (this.fileName != null) {
			result = this.playController.playFile(this.fileName);
		} else {
			Uri data = getIntent().getData();
			String path = data.getPath();
			if (path.endsWith(".dav")) {
				// Takes the text between the last slash and the last dot, so /sdcard/rec/cam1.dav
				// gives the display name cam1.
				String name = path.substring(path.lastIndexOf("/") + 1,
						path.lastIndexOf("."));
				this.fileDisplayName = name;
				result = this.playController.playFile(path);
			} else {
				// Toast length 1 is LENGTH_LONG; result stays -1 here, so an error message for -1
				// is also sent below.
				Toast toast = Toast.makeText(this, R.string.davplayer_notice, 1);
				toast.setGravity(17, 0, 0);
				toast.show();
			}
		}

		if (null == this.fileDisplayName) {
			this.fileDisplayName = "";
		}

		// A result of 1 counts as success; message 102 then carries the display name, which was
		// set to empty text if missing so it is never null.
		if (result == 1)
			sendPlayerMessage(0, this.fileDisplayName, 102);
		else
			sendPlayerMessage(0, ErrorMessageUtil.getErrorMessage(result,
					this), 103);
	}

	@Override
	public void onSearchFailed(int playWindowIndex, int state) {
	}

	@Override
	public void onPlaybackTime(int playWindowIndex, Time time) {
		// Ticks are ignored until the range is known and while the user is dragging.
		if ((this.startTime != null) && (this.endTime != null) && (!this.seeking))
			updateCurrentTime(time);
	}

	@Override
	public void onFileTime(int playWindowIndex, Time startTime, Time endTime) {
		this.startTime = startTime;
		this.endTime = endTime;
		setTimeRange(startTime, endTime);
	}

	@Override
	public void onWindowPlayStateChange(int playWindowIndex, boolean isPlayExitNormal, int playProgress) {
	}

	@Override
	public void onStopTrackingTouch(DVRSeekBar bar) {
		if (this.startTime == null)
			return;
		int position = (int) bar.getProgress();
		// Converts the bar offset back to an absolute time: a start of 36000 seconds plus progress
		// 120 seeks to 36120.
		long totalSeconds = position + this.startTime.toSeconds();
		this.playController.seekToTime(0, totalSeconds);
		this.seeking = false;
		// The countdown was cancelled when the drag began and is re-armed once the seek is issued.
		startAutoHide();
		this.timePopup.dismiss();
	}

	@Override
	public void onProgressChanged(DVRSeekBar barch, float x, float y) {
		if (this.startTime == null)
			return;

		// The bubble's x is the touch x plus the bar's screen x, minus half the bubble width, plus
		// half the thumb width. Example: 100 + 20 - 40 + 15 = 95.
		int xOffset = (int) x + this.seekLocation[0]
				- this.popupXOffset;

		long diff = (long) barch.getProgress();
		long start = this.startTime.toSeconds();
		Time updateTime = new Time(diff + start);
		String time = updateTime.toShortString();
		this.timeText.setText(time);

		int xPosition = xOffset + this.thumbWidth / 2;
		// Passing -1 for width and height keeps the popup's current size, so only its position and
		// text change.
		this.timePopup.update(xPosition, this.popupY, -1, -1);
	}

	@Override
	public void onStreamInfoUpdate(String taskName, int taskType, int taskId) {
	}

	@Override
	public void onFullScreenChange(boolean onSound) {
		// The flag only changes the sound icons: the portrait button swaps its image and the
		// landscape button toggles its selected state.
		if (onSound) {
			this.soundButton
					.setImageResource(R.drawable.liveperview_soundon_s);
			this.soundButtonHor.setSelected(true);
		} else {
			this.soundButton
					.setImageResource(R.drawable.liveperview_soundoff_s);
			this.soundButtonHor.setSelected(false);
		}
	}

	@Override
	public void onVideoStateChange(boolean success, int theErrorCode) {
		// Failures reach the user only as a toast built from the error code; success is silent.
		if (!success)
			showToast(theErrorCode);
	}

	@Override
	public void onScreenChange(int playWindowIndex) {
	}

	@Override
	public void onWindowClose(int playWindowIndex) {
	}

	@Override
	public void onPlayStateChanged(int playWindowIndex, int state) {
		setPlayIconForState(state);
	}

	@Override
	public void onStartTrackingTouch(DVRSeekBar seekbar, float x, float y) {
		if (this.startTime == null) {
			return;
		}
		this.seeking = true;
		// drawable sizes are measured once, on the first touch
		if (this.thumbWidth == 0) {
			// Half the bubble width centres the bubble on the finger, and the thumb width is
			// measured from its drawable.
			this.popupXOffset = (getResources()
					.getDrawable(R.drawable.playback_body_timebg_n)
					.getIntrinsicWidth() / 2);
			this.thumbWidth = getResources().getDrawable(R.drawable.thumb)
					.getIntrinsicWidth();
		}
		cancelAutoHide();
		seekbar.getLocationOnScreen(this.seekLocation);
		int xOffset = (int) x + this.seekLocation[0]
				- this.popupXOffset;
		// The bubble sits above the bar by a fixed 26 plus the thumb width.
		this.popupY = (this.seekLocation[1] - 26 - this.thumbWidth);

		int xPosition = xOffset + this.thumbWidth / 2;
		// Gravity 51 is TOP|LEFT, so the coordinates are measured from the top-left corner of
		// rootLayout's window.
		this.timePopup.showAtLocation(this.rootLayout, 51, xPosition,
				this.popupY);
	}

	@Override
	public void onFishEyeChanged(boolean onFishEye) {
		this.fisheyeButton.setSelected(onFishEye);
		this.fisheyeButtonHor.setSelected(onFishEye);
	}

	@Override
	public void onStreamStopped(int winIdx) {
		postHideControls();
	}

	@Override
	public void onPlaybackFinished(int playWindowIndex) {
		// Skipped while finishing, so no replay is started during teardown.
		if (!isFinishing()) {
			postShowControls();
			runOnUiThread(new ReplayRunnable(this, playWindowIndex));
		}
	}

	@Override
	public void onClick(View view) {
		// Runs before the switch, so any tap, the back arrow included, restarts the landscape hide
		// countdown.
		resetMenuTimeout();
		int id = view.getId();
		switch (id) {
		case R.id.file_hor_menucamera:
		case R.id.file_playback_menucamera_hor:
			// Snapshots are debounced by isFastClick; the other buttons are not.
			if (!CommonUtils2.isFastClick()) {
				this.playController.requestSnapshot(this.captureMode, this.playWindow.getSelectedWindowIndex());
			}
			break;
		case R.id.file_hor_menusound:
		case R.id.file_playback_menusound_hor:
			this.playController.toggleAudio(this.playWindow.getSelectedWindowIndex());
			break;
		case R.id.file_hor_menufisheye:
		case R.id.file_playBackFishEye_hor:
			this.playController.toggleFishEye(this.playWindow.getSelectedWindowIndex());
			break;
		case R.id.file_playback_slow:
		case R.id.file_playBackslow_hor:
			this.playController.changeSpeed(this.playWindow.getSelectedWindowIndex(), false,
					this.toolbarText);
			break;
		case R.id.file_playback_play:
		case R.id.file_playBackPlay_hor:
			// The play button always calls replay, whatever the current state; the icon follows
			// from later onPlayStateChanged calls.
			this.playController.replay(this.playWindow.getSelectedWindowIndex());
			break;
		case R.id.file_playback_fast:
		case R.id.file_playBackfast_hor:
			this.playController.changeSpeed(this.playWindow.getSelectedWindowIndex(), true,
					this.toolbarText);
			break;
		case R.id.file_playback_frame:
		case R.id.file_playBackframe_hor:
			this.playController.stepFrame(this.playWindow.getSelectedWindowIndex());
			this.playWindow.setToolbarText(this.playWindow.getSelectedWindowIndex(),
					this.toolbarText);
			break;
		case R.id.title_left_image:
			exitPlayback();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration cfg) {
		// The controller is marked not opened and auto-hide is cancelled before the layout is
		// rebuilt for the new orientation.
		this.playController.setOpened(false);
		cancelAutoHide();
		super.onConfigurationChanged(cfg);
		// 2 is ORIENTATION_LANDSCAPE and 1 is ORIENTATION_PORTRAIT; any other value keeps the
		// previous mode.
		if (cfg.orientation == 2)
			this.isPortrait = false;
		else if (cfg.orientation == 1) {
			this.isPortrait = true;
		}
		applyOrientation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The static door-mode flag on PlayWindow is cleared before the window is inflated.
		PlayWindow.isDoorMode = false;
		super.onCreate(savedInstanceState);
		// 128 is FLAG_KEEP_SCREEN_ON, which keeps the display awake during playback.
		getWindow().setFlags(128, 128);

		CommonUtils2.initSettings(this);

		// The layout must be set first, because the init methods look up views with findViewById.
		setContentView(R.layout.file_playback);
		initFromIntent();
		initViews();
		loadFile();
	}

	@Override
	protected void onDestroy() {
		// Both bars are released and set to null, so a second call to onDestroy would skip them.
		if (this.seekBar != null) {
			this.seekBar.release();
			this.seekBar = null;
		}
		if (this.seekBarHor != null) {
			this.seekBarHor.release();
			this.seekBarHor = null;
		}

		if (this.playWindow != null) {
			this.playWindow.setWindowListener(null);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// 4 is KEYCODE_BACK: it runs the same exit path as the title back arrow and consumes the
		// event.
		if (4 == keyCode) {
			exitPlayback();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onMoveWindowBegin(int from) {
	}

	@Override
	public boolean onMoveWindowEnd(int from, float x, float y) {
		return false;
	}

	@Override
	public void onMovingWindow(int seq, float x, float y) {
	}

	@Override
	public void onPageChange(int oldPage, int newPage, int pageCount) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		int selectedWindowIndex = this.playWindow.getSelectedWindowIndex();
		int status = this.playWindow.getPlayerStatus(selectedWindowIndex);
		// Only a running player, status 0, is paused, and the icons are set directly to play
		// without waiting for a state callback.
		if (status == 0) {
			this.playController.pause(selectedWindowIndex);
			this.playButton
					.setImageResource(R.drawable.playback_play_s);
			this.playButtonHor.setImageResource(R.drawable.horizontal_playback_play_s);
		}
	}

	@Override
	public void onPlayerResult(int playWindowIndex, int errorCode, int playerStatus) {
		FileCamera camera = (FileCamera) this.playWindow.getCamera(playWindowIndex);
		if (camera != null) {
			// A success code of 1 sends 102 only when playerStatus is 0, with a null object, so
			// other statuses send nothing. Any error, or a window whose camera is null, sends 103
			// with the message for the code.
			if (errorCode == 1) {
				if (playerStatus == 0)
					sendPlayerMessage(playWindowIndex, null, 102);
			} else {
				sendPlayerMessage(playWindowIndex,
						ErrorMessageUtil.getErrorMessage(errorCode, this),
						103);
			}
		} else {
			sendPlayerMessage(playWindowIndex,
					ErrorMessageUtil.getErrorMessage(errorCode, this),
					103);
		}
	}

	@Override
	public void onRecordStop(int playWindowIndex, int taskId) {
	}

	@Override
	public void onSelectWinIndexChange(int from, int to) {
	}

	@Override
	protected void onStop() {
		// Paired with onRestart, which calls loadFile to start the file again after this clears
		// the controller.
		this.playController.clearAll();
		super.onStop();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		loadFile();
	}

	@Override
	public void onStreamPlayed(int playWindowIndex) {
	}

	@Override
	public void onStreamStartRequest(int playWindowIndex) {
	}

	@Override
	public void onOpenWindow(int windowIndex) {
	}

	@Override
	public void onRefresh(int windowIndex) {
	}

	@Override
	public void onWindowSelected(int seq) {
		// A tap on the play window shows or hides the landscape menu; in portrait this does
		// nothing.
		toggleHorMenu();
	}
}
