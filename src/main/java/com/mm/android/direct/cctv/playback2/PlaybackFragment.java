/*
 * Runs a recorded-video playback screen built from a PlayWindow, date time bars for portrait and
 * landscape, and menus for snapshot, recording, audio, fisheye and clip download. User input
 * becomes calls on a PlaybackPresenter, which reports back through the PlaybackListener callbacks
 * implemented here. SDK message and download callbacks are handled here too, and they reach views
 * through the handler or runOnUiThread. onCreate must build the presenter before onCreateView
 * wires the views to it. onDestroy and refresh detach the listeners and release the presenter.
 */
package com.mm.android.direct.cctv.playback2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.company.NetSDK.CB_fDataCallBack;
import com.company.NetSDK.CB_fMessageCallBack;
import com.company.NetSDK.CB_fTimeDownLoadPosCallBack;
import com.company.NetSDK.DEV_PLAY_RESULT;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_RECORDFILE_INFO;
import com.company.NetSDK.NET_TIME;
import com.flurry.android.FlurryAgent;
import com.mm.Api.DirectBaseCamera;
import com.mm.Api.DirectPBCamera;
import com.mm.Api.Time;
import com.mm.Component.Login.LoginHandle;
import com.mm.Component.Login.LoginManager;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.cctv.listener.RefreshListener;
import com.mm.android.direct.cctv.window.PlaybackWindowPolicy;
import com.mm.android.direct.cctv.preview2.WindowState;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.commonmodule.util.StorageUtil;
import com.mm.android.direct.commonmodule.widget.timebar.ClipRect;
import com.mm.android.direct.commonmodule.widget.timebar.DateSeekBar;
import com.mm.android.direct.commonmodule.widget.timebar.TimeBarListener;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.CCTVMainActivity;
import com.mm.android.direct.gdmssphone.DeviceListPlaybackActivity;
import com.mm.android.direct.gdmssphone.Refreshable;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;
import com.mm.android.direct.gdmssphone.SoundPlayer;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.PartStatus;
import com.mm.uc.IWindowComponent;
import com.mm.uc.PlayWindow;
import com.mm.c.codec.NetTimeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PlaybackFragment extends BaseFragment implements
		View.OnClickListener, CB_fDataCallBack, CB_fMessageCallBack,
		CB_fTimeDownLoadPosCallBack, RefreshListener, PlaybackListener,
		TimeBarListener, Refreshable {

	PlayWindow playWindow;
	ImageView playButton, playButtonHor;
	private ImageView frameButton, fastButton, slowButton;
	private ImageView frameButtonHor, fastButtonHor, slowButtonHor;
	PopupWindow popupWindow;
	DateSeekBar seekBar, seekBarHor;
	Animation hideAnimation;
	private Animation showAnimation;
	/**
	 * hideTimerRunning and hideCounter are shared with the thread started in startHideTimer.
	 * startHideTimer, stopHideTimer and resetHideAnimation set the counter back to zero on user
	 * activity.
	 */
	boolean hideTimerRunning = false;
	/**
	 * stopHideTimer drops this reference without interrupting the thread, so the next
	 * startHideTimer creates a new one.
	 */
	private Thread hideThread;
	int hideCounter = 0;
	/**
	 * isPushEvent comes from the "isPushEvent" argument and isAlarmBox from "isAlarmBoxPushEvent".
	 * Either one selects the single-window init, disables and dims close, and hides the portrait
	 * cut button.
	 */
	boolean isPushEvent, isAlarmBox;
	boolean isPortrait;
	/**
	 * Channel id and playback type for each window, indexed by window. -100 marks a window no
	 * result has set yet, and updateWindowState leaves the bar color unchanged for it.
	 */
	int[] channelIds = { -100, -100, -100, -100 };
	int[] playbackTypes = { -100, -100, -100, -100 };
	/**
	 * Clip bounds set by setCutStart and setCutStop. The same instants are kept as seek bar
	 * progress, as Date and as NET_TIME.
	 */
	NET_TIME cutStopTime, cutStartTime;
	private Date cutStartDate, cutStopDate;
	private float cutStartProgress, cutStopProgress;
	private LinearLayout menuLayout;
	RelativeLayout twoMenuHor;
	// 影像切割下载
	LinearLayout mainMenu, cutMenu;
	private RelativeLayout playControlHor;
	private ImageView menuCloseButton, menuCloseHorButton, menuCameraButton,
			menuCameraHorButton, menuRecordButton, menuRecordHorButton,
			menuSoundButton, menuSoundHorButton, menuFisheyeButton,
			menuFisheyeHorButton, menuCutButton, menuCutHorButton,
			cutStartButton, cutStopButton;
	Button titleSelectButton, titleBackButton, manageButton;
	private View horView;
	private LinearLayout playControl;
	/**
	 * Read from the shared preferences "dss_config" in initData and passed unchanged to
	 * presenter.requestSnapshot.
	 */
	private int captureMode = 0;
	/**
	 * Maps a download play handle to its output path, so the download-position callback can report
	 * progress against the right file.
	 */
	HashMap<Long, String> downloadFileNames = new HashMap<Long, String>();
	/**
	 * Per-window speed text handed to presenter.fastForward. frameText is written into the toolbar
	 * after a frame step.
	 */
	SparseArray<String> speedTexts = new SparseArray<String>();
	String frameText;
	PlaybackPresenter presenter;
	// 使用Handler来切换到UI线程,更新UI
	Handler handler;

	/**
	 * Only the handler is created here. The views and the presenter are built later, in onCreate
	 * and onCreateView.
	 */
	public PlaybackFragment() {
		this.isPortrait = true;
		this.captureMode = 0;
		this.isPushEvent = false;
		this.handler = new PlaybackHandler(this);
	}

	/**
	 * Converts each record file into second offsets from zeroSeconds for the time bar. With
	 * zeroSeconds at 00:00:00, a file from 01:00:00 to 01:30:00 gives ClipRect(3600, 5400). A null
	 * recordFiles returns null rather than an empty list, and a file before zeroSeconds gives
	 * negative offsets.
	 */
	ArrayList<ClipRect> toTimeBarItems(
			List<NET_RECORDFILE_INFO> recordFiles, Date zeroSeconds) {
		if (recordFiles == null)
			return null;
		ArrayList<ClipRect> v = new ArrayList<ClipRect>();
		for (NET_RECORDFILE_INFO file : recordFiles) {
			long start = (NetTimeUtil.netTimeToDate(file.starttime).getTime() - zeroSeconds
					.getTime()) / 1000;
			long end = (NetTimeUtil.netTimeToDate(file.endtime).getTime() - zeroSeconds
					.getTime()) / 1000;
			v.add(new ClipRect(start, end));
		}
		return v;
	}

	/**
	 * Packs the window index into arg1 and the text into obj for PlaybackHandler. Callers use the
	 * what codes 102, 103 and 106.
	 */
	private void postMessage(int windowIndex, String error, int what) {
		Message message = handler.obtainMessage();
		message.what = what;
		message.arg1 = windowIndex;
		message.obj = error;
		handler.sendMessage(message);
	}

	/**
	 * Runs during onCreate after initData, so isAlarmBox is already set. The mode runnables are
	 * posted rather than run directly, so they execute from the handler's queue after this call
	 * returns.
	 */
	private void handleArguments(Bundle args) {
		this.isPushEvent = args.getBoolean("isPushEvent", false);

		if (this.isPushEvent) {
			this.handler.post(new PushEventRunnable(this, args));
		}

		if (this.isAlarmBox) {
			this.handler.post(new AlarmBoxEventRunnable(this, args));
		}
	}

	/**
	 * applyOrientationLayout toggles both the portrait and the landscape views and calls
	 * updateWindowState on both seek bars. For that reason every view must be found before it
	 * runs.
	 */
	private void initViews(final View view) {
		initParentButtons(view);
		initPlayWindow(view);
		initPopupWindow();
		initSeekBars(view);
		initMenuButtons(view);
		initHorizontalViews(view);
		applyOrientationLayout();

		this.hideAnimation
				.setAnimationListener(new HideAnimationListener(this));
		// Reads the play window height that applyOrientationLayout has just set through
		// resizePlayWindow, so it must come after that call.
		adjustLayoutHeight();
	}

	/**
	 * Clearing the selected state matters because onMoveWindowEnd treats a selected content view
	 * as a request to close the dragged window.
	 */
	private void dismissPopup(PopupWindow popupWindow) {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow.getContentView().setSelected(false);
		}
	}

	/**
	 * A missing path is ignored, and the result of delete is not checked.
	 */
	void deleteFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Puts the selected window into PROGRESS, then searches one channel's records. The times come
	 * from the "startTime"/"endTime" Date extras, or, when startTime is absent, from separate
	 * year/month/day and hour/minute/second fields that default to 0 and share one day. A missing
	 * channelId gives -1. The final false marks a single search, while startGroupPlayback passes
	 * true.
	 */
	void startPlaybackFromArguments(Bundle bundle) {
		this.presenter.setWindowState(WindowState.PROGRESS, this.playWindow.getSelectedWindowIndex(), null);

		int channelId = bundle.getInt("channelId", -1);
		int type = bundle.getInt("playbackType");
		NET_TIME startTime, stopTime;

		Date startDate = (Date) bundle.getSerializable("startTime");
		Date stopDate = (Date) bundle.getSerializable("endTime");

		// Only startDate is tested. When it is present, stopDate is used as it is.
		if (startDate == null) {
			int year = bundle.getInt("year", 0);
			int month = bundle.getInt("month", 0);
			int day = bundle.getInt("day", 0);
			int startHour = bundle.getInt("startHour", 0);
			int startMinutes = bundle.getInt("startMinute", 0);
			int startSeconds = bundle.getInt("startSecond", 0);
			int stopHour = bundle.getInt("endHour", 0);
			int stopMinutes = bundle.getInt("endMinute", 0);
			int stopSeconds = bundle.getInt("endSecond", 0);
			startTime = NetTimeUtil.buildNetTime(year, month, day, startHour,
					startMinutes, startSeconds);
			stopTime = NetTimeUtil.buildNetTime(year, month, day, stopHour,
					stopMinutes, stopSeconds);
		} else {
			startTime = NetTimeUtil.dateToNetTime(startDate);
			stopTime = NetTimeUtil.dateToNetTime(stopDate);
		}
		this.presenter.startSearch(
				this.playWindow.getSelectedWindowIndex(), channelId, startTime,
				stopTime, type, false);
	}

	/**
	 * The title buttons belong to the parent fragment's view, so they stay null when there is no
	 * parent. showCutMenu, setCutStop and cancelCut use them later.
	 */
	private void initParentButtons(View view) {
		if (this.getParentFragment() != null) {
			this.manageButton = (Button) this.getParentFragment().getView()
					.findViewById(R.id.manage);
			this.titleBackButton = (Button) this.getParentFragment().getView()
					.findViewById(R.id.title_back);
			this.titleSelectButton = (Button) this.getParentFragment().getView()
					.findViewById(R.id.title_select);
			this.titleSelectButton.setBackgroundResource(R.drawable.title_btn_back);
			this.titleSelectButton.setOnClickListener(this);
		}
	}

	private void initPlayWindow(View view) {
		this.playWindow = (PlayWindow) view.findViewById(R.id.playwindow);
		// Normal mode calls init(4, 4, 0). Push and alarm-box mode calls init(1, 1, 0) and turns
		// on freeze mode.
		if (!this.isPushEvent && !this.isAlarmBox) {
			this.playWindow.init(4, 4, 0);
		} else {
			this.playWindow.init(1, 1, 0);
			this.playWindow.setFreezeMode(true);
		}
		// Window and player events go straight to the presenter. This fragment only sees what the
		// presenter forwards through PlaybackListener.
		this.playWindow.setWindowListener(this.presenter);
		this.playWindow.setPlayerEventListener(this.presenter);
		this.playWindow.setWindowPolicy(new PlaybackWindowPolicy());
		this.playWindow.setCellSelected(0);
		this.playWindow.setUIControlMode(3, 1);
		for (int i = 0; i < 4; i++) {
			this.playWindow.hideToolbarBitRateText(i);
		}
		this.playWindow.addStrategy(1002, 0, 102);
		this.playWindow.addStrategy(1002, 1, 106);
		this.playWindow.addStrategy(1003, 0, 103);
		this.presenter.setPlayWindow(this.playWindow);
		this.presenter.setSelectedWindow(0);
		// Each of the four windows starts in the NORMAL state before any playback is requested.
		for (int i = 0; i < 4; i++) {
			this.presenter.setWindowState(WindowState.NORMAL, i, null);
		}
	}

	/**
	 * In portrait the window takes the full display width. Its height is the space left after the
	 * title, control bar and menu, capped at the width. For example, a 1080x1920 display with 600
	 * px of bars leaves 1320, so the window is 1080x1080. In landscape it fills its parent.
	 */
	private void resizePlayWindow(boolean portrait) {
		Display display = this.getActivity().getWindowManager()
				.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		RelativeLayout.LayoutParams params;
		if (portrait) {
			// 竖屏时播放窗口高度不超过屏幕宽度
			int available = height
					- this.getResources().getDimensionPixelOffset(R.dimen.common_title_height)
					- this.getResources().getDimensionPixelOffset(R.dimen.playback_controlbar_height)
					- this.getResources().getDimensionPixelOffset(R.dimen.common_menu_height);
			int playHeight = available > width ? width : available;
			params = new RelativeLayout.LayoutParams(width, playHeight);
		} else {
			params = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		this.playWindow.setLayoutParams(params);
	}

	/**
	 * The portrait bar starts at today's local midnight and is bound to window 0.
	 */
	private void initSeekBars(View view) {
		this.playControl = (LinearLayout) view
				.findViewById(R.id.playBackControl);
		this.seekBar = (DateSeekBar) view.findViewById(R.id.playBackSeekBar);
		this.seekBar.setWinIndex(0);
		Date date = new Date(System.currentTimeMillis());
		date.setHours(0);
		date.setMinutes(00);
		date.setSeconds(0);
		this.seekBar.setStartDate(date);
		this.seekBar.setOnSeekBarChangeListener(this);
		this.playButton = (ImageView) view.findViewById(R.id.playBackPlay);
		this.playButton.setOnClickListener(this);
		this.frameButton = (ImageView) view.findViewById(R.id.playBackframe);
		this.frameButton.setOnClickListener(this);
		this.fastButton = (ImageView) view.findViewById(R.id.playBackfast);
		this.fastButton.setOnClickListener(this);
		this.slowButton = (ImageView) view.findViewById(R.id.playBackslow);
		this.slowButton.setOnClickListener(this);
	}

	/**
	 * Without an arguments bundle, no mode runnable is posted.
	 */
	private void processArguments() {
		Bundle args = this.getArguments();
		if (args != null) {
			this.handleArguments(args);
		}
	}

	/**
	 * Acts only when position is the selected window. The fill color follows playbackTypes: 0
	 * green, 1 red, 2 yellow, and -1 the plain seek background. The bars are rebound or refreshed
	 * only while neither one is pressed, so a drag in progress is not overwritten.
	 */
	void updateWindowState(int position) {
		if (position == this.playWindow.getSelectedWindowIndex()) {
			if (this.playbackTypes[position] == 0) {
				this.seekBar
						.setFillColoe(this.getResources()
								.getColor(
										R.color.colour_video_greeen_timebg_n));
				this.seekBarHor
						.setFillColoe(this.getResources()
								.getColor(
										R.color.colour_video_greeen_timebg_n));

			} else if (this.playbackTypes[position] == 1) {
				this.seekBar
						.setFillColoe(this.getResources()
								.getColor(
										R.color.colour_video_red_timebg_n));
				this.seekBarHor
						.setFillColoe(this.getResources().getColor(
								R.color.colour_video_red_timebg_n));
			} else if (this.playbackTypes[position] == 2) {
				this.seekBar.setFillColoe(this.getResources().getColor(
						R.color.colour_video_yellow_timebg_n));
				this.seekBarHor
						.setFillColoe(this.getResources().getColor(
								R.color.colour_video_yellow_timebg_n));

			} else if (this.playbackTypes[position] == -1) {
				this.seekBar.setFillColoe(this.getResources().getColor(
						R.color.colour_playback_seek_bg));
				this.seekBarHor.setFillColoe(this.getResources().getColor(
						R.color.colour_playback_seek_bg));
			}

			if (this.seekBar != null
					&& !this.seekBar.isPressed()
					&& this.seekBarHor != null
					&& !this.seekBarHor.isPressed()) {
				// An empty window just rebinds both bars. A window with a "winCell" flag posts
				// BackClickListener3 with that cell. Any other camera window only schedules a
				// refresh.
				if (!this.playWindow.isCameraExist(position)) {
					this.seekBar.setWinIndex(position);
					this.seekBarHor.setWinIndex(position);
					this.scheduleTimeBarUpdate();
				} else if (this.playWindow.getFlag(position, "winCell") != null) {
					AlarmBoxDismissListener cell = (AlarmBoxDismissListener) this.playWindow
							.getFlag(position, "winCell");
					if (cell == null) {
						this.seekBar.setWinIndex(position);
						this.seekBarHor.setWinIndex(position);
						this.scheduleTimeBarUpdate();
					} else {
						this.handler.post(new BackClickListener3(
								this, cell, position));
					}
				} else {
					this.scheduleTimeBarUpdate();
				}
			}
		}
	}

	/**
	 * Cut start keeps its state in its tag: 0 means no start mark yet, and 1 means a start was
	 * marked. Cut stop begins disabled until setCutStart enables it.
	 */
	private void initMenuButtons(View view) {
		this.menuLayout = (LinearLayout) view.findViewById(R.id.playBackMenu);
		this.mainMenu = (LinearLayout) view
				.findViewById(R.id.playBackMenu_main);
		this.cutMenu = (LinearLayout) view.findViewById(R.id.playBackMenu_cut);
		this.menuCloseButton = (ImageView) view
				.findViewById(R.id.playback_menuclose);
		this.menuCloseButton.setOnClickListener(this);
		// In the event modes, close is disabled and dimmed to alpha 76 out of 255, and the cut
		// button is hidden.
		if (true == this.isPushEvent || true == this.isAlarmBox) {
			this.menuCloseButton.setEnabled(false);
			this.menuCloseButton.setAlpha(76);
		}

		this.menuCameraButton = (ImageView) view
				.findViewById(R.id.playback_menucamera);
		this.menuCameraButton.setOnClickListener(this);

		this.menuRecordButton = (ImageView) view
				.findViewById(R.id.playback_menurecord);
		this.menuRecordButton.setOnClickListener(this);

		this.menuSoundButton = (ImageView) view
				.findViewById(R.id.playback_menusound);
		this.menuSoundButton.setOnClickListener(this);

		this.menuFisheyeButton = (ImageView) view
				.findViewById(R.id.playback_menufisheye);
		this.menuFisheyeButton.setOnClickListener(this);

		this.menuCutButton = (ImageView) view
				.findViewById(R.id.playback_menucut);
		this.menuCutButton.setOnClickListener(this);
		if (true == this.isPushEvent || true == this.isAlarmBox) {
			this.menuCutButton.setVisibility(View.GONE);
		}

		this.cutStartButton = (ImageView) view.findViewById(R.id.cut_start);
		this.cutStartButton.setTag(Integer.valueOf(0));
		this.cutStartButton.setOnClickListener(this);

		this.cutStopButton = (ImageView) view.findViewById(R.id.cut_stop);
		this.cutStopButton.setOnClickListener(this);
		this.cutStopButton.setEnabled(false);
	}

	/**
	 * Gives the portrait control bar the height left under the play window and the menu, less a
	 * fixed 96 px. For example, 1920 - 1080 - 200 - 96 = 544.
	 */
	private void adjustLayoutHeight() {
		int playWindowHeight = this.playWindow.getLayoutParams().height;
		int menuHeight = this.menuLayout.getLayoutParams().height;
		int displayHeight = ((WindowManager) this.getActivity()
				.getSystemService("window")).getDefaultDisplay().getHeight();
		int playctlHeight = displayHeight - playWindowHeight - menuHeight - 96;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.playControl
				.getLayoutParams();
		params.height = playctlHeight;
		this.playControl.setLayoutParams(params);
	}

	/**
	 * The "framePlay" flag wins and shows the play icon. Otherwise player status 0 shows pause and
	 * any other status shows play. The portrait and landscape buttons are always set together.
	 */
	void updatePlayButtons(int position) {
		Boolean result = (Boolean) this.playWindow.getFlag(position, "framePlay");
		if (result != null && result.booleanValue()) {
			this.playButton.setImageResource(R.drawable.playback_play_s);
			this.playButtonHor
					.setImageResource(R.drawable.horizontal_playback_play_s);

		} else if (this.playWindow.getPlayerStatus(position) == 0) {
			this.playButton.setImageResource(R.drawable.playback_pause_s);
			this.playButtonHor
					.setImageResource(R.drawable.horizontal_playback_pause_s);
		} else {
			this.playButton.setImageResource(R.drawable.playback_play_s);
			this.playButtonHor
					.setImageResource(R.drawable.horizontal_playback_play_s);

		}
	}

	/**
	 * The landscape controls share this click listener and onClick cases with the portrait ones.
	 * The landscape cut button is always hidden, so cutting is only offered in portrait, which
	 * showCutMenu also requires.
	 */
	private void initHorizontalViews(View view) {
		this.horView = view.findViewById(R.id.playback_hor);

		this.twoMenuHor = (RelativeLayout) view
				.findViewById(R.id.playback_twomenu_hor);
		this.playControlHor = (RelativeLayout) view
				.findViewById(R.id.playBackControl_hor);

		this.menuCameraHorButton = (ImageView) view
				.findViewById(R.id.playback_menucamera_hor);
		this.menuCameraHorButton.setOnClickListener(this);

		this.playButtonHor = (ImageView) view
				.findViewById(R.id.playBackPlay_hor);
		this.playButtonHor.setOnClickListener(this);

		this.frameButtonHor = (ImageView) view
				.findViewById(R.id.playBackframe_hor);
		this.frameButtonHor.setOnClickListener(this);

		this.fastButtonHor = (ImageView) view
				.findViewById(R.id.playBackfast_hor);
		this.fastButtonHor.setOnClickListener(this);

		this.slowButtonHor = (ImageView) view
				.findViewById(R.id.playBackslow_hor);
		this.slowButtonHor.setOnClickListener(this);

		this.menuCloseHorButton = (ImageView) view
				.findViewById(R.id.playback_menuclose_hor);
		this.menuCloseHorButton.setOnClickListener(this);

		this.menuFisheyeHorButton = (ImageView) view
				.findViewById(R.id.playback_menufisheye_hor);
		this.menuFisheyeHorButton.setOnClickListener(this);

		this.menuCutHorButton = (ImageView) view
				.findViewById(R.id.playback_menucut_hor);
		this.menuCutHorButton.setOnClickListener(this);
		this.menuCutHorButton.setVisibility(View.GONE);

		this.menuSoundHorButton = (ImageView) view
				.findViewById(R.id.playback_menusound_hor);
		this.menuSoundHorButton.setOnClickListener(this);

		this.menuRecordHorButton = (ImageView) view
				.findViewById(R.id.playback_menurecord_hor);
		this.menuRecordHorButton.setOnClickListener(this);

		this.seekBarHor = (DateSeekBar) view
				.findViewById(R.id.playBackSeekBar_hor);
		// Like the portrait bar, it starts at today's midnight and is bound to window 0.
		this.seekBarHor.setWinIndex(0);
		Date date = new Date(System.currentTimeMillis());
		date.setHours(0);
		date.setMinutes(00);
		date.setSeconds(0);
		this.seekBarHor.setStartDate(date);
		this.seekBarHor.setOnSeekBarChangeListener(this);
		if (true == this.isPushEvent || true == this.isAlarmBox) {
			this.menuCloseHorButton.setEnabled(false);
			this.menuCloseHorButton.setAlpha(76);
		}
	}

	/**
	 * This popup is the drop target shown while a window is dragged. AddDeviceThread is set as its
	 * dismiss listener.
	 */
	private void initPopupWindow() {
		View popupWindowView = View.inflate(this.getActivity(),
				R.layout.preview_delete_window, null);
		this.popupWindow =
				new PopupWindow(popupWindowView,
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);

		this.popupWindow.setOnDismissListener(new AddDeviceThread(
				this));
	}

	/**
	 * Status 0 shows pause and 1 through 4 show play. Any other value leaves both icons unchanged.
	 */
	private void updatePlayIcons(int windowStatus) {
		switch (windowStatus) {
			case 0:
				this.playButton.setImageResource(R.drawable.playback_pause_s);
				this.playButtonHor
						.setImageResource(R.drawable.horizontal_playback_pause_s);
				break;
			case 1:
			case 2:
			case 3:
			case 4:
				this.playButton.setImageResource(R.drawable.playback_play_s);
				this.playButtonHor
						.setImageResource(R.drawable.horizontal_playback_play_s);
				break;

		}
	}

	/**
	 * Portrait clears fullscreen and shows the portrait menu. Landscape sets fullscreen and shows
	 * the overlay with its auto-hide timer. Then the play window is resized and the selected
	 * window's bar is refreshed. Callers update isPortrait first.
	 */
	private void applyOrientationLayout() {
		if (this.isPortrait) {
			this.stopHideTimer();
			this.getActivity().getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			this.showPortraitMenu();
		} else {
			this.getActivity().getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			this.showHorizontalMenu();
		}
		this.resizePlayWindow(this.isPortrait);
		this.updateWindowState(this.playWindow.getSelectedWindowIndex());
	}

	/**
	 * Hides the portrait menu and controls, slides in the landscape overlay and starts the
	 * auto-hide countdown.
	 */
	private void showHorizontalMenu() {
		this.horView.setVisibility(View.VISIBLE);
		this.menuLayout.setVisibility(View.GONE);
		this.playControl.setVisibility(View.GONE);
		this.playControlHor.setVisibility(View.VISIBLE);
		this.twoMenuHor.setVisibility(View.VISIBLE);
		this.twoMenuHor.startAnimation(this.showAnimation);
		this.startHideTimer();
	}

	private void showPortraitMenu() {
		this.horView.setVisibility(View.GONE);
		this.menuLayout.setVisibility(View.VISIBLE);
		this.playControl.setVisibility(View.VISIBLE);
		this.playControlHor.setVisibility(View.GONE);
		this.twoMenuHor.setVisibility(View.GONE);
		this.stopHideTimer();
	}

	/**
	 * Landscape only. Zeroing the counter restarts the countdown. A new ItemSelector thread starts
	 * only when none is held.
	 */
	private void startHideTimer() {
		if (!this.isPortrait) {
			this.hideCounter = 0;
			this.hideTimerRunning = true;
			if (this.hideThread == null) {
				this.hideThread = new ItemSelector(this);
				this.hideThread.start();
			}
		}
	}

	/**
	 * Landscape only. Clears the running flag read by the hide thread and cancels any overlay
	 * animation in progress.
	 */
	final void stopHideTimer() {
		if (!this.isPortrait) {
			this.hideTimerRunning = false;
			this.hideCounter = 0;
			this.twoMenuHor.clearAnimation();
			this.hideThread = null;
		}
	}

	/**
	 * Called on touches and clicks, so the landscape overlay stays up while it is in use.
	 */
	private void resetHideAnimation() {
		if (!this.isPortrait) {
			this.hideAnimation.reset();
			this.hideCounter = 0;
		}
	}

	/**
	 * Landscape only. A visible overlay (0 is View.VISIBLE) plays the hide animation. A hidden
	 * overlay is shown again and the countdown restarts.
	 */
	private void toggleMenu() {
		if (!this.isPortrait)
			if (this.twoMenuHor.getVisibility() == 0) {
				this.twoMenuHor
						.startAnimation(this.hideAnimation);
			} else {
				this.twoMenuHor.setVisibility(0);
				this.twoMenuHor.startAnimation(this.showAnimation);
				this.startHideTimer();
			}
	}

	/**
	 * Opens the device list to pick one channel for the selected window; "openChannels" lists the
	 * windows already playing. The request goes through the parent fragment when there is one.
	 * onActivityResult handles code 120 with RESULT_OK.
	 */
	private void openDeviceListSingle() {
		Intent intent = new Intent();
		intent.putExtra("type", "singleopen");// 标识是单窗口还是多窗口
		intent.putExtra("source", "playback");
		intent.putIntegerArrayListExtra("openChannels", this.presenter.getPlayingWindows());
		intent.setClass(this.getActivity(), DeviceListPlaybackActivity.class);
		if (this.getParentFragment() == null) {
			this.startActivityForResult(intent, 120);
		} else {
			this.getParentFragment().startActivityForResult(intent, 120);
		}
	}

	/**
	 * Shows a non-cancellable wait message, then runs WaitRunnable on a new thread.
	 */
	final void startWaitTask() {
		this.showProgress(R.string.common_msg_wait, false);
		new Thread(new WaitRunnable(this)).start();
	}

	/**
	 * Enters cut mode only when the selected window is playing, is not recording, and the screen
	 * is portrait. It swaps the main menu for the cut menu, shows title select (which calls
	 * cancelCut) and resets the start mark.
	 */
	private void showCutMenu() {
		int Windowindex = this.playWindow.getSelectedWindowIndex();
		if (!this.playWindow.isRecording(Windowindex)
				&& this.playWindow.isStreamPlayed(Windowindex)
				&& this.isPortrait) {
			this.mainMenu.setVisibility(8);
			this.cutMenu.setVisibility(0);
			this.manageButton.setVisibility(8);
			this.titleBackButton.setVisibility(8);
			this.titleSelectButton.setVisibility(0);
			this.cutStartButton.setTag(Integer.valueOf(0));
			this.cutStopButton.setEnabled(false);
			this.cutStopButton.setAlpha(76);
		}
	}

	/**
	 * Marks the clip start at the current bar position, stores it in all three forms and enables
	 * cut stop.
	 */
	private void setCutStart() {
		this.cutStartButton.setTag(Integer.valueOf(1));

		this.cutStartProgress = this.seekBar.getProgress();
		this.cutStartDate = this.seekBar.getDateByProgress(this.cutStartProgress);
		this.seekBar.setCutStartProgress(this.cutStartProgress);
		this.cutStartTime = NetTimeUtil.dateToNetTime(this.cutStartDate);

		this.cutStopButton.setEnabled(true);
		this.cutStopButton.setAlpha(255);
	}

	/**
	 * A stop at or before the start leaves cut mode with a toast. A span over 1800 seconds is
	 * refused with a toast but keeps cut mode open: 10:00:00 to 10:31:00 is 1860 s and is
	 * rejected, while 10:00:00 to 10:30:00 passes. Otherwise a non-cancellable dialog asks to
	 * confirm the download.
	 */
	private void setCutStop() {
		this.cutStopProgress = this.seekBar.getProgress();
		if (this.cutStopProgress <= this.cutStartProgress) {
			this.showToast(R.string.pb_starttime_endtime);
			this.seekBar.clearCut();
			this.mainMenu.setVisibility(0);
			this.cutMenu.setVisibility(8);
			this.manageButton.setVisibility(0);
			this.titleBackButton.setVisibility(0);
			this.titleSelectButton.setVisibility(8);
			return;
		}
		this.cutStopDate = this.seekBar.getDateByProgress(this.cutStopProgress);

		this.seekBar.setCutStopProgress(this.cutStopProgress);
		this.cutStopTime = NetTimeUtil.dateToNetTime(this.cutStopDate);

		long cutTime = this.cutStopDate.getTime() - this.cutStartDate.getTime();
		if (cutTime / 1000 > 1800) {
			this.showToast(R.string.playback_cut_time_invalid);
			return;
		}
		new AlertDialog.Builder(
				this.getActivity())
				.setMessage(R.string.pb_download_confirm)
				.setTitle(R.string.common_msg_title)
				.setCancelable(false)
				.setPositiveButton(R.string.common_confirm, new CutConfirmListener(this))
				.setNegativeButton(R.string.common_cancel,
						new CutCancelListener(this))
				.show();
	}

	/**
	 * Leaves cut mode: clears the marks on the bar and restores the main menu and the title
	 * buttons.
	 */
	void cancelCut() {
		this.seekBar.clearCut();
		this.mainMenu.setVisibility(0);
		this.cutMenu.setVisibility(8);
		this.manageButton.setVisibility(0);
		this.titleBackButton.setVisibility(0);
		this.titleSelectButton.setVisibility(8);
	}

	/**
	 * First asks the device for a key frame on the selected camera's channel, through a login that
	 * is released afterwards. Then it toggles recording. Recording starts only when the window is
	 * not recording and its stream has played; every other case takes the stop branch.
	 */
	private void toggleRecordOrSnapshot() {

		PartStatus partStatus = this.presenter.getWindowHandle(this.playWindow.getSelectedWindowIndex());

		if (partStatus != null) {
			DeviceInfo deviceInfo = DeviceDao.getInstance().findByChannelId(partStatus.getId());
			if (deviceInfo != null) {
				LoginHandle loginHandle = DeviceLoginManager.getInstance()
						.loginDevice(deviceInfo);
				DirectBaseCamera baseCamera = (DirectBaseCamera) this.playWindow.getCamera(this.playWindow.getSelectedWindowIndex());
				INetSDK.MakeKeyFrame(loginHandle.handle, baseCamera.channel, 0);
				LoginManager.instance().release(
						String.valueOf(deviceInfo.getId()));
			}
		}
		int Windowindex = this.playWindow.getSelectedWindowIndex();
		String path;
		if (!this.playWindow.isRecording(Windowindex)
				&& this.playWindow.isStreamPlayed(Windowindex)) {
			// 开始录像
			if (this.isAlarmBox) {
				// Alarm-box clips go into a separate alarmbox folder under the snapshot directory.
				path = StorageUtil.getExternalStoragePath()
						+ "/snapshot/alarmbox/video/";
			}
			else {
				path = StorageUtil.getExternalStoragePath()
						+ "/snapshot/video/";
			}
			this.presenter.startRecording(Windowindex, path, 1);

			long startTime = System.currentTimeMillis();
			// The start time is kept as a window flag so the stop branch can enforce the
			// one-second minimum.
			this.playWindow.addFlag(Windowindex, "startTime", startTime);
		}
		else {
			// 开始录像后不足1s不能停止
			long start = 0;
			// Without a "startTime" flag there is no minimum. For example, a tap 600 ms after
			// starting returns without stopping.
			if (this.playWindow.getFlag(Windowindex, "startTime") != null) {
				start = ((Long) this.playWindow.getFlag(Windowindex,
						"startTime")).longValue();
				long now = System.currentTimeMillis();
				if (now - start < 1000L) {
					return;
				}
			}
			this.presenter.stopRecording(Windowindex, 1);
		}
	}

	/**
	 * Bar refreshes are posted as SyncFlag runnables rather than done inline, so callers on any
	 * path just queue the work.
	 */
	private void scheduleTimeBarUpdate() {
		this.handler.post(new SyncFlag(this));
	}

	/**
	 * Stops the window with the error text. In the event modes the window goes to REFRESH, so
	 * onRefresh(int) can restart the search from the arguments.
	 */
	@Override
	public void onSearchFailed(int windowIndex, int errorCode) {
		this.presenter.stopStream(windowIndex, ErrorMessageUtil.getErrorMessage(errorCode, this.getActivity()));
		if (this.isPushEvent || this.isAlarmBox) {
			this.presenter.setWindowState(WindowState.REFRESH, windowIndex, null);
		}
		this.getActivity().runOnUiThread(new NameFocusListener(this));
	}

	/**
	 * Progress is stored on the window's "winCell" object in seconds from its start date. For
	 * example, a midnight start date and a position of 08:15:30 give 29730. Only the selected
	 * window pushes it to the bars, and not while either bar is being dragged.
	 */
	@Override
	public void onPlaybackTime(int winIndex, Time position) {
		AlarmBoxDismissListener cell = (AlarmBoxDismissListener) this.playWindow.getFlag(winIndex, "winCell");
		if (cell != null) {
			float offset = position.toSeconds()
					- cell.getStartDate().getTime() / 1000;
			cell.setProgress(offset);
			if (!this.seekBar.isPressed() && !this.seekBarHor.isPressed()) {
				if (winIndex == this.playWindow.getSelectedWindowIndex()) {
					this.handler
							.post(new SerialFocusListener(this, offset));
				}
			}
		}
	}

	@Override
	public void onWindowPlayStateChange(int windowIndex, boolean success, int errorCode) {
		// A failed start leaves the selected window's bars draggable. A successful start locks
		// them.
		if (!success) {
			this.showToast(errorCode);
			if (windowIndex == this.playWindow.getSelectedWindowIndex()) {
				this.seekBar.setCanTouch(true);
				this.seekBarHor.setCanTouch(true);
			}
		} else {
			if (windowIndex == this.playWindow.getSelectedWindowIndex()) {
				this.seekBar.setCanTouch(false);
				this.seekBarHor.setCanTouch(false);
			}
		}
	}

	@Override
	public void handleMessage(Message msg) {
	}

	/**
	 * While dragging, the position is only stored on the window's cell. The actual seek happens in
	 * onTouchUpAction.
	 */
	@Override
	public void onProgressChanged(DateSeekBar pbseekbar, float position) {
		int Windowindex = this.playWindow.getSelectedWindowIndex();
		if (this.playWindow.getCamera(Windowindex) != null) {
			AlarmBoxDismissListener cell = (AlarmBoxDismissListener) this.playWindow.getFlag(Windowindex, "winCell");
			if (cell != null) {
				cell.setSeekProgress(position);
			}
		}
	}

	@Override
	public void onTouchMoveAction(DateSeekBar pbseekbar, float progress, float max) {
		this.resetHideAnimation();
	}

	/**
	 * Cut stop stays disabled during the seek. If alignToRecord returns -1, the bar snaps back to
	 * the cell's last progress. Otherwise the window seeks to the returned time, and cut stop is
	 * re-enabled if a start mark exists (tag 1).
	 */
	@Override
	public void onTouchUpAction(DateSeekBar pbseekbar, long date,
			int winIndex) {
		this.cutStopButton.setEnabled(false);
		if (this.playWindow.getCamera(winIndex) != null) {
			AlarmBoxDismissListener cell = (AlarmBoxDismissListener) this.playWindow.getFlag(winIndex, "winCell");
			if (cell != null) {
				long restore = this.presenter.alignToRecord(date, cell);
				if (restore == -1) {
					pbseekbar.setProgress(cell.getProgress());
				} else {
					this.presenter.seekToTime(winIndex, restore);

					if (this.cutStartButton != null
							&& ((Integer) this.cutStartButton.getTag())
									.intValue() == 1) {
						this.cutStopButton.setEnabled(true);
					}
				}
			}
		}

	}

	/**
	 * Only the code reaches PasswordFocusListener, which runs on the UI thread. The error text and
	 * window index are not passed on.
	 */
	@Override
	public void onStreamInfoUpdate(String error, int winIndex, int code) {
		this.getActivity().runOnUiThread(new PasswordFocusListener(
				this, code));
	}

	/**
	 * Only the sound icons change here. The portrait one swaps drawables, and the landscape one
	 * uses its selected state.
	 */
	@Override
	public void onFullScreenChange(boolean isOpen) {
		if (isOpen) {
			this.menuSoundButton
					.setImageResource(R.drawable.liveperview_soundon_s);
			this.menuSoundHorButton.setSelected(true);
		} else {
			this.menuSoundButton
					.setImageResource(R.drawable.liveperview_soundoff_s);
			this.menuSoundHorButton.setSelected(false);
		}
	}

	/**
	 * A toast is shown only when not every video is closed.
	 */
	@Override
	public void onVideoStateChange(boolean isAllClosed, int code) {
		if (!isAllClosed) {
			this.showToast(code);
		}
	}

	/**
	 * Back-exit path from the main activity. It does the same teardown as onDestroy, with
	 * destroyed set first.
	 */
	@Override
	public void refresh() {
		LogHelper.d("PlaybackFragment", "返回键退出程序回调：回放界面", null);
		this.destroyed = true;
		this.releaseListeners();
		this.presenter.clearAll();
		this.presenter.release2();
	}

	/**
	 * isFastClick debounces quick repeat taps.
	 */
	@Override
	public void onOpenWindow(int windowIndex) {
		if (!CommonUtils2.isFastClick()) {
			this.openDeviceListSingle();
		}
	}

	/**
	 * Set by refresh and onDestroy when teardown begins.
	 */
	boolean destroyed;

	/**
	 * Same as openDeviceListSingle but with type "multiopen". The result comes back with
	 * resultCode 1 and goes to startGroupPlayback.
	 */
	@Override
	public void onRefresh() {
		final Intent intent = new Intent();
		intent.putExtra("type", "multiopen");// 标识是单窗口还是多窗口
		intent.putExtra("source", "playback");
		intent.putIntegerArrayListExtra("openChannels",this.presenter.getPlayingWindows());
		intent.setClass(this.getActivity(), DeviceListPlaybackActivity.class);
		if (this.getParentFragment() == null) {
			this.startActivityForResult(intent, 120);
		} else {
			this.getParentFragment().startActivityForResult(intent, 120);
		}
	}

	/**
	 * In the event modes, the play request is followed by a new search built from the fragment's
	 * arguments.
	 */
	@Override
	public void onRefresh(int windowIndex) {
		this.playWindow.playAsync(windowIndex);
		if (this.isPushEvent || this.isAlarmBox) {
			this.startPlaybackFromArguments(this.getArguments());
		}
	}

	/**
	 * windowIndex is ignored, so the icons reflect whichever status was reported last.
	 */
	@Override
	public void onPlayStateChanged(int windowIndex, int windowStatus) {
		this.updatePlayIcons(windowStatus);
	}

	/**
	 * Touching a bar stops the snapshot timer, disables cut stop until the seek finishes, and
	 * keeps the landscape overlay up.
	 */
	@Override
	public void onTouchDownAction(DateSeekBar pbseekbar, float progress, float max) {
		this.cutStopButton.setEnabled(false);
		this.presenter.stopSnapshotTimer();
		this.resetHideAnimation();

	}

	@Override
	public void onFishEyeChanged(boolean isFisheyed) {
		this.menuFisheyeButton.setSelected(isFisheyed);
		this.menuFisheyeHorButton.setSelected(isFisheyed);
	}

	/**
	 * -1 is handled like the selected window.
	 */
	@Override
	public void onStreamStopped(int windowIndex) {
		if (windowIndex == -1 || windowIndex == this.playWindow.getSelectedWindowIndex()) {
			this.scheduleTimeBarUpdate();
		}

	}

	/**
	 * Resets progress to where the first record file begins, relative to the cell's start date.
	 * For example, a first file at 06:00:00 with a midnight start date gives 21600. The bar update
	 * is posted.
	 */
	@Override
	public void onPlaybackFinished(int position) {
		AlarmBoxDismissListener cell = (AlarmBoxDismissListener) this.playWindow.getFlag(position, "winCell");
		if (cell != null) {
			float start = NetTimeUtil.netTimeToEpochSeconds((cell.getRecordFiles()
					.get(0)).starttime)
					- cell.getStartDate().getTime() / 1000;
			cell.setProgress(start);
			this.handler.post(new UserNameFocusListener(
					this, position));
		}
	}

	/**
	 * Raw stream data is not consumed here, and 0 is returned for every buffer.
	 */
	@Override
	public int invoke(long lFileHandle, int dwDataType, byte[] pBuffer,
			int dwBufSize) {
		return 0;
	}

	/**
	 * Progress is a whole percentage. A downloadSize of -1 means finished and becomes 100;
	 * otherwise, for example, 512 of 2048 gives 25. It is sent with the file path to the activity
	 * held by AddAlarmBoxDismissListener, when one is set.
	 */
	@Override
	public void invoke(long playHandle, int totalSize, int downloadSize, int index,
			NET_RECORDFILE_INFO recordInfo) {
		Log.d("DownLoadInfo", "lPlayHandle = " + playHandle + ", dwTotalSize = " + totalSize
				+ ", dwDownLoadSize = " + downloadSize);
		int progress;
		if (downloadSize == -1) {
			progress = 100;
		} else {
			progress = downloadSize * 100 / totalSize;
		}
		String path = this.downloadFileNames.get(Long
				.valueOf(playHandle));
		if (AddAlarmBoxDismissListener.activity != null) {
			AddAlarmBoxDismissListener.activity.updateProgress(progress, path);
		}
	}

	/**
	 * Only command 12296 is handled. Its play handle is mapped to a window, and windows outside
	 * the current page are skipped but reported as handled. Page 1 with 4 cells per page covers
	 * positions 4 to 7, so position 2 returns true at once. Result code 1 stops the stream with an
	 * error text; other codes go to SaveRunnable on the UI thread.
	 */
	@Override
	public boolean invoke(int command, long loginId, Object data, String deviceIp, int devicePort) {
		boolean isHandled = false;
		if (command == 12296) {
			long playhwnd = ((DEV_PLAY_RESULT) data).lPlayHandle;
			int windowIndex = this.playWindow.getWinIndexByPlayHandle(playhwnd);
			int winPostion = this.playWindow.getWinPosition(windowIndex);
			int fromCell = this.playWindow.getCurrentPage() * this.playWindow.getPageCellNumber();
			int toCell = this.playWindow.getPageCellNumber() + fromCell;
			if (winPostion < fromCell || winPostion >= toCell) {
				return true;
			}
			if (((DEV_PLAY_RESULT) data).dwResultCode == 1) {
				this.presenter.stopStream(windowIndex, ErrorMessageUtil
						.getErrorMessage(-2147483269, this.getActivity()));
			} else {
				this.getActivity().runOnUiThread(new SaveRunnable(this, windowIndex));
			}
			isHandled = true;
		}
		return isHandled;
	}

	/**
	 * Request 120 returns in two ways. RESULT_OK carries one channel for the selected window.
	 * resultCode 1 carries a group under "gIds" that replaces every window.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode == 120)
				&& (resultCode == Activity.RESULT_OK)) {
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					this.playbackTypes[this.playWindow.getSelectedWindowIndex()] = extras
							.getInt("playbackType");
					this.channelIds[this.playWindow.getSelectedWindowIndex()] = extras
							.getInt("channelId", -1);
					// Missing keys have already stored playbackType 0 and channelId -1 before this
					// emptiness check.
					if (!extras.isEmpty()) {
						this.startPlaybackFromArguments(extras);
					}
				}
			}
		}

		// 多窗口回调
		if ((requestCode == 120) && (resultCode == 1)) {
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					// Audio and cameras are cleared before the group fills windows from index 0,
					// and all four windows get the same playback type.
					this.playWindow.closeAllAudio();
					this.playWindow.clearCameras();
					for (int i = 0; i < 4; i++)
						this.playbackTypes[i] = extras
								.getInt("playbackType");
					List<Integer> list = extras
							.getIntegerArrayList("gIds");
					if (null != list) {
						// The i-th id from "gIds" is stored for window i.
						for (int i = 0; i < list.size(); i++) {
							this.channelIds[i] = list.get(i)
									.intValue();
						}
					}
					if (!extras.isEmpty()) {
						this.startGroupPlayback(extras);
					}
				}
			}
		}
	}

	/**
	 * Sets the shared static openCount to the id count and queues one PendingSearch per id in
	 * PlaybackPresenter.pendingSeeks, putting each window into PROGRESS. It then starts window 0
	 * directly and drops the first queued entry. For example, three ids queue windows 0 to 2,
	 * start 0, and leave 1 and 2 pending.
	 */
	private void startGroupPlayback(Bundle arguments) {
		Date startDate, stopDate;
		NET_TIME startTime, stopTime;
		startDate = (Date) arguments.getSerializable("startTime");
		stopDate = (Date) arguments.getSerializable("endTime");
		// Unlike single playback, the times come only from the "startTime" and "endTime" Date
		// extras.
		startTime = NetTimeUtil.dateToNetTime(startDate);
		stopTime = NetTimeUtil.dateToNetTime(stopDate);

		int type = arguments.getInt("playbackType");

		List<Integer> list = arguments.getIntegerArrayList("gIds");
		if (null != list) {
			PlaybackPresenter.openCount = list.size();
			for (int i = 0; i < list.size(); i++) {
				PlaybackPresenter.pendingSeeks
						.add(new PendingSearch(
								i, list.get(i).intValue(), startTime, stopTime, type, true));
				this.presenter.setWindowState(WindowState.PROGRESS, i, null);
			}

			this.presenter.startSearch(0, list.get(0)
					.intValue(), startTime, stopTime, type, true);
			PlaybackPresenter.pendingSeeks.remove(0);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Any click restarts the landscape overlay countdown.
		this.resetHideAnimation();
		switch (id) {
			case R.id.playback_menuclose:
			case R.id.playback_menuclose_hor:
				// Close clears every window, refreshes the bar, resets the play icon from window
				// 0, and stops recording on all four windows with the value 2.
				this.presenter.clearAll();
				this.scheduleTimeBarUpdate();
				this.updatePlayButtons(0);

				for (int i = 0; i < 4; ++i) {
					this.presenter.stopRecording(i, 2);
				}
			break;

			case R.id.playback_menucamera:
			case R.id.playback_menucamera_hor:
				if (!CommonUtils2.isFastClick()) {
					this.presenter.requestSnapshot(this.captureMode, this.playWindow.getSelectedWindowIndex());
				}
			break;

			case R.id.playback_menurecord:
			case R.id.playback_menurecord_hor:
				this.toggleRecordOrSnapshot();
				break;

			case R.id.playback_menusound:
			case R.id.playback_menusound_hor:
				if (this.playWindow.isStreamPlayed(this.playWindow.getSelectedWindowIndex())) {
					this.presenter.toggleAudio(this.playWindow.getSelectedWindowIndex());
				}
				break;

			case R.id.playback_menufisheye:
			case R.id.playback_menufisheye_hor:
				FlurryAgent.onEvent("dmss:playback_fisheye");
				this.presenter.toggleFishEye(this.playWindow.getSelectedWindowIndex());
				break;

			case R.id.playback_menucut:
			case R.id.playback_menucut_hor:
				this.showCutMenu();
				break;
			case R.id.title_select:
				this.cancelCut();
				break;
			case R.id.cut_start:
				this.setCutStart();
				break;
			case R.id.cut_stop:
				this.setCutStop();
				break;
			case R.id.playBackPlay:
			case R.id.playBackPlay_hor: {
				this.presenter.replay(this.playWindow.getSelectedWindowIndex());
			}
			break;
			case R.id.playBackslow:
			case R.id.playBackslow_hor: {
				this.presenter.fastForward(this.playWindow.getSelectedWindowIndex(), false, this.speedTexts.get(this.playWindow.getSelectedWindowIndex()));
			}
			break;
			case R.id.playBackfast:
			case R.id.playBackfast_hor: {
				this.presenter.fastForward(this.playWindow.getSelectedWindowIndex(), true, this.speedTexts.get(this.playWindow.getSelectedWindowIndex()));
			}
			break;
			case R.id.playBackframe:
			case R.id.playBackframe_hor: {
				// A frame step is skipped only when window 0 is selected and no frame text has
				// been set.
				if (this.playWindow.getSelectedWindowIndex() == 0
						&& this.frameText == null) {
					return;
				}
				this.presenter.stepFrame(this.playWindow.getSelectedWindowIndex());
				this.playWindow.setToolbarText(this.playWindow.getSelectedWindowIndex(), this.frameText);
			}
			break;

		}
	}

	/**
	 * Orientation 2 is landscape and 1 is portrait. Landscape also calls setCctvMainEnabled(this,
	 * false) when isCctvEnabled reports true. Any other value keeps isPortrait as it was. The
	 * layout is re-applied before the superclass call.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (newConfig.orientation == 2) {
			this.isPortrait = false;
			if (CommonUtils2.isCctvEnabled(this)) {
				CommonUtils2.setCctvMainEnabled(this, false);
			}
		} else if (newConfig.orientation == 1) {
			this.isPortrait = true;
		}
		this.applyOrientationLayout();
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * initData must run before processArguments, because handleArguments reads isAlarmBox. This
	 * fragment is then registered as the SDK message callback.
	 */
	@Override
	public void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		initData();
		this.processArguments();
		INetSDK.SetDVRMessCallBack(this);

		this.setPortraitOrientation(true);
	}

	/**
	 * Also guesses the orientation from the display: width <= height counts as portrait, so both
	 * 1080x1920 and a square screen count as portrait. The non-alarm mode registers for back-exit,
	 * while alarm mode sets an "alarmbox/" file prefix instead.
	 */
	private void initData() {
		Bundle arguments = this.getArguments();
		if (arguments != null) {
			this.isAlarmBox = arguments.getBoolean("isAlarmBoxPushEvent",
					false);
		}

		this.presenter = new PlaybackPresenter();
		this.presenter.setListener(this);

		if (this.isAlarmBox == false)
			CCTVMainActivity.instance.setBackExitListener(this);
		else
			this.presenter.setFileNamePrefix("alarmbox/");// 报警回放录像的路径

		PlayBackTabFragment.registerListener(this);

		SharedPreferences preferences = this.getActivity().getSharedPreferences("dss_config", 0);
		this.captureMode = preferences.getInt("captureMode", 0);

		SoundPlayer player = new SoundPlayer(this.getActivity());
		player.loadSound(0, R.raw.capture);
		this.presenter.setSnapshotCallback(player);

		Display display = this.getActivity().getWindowManager()
				.getDefaultDisplay();
		this.isPortrait = display.getWidth() <= display.getHeight();
		this.hideAnimation = AnimationUtils.loadAnimation(this.getActivity().getApplicationContext(), R.anim.slide_top_to_bottom);
		this.showAnimation = AnimationUtils.loadAnimation(this.getActivity(), R.anim.bottom_to_top);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle saveInstanceState) {
		// The shared static door-mode flag is reset each time a view is created.
		PlayWindow.isDoorMode = false;
		View view = inflater.inflate(R.layout.playback_layout, container,
				false);

		this.initViews(view);
		Display display = this.getActivity().getWindowManager()
				.getDefaultDisplay();
		// Recomputed after initViews. Since initViews already applied a layout, it is applied
		// again only for landscape.
		this.isPortrait = display.getWidth() <= display.getHeight();
		if (!this.isPortrait) {
			this.applyOrientationLayout();
		}
		return view;
	}

	/**
	 * destroyed is set first. Listeners are detached before the presenter is cleared and released.
	 */
	@Override
	public void onDestroy() {
		this.destroyed = true;
		LogHelper.d("PlaybackFragment", "onDestroy", null);
		this.setPortraitOrientation(false);
		this.releaseListeners();
		this.presenter.clearAll();
		this.presenter.release2();
		super.onDestroy();
	}

	/**
	 * Each view is null-checked before use. The back-exit listener is cleared only in non-alarm
	 * mode, matching where initData registered it.
	 */
	private void releaseListeners() {

		if (this.playWindow != null) {
			this.playWindow.setWindowListener(null);
		}
		if (this.seekBar != null) {
			this.seekBar.setOnSeekBarChangeListener(null);
		}
		if (this.seekBarHor != null) {
			this.seekBarHor.setOnSeekBarChangeListener(null);
		}
		if (this.popupWindow != null) {
			this.popupWindow.setOnDismissListener(null);
		}
		if (this.hideAnimation != null) {
			this.hideAnimation.setAnimationListener(null);
		}
		if (!this.isAlarmBox) {
			CCTVMainActivity.instance.setBackExitListener(null);
		}
	}

	@Override
	public void onDestroyView() {
		LogHelper.d("PlaybackFragment", "onDestroyView", null);
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		LogHelper.d("PlaybackFragment", "onDetach", null);
	}

	/**
	 * Shown as a drop-down offset upward by the window's height, so the popup sits over the top of
	 * the play area.
	 */
	@Override
	public void onMoveWindowBegin(int windowIndex) {
		this.popupWindow.showAsDropDown(this.playWindow, 0, -this.playWindow.getHeight());
	}

	/**
	 * While the activity is finishing, the drop counts as handled and no stream is touched.
	 */
	@Override
	public boolean onMoveWindowEnd(int windowIndex, float x, float y) {
		if (this.getActivity().isFinishing()) {
			return true;
		}
		// A drop on the selected popup stops that window's stream and reports the move as handled.
		// Otherwise it returns false after dismissing the popup.
		if (this.popupWindow != null && this.popupWindow.getContentView().isSelected()) {
			this.presenter.stopStream(windowIndex, "");
			this.dismissPopup(this.popupWindow);
			return true;
		}

		this.dismissPopup(this.popupWindow);
		return false;
	}

	/**
	 * The popup counts as hovered while y is within its height below the play window's top. For
	 * example, a top of 200 and a popup height of 150 select it for y up to 350.
	 */
	@Override
	public void onMovingWindow(int windowIndex, float x, float y) {
		if (this.popupWindow.isShowing()) {
			int[] location = { 0, 0 };
			this.playWindow.getLocationOnScreen(location);

			if (y <= location[1] + this.popupWindow.getContentView().getHeight()) {
				this.popupWindow.getContentView().setSelected(true);
			} else {
				this.popupWindow.getContentView().setSelected(false);
			}
		}
	}

	@Override
	public void onPageChange(int page, int previousPage, int itemsPerPage) {
	}

	/**
	 * With no camera, the error text is posted with code 103. When the device or channel is
	 * missing from the local tables, a not-exist message is posted. Otherwise the text is the
	 * device name, a dash and the channel name. Type 1 with value 0 posts it with 102, and type 1
	 * with any other value posts nothing. Any other type posts the error text, " - " and the name
	 * with 103.
	 */
	@Override
	public void onPlayerResult(int windowIndex, int type, int value) {
		DirectPBCamera camera = (DirectPBCamera) this.playWindow.getCamera(windowIndex);
		if (camera == null) {
			this.postMessage(windowIndex,
					ErrorMessageUtil.getErrorMessage(type, this.getActivity()), 103);
		} else {
			int deviceId = Integer.valueOf(camera.loginParam.deviceID)
					.intValue();
			int channelId = camera.channel;
			PartStatus channel = ChannelDao.getInstance().getChannel(
					deviceId, channelId);
			DeviceInfo root = DeviceDao.getInstance().findById(deviceId);
			if ((channel == null) || (root == null)) {
				this.postMessage(windowIndex,
						this.getString(R.string.push_chn_not_exist), 103);
			} else {
				String info = root.getDeviceName() + "-" + channel.getName();

				if (type == 1) {
					if (value == 0) {
						this.postMessage(windowIndex, info, 102);
					}
				} else {
					this.postMessage(
							windowIndex,
							ErrorMessageUtil.getErrorMessage(type,
									this.getActivity())
									+ " - " + info, 103);
				}
			}
		}

	}

	@Override
	public void onRecordStop(int winIndex, int reason) {
		// 录像终止
		String recordFinishString = this.getString(R.string.pb_record_finish);
		// Reason 0 reports a normal finish. Any other reason reports a full SD card.
		this.postMessage(winIndex, (reason == 0) ? this
				.getString(R.string.pb_record_finish) : this.getString(R.string.common_msg_sdcard_full), 106);
	}

	@Override
	public void onResume() {
		super.onResume();
		this.presenter.setOpened(false);
		this.presenter.setSpeedIcon(this.playWindow.getSelectedWindowIndex(), 2, 1.0F);// 设置音量
	}

	/**
	 * An empty window just rebinds and refreshes the bars. A window with a camera locks dragging
	 * while it records, then updates color and progress through updateWindowState. The play icons
	 * are updated in both cases.
	 */
	@Override
	public void onSelectWinIndexChange(int windowIndex, int previousIndex) {
		Log.i("info", "onSelectWinIndexChange=" + windowIndex);
		if ((this.playWindow.getCamera(windowIndex)) == null) {
			this.seekBar.setWinIndex(windowIndex);
			this.seekBarHor.setWinIndex(windowIndex);
			this.scheduleTimeBarUpdate();
		} else {
			// 录像中，不能滑动滚动条
			if (this.playWindow.isRecording(windowIndex)) {
				this.seekBar.setCanTouch(false);
				this.seekBarHor.setCanTouch(false);
			} else {
				this.seekBar.setCanTouch(true);
				this.seekBarHor.setCanTouch(true);
			}
			this.updateWindowState(windowIndex);
		}
		this.updatePlayButtons(windowIndex);
	}

	/**
	 * Walks the cells of the current page (page times cells per page) and maps each to a window
	 * index. Windows with a presenter task are stopped and set to REFRESH in the event modes or
	 * NORMAL otherwise. The rest stop toolbar flashing, are stopped and refreshed, and show the
	 * play icon.
	 */
	@Override
	public void onStop() {
		this.presenter.stopSnapshotTimer();
		this.presenter.exitFishEye(false);
		int currIndex = this.playWindow.getCurrentPage();
		int start = currIndex * this.playWindow.getPageCellNumber();
		int end = start + this.playWindow.getPageCellNumber();
		for (int i = start; i < end; i++) {
			int win = this.playWindow.getWinIndex(i);
			if (this.presenter.hasTask(win)) {
				this.presenter.stopStream(win, "");
				if (this.isPushEvent || this.isAlarmBox) {
					// The state is set by cell number i, while the stream was stopped by window
					// number win.
					this.presenter.setWindowState(WindowState.REFRESH, i, "");
				} else {
					this.presenter.setWindowState(WindowState.NORMAL, i, "");
				}
			} else {
				this.playWindow.stopToolbarBtnFlash(win, 0, IWindowComponent.FlashMode.Normal);
				this.presenter.stopAndRefresh(win, "");
				this.updatePlayIcons(1);
			}
		}
		super.onStop();
	}

	@Override
	public void onStreamPlayed(int windowIndex) {
	}

	@Override
	public void onStreamStartRequest(int win) {
	}

	@Override
	public void onScreenChange(int winCount) {
	}

	@Override
	public void onWindowClose(int windowIndex) {
	}

	/**
	 * A tap on a window shows or hides the landscape overlay.
	 */
	@Override
	public void onWindowSelected(int windowIndex) {
		this.toggleMenu();
	}

}
