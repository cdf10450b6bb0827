/*
 * Runs the door playback screen: a grid of playback cells with portrait and landscape control
 * bars, two date seek bars, a menu for snapshot, record, sound, cut and close, and a popup for
 * dropping a dragged cell. A playback request comes either from the fragment arguments (push
 * events) or from the device-list activity result. It is turned into a NET_TIME range and handed
 * to PlaybackPresenter, which reports back through the callback methods implemented here. Each
 * cell's search result is stored on the play window under the "winCell" flag and drives seek-bar
 * progress, seeking and the cut range. onCreate must run initData before onCreateView, because
 * view setup reads the controller, the push flags and the animations that initData creates.
 */
package com.mm.android.direct.door.playback;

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
import com.mm.Api.DirectBaseCamera;
import com.mm.Api.DirectPBCamera;
import com.mm.Api.Time;
import com.mm.Component.Login.LoginHandle;
import com.mm.Component.Login.LoginManager;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.cctv.playback2.AlarmBoxDismissListener;
import com.mm.android.direct.cctv.preview2.ColorSwapWindowPolicy;
import com.mm.android.direct.cctv.preview2.WindowState;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.commonmodule.util.StorageUtil;
import com.mm.android.direct.commonmodule.widget.timebar.ClipRect;
import com.mm.android.direct.commonmodule.widget.timebar.DateSeekBar;
import com.mm.android.direct.commonmodule.widget.timebar.TimeBarListener;
import com.mm.android.direct.door.playback.listener.PlaybackListener;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.DeviceListPlaybackActivity;
import com.mm.android.direct.gdmssphone.Refreshable;
import com.mm.android.direct.gdmssphone.SoundPlayer;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;
import com.mm.c.codec.NetTimeUtil;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.ChannelDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.PartStatus;
import com.mm.uc.IWindowComponent;
import com.mm.uc.PlayWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PlaybackFragment extends BaseFragment implements View.OnClickListener, CB_fDataCallBack, CB_fMessageCallBack, CB_fTimeDownLoadPosCallBack, TimeBarListener, PlaybackListener, PlaybackCallback, Refreshable {


	/**
	 * Grid of playback cells; every window index in this class refers to one of its cells, and
	 * getSelectedWindowIndex decides which cell the shared controls act on.
	 */
	PlayWindow playWindow;
	/**
	 * Shown over the top of the play window while a cell is dragged; the selected state of its
	 * content view records whether dropping the cell should stop that cell's stream.
	 */
	PopupWindow deletePopup;
	/**
	 * mainSeekBar sits in the portrait controls and subSeekBar is looked up with the landscape
	 * views; most updates write to both so they agree when the orientation flips.
	 */
	DateSeekBar mainSeekBar, subSeekBar;
	ImageView playImage, horizontalPlayImage;
	private ImageView frameImage, horizontalFrameImage, fastImage, horizontalFastImage, slowImage, horizontalSlowImage;
	private LinearLayout controlLayout;
	private RelativeLayout horizontalControlLayout;
	RelativeLayout horizontalMenu;
	private LinearLayout menuLayout;
	LinearLayout cutMenu, cutLayout;
	/**
	 * Played to hide the landscape menu; its end listener is attached in initViews and removed in
	 * releaseListeners.
	 */
	Animation hideAnimation;
	private Animation showAnimation;
	/**
	 * Shared with the thread started by startHideTimer; startHideTimer sets it and cancelHideTimer
	 * clears it.
	 */
	boolean hideTimerRunning;
	/**
	 * Non-null once a hide-timer thread has been started; startHideTimer starts a new thread only
	 * while this is null, and cancelHideTimer drops the reference without interrupting the thread.
	 */
	private Thread hideThread;
	private ImageView menuCameraImage, menuRecordImage, menuFisheyeImage, menuCutImage, menuSoundImage, menuCloseImage,
			horizontalMenuCameraImage, horizontalMenuSoundImage, horizontalMenuFisheyeImage, horizontalMenuCutImage,
			horizontalMenuRecordImage, horizontalMenuCloseImage;

	PlaybackPresenter controller;
	private ImageView cutStartImage, cutStopImage;
	/**
	 * Set to true by refresh and onDestroy before the teardown begins.
	 */
	boolean isExiting;
	/**
	 * NET_TIME form of the cut range picked on mainSeekBar, written by setCutStart and setCutStop.
	 */
	NET_TIME cutStartTime, cutStopTime;
	/**
	 * Compared in setCutStop so that a stop point at or before the start point is rejected.
	 */
	private float cutStartProgress, cutStopProgress;
	Button cutMenuSelectButton, backButton;
	private Button manageButton;
	/** cut start/stop time */
	private Date cutStartDate, cutStopDate;
	/**
	 * Written to the toolbar after a frame step; when cell 0 is selected and this is null, the
	 * frame-step button does nothing.
	 */
	String toolbarText;

	private View horizontalLayout;
	/**
	 * Read from the "dss_config" preferences in initData and passed unchanged to requestSnapshot.
	 */
	private int captureMode = 0;
	boolean isPortrait = true;
	private boolean isPushEvent = false; // for push event
	private boolean isAlarmBoxPush = false;
	int hideCounter = 0;
	/**
	 * One slot per cell of a four-cell grid, -100 until a playback is chosen. updateSeekBarColor
	 * maps 0, 1, 2 and -1 to fill colours and leaves the colour alone for any other value,
	 * including -100.
	 */
	int[] playbackTypes = new int[] { -100, -100, -100, -100 };
	/**
	 * Channel chosen for each cell, filled from the device-list result; -100 marks a slot that has
	 * not been set.
	 */
	int[] channelIds = new int[] { -100, -100, -100, -100 };
	/**
	 * Maps an SDK download handle to a file name, so the download-position callback can name the
	 * file in its progress report.
	 */
	HashMap< Long, String> downloadHandles = new HashMap< Long, String>();
	
	/**
	 * Per-cell name passed to changePlaySpeed; a cell with no entry passes null.
	 */
	SparseArray<String> winCellNames= new SparseArray<String>();
	/**
	 * Receives the what codes 102, 103 and 106 from sendHandlerMessage, and the runnables posted
	 * here run on the thread that created the fragment.
	 */
	Handler handler = new PlaybackHandler(this);

	/**
	 * Used for both the single-select and the multi-select device list; onActivityResult tells
	 * them apart by result code, RESULT_OK for single and 1 for a group.
	 */
	private static final int REQUEST_CODE_DEVICES = 120;


	// Accessors used by the helper classes of this package.
	static ArrayList access$5500(PlaybackFragment fragment, List list, Date date) {
		return fragment.toClipRects(list, date);
	}

	static void access$5600(PlaybackFragment fragment, int winIndex) {
		fragment.updatePlayButtonIcon(winIndex);
	}

	static void access$5700(PlaybackFragment fragment, Bundle bundle) {
		fragment.startPlaybackFromBundle(bundle);
	}

	static void access$5900(PlaybackFragment fragment, int winIndex) {
		fragment.updateSeekBarColor(winIndex);
	}

	static void access$6600(PlaybackFragment fragment, String path) {
		fragment.deleteFile(path);
	}

	/**
	 * Converts the record files into seconds ranges relative to the given start date.
	 */
	private ArrayList<ClipRect> toClipRects(List<NET_RECORDFILE_INFO> records, Date startDate) {
		ArrayList<ClipRect> clipRects;
		// A null list gives null rather than an empty list; an empty list gives an empty result.
		if (records == null) {
			clipRects = null;
		} else {
			clipRects = new ArrayList<ClipRect>();
			for (NET_RECORDFILE_INFO info : records) {
				// Offsets are whole seconds from startDate. With startDate at midnight, a record
				// from 01:30:00 to 01:45:00 becomes (5400, 6300). A record that starts before
				// startDate gives a negative start, and the division truncates toward zero.
				long startSeconds = (NetTimeUtil.netTimeToDate(info.starttime).getTime() - startDate.getTime()) / 1000L;
				long endSeconds = (NetTimeUtil.netTimeToDate(info.endtime).getTime() - startDate.getTime()) / 1000L;
				clipRects.add(new ClipRect(startSeconds, endSeconds));
			}
		}
		return clipRects;
	}

	/**
	 * Packs the window index into arg1 and the text into obj. The codes sent here are 102 for a
	 * successful open, 103 for a failure text and 106 when recording stops.
	 */
	private void sendHandlerMessage(int windex, String str, int what) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.arg1 = windex;
		msg.obj = str;
		handler.sendMessage(msg);
	}

	/**
	 * initData sets isAlarmBoxPush before onCreate calls this, so both flags are already known
	 * here. Both runnables are posted rather than run directly, so they run on a later pass of the
	 * main loop instead of inside onCreate; if both flags are true, both are posted.
	 */
	private void handlePushArguments(Bundle args) {
		isPushEvent = args.getBoolean("isPushEvent", false);
		if (isPushEvent) {
			handler.post(new CheckRunnable(this, args));
		}
		// check wether alarmbox push or not
		if (isAlarmBoxPush) {
			handler.post(new AlarmBoxPushRunnable(this, args));
		}
	}

	/**
	 * The order matters. The play window must exist before updateLayoutOrientation resizes it, and
	 * that call needs the seek bars and horizontal views. adjustControlHeight then reads the
	 * heights left by the resize.
	 */
	private void initViews(View paramView) {
		initParentButtons(paramView);
		initPlayWindow(paramView);
		initDeletePopup();
		initSeekBars(paramView);
		initMenuViews(paramView);
		initHorizontalViews(paramView);
		updateLayoutOrientation();
		hideAnimation.setAnimationListener(new AnimationEndListener(this));
		adjustControlHeight();

	}

	/**
	 * Clears the selected state after dismissing, so the next drag starts with "do not stop".
	 */
	private void dismissPopup(PopupWindow paramPopupWindow) {
		if (paramPopupWindow != null && paramPopupWindow.isShowing()) {
			paramPopupWindow.dismiss();
			paramPopupWindow.getContentView().setSelected(false);
		}
	}

	/**
	 * Reached only through access$6600; a path that does not exist is ignored.
	 */
	private void deleteFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Puts the selected cell into the progress state, then builds the range in one of two ways. If
	 * a "startTime" Date extra is present, it and "endTime" are converted. Otherwise the range is
	 * built from year, month and day plus separate start and end hour, minute and second ints on
	 * that one day. For example, startHour 8 and endHour 9 with zero minutes and seconds give a
	 * one-hour range. Missing ints default to 0 and a missing channel to -1.
	 */
	private void startPlaybackFromBundle(Bundle bundleFromArguments) {
		controller.setWindowState(WindowState.PROGRESS, playWindow.getSelectedWindowIndex(), null);
		int channel = bundleFromArguments.getInt("channelId", -1);
		int playBackType = bundleFromArguments.getInt("playbackType");
		Date startTime = (Date) bundleFromArguments.getSerializable("startTime");
		Date endTime = (Date) bundleFromArguments.getSerializable("endTime");
		NET_TIME start = null;
		NET_TIME end = null;
		// Only startTime is tested; when it is present, endTime is converted as it is.
		if (startTime == null) {
			int year = bundleFromArguments.getInt("year", 0);
			int month = bundleFromArguments.getInt("month", 0);
			int day = bundleFromArguments.getInt("day", 0);

			int startHour = bundleFromArguments.getInt("startHour", 0);
			int startMinute = bundleFromArguments.getInt("startMinute", 0);
			int startSecond = bundleFromArguments.getInt("startSecond", 0);
			int endHour = bundleFromArguments.getInt("endHour", 0);
			int endMinute = bundleFromArguments.getInt("endMinute", 0);
			int endSecond = bundleFromArguments.getInt("endSecond", 0);
			start = NetTimeUtil.buildNetTime(year, month, day, startHour, startMinute, startSecond);
			end = NetTimeUtil.buildNetTime(year, month, day, endHour, endMinute, endSecond);
		} else {
			start = NetTimeUtil.dateToNetTime(startTime);
			end = NetTimeUtil.dateToNetTime(endTime);
		}
		// The final false marks a single-cell start, unlike the true passed by startPlaybackGroup.
		controller.startPlaybackTask(playWindow.getSelectedWindowIndex(), channel, start, end, playBackType, false);
	}

	/**
	 * The manage, back and select buttons live in the parent fragment's view. Without a parent
	 * they stay null, so showCutMenu and cancelCut rely on this fragment being hosted in a parent.
	 */
	private void initParentButtons(View paramView) {
		if (getParentFragment() != null) {
			manageButton = (Button) getParentFragment().getView().findViewById(R.id.manage);
			backButton = (Button) getParentFragment().getView().findViewById(R.id.title_back);
			cutMenuSelectButton = (Button) getParentFragment().getView().findViewById(R.id.title_select);
			cutMenuSelectButton.setBackgroundResource(R.drawable.title_btn_back);
			cutMenuSelectButton.setOnClickListener(this);
		}
	}

	/**
	 * Detaches this fragment and the controller from the views before the controller is torn down
	 * in refresh and onDestroy. Each check allows teardown to run even if a view was never
	 * created.
	 */
	private void releaseListeners() {

		if (playWindow != null) {
			playWindow.setWindowListener(null);
		}
		if (mainSeekBar != null) {
			mainSeekBar.setOnSeekBarChangeListener(null);
		}

		if (subSeekBar != null) {
			subSeekBar.setOnSeekBarChangeListener(null);
		}

		if (deletePopup != null) {
			deletePopup.setOnDismissListener(null);
		}

		if (hideAnimation != null) {
		
			hideAnimation.setAnimationListener(null);
		}

		if (!isAlarmBoxPush) {

		}

	}

	/**
	 * Needs the "startTime" and "endTime" Date extras, with no fallback to int fields. For gIds
	 * [5, 7, 9], instanceCount becomes 3 and three pending records with cell indexes 0 to 2 are
	 * queued. Every cell is set to progress and cell 0 starts channel 5 at once. Its record is
	 * then removed from the head of the list, leaving 7 and 9 queued; removing the head this way
	 * assumes the list was empty beforehand.
	 */
	private void startPlaybackGroup(Bundle bundleFromArguments) {

		Date startTime = (Date) bundleFromArguments.getSerializable("startTime");
		Date endTime = (Date) bundleFromArguments.getSerializable("endTime");
		NET_TIME start = NetTimeUtil.dateToNetTime(startTime);
		NET_TIME end = NetTimeUtil.dateToNetTime(endTime);
		int playBackType = bundleFromArguments.getInt("playbackType");
		List<Integer> gIds = bundleFromArguments.getIntegerArrayList("gIds");
		if (gIds != null) {
			PlaybackPresenter.instanceCount = gIds.size();

			for (int k = 0; k < gIds.size(); k++) {
				PlaybackPresenter.pendingRecords.add(new PendingRecord(k, gIds.get(k), start, end, playBackType, true));
				controller.setWindowState(WindowState.PROGRESS, k, null);
			}
			controller.startPlaybackTask(0, gIds.get(0), start, end, playBackType, true);
			PlaybackPresenter.pendingRecords.remove(0);
		}

	}

	/**
	 * Push flows pass 1, 1 to init and freeze the layout so only one cell is shown; other flows
	 * pass 4, 4. The controller listens to both window and player events, and setPlayWindow must
	 * follow this setup because it hands over the configured window.
	 */
	private void initPlayWindow(View paramView) {
		playWindow = (PlayWindow) paramView.findViewById(R.id.playwindow);
		boolean bool1 = isPushEvent;
		int i = 1;

		boolean bool2 = isAlarmBoxPush;

		if (bool1 || bool2) {
			playWindow.init(i, i, 0);
			playWindow.setFreezeMode(true);
		} else {
			int j = 4;
			playWindow.init(j, j, 0);
		}

		playWindow.setWindowListener(controller);
		playWindow.setPlayerEventListener(controller);
		ColorSwapWindowPolicy localColorSwapWindowPolicy = new ColorSwapWindowPolicy();
		playWindow.setWindowPolicy(localColorSwapWindowPolicy);
		playWindow.setCellSelected(0);
		playWindow.setUIControlMode(3, i);
		// Hides the bit-rate text on cells 0 to 3, matching the four slots of playbackTypes and
		// channelIds.
		for (int j = 0; j < 4; j++) {
			this.playWindow.hideToolbarBitRateText(j);
		}

		this.playWindow.addStrategy(1002, 0, 102);
		this.playWindow.addStrategy(1002, i, 106);
		this.playWindow.addStrategy(1003, 0, 103);
		controller.setPlayWindow(playWindow);
		controller.takeSnapshot(0);
	}

	/**
	 * In portrait the height is the screen height minus the title, control-bar and menu heights,
	 * capped at the screen width. For example, a 1080x1920 screen with bars of 150, 300 and 150
	 * gives 1320, which is capped to 1080. In landscape, -1, -1 is MATCH_PARENT on both axes.
	 */
	private void resizePlayWindow(boolean paramBoolean) {
		RelativeLayout.LayoutParams localLayoutParams;
		Display d=getActivity().getWindowManager().getDefaultDisplay();
		int width=d.getWidth();
		int height=d.getHeight();
		if (paramBoolean) {

			int i = getResources().getDimensionPixelOffset(R.dimen.common_title_height);
			int j = getResources().getDimensionPixelOffset(R.dimen.playback_controlbar_height);
			int k = getResources().getDimensionPixelOffset(R.dimen.common_menu_height);
			int i1 = height - i - j - k;
			
			if(i1>width){
				i1=width;
			}
			localLayoutParams = new RelativeLayout.LayoutParams(width, i1);
		} else {
			localLayoutParams = new RelativeLayout.LayoutParams(-1, -1);
		}
		playWindow.setLayoutParams(localLayoutParams);
	}

	/**
	 * Reads isAlarmBoxPush first so the "alarmbox/" file prefix is set before anything is saved.
	 * It also registers this fragment statically with PlayBackTabFragment. A square display counts
	 * as portrait because the test is width <= height.
	 */
	private void initData() {
		Bundle localBundle = getArguments();

		if (localBundle != null) {
			isAlarmBoxPush = localBundle.getBoolean("isAlarmBoxPushEvent", false);
		}

		controller = new PlaybackPresenter();
		this.controller.setCallback(this);
		if (isAlarmBoxPush) {

			controller.setFileNamePrefix("alarmbox/");
		}

		this.controller.setSourceType("SourceDoor");

		PlayBackTabFragment.setPlaybackFragment(this);

		SharedPreferences sp = getActivity().getSharedPreferences("dss_config", 0);
		this.captureMode = sp.getInt("captureMode", 0);

		SoundPlayer localSoundPlayer = new SoundPlayer(getActivity());
		localSoundPlayer.loadSound(0, R.raw.capture);

		controller.setSnapshotCallback(localSoundPlayer);

		Display d = getActivity().getWindowManager().getDefaultDisplay();

		isPortrait = d.getWidth() <= d.getHeight();

		hideAnimation = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),
				R.anim.slide_top_to_bottom);
		showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.bottom_to_top);
	}

	/**
	 * Both seek bars start at today's midnight in the local time zone; the setters leave the
	 * milliseconds of the current time in place.
	 */
	private void initSeekBars(View paramView) {
		this.controlLayout = ((LinearLayout) paramView.findViewById(R.id.playBackControl));

		this.mainSeekBar = ((DateSeekBar) paramView.findViewById(R.id.playBackSeekBar));
		this.mainSeekBar.setWinIndex(0);
		Date dt = new Date(System.currentTimeMillis());
		dt.setHours(0);
		dt.setMinutes(0);
		dt.setSeconds(0);

		this.mainSeekBar.setStartDate(dt);
		this.mainSeekBar.setOnSeekBarChangeListener(this);
		this.playImage = ((ImageView) paramView.findViewById(R.id.playBackPlay));
		this.playImage.setOnClickListener(this);
		this.frameImage = ((ImageView) paramView.findViewById(R.id.playBackframe));
		this.frameImage.setOnClickListener(this);
		this.fastImage = ((ImageView) paramView.findViewById(R.id.playBackfast));
		this.fastImage.setOnClickListener(this);
		this.slowImage = ((ImageView) paramView.findViewById(R.id.playBackslow));
		this.slowImage.setOnClickListener(this);
	}

	private void handleArguments() {
		Bundle localBundle = getArguments();
		if (localBundle != null) {
			handlePushArguments(localBundle);
		}
	}

	/**
	 * Acts only on the selected cell. After setting the fill colour, it rebinds the bars only
	 * while neither bar is pressed, so a drag in progress is not disturbed. A cell without a
	 * camera switches the bars' index and refreshes them; a cell with a "winCell" result hands it
	 * to BackClickListener3 on the handler; any other cell only refreshes.
	 */
	private void updateSeekBarColor(int paramInt) {
		if (paramInt == playWindow.getSelectedWindowIndex()) {
			if (this.playbackTypes[paramInt] == 0) {
				this.mainSeekBar.setFillColoe(getResources().getColor(R.color.colour_video_greeen_timebg_n));
				this.subSeekBar.setFillColoe(getResources().getColor(R.color.colour_video_greeen_timebg_n));

			} else if (this.playbackTypes[paramInt] == 1) {
				this.mainSeekBar.setFillColoe(getResources().getColor(R.color.colour_video_red_timebg_n));
				this.subSeekBar.setFillColoe(getResources().getColor(R.color.colour_video_red_timebg_n));
			} else if (this.playbackTypes[paramInt] == 2) {
				this.mainSeekBar.setFillColoe(getResources().getColor(R.color.colour_video_yellow_timebg_n));
				this.subSeekBar.setFillColoe(getResources().getColor(R.color.colour_video_yellow_timebg_n));
			} else if (this.playbackTypes[paramInt] == -1) {
				this.mainSeekBar.setFillColoe(getResources().getColor(R.color.colour_playback_seek_bg));
				this.subSeekBar.setFillColoe(getResources().getColor(R.color.colour_playback_seek_bg));
			}
			if ((this.mainSeekBar != null) && (!this.mainSeekBar.isPressed()) && (this.subSeekBar != null)
					&& (!this.subSeekBar.isPressed())) {

				if (!playWindow.isCameraExist(paramInt)) {
					this.mainSeekBar.setWinIndex(paramInt);
					this.subSeekBar.setWinIndex(paramInt);
					updateSeekBars();
				} else if (playWindow.getFlag(paramInt, "winCell") != null) {
					AlarmBoxDismissListener rs = (AlarmBoxDismissListener) playWindow.getFlag(paramInt, "winCell");
					if (rs == null) {
						this.mainSeekBar.setWinIndex(paramInt);
						this.subSeekBar.setWinIndex(paramInt);
						updateSeekBars();
					} else {

						handler.post(new BackClickListener3(this, rs, paramInt));
					}
				} else {
					updateSeekBars();
				}
			}
		}
	}

	/**
	 * Close is disabled and cut hidden in either push mode; the fisheye button is always hidden.
	 * An alpha of 76 out of 255 makes the disabled button about 30% opaque.
	 */
	private void initMenuViews(View paramView) {
		this.menuLayout = ((LinearLayout) paramView.findViewById(R.id.playBackMenu));
		this.cutMenu = ((LinearLayout) paramView.findViewById(R.id.playBackMenu_main));
		this.cutLayout = ((LinearLayout) paramView.findViewById(R.id.playBackMenu_cut));

		this.menuCloseImage = ((ImageView) paramView.findViewById(R.id.playback_menuclose));
		this.menuCloseImage.setOnClickListener(this);
		if (true == isPushEvent) {
			this.menuCloseImage.setEnabled(false);
			this.menuCloseImage.setAlpha(76);
		} else if (true == isAlarmBoxPush) {
			this.menuCloseImage.setEnabled(false);
			this.menuCloseImage.setAlpha(76);
		}
		this.menuCameraImage = ((ImageView) paramView.findViewById(R.id.playback_menucamera));
		this.menuCameraImage.setOnClickListener(this);

		this.menuRecordImage = ((ImageView) paramView.findViewById(R.id.playback_menurecord));
		this.menuRecordImage.setOnClickListener(this);

		this.menuSoundImage = ((ImageView) paramView.findViewById(R.id.playback_menusound));
		this.menuSoundImage.setOnClickListener(this);

		this.menuFisheyeImage = ((ImageView) paramView.findViewById(R.id.playback_menufisheye));
		this.menuFisheyeImage.setOnClickListener(this);
		this.menuFisheyeImage.setVisibility(View.GONE);

		this.menuCutImage = ((ImageView) paramView.findViewById(R.id.playback_menucut));
		this.menuCutImage.setOnClickListener(this);

		if (true == isPushEvent) {
			this.menuCutImage.setVisibility(View.GONE);
		} else if (true == isAlarmBoxPush) {
			this.menuCutImage.setVisibility(View.GONE);
		}
		this.cutStartImage = ((ImageView) paramView.findViewById(R.id.cut_start));
		// The cut-start tag is 0 until a start point is chosen and 1 afterwards; onTouchUpAction
		// reads it to decide whether to re-enable cut stop.
		this.cutStartImage.setTag(Integer.valueOf(0));
		this.cutStartImage.setOnClickListener(this);

		this.cutStopImage = ((ImageView) paramView.findViewById(R.id.cut_stop));
		this.cutStopImage.setOnClickListener(this);
		this.cutStopImage.setEnabled(false);
	}

	/**
	 * Gives the control bar the height that remains after the play window, the menu and a fixed 96
	 * pixels. For example, on a 1920-pixel screen with a 1080 window and a 150 menu, the bar gets
	 * 594.
	 */
	private void adjustControlHeight() {
		int i = playWindow.getLayoutParams().height;
		int j = this.menuLayout.getLayoutParams().height;
		int k = 96;
		WindowManager localWindowManager = (WindowManager) getActivity().getSystemService("window");
		int l = localWindowManager.getDefaultDisplay().getHeight() - i - j - k;
		RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) this.controlLayout
				.getLayoutParams();
		localLayoutParams.height = l;
		this.controlLayout.setLayoutParams(localLayoutParams);

	}

	/**
	 * A "framePlay" flag set to true always shows the play icon. Otherwise player status 0 shows
	 * pause and any other status shows play, on both orientations' buttons.
	 */
	private void updatePlayButtonIcon(int paramInt) {
		Object localObject = this.playWindow.getFlag(paramInt, "framePlay");

		if ((localObject != null) && (((Boolean) localObject).booleanValue())) {
			this.playImage.setImageResource(R.drawable.playback_play_s);
			this.horizontalPlayImage.setImageResource(R.drawable.horizontal_playback_play_s);
		} else if (playWindow.getPlayerStatus(paramInt) == 0) {
			this.playImage.setImageResource(R.drawable.playback_pause_s);
			this.horizontalPlayImage.setImageResource(R.drawable.horizontal_playback_pause_s);
		} else {
			this.playImage.setImageResource(R.drawable.playback_play_s);
			this.horizontalPlayImage.setImageResource(R.drawable.horizontal_playback_play_s);
		}

	}

	/**
	 * Cut is hidden in landscape because showCutMenu only opens in portrait. Close follows the
	 * same push-mode rule as the portrait menu.
	 */
	private void initHorizontalViews(View paramView) {
		this.horizontalLayout = paramView.findViewById(R.id.playback_hor);

		this.horizontalMenu = ((RelativeLayout) paramView.findViewById(R.id.playback_twomenu_hor));
		this.horizontalControlLayout = ((RelativeLayout) paramView.findViewById(R.id.playBackControl_hor));

		this.horizontalMenuCameraImage = ((ImageView) paramView.findViewById(R.id.playback_menucamera_hor));
		this.horizontalMenuCameraImage.setOnClickListener(this);
		this.horizontalPlayImage = ((ImageView) paramView.findViewById(R.id.playBackPlay_hor));
		this.horizontalPlayImage.setOnClickListener(this);
		this.horizontalFrameImage = ((ImageView) paramView.findViewById(R.id.playBackframe_hor));
		this.horizontalFrameImage.setOnClickListener(this);
		this.horizontalFastImage = ((ImageView) paramView.findViewById(R.id.playBackfast_hor));
		this.horizontalFastImage.setOnClickListener(this);
		this.horizontalSlowImage = ((ImageView) paramView.findViewById(R.id.playBackslow_hor));
		this.horizontalSlowImage.setOnClickListener(this);
		this.horizontalMenuCloseImage = ((ImageView) paramView.findViewById(R.id.playback_menuclose_hor));
		this.horizontalMenuCloseImage.setOnClickListener(this);
		this.horizontalMenuFisheyeImage = ((ImageView) paramView.findViewById(R.id.playback_menufisheye_hor));
		this.horizontalMenuFisheyeImage.setOnClickListener(this);
		this.horizontalMenuFisheyeImage.setVisibility(View.GONE);
		this.horizontalMenuCutImage = ((ImageView) paramView.findViewById(R.id.playback_menucut_hor));
		this.horizontalMenuCutImage.setOnClickListener(this);
		this.horizontalMenuCutImage.setVisibility(View.GONE);
		this.horizontalMenuSoundImage = ((ImageView) paramView.findViewById(R.id.playback_menusound_hor));
		this.horizontalMenuSoundImage.setOnClickListener(this);
		this.horizontalMenuRecordImage = ((ImageView) paramView.findViewById(R.id.playback_menurecord_hor));
		this.horizontalMenuRecordImage.setOnClickListener(this);
		this.subSeekBar = ((DateSeekBar) paramView.findViewById(R.id.playBackSeekBar_hor));
		this.subSeekBar.setWinIndex(0);
		Date dt = new Date(System.currentTimeMillis());
		dt.setHours(0);
		dt.setMinutes(0);
		dt.setSeconds(0);
		this.subSeekBar.setStartDate(dt);
		this.subSeekBar.setOnSeekBarChangeListener(this);
		if (true == isPushEvent) {
			this.horizontalMenuCloseImage.setEnabled(false);
			this.horizontalMenuCloseImage.setAlpha(76);
		} else if (true == isAlarmBoxPush) {
			this.horizontalMenuCloseImage.setEnabled(false);
			this.horizontalMenuCloseImage.setAlpha(76);
		}

	}

	/**
	 * -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup is full width and as tall as its
	 * layout.
	 */
	private void initDeletePopup() {
		View deleteView = View.inflate(getActivity(), R.layout.preview_delete_window, null);
		deletePopup = new PopupWindow(deleteView, -1, -2);
		deletePopup.setOnDismissListener(new AddDeviceThread(this));
	}

	/**
	 * Status 0 shows pause, statuses 1 to 4 show play, and any other status leaves the icons as
	 * they are. Unlike updatePlayButtonIcon, it ignores the frame-play flag.
	 */
	private void setPlayIconForStatus(int status) {
		switch (status) {
		case 0:
			this.playImage.setImageResource(R.drawable.playback_pause_s);
			this.horizontalPlayImage.setImageResource(R.drawable.horizontal_playback_pause_s);
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			this.playImage.setImageResource(R.drawable.playback_play_s);
			this.horizontalPlayImage.setImageResource(R.drawable.horizontal_playback_play_s);
			break;
		default:
			break;
		}

	}

	/**
	 * Landscape sets window flag 1024 and portrait clears it. The play window is resized after the
	 * layout visibility changes, and the selected cell's bar colour and binding are refreshed for
	 * the new orientation.
	 */
	private void updateLayoutOrientation() {
		if (isPortrait) {
			cancelHideTimer();
			getActivity().getWindow().clearFlags(1024);
			showPortraitLayout();
		} else {
			getActivity().getWindow().setFlags(1024, 1024);
			showHorizontalLayout();
		}
		resizePlayWindow(isPortrait);
		updateSeekBarColor(playWindow.getSelectedWindowIndex());
	}

	/**
	 * The hide timer starts together with the show animation, so the landscape menu disappears
	 * again later if it is left untouched.
	 */
	private void showHorizontalLayout() {
		this.horizontalLayout.setVisibility(View.VISIBLE);
		this.menuLayout.setVisibility(View.GONE);
		this.controlLayout.setVisibility(View.GONE);
		this.horizontalControlLayout.setVisibility(View.VISIBLE);
		this.horizontalMenu.setVisibility(View.VISIBLE);
		this.horizontalMenu.startAnimation(this.showAnimation);
		startHideTimer();
	}

	private void showPortraitLayout() {
		this.horizontalLayout.setVisibility(View.GONE);
		this.menuLayout.setVisibility(View.VISIBLE);
		this.controlLayout.setVisibility(View.VISIBLE);
		this.horizontalControlLayout.setVisibility(View.GONE);
		this.horizontalMenu.setVisibility(View.GONE);
		cancelHideTimer();
	}

	/**
	 * Does nothing in portrait. Zeroing the counter restarts the countdown, and an existing thread
	 * is reused rather than a second one being started.
	 */
	private void startHideTimer() {
		if (!isPortrait) {
			this.hideCounter = 0;
			this.hideTimerRunning = true;
			if (this.hideThread == null) {
				this.hideThread = new ItemSelector(this);
				this.hideThread.start();
			}
		}
	}

	/**
	 * Only acts in landscape. It stops no thread; it clears the shared flag and counter, removes
	 * the menu animation and forgets the thread.
	 */
	final void cancelHideTimer() {
		if (!isPortrait) {
			this.hideTimerRunning = false;
			this.hideCounter = 0;
			this.horizontalMenu.clearAnimation();
			this.hideThread = null;
		}

	}

	/**
	 * Called on every click and seek-bar touch, so any interaction in landscape restarts the
	 * countdown from zero.
	 */
	private void resetHideTimer() {
		if (!isPortrait) {
			this.hideAnimation.reset();
			this.hideCounter = 0;
		}

	}

	/**
	 * A visible menu is handed to hideAnimation, whose end listener handles what follows. A hidden
	 * menu is shown, animated in and given a fresh hide timer.
	 */
	private void toggleMenuVisibility() {
		if (!isPortrait) {
			if (horizontalMenu.getVisibility() == View.VISIBLE) {
				horizontalMenu.startAnimation(hideAnimation);
			} else {
				horizontalMenu.setVisibility(View.VISIBLE);
				horizontalMenu.startAnimation(showAnimation);
				startHideTimer();
			}
		}

	}

	/**
	 * Passes the channels already open so the list can take them into account. When there is a
	 * parent, the request goes through it, so the result is delivered to the parent fragment.
	 */
	private void openDeviceListSingle() {
		Intent localIntent = new Intent();
		localIntent.putExtra("type", "singleopen");
		localIntent.putExtra("source", "playback");
		localIntent.putExtra("sourceModule", "sourcemoduledoor");
		localIntent.putIntegerArrayListExtra("openChannels", controller.getActiveWindowIds());
		localIntent.setClass(getActivity(), DeviceListPlaybackActivity.class);
		if (getParentFragment() == null) {
			startActivityForResult(localIntent, REQUEST_CODE_DEVICES);
		} else {
			getParentFragment().startActivityForResult(localIntent, REQUEST_CODE_DEVICES);
		}

	}

	/**
	 * Shows the wait message, then runs CutDownloadRunnable on its own thread so the download work
	 * stays off the UI thread.
	 */
	final void startCutDownload() {
		showProgress(R.string.common_msg_wait, false);
		Thread cutThread = new Thread(new CutDownloadRunnable(this));
		cutThread.start();
	}

	/**
	 * Opens only in portrait, for a cell whose stream is playing and that is not recording. It
	 * resets the start tag to 0 and greys out cut stop until a start is set.
	 */
	private void showCutMenu() {
		int winIndex = playWindow.getSelectedWindowIndex();
		if ((!playWindow.isRecording(winIndex)) && (playWindow.isStreamPlayed(winIndex)) && (this.isPortrait)) {
			this.cutMenu.setVisibility(View.GONE);
			this.cutLayout.setVisibility(View.VISIBLE);
			this.manageButton.setVisibility(View.GONE);
			this.backButton.setVisibility(View.GONE);
			this.cutMenuSelectButton.setVisibility(View.VISIBLE);
			this.cutStartImage.setTag(Integer.valueOf(0));
			this.cutStopImage.setEnabled(false);
			this.cutStopImage.setAlpha(76);
		}

	}

	/**
	 * Only mainSeekBar is read, so the cut range always comes from the portrait bar. Setting the
	 * tag to 1 lets later seeks re-enable cut stop.
	 */
	private void setCutStart() {
		this.cutStartImage.setTag(Integer.valueOf(1));
		this.cutStartProgress = this.mainSeekBar.getProgress();
		this.cutStartDate = this.mainSeekBar.getDateByProgress(cutStartProgress);
		this.mainSeekBar.setCutStartProgress(cutStartProgress);
		this.cutStartTime = NetTimeUtil.dateToNetTime(cutStartDate);
		this.cutStopImage.setEnabled(true);
		this.cutStopImage.setAlpha(255);
	}

	/**
	 * A stop point at or before the start shows a message, clears the marks and returns to the
	 * main menu. A span over 1800 seconds (30 minutes) only shows a message and leaves the cut
	 * layout open for another try. For example, a start of 10:00:00 and a stop of 10:45:00 give
	 * 2700 and are refused, while 10:20:00 gives 1200 and opens the confirm dialog.
	 */
	private void setCutStop() {
		this.cutStopProgress = this.mainSeekBar.getProgress();
		if (this.cutStopProgress <= this.cutStartProgress) {
			this.showToast(R.string.pb_starttime_endtime);
			this.mainSeekBar.clearCut();
			this.cutMenu.setVisibility(View.VISIBLE);
			this.cutLayout.setVisibility(View.GONE);
			this.backButton.setVisibility(View.VISIBLE);
			this.cutMenuSelectButton.setVisibility(View.GONE);
		} else {
			this.cutStopDate = this.mainSeekBar.getDateByProgress(cutStopProgress);
			this.mainSeekBar.setCutStopProgress(cutStopProgress);
			this.cutStopTime = NetTimeUtil.dateToNetTime(cutStopDate);
			long cutTimeSpanSeconds = (this.cutStopDate.getTime() - this.cutStartDate.getTime()) / 1000L;
			if (cutTimeSpanSeconds > 1800L) {
				this.showToast(R.string.playback_cut_time_invalid);
			} else {
				new AlertDialog.Builder(getActivity()).setMessage(R.string.pb_download_confirm)
						.setTitle(R.string.common_msg_title).setCancelable(false)
						.setPositiveButton(R.string.common_confirm, new ConfirmCutListener(this))
						.setNegativeButton(R.string.common_cancel, new CancelCutListener(this)).show();
			}
		}
	}

	/**
	 * Restores the main menu and back button and removes the cut marks from the bar.
	 */
	private void cancelCut() {
		this.mainSeekBar.clearCut();
		this.cutMenu.setVisibility(View.VISIBLE);
		this.cutLayout.setVisibility(View.GONE);
		this.backButton.setVisibility(View.VISIBLE);
		this.cutMenuSelectButton.setVisibility(View.GONE);
	}

	/**
	 * Requests a key frame from the device through a fresh login, then releases that login; this
	 * step is skipped when the cell has no channel or device. It then toggles recording. A
	 * playing, non-recording cell starts recording and stamps "startTime"; otherwise recording
	 * stops, unless it started less than a second ago. For example, a second tap after 600 ms is
	 * ignored, while one after 1500 ms stops the recording.
	 */
	private void takeSnapshotOrRecord() {
		int winIndex = this.playWindow.getSelectedWindowIndex();
		PartStatus channel = controller.getWindowHandle(playWindow.getSelectedWindowIndex());
		if (channel != null) {
				DeviceInfo device = DeviceDao.getInstance().findByChannelId(channel.getId());
				if (device != null) {
					LoginHandle deviceHandle = DeviceLoginManager.getInstance().loginDevice(device);
					DirectBaseCamera deviceCamera = (DirectBaseCamera) playWindow.getCamera(playWindow
							.getSelectedWindowIndex());
					INetSDK.MakeKeyFrame(deviceHandle.handle, deviceCamera.channel, 0);
					LoginManager.instance().release(
									String.valueOf(device.getId()));
				}
		}

		if ((!playWindow.isRecording(winIndex)) && (playWindow.isStreamPlayed(winIndex))) {
			String strSavePath = null;
			
			// Recordings go under the external-storage snapshot folder, in "alarmbox" for
			// alarm-box pushes and "door" otherwise.
			if (isAlarmBoxPush) {
				strSavePath = StorageUtil.getExternalStoragePath() + "/snapshot/alarmbox/video/";
			} else {
				strSavePath = StorageUtil.getExternalStoragePath() + "/snapshot/door/video/";
			}
			controller.startRecording(winIndex, strSavePath, 1);
			long now = System.currentTimeMillis();
			playWindow.addFlag(winIndex, "startTime", Long.valueOf(now));
			return;
		}
		if (playWindow.getFlag(winIndex, "startTime") != null) {

			long startTime = ((Long) playWindow.getFlag(winIndex, "startTime")).longValue();
			long now = System.currentTimeMillis();
			if (now - startTime < 1000L) {
				return;
			}
		}
		controller.stopRecording(winIndex, 1);

	}

	/**
	 * Posted so the refresh runs on the handler's thread even when called from SDK or player
	 * callbacks.
	 */
	private void updateSeekBars() {
		handler.post(new PlaybackFragmentUpdateRunnable(this));
	}

	/**
	 * In push modes the cell is put in the refresh state, because onRefreshClick can restart it
	 * from the original arguments. The follow-up view work runs on the UI thread.
	 */
	@Override
	public void onSearchFailed(int paramInt1, int paramInt2) {

		this.controller.stopStream(paramInt1, ErrorMessageUtil.getErrorMessage(paramInt2, this.getActivity()));

		if (isPushEvent||isAlarmBoxPush) {
			controller.setWindowState(WindowState.REFRESH, paramInt1, null);
		}
		getActivity().runOnUiThread(new NameFocusListener(this));
	}

	/**
	 * Progress is the player time in seconds minus the search start in seconds. For example, a
	 * start of 08:00:00 and a player time of 08:05:30 give 330. It is always stored on the result,
	 * but pushed to the bars only for the selected cell while neither bar is pressed, so a drag is
	 * not overridden.
	 */
	@Override
	public void onPlayerTime(int paramInt1, Time paramDvrTime) {
		AlarmBoxDismissListener localAlarmBoxDismissListener = (AlarmBoxDismissListener) this.playWindow
				.getFlag(paramInt1, "winCell");
		if (localAlarmBoxDismissListener != null) {
			long l1 = paramDvrTime.toSeconds();
			long l2 = localAlarmBoxDismissListener.getStartDate().getTime() / 1000L;
			float f = (float) (l1 - l2);
			localAlarmBoxDismissListener.setProgress(f);
			boolean seekPressed = (this.mainSeekBar.isPressed()) || (this.subSeekBar.isPressed());
			int currentWin = paramInt1 == this.playWindow.getSelectedWindowIndex() ? 1 : 0;
			if ((!seekPressed) && (currentWin != 0)) {
				handler.post(new SerialFocusListener(this, f));
			}
		}
	}

	/**
	 * A failed play shows the message and unlocks the bars; a successful one locks them. Both
	 * apply only when the cell is the selected one.
	 */
	@Override
	public void onWindowPlayStateChange(int paramInt1, boolean paramBoolean, int paramInt2) {
		if (!paramBoolean) {
			this.showToast(paramInt2);
			boolean flag=paramInt1 == this.playWindow.getSelectedWindowIndex();
			if (flag) {
				this.mainSeekBar.setCanTouch(true);
				this.subSeekBar.setCanTouch(true);
			}
		} else if (paramInt1 == this.playWindow.getSelectedWindowIndex()) {
			this.mainSeekBar.setCanTouch(false);
			this.subSeekBar.setCanTouch(false);
		}
	}

	@Override
	public void handleMessage(Message paramMessage) {

	}

	/**
	 * Records where the drag currently is on the selected cell's result; the actual seek waits for
	 * onTouchUpAction.
	 */
	@Override
	public void onProgressChanged(DateSeekBar paramDateSeekBar, float paramFloat) {
		int winIndex = this.playWindow.getSelectedWindowIndex();
		if (playWindow.getCamera(winIndex) != null) {
			AlarmBoxDismissListener localAlarmBoxDismissListener = (AlarmBoxDismissListener) this.playWindow.getFlag(
					winIndex, "winCell");
			if (localAlarmBoxDismissListener != null) {
				localAlarmBoxDismissListener.setSeekProgress(paramFloat);
			}
		}

	}

	@Override
	public void onTouchMoveAction(DateSeekBar paramDateSeekBar, float paramFloat1, float paramFloat2) {
		resetHideTimer();
	}

	/**
	 * Cut stop stays disabled unless a seek succeeds while a start point is set. When
	 * clampToRecordTime returns -1, the bar snaps back to the last played progress and no seek is
	 * sent. A cell with no camera or no result leaves cut stop disabled.
	 */
	@Override
	public void onTouchUpAction(DateSeekBar seekBar, long timePosInMs, int winIndex) {
		this.cutStopImage.setEnabled(false);
		AlarmBoxDismissListener searchResult;
		if (playWindow.getCamera(winIndex) != null) {
			
				
				searchResult = (AlarmBoxDismissListener) playWindow.getFlag(
						winIndex, "winCell");
				if (searchResult != null) {
					long realTimePos = controller.clampToRecordTime(timePosInMs, searchResult);
					if (realTimePos == -1L) {
						seekBar.setProgress((searchResult.getProgress()));
						return;
					}
					controller.seekToTime(winIndex, realTimePos);
					if (this.cutStartImage != null && ((Integer) this.cutStartImage.getTag()).intValue() == 1) {
						this.cutStopImage.setEnabled(true);
					}
				}
			

		}

	}

	@Override
	public void onStreamInfoUpdate(String paramString, int winIndex, int paramInt2) {
		getActivity().runOnUiThread(new PasswordFocusListener(this, paramInt2));
	}

	/**
	 * The flag drives the sound state of both menus: the portrait icon image and the landscape
	 * selected state.
	 */
	@Override
	public void onFullScreenChange(boolean paramBoolean) {
		if (paramBoolean) {
			this.menuSoundImage.setImageResource(R.drawable.liveperview_soundon_s);
			this.horizontalMenuSoundImage.setSelected(true);
		} else {
			this.menuSoundImage.setImageResource(R.drawable.liveperview_soundoff_s);
			this.horizontalMenuSoundImage.setSelected(false);
		}

	}

	@Override
	public void onVideoStateChange(boolean paramBoolean, int paramInt) {
		if (!paramBoolean) {
			showToast(paramInt);
		}

	}

	/**
	 * Performs the same listener and controller teardown as onDestroy, but without restoring
	 * orientation or calling the superclass.
	 */
	@Override
	public void refresh() {
		LogHelper.d("PlaybackFragment", "返回键退出程序回调：回放界面", null);
		this.isExiting = true;
		releaseListeners();
		controller.clearAll();
		controller.release2();

	}

	@Override
	public void onControlOpen(int paramInt) {
		// Fast repeated taps are ignored so the device list is not opened twice.
		if (!CommonUtils2.isFastClick()) {
			openDeviceListSingle();
		}
	}

	/**
	 * Opens the device list in multi-select mode; its result comes back with result code 1 and is
	 * handled as a group in onActivityResult.
	 */
	@Override
	public void onFinished() {

		Intent localIntent = new Intent();
		localIntent.putExtra("type", "multiopen");
		localIntent.putExtra("source", "playback");
		localIntent.putExtra("sourceModule", "sourcemoduledoor");
		localIntent.putIntegerArrayListExtra("openChannels", controller.getActiveWindowIds());
		localIntent.setClass(getActivity(), DeviceListPlaybackActivity.class);
		if (getParentFragment() == null) {
			startActivityForResult(localIntent, REQUEST_CODE_DEVICES);
		} else {
			getParentFragment().startActivityForResult(localIntent, REQUEST_CODE_DEVICES);
		}

	}

	/**
	 * In push modes the cell is restarted from the fragment's original arguments as well.
	 */
	@Override
	public void onRefreshClick(int winIndex) {
		playWindow.playAsync(winIndex);

		if (isPushEvent||isAlarmBoxPush) {
			startPlaybackFromBundle(getArguments());
		}

	}

	@Override
	public void onPlayStateChanged(int winIndex, int playStatus) {
		setPlayIconForStatus(playStatus);
	}

	/**
	 * Cut stop is locked for the length of the drag and the snapshot timer is stopped, so neither
	 * acts on a position that is still moving.
	 */
	@Override
	public void onTouchDownAction(DateSeekBar paramDateSeekBar, float paramFloat1, float paramFloat2) {
		this.cutStopImage.setEnabled(false);

		controller.stopSnapshotTimer();
		resetHideTimer();
	}

	@Override
	public void onFishEyeChanged(boolean isOpen) {

		menuFisheyeImage.setSelected(isOpen);
		horizontalMenuFisheyeImage.setSelected(isOpen);
	}

	@Override
	public void onStreamStopped(int paramInt) {
		// -1 or the selected index causes the bars to refresh; a stop on any other cell leaves
		// them alone.
		if ((paramInt == -1) || (paramInt == this.playWindow.getSelectedWindowIndex())) {
			updateSeekBars();
		}

	}

	/**
	 * Rewinds the stored progress to the start of the first record file. For example, a search
	 * start of 08:00:00 and a first file at 08:10:00 give 600. This assumes the result holds at
	 * least one file.
	 */
	@Override
	public void onPlayFinished(int winIndex) {
		AlarmBoxDismissListener localObject = (AlarmBoxDismissListener) this.playWindow.getFlag(winIndex, "winCell");
		if (localObject != null) {
			NET_RECORDFILE_INFO info = localObject.getRecordFiles().get(0);

			long seconds = NetTimeUtil.netTimeToEpochSeconds(info.starttime) - localObject.getStartDate().getTime() / 1000L;
			localObject.setProgress(seconds);
			handler.post(new UserNameFocusListener(this, winIndex));
		}
	}

	/**
	 * 
	 * @param fPlayHandle
	 *            video play handle
	 * @param dwDataType
	 *            data type
	 * @param pBuffer
	 *            data content
	 * @param dwBufSize
	 *            data length
	 * @return int
	 */
	@Override
	public int invoke(long fPlayHandle, int dwDataType, byte[] pBuffer, int dwBufSize) {

		// Stream data passed to this callback is ignored.
		return 0;
	}

	/**
	 * 
	 * @param downLoadHandle
	 *            download handle
	 * @param totalValue
	 *            total value
	 * @param downLoadValue
	 *            download value
	 * @param type
	 * @param recordFileInfo
	 */
	@Override
	public void invoke(long downLoadHandle, int totalValue, int downLoadValue, int type, NET_RECORDFILE_INFO recordFileInfo) {
		Log.d("DownLoadInfo", "lPlayHandle = " + downLoadHandle + ", dwTotalSize = " + totalValue
				+ ", dwDownLoadSize = " + downLoadValue);
		// A value of -1 is treated as complete (100). Otherwise it is an integer percentage; for
		// example, 512 of 2048 gives 25.
		int n = (downLoadValue == -1) ? 100 : downLoadValue * 100 / totalValue;
		String strFileName = this.downloadHandles.get(downLoadHandle);
		
			if (DownloadProgress.listener != null) {
				DownloadProgress.listener.onProgress(n, strFileName);
			}
		
	}

	/**
	 * Only message 12296, which carries a DEV_PLAY_RESULT, is handled; it returns true and any
	 * other message returns false. For a cell not on the current page the message is consumed
	 * silently. For example, page 1 with 4 cells per page covers positions 4 to 7. On the page,
	 * result code 1 stops the stream with an error text, and any other code runs SaveRunnable on
	 * the UI thread.
	 */
	@Override
	public boolean invoke(int what, long userID, Object msgInfo, String strIP, int nPort) {

		boolean result = false;
		if (what == 12296) {
			long playBackHandle = ((DEV_PLAY_RESULT) msgInfo).lPlayHandle;

			int winIndex = this.playWindow.getWinIndexByPlayHandle(playBackHandle);
			int winPosition = this.playWindow.getWinPosition(winIndex);
			int firstCellOnCurrentPage = this.playWindow.getCurrentPage() * this.playWindow.getPageCellNumber();
			int lastCellOnCurrentPage = firstCellOnCurrentPage + this.playWindow.getPageCellNumber();
			if ((winPosition < firstCellOnCurrentPage) || (winPosition >= lastCellOnCurrentPage)) {
				result = true;
			} else {
				if (((DEV_PLAY_RESULT) msgInfo).dwResultCode == 1)
					controller.stopStream(winIndex, ErrorMessageUtil.getErrorMessage(-2147483269, getActivity()));
				else {
					getActivity().runOnUiThread(new SaveRunnable(this, winIndex));
				}

				result = true;
			}
		}
		return result;
	}

	/**
	 * RESULT_OK is a single pick: its type and channel go into the selected cell's slots before
	 * playback starts. Result code 1 is a group: audio and cameras are cleared, all four type
	 * slots get the same value, and channelIds is filled in gIds order. Extras with no content
	 * start nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Bundle extras;
		if ((requestCode == REQUEST_CODE_DEVICES) && (resultCode == Activity.RESULT_OK) && (intent != null)) {
			extras = null;
			extras = intent.getExtras();
			if (extras != null) {
				playbackTypes[playWindow.getSelectedWindowIndex()] = extras.getInt("playbackType");
				channelIds[playWindow.getSelectedWindowIndex()] = extras.getInt("channelId", -1);
				if (!extras.isEmpty()) {
					startPlaybackFromBundle(extras);
				}
			}
		}

		if ((requestCode == REQUEST_CODE_DEVICES) && (resultCode == 1) && (intent != null)) {
			extras = null;
			extras = intent.getExtras();
			if (extras != null) {
				playWindow.closeAllAudio();
				playWindow.clearCameras();
				for (int i = 0; i < 4; i++) {
					playbackTypes[i] = extras.getInt("playbackType");
				}
				List<Integer> gIds = extras.getIntegerArrayList("gIds");
				if (gIds != null) {

					for (int k = 0; k < gIds.size(); k++) {
						channelIds[k] = gIds.get(k).intValue();
					}
				}
				if (!extras.isEmpty()) {
					startPlaybackGroup(extras);
				}
			}
		}
	}

	@Override
	public void onClick(View paramView) {
		// Every click restarts the landscape hide countdown before it is handled.
		int i = paramView.getId();
		resetHideTimer();
		switch (i) {

		case R.id.title_select:
			cancelCut();
			break;
		case R.id.playback_menucamera:
		case R.id.playback_menucamera_hor:
			if (!CommonUtils2.isFastClick()) {
				this.controller.requestSnapshot(this.captureMode, playWindow.getSelectedWindowIndex());
			}
			break;
		case R.id.playback_menurecord:
		case R.id.playback_menurecord_hor:
			takeSnapshotOrRecord();
			break;
		case R.id.playback_menusound:
		case R.id.playback_menusound_hor:
			if (playWindow.isStreamPlayed(playWindow.getSelectedWindowIndex()))
				// 开关声音
				this.controller.toggleAudio(playWindow.getSelectedWindowIndex());
			break;
		case R.id.playback_menufisheye:
		case R.id.playback_menufisheye_hor:

			controller.toggleFishEye(playWindow.getSelectedWindowIndex());
			break;
			
		case R.id.playback_menucut:
		case R.id.playback_menucut_hor:
			showCutMenu();// 剪切
			break;
		// Close clears every cell, refreshes the bars and the cell-0 play icon, and stops
		// recording on all four cells with mode 2.
		case R.id.playback_menuclose:
		case R.id.playback_menuclose_hor:
			controller.clearAll();

			updateSeekBars();
			updatePlayButtonIcon(0);
			for (int i2 = 0; i2 < 4; i2++) {
				controller.stopRecording(i2, 2);
			}
			break;
		case R.id.cut_start:
			setCutStart();// 剪切开始
			break;
		case R.id.cut_stop:
			setCutStop();// 剪切结束
			break;
		case R.id.playBackslow:
		case R.id.playBackslow_hor:
			controller.changePlaySpeed(playWindow.getSelectedWindowIndex(), false,winCellNames.get(playWindow.getSelectedWindowIndex()));

			break;
		case R.id.playBackPlay:
		case R.id.playBackPlay_hor:
			this.controller.replayWindow(playWindow.getSelectedWindowIndex());
			break;
		case R.id.playBackfast:
		case R.id.playBackfast_hor:
			this.controller.changePlaySpeed(playWindow.getSelectedWindowIndex(), true,winCellNames.get(playWindow.getSelectedWindowIndex()));
			break;
		case R.id.playBackframe:
		case R.id.playBackframe_hor:
			if(playWindow.getSelectedWindowIndex() == 0 && toolbarText == null ){
				break;
			}
			this.controller.stepFrame(playWindow.getSelectedWindowIndex());
			playWindow.setToolbarText(playWindow.getSelectedWindowIndex(), toolbarText);
			break;
		}

	}

	/**
	 * Only landscape and portrait change isPortrait, so any other orientation keeps the previous
	 * layout. Landscape also turns off the main CCTV setting if it is on.
	 */
	@Override
	public void onConfigurationChanged(Configuration configuration) {

		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isPortrait = false;
			if (CommonUtils2.isCctvEnabled(this)) {
				CommonUtils2.setCctvMainEnabled(this, false);
			}

		} else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
			isPortrait = true;
		}
		updateLayoutOrientation();
		super.onConfigurationChanged(configuration);
	}

	/**
	 * initData must come first, because handleArguments uses the controller and handler state it
	 * prepares. Registering this fragment as the SDK message callback is what routes messages to
	 * invoke(int, long, Object, String, int).
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		handleArguments();
		INetSDK.SetDVRMessCallBack(this);
		super.setPortraitOrientation(true);
	}

	/**
	 * isDoorMode is reset before inflation. initViews lays out using the orientation that initData
	 * found; it is read again here and relaid out only for landscape.
	 */
	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
		PlayWindow.isDoorMode = false;
		View localView = paramLayoutInflater.inflate(R.layout.playback_layout, paramViewGroup, false);
		initViews(localView);
		Display d=getActivity().getWindowManager().getDefaultDisplay();
		this.isPortrait = d.getWidth() <= d.getHeight();
		if (!isPortrait) {
			updateLayoutOrientation();
		}
		return localView;
	}

	/**
	 * Restores orientation handling, then detaches listeners before the controller is cleared and
	 * released.
	 */
	@Override
	public void onDestroy() {
		this.isExiting = true;
		LogHelper.d("PlaybackFragment", "onDestroy", null);
		super.setPortraitOrientation(false);

		releaseListeners();
		controller.clearAll();
		controller.release2();
		super.onDestroy();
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

	@Override
	public void onMoveWindowBegin(int index) {
		// Anchoring below the play window and shifting up by its height places the popup over the
		// window's top edge.
		deletePopup.showAsDropDown(playWindow, 0, -playWindow.getHeight());
	}

	/**
	 * Returns true when the stream was stopped or the activity is finishing, and false when the
	 * cell was dropped outside the popup. The popup is dismissed only while the activity is still
	 * running.
	 */
	@Override
	public boolean onMoveWindowEnd(int paramInt, float paramFloat1, float paramFloat2) {
		boolean bool = true;
		if (!getActivity().isFinishing()) {
			if ((deletePopup != null) && (deletePopup.getContentView().isSelected())) {
				controller.stopStream(paramInt, "");
			} else {
				bool = false;
			}
			dismissPopup(deletePopup);
		}
		return bool;
	}

	@Override
	public void onMovingWindow(int paramInt, float paramFloat1, float paramFloat2) {

		// A finger at or above the popup's bottom edge marks the drop target. For example, with
		// the window top at 200 and a 120-pixel popup, y <= 320 selects it.
		if (deletePopup.isShowing()) {
			int[] arrayOfInt = new int[2];
			playWindow.getLocationOnScreen(arrayOfInt);
			if (paramFloat2 <= arrayOfInt[1] + deletePopup.getContentView().getHeight()) {
				deletePopup.getContentView().setSelected(true);
				return;
			}
			deletePopup.getContentView().setSelected(false);
		}
	}

	@Override
	public void onPageChange(int idx, int oldpage, int pagepagenum) {

	}

	@Override
	public void onScreenChange(int winCount) {
	}

	@Override
	public void onWindowClose(int windowIndex) {
	}

	/**
	 * A missing camera sends code 103 with the error text, and a missing channel or device sends
	 * 103 with the not-exist text. Result 1 with a third value of 0 sends 102 with
	 * "device-channel"; result 1 with any other third value sends nothing. Any other result sends
	 * 103 as "error - device-channel".
	 */
	@Override
	public void onPlayerResult(int paramInt1, int paramInt2, int paramInt3) {
		DirectPBCamera pbCamera = (DirectPBCamera) playWindow.getCamera(paramInt1);
		String str;
		if (pbCamera == null) {
			str = ErrorMessageUtil.getErrorMessage(paramInt2, getActivity());
			sendHandlerMessage(paramInt1, str, 103);
		} else {
			// The device id comes from parsing the camera's login deviceID string as an int.
			int devId = Integer.valueOf(pbCamera.loginParam.deviceID);
			int chn = pbCamera.channel;
			PartStatus channel = ChannelDao.getInstance().getChannel(devId, chn);
			DeviceInfo device = DeviceDao.getInstance().findById(devId);
			if (channel == null || device == null) {
				str = this.getString(R.string.push_chn_not_exist);
				sendHandlerMessage(paramInt1, str, 103);
			} else {
				String info = device.getDeviceName() + "-" + channel.getName();
				if (paramInt2 == 1) {
					if (paramInt3 == 0) {
						sendHandlerMessage(paramInt1, info, 102);
						return;
					}
					return;
				}
				String err = ErrorMessageUtil.getErrorMessage(paramInt2, getActivity());
				sendHandlerMessage(paramInt1, err + " - " + info, 103);
			}
		}
	}

	@Override
	public void onRecordStop(int paramInt1, int paramInt2) {
		String str1 = getString(R.string.pb_record_finish);
		String str2 = getString(R.string.common_msg_sdcard_full);
		// 0 means a normal finish; any other code is shown as a full SD card.
		str1 = paramInt2 == 0 ? str1 : str2;
		sendHandlerMessage(paramInt1, str1, 106);
	}

	@Override
	public void onResume() {
		super.onResume();
		controller.setControlOpened(false);
		// Resets the selected cell's speed indicator to 1.0.
		controller.showSpeedIcon(playWindow.getSelectedWindowIndex(), 2, 1.0f);
	}

	@Override
	public void onSelectWinIndexChange(int selectedIndex, int oldindex) {
		Log.i("info", "onSelectWinIndexChange=" + selectedIndex);
		// An empty cell rebinds the bars directly. A cell with a camera locks the bars while
		// recording and lets updateSeekBarColor handle colour and binding. The play icon is
		// updated in either case.
		if (playWindow.getCamera(selectedIndex) == null) {
			this.mainSeekBar.setWinIndex(selectedIndex);
			this.subSeekBar.setWinIndex(selectedIndex);
			updateSeekBars();
		} else {

			if (this.playWindow.isRecording(selectedIndex)) {
				this.mainSeekBar.setCanTouch(false);
				this.subSeekBar.setCanTouch(false);
			} else {
				this.mainSeekBar.setCanTouch(true);
				this.subSeekBar.setCanTouch(true);
			}
			updateSeekBarColor(selectedIndex);
		}
		updatePlayButtonIcon(selectedIndex);

	}

	@Override
	public void onStop() {
		controller.stopSnapshotTimer();
		controller.exitFishEye(false);
		// Only cells on the current page are handled: with page 2 and 4 cells per page, positions
		// 8 to 11. A running cell is stopped and set to normal, or to refresh in push modes;
		// window state is set by position i, not by the mapped index. An idle cell has its toolbar
		// flash stopped and is reset with stopAndRefresh.
		int currentPage = playWindow.getCurrentPage();

		int start = playWindow.getPageCellNumber() * currentPage;
		for (int i = start; i < start + playWindow.getPageCellNumber(); i++) {
			int index = playWindow.getWinIndex(i);
			boolean isPlaying = controller.isTaskRunning(index);
			if (isPlaying) {
				controller.stopStream(index, "");
				if (!isPushEvent&&!isAlarmBoxPush) {
					controller.setWindowState(WindowState.NORMAL, i, "");
				} else {
					controller.setWindowState(WindowState.REFRESH, i, "");
				}
			} else {
				playWindow.stopToolbarBtnFlash(index, 0, IWindowComponent.FlashMode.Normal);
				controller.stopAndRefresh(index, "");
				setPlayIconForStatus(1);
			}
		}
		super.onStop();
	}

	@Override
	public void onStreamPlayed(int paramInt) {

	}

	@Override
	public void onStreamStartRequest(int paramInt) {

	}

	@Override
	public void onWindowSelected(int paramInt) {

		// Tapping a cell shows or hides the landscape menu; in portrait nothing happens.
		toggleMenuVisibility();

	}

}
