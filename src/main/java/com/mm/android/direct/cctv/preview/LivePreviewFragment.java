package com.mm.android.direct.cctv.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.company.NetSDK.CFG_FLASH_LIGHT;
import com.mm.Api.DirectBaseCamera;
import com.mm.Component.Login.LoginHandle;
import com.mm.android.direct.cctv.remoteconfig.alarmout.AlarmOutCallback;
import com.mm.android.direct.cctv.remoteconfig.alarmout.AlarmOutController;
import com.mm.android.direct.cctv.remoteconfig.alarmout.AlarmOutControllerListener;
import com.mm.android.direct.cctv.remoteconfig.flashlight.FlashlightControlView;
import com.mm.android.direct.cctv.videocolor.VideoColorConfig;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.commonmodule.util.ErrorMessageUtil;
import com.mm.android.direct.commonmodule.util.StorageUtil;
import com.mm.android.direct.commonmodule.widget.scrollview.CustomHorizontalScrollView;
import com.mm.android.direct.commonmodule.widget.wheel.WheelAdapter;
import com.mm.android.direct.commonmodule.widget.wheel.WheelPicker;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.DeviceListActivity;
import com.mm.android.direct.gdmssphone.FaqActvivity;
import com.mm.android.direct.gdmssphone.SoundPlayer;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;
import com.mm.core.module.talk.TalkListener;
import com.mm.core.module.talk.TalkManager;
import com.mm.core.module.talk.TalkResult;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.device.ChannelDao;
import com.mm.device.ChannelGroup;
import com.mm.device.ChannelGroupDao;
import com.mm.device.DeviceDao;
import com.mm.device.DeviceInfo;
import com.mm.device.PartStatus;
import com.mm.device.config.ConfigRequester;
import com.mm.model.StopTalkParam;
import com.mm.uc.IWindowListener.Direction;
import com.mm.uc.IWindowListener.ZoomType;
import com.mm.uc.PlayWindow;
import com.mm.videocolor.VideoColorListener;
import com.mm.videocolor.VideoColorManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 实况预览：the live video of up to 16 channels in a 1/4/9/16 grid, with PTZ, snapshot, record, audio, talk,
 * instant playback, stream, colour and the device controls of the selected window
 */
public class LivePreviewFragment extends BaseFragment implements PreviewView, GroupSelectListener, TalkListener,
		VideoColorListener {

	public static LivePreviewFragment instance;

	private static final int MAX_WINDOWS = 16;
	private static final int REQUEST_CHANNEL = 120;
	private static final int REQUEST_TALK = 121;
	// PTZ commands of a swipe, by Direction: up 0, down 1, left 2, right 3 (a slant moves sideways)
	private static final int[] PTZ_DIRECTION = {2, 3, 0, 1, 2, 3, 2, 3, -1};

	Activity activity;
	LivePreviewManager controller;
	LivePreviewManager previewHelper;
	PlayWindow playWindow;
	Handler handler;
	SharedPreferences.Editor editor;
	VideoColorConfig[] colorConfigs = new VideoColorConfig[MAX_WINDOWS];
	List<ChannelGroup> favoriteChannels = new ArrayList<ChannelGroup>();
	FavoriteGroupAdapter favoriteAdapter;
	PopupWindow favoritePopup;
	PopupWindow streamPopup;
	PopupWindow ptzPopup;
	PopupWindow deletePopup;
	View alarmOutButton;
	View alarmOutLandscapeButton;
	View bottomBar;
	View bottomToolbar;
	View portraitAnchor;
	View landscapeAnchor;
	View rootView;
	View menuContainer;
	View menuPanel;
	View ptzMenuView;
	View ptzGuideView1;
	View ptzGuideView2;
	View ptzGuideView3;
	ImageView selectedMenuItem;
	Animation slideInAnim;
	Animation slideOutAnim;
	Object currentSession;
	boolean alarmBoxMode;
	boolean alarmOutOpen;
	boolean autoHideRunning;
	boolean channelChangeLocked;
	boolean controlsPinned;
	boolean helpBackEnabled = true;
	boolean helpBackShown;
	boolean isLandscape;
	boolean isOpeningPlayback;
	boolean isPendingPlay;
	boolean isSwitching;
	boolean loginBusy;
	boolean loginStarted;
	boolean longPressAllowed;
	boolean longPressLocked;
	boolean maximized;
	boolean pendingRefresh;
	boolean portraitMode = true;
	boolean ptzMode;
	boolean singleCellPage;
	boolean windowMaximized;
	boolean windowSelected;
	boolean windowStopped;
	boolean talking;
	int channelWindowIndex;
	int hideCounter;
	int pendingTalkWindow = -1;
	int ptzSpeed = 5;
	int scrollRightLimit;
	int talkWindow = -1;

	private View titleBar;
	private View homeMenu;
	private View playWindowParent;
	private View[] splitButtons = new View[3];
	private View recordButton;
	private View landRecordButton;
	private View soundButton;
	private View landSoundButton;
	private View talkButton;
	private View landTalkButton;
	private View playbackButton;
	private View mainStreamButton;
	private View subStreamButton;
	private View streamConfigButton;
	private View zoomControl;
	private View focusControl;
	private View irisControl;
	private View colorControl;
	private View fillLightView;
	private AbsoluteLayout fillLightLayout;
	PopupWindow netAdaptPopup;
	private SoundPlayer soundPlayer;
	private int captureMode;
	private int playbackSeconds = 30;
	private int talkDeviceId = -1;
	private boolean firstStart = true;
	// shown inside another screen (push tabs, alarm box): no title bar of its own
	private boolean embedded;

	private void sendTextMessage(int what, int win, String text, int code) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.arg1 = win;
		msg.arg2 = code;
		msg.obj = text;
		handler.sendMessage(msg);
	}

	private String getWindowTitle(int win) {
		PartStatus channel = controller.getWindowHandle(win);
		DeviceInfo device = controller.getDeviceByWindow(win);
		if (channel == null || device == null) {
			return "";
		}
		return device.getDeviceName() + "-" + channel.getName();
	}

	private void loadSettings() {
		SharedPreferences prefs = activity.getSharedPreferences("dss_config", Context.MODE_PRIVATE);
		editor = prefs.edit();
		ptzSpeed = prefs.getInt("ptz", 5);
		captureMode = prefs.getInt("captureMode", 0);
		// the pre-playback choice is an index into local_cfg_preplayback_time (seconds)
		String[] times = getResources().getStringArray(R.array.local_cfg_preplayback_time);
		int index = prefs.getInt("prePlaybackTime", 5);
		if (index >= 0 && index < times.length) {
			String digits = times[index].replaceAll("\\D", "");
			if (digits.length() > 0) {
				playbackSeconds = Integer.parseInt(digits);
			}
		}
	}

	private void bindViews(View root) {
		rootView = root;
		titleBar = root.findViewById(R.id.preview_title);
		ImageView left = (ImageView) root.findViewById(R.id.title_left_image);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonUtils2.refreshFragmentActivity(LivePreviewFragment.this);
			}
		});
		((TextView) root.findViewById(R.id.title_center)).setText(R.string.fun_preview);
		root.findViewById(R.id.title_right_image).setOnClickListener(new MultiOpenClickListener(this));

		playWindowParent = root.findViewById(R.id.playwindow_parent);
		playWindow = (PlayWindow) root.findViewById(R.id.playwindow);
		playWindow.setOnLongClickListener(new PreviewLongClickListener(this));
		fillLightLayout = (AbsoluteLayout) root.findViewById(R.id.preview_filllight_layout);
		fillLightView = root.findViewById(R.id.preview_filllight);

		menuContainer = root.findViewById(R.id.preview_menu_container);
		homeMenu = root.findViewById(R.id.preview_home_menu);
		ptzMenuView = root.findViewById(R.id.preview_ptz_menu);
		menuPanel = root.findViewById(R.id.preview_color_menu);
		portraitAnchor = root.findViewById(R.id.preview_toolbar_layout);
		bottomToolbar = root.findViewById(R.id.preview_bottom_toolbar);
		bottomBar = root.findViewById(R.id.preview_landscape_bar);
		landscapeAnchor = bottomBar;

		splitButtons[0] = root.findViewById(R.id.preview_split4);
		splitButtons[0].setOnClickListener(new ToolbarAction4Listener(this));
		splitButtons[1] = root.findViewById(R.id.preview_split9);
		splitButtons[1].setOnClickListener(new ToolbarAction9Listener(this));
		splitButtons[2] = root.findViewById(R.id.preview_split16);
		splitButtons[2].setOnClickListener(new ToolbarAction16Listener(this));
		root.findViewById(R.id.preview_ptz).setOnClickListener(new MenuClickListener(true));
		root.findViewById(R.id.preview_color).setOnClickListener(new MenuClickListener(false));
		root.findViewById(R.id.preview_favorite).setOnClickListener(new ActionClickListener());
		playbackButton = root.findViewById(R.id.preview_playback);
		playbackButton.setOnClickListener(new ActionClickListener());
		mainStreamButton = root.findViewById(R.id.preview_stream_main);
		mainStreamButton.setOnClickListener(new StreamSwitchClickListener(this, 2));
		subStreamButton = root.findViewById(R.id.preview_stream_sub);
		subStreamButton.setOnClickListener(new StreamSwitchClickListener(this, 3));
		streamConfigButton = root.findViewById(R.id.preview_stream_config);
		streamConfigButton.setOnClickListener(new ChannelPopupClickListener(this, 2));
		root.findViewById(R.id.preview_netadapt).setOnClickListener(new ActionClickListener());
		alarmOutButton = root.findViewById(R.id.preview_alarmout);
		alarmOutButton.setOnClickListener(new ActionClickListener());
		root.findViewById(R.id.preview_flashlight).setOnClickListener(new ActionClickListener());
		root.findViewById(R.id.preview_opendoor).setOnClickListener(new ActionClickListener());
		View partEdit = root.findViewById(R.id.preview_part_edit);
		partEdit.setOnClickListener(new PartEditClickListener(this));
		partEdit.setVisibility(alarmBoxMode ? View.VISIBLE : View.GONE);

		zoomControl = inflateControl();
		focusControl = inflateControl();
		irisControl = inflateControl();
		colorControl = inflateControl();
		root.findViewById(R.id.ptz_zoom).setOnClickListener(new PtzButtonClickListener(zoomControl, 1));
		root.findViewById(R.id.ptz_focus).setOnClickListener(new PtzButtonClickListener(focusControl, 2));
		root.findViewById(R.id.ptz_iris).setOnClickListener(new PtzButtonClickListener(irisControl, 3));
		root.findViewById(R.id.ptz_preset).setOnClickListener(new ShowPopupClickListener(this));
		root.findViewById(R.id.ptz_back).setOnClickListener(new ActionClickListener());
		root.findViewById(R.id.color_brightness).setOnClickListener(new ContrastControlClickListener(this, colorControl, 4));
		root.findViewById(R.id.color_contrast).setOnClickListener(new ContrastControlClickListener(this, colorControl, 5));
		root.findViewById(R.id.color_hue).setOnClickListener(new ContrastControlClickListener(this, colorControl, 6));
		root.findViewById(R.id.color_saturation).setOnClickListener(new ContrastControlClickListener(this, colorControl, 7));
		root.findViewById(R.id.color_reset).setOnClickListener(new VideoColorClickListener(this, 8, false));
		root.findViewById(R.id.color_back).setOnClickListener(new ActionClickListener());

		root.findViewById(R.id.preview_snapshot).setOnClickListener(new ActionClickListener());
		recordButton = root.findViewById(R.id.preview_record);
		recordButton.setOnClickListener(new ActionClickListener());
		soundButton = root.findViewById(R.id.preview_sound);
		soundButton.setOnClickListener(new ActionClickListener());
		talkButton = root.findViewById(R.id.preview_talk);
		talkButton.setOnClickListener(new ActionClickListener());
		CustomHorizontalScrollView scrollView = (CustomHorizontalScrollView) root.findViewById(R.id.preview_toolbar_scroll);
		scrollView.setScrollTypeListener(new ScrollStateListener(this, scrollView,
				(ImageView) root.findViewById(R.id.preview_arrow_left), (ImageView) root.findViewById(R.id.preview_arrow_right)));

		root.findViewById(R.id.land_snapshot).setOnClickListener(new ActionClickListener());
		landRecordButton = root.findViewById(R.id.land_record);
		landRecordButton.setOnClickListener(new ActionClickListener());
		landSoundButton = root.findViewById(R.id.land_sound);
		landSoundButton.setOnClickListener(new ActionClickListener());
		landTalkButton = root.findViewById(R.id.land_talk);
		landTalkButton.setOnClickListener(new ActionClickListener());
		alarmOutLandscapeButton = root.findViewById(R.id.land_alarmout);
		alarmOutLandscapeButton.setOnClickListener(new ActionClickListener());
		root.findViewById(R.id.land_policy_normal).setOnClickListener(new NetAdaptPolicy0Listener(this));
		root.findViewById(R.id.land_policy_time).setOnClickListener(new NetAdaptPolicy2Listener(this));
		root.findViewById(R.id.land_policy_smooth).setOnClickListener(new NetAdaptPolicy1Listener(this));

		ptzGuideView1 = root.findViewById(R.id.ptz_guide1);
		ptzGuideView1.setOnClickListener(new PtzGuideStep1Listener(this));
		ptzGuideView2 = root.findViewById(R.id.ptz_guide2);
		ptzGuideView2.setOnClickListener(new PtzGuideStep2Listener(this));
		ptzGuideView3 = root.findViewById(R.id.ptz_guide3);
		ptzGuideView3.setOnClickListener(new PtzGuideStep3Listener(this));

		initPopups();
	}

	private View inflateControl() {
		View control = View.inflate(activity, R.layout.livepreview_control, null);
		control.setTag(Boolean.FALSE);
		control.setVisibility(View.GONE);
		return control;
	}

	private void initPopups() {
		View favoriteView = View.inflate(activity, R.layout.livepreview_favorite_popup, null);
		ListView favoriteList = (ListView) favoriteView.findViewById(R.id.favorite_list);
		favoriteList.addHeaderView(View.inflate(activity, R.layout.livepreview_favorite_header, null), null, false);
		favoriteAdapter = new FavoriteGroupAdapter(activity, favoriteChannels);
		favoriteAdapter.setOnGroupSelectListener(this);
		favoriteList.setAdapter(favoriteAdapter);
		favoriteList.setOnItemClickListener(new FavoriteChannelClickListener(this));
		favoriteView.findViewById(R.id.favorite_close).setOnClickListener(new PopupDismissClickListener(this));
		favoritePopup = new PopupWindow(favoriteView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		favoritePopup.setOnDismissListener(new PopupDismissListener2(this));

		streamPopup = new PopupWindow(View.inflate(activity, R.layout.livepreview_stream_popup, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		View presetView = View.inflate(activity, R.layout.livepreview_preset_popup, null);
		WheelPicker wheel = (WheelPicker) presetView.findViewById(R.id.ptz_preset_wheel);
		List<Integer> presets = new ArrayList<Integer>();
		for (int i = 1; i <= 255; i++) {
			presets.add(i);
		}
		wheel.setCyclic(true);
		wheel.setAdapter(new WheelAdapter<Integer>(presets));
		presetView.findViewById(R.id.ptz_preset_confirm).setOnClickListener(new WheelConfirmClickListener(this, wheel));
		ptzPopup = new PopupWindow(presetView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		View netAdaptView = View.inflate(activity, R.layout.livepreview_netadapt_popup, null);
		NetAdaptClickListener netAdaptListener = new NetAdaptClickListener(this);
		netAdaptView.findViewById(R.id.livepreview_normal_btn).setOnClickListener(netAdaptListener);
		netAdaptView.findViewById(R.id.livepreview_time_btn).setOnClickListener(netAdaptListener);
		netAdaptView.findViewById(R.id.livepreview_smooth_btn).setOnClickListener(netAdaptListener);
		netAdaptPopup = new PopupWindow(netAdaptView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		deletePopup = new PopupWindow(View.inflate(activity, R.layout.preview_delete_window, null),
				ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.preview_bar_height));
		deletePopup.setOnDismissListener(new PopupDismissResetListener(this));
	}

	private void initPlayWindow() {
		playWindow.init(MAX_WINDOWS, 4, 0);
		playWindow.setWindowListener(controller);
		playWindow.setPlayerEventListener(controller);
		controller.setPlayWindow(playWindow);
		controller.setView(this);
		controller.setHandler(handler);
		soundPlayer = new SoundPlayer(activity);
		soundPlayer.loadSound(0, R.raw.capture);
		controller.setSnapshotCallback(soundPlayer);
		controller.setFileNamePrefix(alarmBoxMode ? "alarmbox/" : "");
		PreviewDimens.landscapeBottomMargin = getResources().getDimensionPixelSize(R.dimen.preview_bar_height);
	}

	/**
	 * What the screen was opened with: a push, an alarm box event, a channel, a channel list, or nothing (the
	 * layout of the last time)
	 */
	private void openFromArguments(Bundle args) {
		if (args == null) {
			controller.restoreLayout();
		} else if (args.getBoolean("isPushEvent", false)) {
			handler.post(new PanelRefreshTask(this));
		} else if (args.getBoolean("isAlarmBoxPushEvent", false)) {
			channelWindowIndex = 0;
			new MaximizeTask(this, 1).run();
			handler.post(new ChannelChangeTask(this, args));
		} else if (args.getIntegerArrayList("gIds") != null) {
			ArrayList<Integer> channels = args.getIntegerArrayList("gIds");
			new MaximizeTask(this, splitFor(channels.size())).run();
			handler.post(new ListApplyTask(this, channels));
		} else if (args.containsKey("channel_id") || args.containsKey("channelId")) {
			int channelId = args.getInt("channel_id", args.getInt("channelId", -1));
			new MaximizeTask(this, 1).run();
			if (!controller.addChannelCamera(0, channelId)) {
				showToast(R.string.push_chn_not_exist);
			}
		} else {
			controller.restoreLayout();
		}
	}

	private int splitFor(int count) {
		if (count <= 1) {
			return 1;
		}
		return count <= 4 ? 4 : (count <= 9 ? 9 : 16);
	}

	/** A registration older than 30 days is dropped by the push config: offer to subscribe the devices again */
	private void checkPushRegistration() {
		SharedPreferences c2dm = activity.getSharedPreferences("com.google.android.c2dm", Context.MODE_PRIVATE);
		if (c2dm.getString("dm_registration", null) != null
				&& System.currentTimeMillis() - c2dm.getLong("time", System.currentTimeMillis()) > 2592000000L) {
			handler.post(new PushUpdatePromptTask(this));
		}
	}

	/** Plays the windows of the page shown that have a channel and no video yet */
	private final Runnable playPageTask = new Runnable() {
		@Override
		public void run() {
			for (int win : new ArrayList<Integer>(playWindow.getAllCameras().keySet())) {
				if (controller.isWindowValid(win) && !playWindow.isStreamPlayed(win)) {
					playWindow.playAsync(win);
				}
			}
		}
	};

	private void updateSplitButtons(int split) {
		splitButtons[0].setSelected(split == 4);
		splitButtons[1].setSelected(split == 9);
		splitButtons[2].setSelected(split == 16);
	}

	private boolean checkSelectedPlaying() {
		if (!controller.isSelectedPlaying()) {
			showToast(R.string.preview_no_video);
			return false;
		}
		return true;
	}

	private void takeSnapshot() {
		if (checkSelectedPlaying()) {
			controller.requestSnapshot(captureMode, playWindow.getSelectedWindowIndex());
		}
	}

	private void toggleRecord() {
		int win = playWindow.getSelectedWindowIndex();
		if (controller.isSelectedRecording()) {
			controller.stopRecording(win, 2);
		} else if (checkSelectedPlaying()) {
			controller.startRecording(win, StorageUtil.getExternalStoragePath() + "/snapshot/"
					+ (alarmBoxMode ? "alarmbox/" : "") + "video/", 2);
		}
		refreshToolbar();
	}

	private void toggleTalk() {
		if (talking) {
			switchTalk(false);
		} else if (playWindow.getCamera(playWindow.getSelectedWindowIndex()) == null) {
			// no channel in the window: the talk device is picked from the list
			Intent intent = new Intent(activity, DeviceTalkActivity.class);
			intent.putExtra("talkId", talkDeviceId);
			startActivityForResult(intent, REQUEST_TALK);
		} else {
			talkDeviceId = -1;
			switchTalk(true);
		}
	}

	private void showFavoritePopup() {
		favoriteChannels.clear();
		favoriteChannels.addAll(ChannelGroupDao.getInstance().loadAll());
		favoriteAdapter.notifyDataSetChanged();
		favoritePopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
	}

	private void openAlarmOut() {
		DeviceInfo device = controller.getSelectedDevice();
		if (device == null) {
			showToast(R.string.preview_no_video);
			return;
		}
		AlarmOutController alarmOut = new AlarmOutController(activity);
		alarmOut.setDeviceId(device.getId());
		final AlarmOutCallback callback = new AlarmOutListener(this);
		alarmOut.setDismissListener(new AlarmOutControllerListener() {
			@Override
			public void onPopupDismissed() {
				callback.onAlarmOutClose();
			}

			@Override
			public void onRequestFinished() {
				callback.onAlarmOutOpen();
			}
		});
		currentSession = alarmOut;
		alarmOutOpen = true;
		alarmOutButton.setSelected(true);
		alarmOutLandscapeButton.setSelected(true);
		stopPreviewRefresh();
		showProgress(R.string.common_msg_wait, false);
		if (!alarmOut.showPopup(playWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0)) {
			dismissProgress();
		}
	}

	private void enterMenu(boolean ptz, View v) {
		if (!checkSelectedPlaying()) {
			return;
		}
		int win = playWindow.getSelectedWindowIndex();
		showProgress(R.string.common_msg_wait, false);
		if (ptz) {
			new Thread(new PlayStartTask(this, win, v)).start();
		} else {
			DirectBaseCamera camera = (DirectBaseCamera) playWindow.getCamera(win);
			if (colorConfigs[win] == null) {
				colorConfigs[win] = new VideoColorConfig();
			}
			colorConfigs[win].loadConfig(controller.getSelectedDevice(), camera.channel);
			new Thread(new DeviceStatusTask(this, win, v)).start();
		}
	}

	private void onAction(View v) {
		switch (v.getId()) {
			case R.id.preview_snapshot:
			case R.id.land_snapshot:
				takeSnapshot();
				break;
			case R.id.preview_record:
			case R.id.land_record:
				toggleRecord();
				break;
			case R.id.preview_sound:
			case R.id.land_sound:
				if (checkSelectedPlaying()) {
					controller.toggleAudio(playWindow.getSelectedWindowIndex());
				}
				break;
			case R.id.preview_talk:
			case R.id.land_talk:
				toggleTalk();
				break;
			case R.id.preview_playback:
				if (checkSelectedPlaying() || controller.isInstantPlayback()) {
					isOpeningPlayback = !controller.isInstantPlayback();
					if (isOpeningPlayback) {
						showProgress(R.string.common_msg_wait, false);
					}
					controller.switchInstantPlayback(playbackSeconds);
				}
				break;
			case R.id.preview_favorite:
				showFavoritePopup();
				break;
			case R.id.preview_netadapt:
				netAdaptPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
				break;
			case R.id.preview_alarmout:
			case R.id.land_alarmout:
				openAlarmOut();
				break;
			case R.id.preview_flashlight:
				if (checkSelectedPlaying()) {
					new Thread(new LoginTask(this)).start();
				}
				break;
			case R.id.preview_opendoor:
				new Thread(new OpenDoorTask(this)).start();
				break;
			case R.id.ptz_back:
			case R.id.color_back:
				hideAllMenus();
				showHomeMenu();
				break;
			default:
				break;
		}
	}

	private class ActionClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			hideCounter = 0;
			onAction(v);
		}
	}

	/** A PTZ zoom/focus/iris button: shows its own +/- control, which PtzControlClickListener arms. */
	private class PtzButtonClickListener implements View.OnClickListener {
		private final View control;
		private final PtzControlClickListener arm;

		PtzButtonClickListener(View control, int ptzType) {
			this.control = control;
			arm = new PtzControlClickListener(LivePreviewFragment.this, control, ptzType);
		}

		@Override
		public void onClick(View v) {
			arm.onClick(v);
			removePtzMenu();
			control.setVisibility(View.VISIBLE);
		}
	}

	private class MenuClickListener implements View.OnClickListener {
		private final boolean ptz;

		MenuClickListener(boolean ptz) {
			this.ptz = ptz;
		}

		@Override
		public void onClick(View v) {
			enterMenu(ptz, v);
		}
	}

	private void layoutForOrientation() {
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playWindowParent.getLayoutParams();
		if (isLandscape) {
			activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			titleBar.setVisibility(View.GONE);
			menuContainer.setVisibility(View.GONE);
			portraitAnchor.setVisibility(View.GONE);
			bottomBar.setVisibility(View.VISIBLE);
			startPreviewRefresh();
		} else {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			params.height = width * 3 / 4;
			titleBar.setVisibility(embedded ? View.GONE : View.VISIBLE);
			menuContainer.setVisibility(View.VISIBLE);
			portraitAnchor.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.GONE);
			stopPreviewRefresh();
		}
		playWindowParent.setLayoutParams(params);
		portraitMode = !isLandscape;
	}

	// ---------------------------------------------------------------- lifecycle

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		activity = getActivity();
		controller = new LivePreviewManager();
		previewHelper = controller;
		handler = new PreviewHandler(this);
		Bundle args = getArguments();
		alarmBoxMode = args != null && args.getBoolean("isPushAlarmBox", false);
		embedded = alarmBoxMode || args != null && (args.getBoolean("isPushEvent", false)
				|| args.getBoolean("isAlarmBoxPushEvent", false));
		loadSettings();
		slideInAnim = AnimationUtils.loadAnimation(activity, R.anim.menu_slide_right);
		slideOutAnim = AnimationUtils.loadAnimation(activity, R.anim.menu_slide_down);
		VideoColorManager.getInstance().setListener(this);
		TalkManager.getInstance().setListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.livepreview_fragment, container, false);
		bindViews(root);
		initPlayWindow();
		isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		layoutForOrientation();
		showHomeMenu();
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		openFromArguments(getArguments());
		updateSplitButtons(playWindow.getSplitNumber());
		checkPushRegistration();
	}

	@Override
	public void onStart() {
		super.onStart();
		if (firstStart) {
			firstStart = false;
		} else {
			handler.post(new PlayCurPageTask(this));
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		autoHideRunning = false;
		controller.closeAudio();
		if (talking) {
			switchTalk(false);
		}
		controller.saveLayout(true);
		playWindow.stopCurPageAsync();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
		layoutForOrientation();
	}

	@Override
	public void onDestroy() {
		autoHideRunning = false;
		controller.stopSnapshotTimer();
		controller.refreshLayout();
		controller.release();
		if (soundPlayer != null) {
			soundPlayer.release();
			soundPlayer = null;
		}
		stopSession();
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		controller.setControlOpening(false);
		if (data == null || resultCode == Activity.RESULT_CANCELED) {
			return;
		}
		if (requestCode == REQUEST_TALK) {
			talkDeviceId = data.getIntExtra("talkId", -1);
			switchTalk(true);
		} else if (requestCode == REQUEST_CHANNEL) {
			ArrayList<Integer> channels = data.getIntegerArrayListExtra("gIds");
			if (channels != null) {
				changeWindowLayout(splitFor(channels.size()));
				handler.post(new ListApplyTask(this, channels));
			} else if (data.hasExtra("channelId")) {
				controller.addChannelCamera(channelWindowIndex, data.getIntExtra("channelId", -1));
			}
		}
	}

	@Override
	public void handleMessage(Message msg) {
	}

	// ---------------------------------------------------------------- members the helpers call

	int adjustColorValue(int value, boolean increase) {
		int result = increase ? value + 10 : value - 10;
		return Math.max(0, Math.min(100, result));
	}

	void changeWindowLayout(int split) {
		maximized = false;
		if (split == 1) {
			playWindow.setSplitMode(4);
			playWindow.maximizeWindow(playWindow.getSelectedWindowIndex());
			maximized = true;
		} else {
			playWindow.setSplitMode(split);
		}
		updateSplitButtons(split);
	}

	void setSplitModeAndRefresh(int split) {
		changeWindowLayout(split);
		controller.saveLayout(true);
	}

	void stopSession() {
		if (currentSession instanceof AlarmOutController) {
			((AlarmOutController) currentSession).dismissPopup();
		} else if (currentSession instanceof FlashlightControlView) {
			((FlashlightControlView) currentSession).hide();
		}
	}

	void clearSession() {
		currentSession = null;
	}

	void updatePlayState() {
		refreshToolbar();
	}

	void handlePushPlay() {
		Bundle args = getArguments();
		String msg = args.getString("msg");
		if (msg == null) {
			return;
		}
		String[] msgs = msg.split("::");
		int deviceId = Integer.parseInt(msgs[1]);
		int[] channels = args.getIntArray("linkChannelNums");
		if (channels == null || channels.length == 0) {
			channels = new int[] {Integer.parseInt(msgs[2])};
		}
		List<PartStatus> previews = ChannelDao.getInstance().getPreviewChannels(deviceId);
		ArrayList<Integer> ids = new ArrayList<Integer>();
		for (int num : channels) {
			if (num >= 0 && num < previews.size() && previews.get(num) != null) {
				ids.add(previews.get(num).getId());
			}
		}
		if (ids.isEmpty()) {
			showToast(R.string.push_chn_not_exist);
			return;
		}
		changeWindowLayout(splitFor(ids.size()));
		controller.restoreCameras(ids);
	}

	void hideAllMenus() {
		homeMenu.setVisibility(View.GONE);
		ptzMenuView.setVisibility(View.GONE);
		menuPanel.setVisibility(View.GONE);
		showControlMenu(false);
		if (selectedMenuItem != null) {
			selectedMenuItem.setSelected(false);
			selectedMenuItem = null;
		}
	}

	void showHomeMenu() {
		if (ptzMode && windowMaximized && playWindow.getCamera(playWindow.getSelectedWindowIndex()) != null) {
			playWindow.resumeWindow(playWindow.getSelectedWindowIndex());
		}
		ptzMode = false;
		windowSelected = false;
		windowMaximized = false;
		homeMenu.setVisibility(View.VISIBLE);
		playWindow.enableEZoom(playWindow.getSelectedWindowIndex());
	}

	LoginHandle login(DeviceInfo device) {
		LoginHandle handle = DeviceLoginManager.getInstance().loginDevice(device);
		if (handle.handle == 0) {
			activity.runOnUiThread(new LoginErrorTask(this, handle));
		}
		return handle;
	}

	void postLogin(LoginHandle handle, final int channel) {
		final DeviceInfo device = controller.getSelectedDevice();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loginBusy = false;
				loginStarted = false;
				if (device == null) {
					dismissProgress();
					return;
				}
				fillLightView.setVisibility(View.VISIBLE);
				FlashlightControlView flashlight = new FlashlightControlView(activity, fillLightView, fillLightLayout,
						inflateControl());
				flashlight.setDevice(device);
				flashlight.setListener(new FlashlightListener(LivePreviewFragment.this));
				currentSession = flashlight;
				ConfigRequester.getInstance().setCallback(flashlight);
				ConfigRequester.getInstance().startGetNewConfig(device, channel, "FlashLight", new CFG_FLASH_LIGHT());
			}
		});
	}

	void openDeviceList(String source) {
		ArrayList<Integer> opens = new ArrayList<Integer>();
		for (int win : playWindow.getAllCameras().keySet()) {
			PartStatus channel = controller.getWindowHandle(win);
			if (channel != null) {
				opens.add(channel.getId());
			}
		}
		Intent intent = new Intent(activity, DeviceListActivity.class);
		intent.putIntegerArrayListExtra("openChannels", opens);
		intent.putExtra("type", source);
		intent.putExtra("source", "live");
		startActivityForResult(intent, REQUEST_CHANNEL);
	}

	void refreshWindow(boolean selected, int win) {
		DirectBaseCamera camera = (DirectBaseCamera) playWindow.getCamera(win);
		int streamType = camera == null ? 2 : camera.getStreamType();
		mainStreamButton.setSelected(selected && camera != null && streamType == 2);
		subStreamButton.setSelected(selected && camera != null && streamType == 3);
		streamConfigButton.setOnClickListener(new ChannelPopupClickListener(this, streamType));
	}

	void refreshToolbar() {
		int win = playWindow.getSelectedWindowIndex();
		boolean recording = playWindow.isRecording(win);
		recordButton.setSelected(recording);
		landRecordButton.setSelected(recording);
		talkButton.setSelected(talking);
		landTalkButton.setSelected(talking);
		playbackButton.setSelected(controller.isInstantPlayback());
	}

	void removeBtnRefresh(boolean show) {
		if (!show && playWindow.getWindow(playWindow.getSelectedWindowIndex()) != null) {
			playWindow.getWindow(playWindow.getSelectedWindowIndex()).hideHelpBack();
			helpBackShown = false;
		}
	}

	void removePtzMenu() {
		zoomControl.setVisibility(View.GONE);
		focusControl.setVisibility(View.GONE);
		irisControl.setVisibility(View.GONE);
	}

	void setBusy(boolean busy) {
		loginBusy = busy;
	}

	void showControlMenu(boolean show) {
		int visibility = show ? View.VISIBLE : View.GONE;
		zoomControl.setVisibility(visibility);
		focusControl.setVisibility(visibility);
		irisControl.setVisibility(visibility);
		colorControl.setVisibility(visibility);
	}

	void showPtzMenu(boolean animate) {
		ptzMode = true;
		ptzMenuView.setVisibility(View.VISIBLE);
		if (animate) {
			ptzMenuView.startAnimation(slideInAnim);
		}
		SharedPreferences prefs = activity.getSharedPreferences("dss_config", Context.MODE_PRIVATE);
		if (prefs.getBoolean("first_ptz_guesture1", true)) {
			ptzGuideView1.setVisibility(View.VISIBLE);
		} else if (prefs.getBoolean("first_ptz_guesture2", true)) {
			ptzGuideView2.setVisibility(View.VISIBLE);
		} else if (prefs.getBoolean("first_ptz_guesture3", true)) {
			ptzGuideView3.setVisibility(View.VISIBLE);
		}
	}

	void showFocusControl(View menu) {
		menu.setVisibility(View.VISIBLE);
		focusControl.setVisibility(View.VISIBLE);
	}

	void showZoomControl(View menu) {
		menu.setVisibility(View.VISIBLE);
		zoomControl.setVisibility(View.VISIBLE);
	}

	void showProgressDialog(int resId, boolean cancelable) {
		showProgress(resId, cancelable);
	}

	/** In landscape the bar hides after 5 s without a touch */
	void startPreviewRefresh() {
		if (isLandscape && !autoHideRunning) {
			autoHideRunning = true;
			hideCounter = 0;
			new AutoHideThread(this).start();
		}
	}

	void stopPreviewRefresh() {
		autoHideRunning = false;
	}

	void switchStream(int win, int streamType, View v) {
		DirectBaseCamera camera = (DirectBaseCamera) playWindow.getCamera(win);
		if (camera == null || camera.getStreamType() == streamType) {
			return;
		}
		camera.streamType = streamType;
		playWindow.stopAsync(win);
		playWindow.playAsync(win);
		refreshWindow(true, win);
	}

	void switchTalk(boolean on) {
		if (!on) {
			talking = false;
			refreshToolbar();
			TalkManager.getInstance().checkTalkAvailable(new StopTalkParam());
			return;
		}
		DeviceInfo device = talkDeviceId != -1 ? DeviceDao.getInstance().findById(talkDeviceId) : controller.getSelectedDevice();
		if (device == null) {
			showToast(R.string.preview_talk_failed);
			return;
		}
		DirectBaseCamera camera = (DirectBaseCamera) playWindow.getCamera(playWindow.getSelectedWindowIndex());
		controller.closeAudio();
		showProgress(R.string.common_msg_connecting, false);
		talkWindow = device.getId();
		TalkManager.getInstance().startTalkWithDevice(device, talkDeviceId == -1 && camera != null ? camera.channel : 0);
	}

	void updateMenuVisibility(boolean playback, int win) {
		playbackButton.setSelected(playback);
		if (playback) {
			hideAllMenus();
			showHomeMenu();
		}
	}

	void updateScrollPosition(CustomHorizontalScrollView scrollView) {
		scrollRightLimit = scrollView.getChildAt(0).getWidth();
	}

	void updateSelectedWindow(boolean selected) {
		refreshWindow(selected, playWindow.getSelectedWindowIndex());
		refreshToolbar();
	}

	// ---------------------------------------------------------------- PreviewView

	@Override
	public void setWindowData(int what, Bundle info) {
		sendToHandler(handler, what, info);
	}

	/** The channels of the windows changed: the layout is kept for the next time */
	@Override
	public void refreshView() {
		controller.saveLayout(true);
		handler.post(new RefreshViewTask(this));
	}

	@Override
	public void setWindowEnabled(boolean playback, int win) {
		if (!playback) {
			isOpeningPlayback = false;
			handler.post(new RefreshTask(this, true, playWindow.getSelectedWindowIndex()));
		}
	}

	@Override
	public void setWindowRect(int split, int width, int height, int page) {
		updateSplitButtons(split);
		handler.post(playPageTask);
	}

	@Override
	public void setWindowStatus(int win, int top, int width) {
		windowMaximized = false;
	}

	@Override
	public void onWindowOpened(int win) {
	}

	@Override
	public void onWindowClosed(int win) {
	}

	@Override
	public void onWindowChanged(int win) {
	}

	@Override
	public boolean canSwitchWindow(int win, int cur) {
		if (playWindow.getScale(win) > 1.0f) {
			playWindow.setIdentity(win);
			return true;
		}
		return ptzMode;
	}

	@Override
	public void ptzMove(Direction direction) {
		int command = PTZ_DIRECTION[direction.ordinal()];
		if (ptzMode && command >= 0) {
			controller.submitPtzControl(playWindow.getSelectedWindowIndex(), command, (byte) 0, (byte) ptzSpeed);
		}
	}

	@Override
	public void stopPtzMove(Direction direction) {
	}

	@Override
	public boolean canPtzMove(int win, Direction direction) {
		return ptzMode;
	}

	@Override
	public void moveWindow(int win, int top, int height) {
		windowMaximized = true;
	}

	@Override
	public void zoomWindow(int win, ZoomType type) {
		if (ptzMode) {
			controller.submitPtzControl(win, type == ZoomType.ZOOM_IN ? 4 : 5, (byte) 0, (byte) ptzSpeed);
		}
	}

	/** 0x300B: the device is back after it cut the talk; the talk opens again */
	@Override
	public void updatePlaybackTime(long value) {
		if (pendingTalkWindow != -1) {
			handler.postDelayed(new PlayerSwitchTask(this, pendingTalkWindow, pendingTalkWindow), 1000);
		}
	}

	/** 0x3003: the device cut the talk (and: nothing was left to restore) */
	@Override
	public void seekPlayback(long value) {
		if (talking) {
			pendingTalkWindow = playWindow.getSelectedWindowIndex();
			handler.post(new WaitDismissTask(this));
		}
	}

	@Override
	public void selectWindow(int win, int des) {
		controller.saveLayout(true);
	}

	@Override
	public void clearWindows() {
		colorConfigs = new VideoColorConfig[MAX_WINDOWS];
		handler.post(new ResetViewTask(this));
	}

	@Override
	public void setAudioState(boolean audioOn) {
		soundButton.setSelected(audioOn);
		landSoundButton.setSelected(audioOn);
	}

	@Override
	public void setSplitNumber(int split) {
		new MaximizeTask(this, split).run();
	}

	@Override
	public void openWindow(int win) {
		channelWindowIndex = win;
		openDeviceList("live");
	}

	@Override
	public void refreshWindow(int win) {
		handler.post(new PlayAsyncTask(this, win));
	}

	@Override
	public void showHelp(int win) {
		startActivity(new Intent(activity, FaqActvivity.class));
	}

	// ---------------------------------------------------------------- WindowEventListener

	@Override
	public void onFullScreenChange(boolean audioOn) {
		setAudioState(audioOn);
	}

	@Override
	public void onMoveWindowBegin(int win) {
		deletePopup.showAsDropDown(playWindow, 0, -playWindow.getHeight());
	}

	@Override
	public boolean onMoveWindowEnd(int win, float x, float y) {
		boolean delete = deletePopup.getContentView().isSelected();
		deletePopup.dismiss();
		if (delete) {
			controller.stopStream(win, "");
			colorConfigs[win] = null;
			controller.saveLayout(false);
		}
		return delete;
	}

	/** A window dragged onto the bar at the top of the play window closes when it is dropped (screen coordinates) */
	@Override
	public void onMovingWindow(int win, float x, float y) {
		int[] location = new int[2];
		playWindow.getLocationOnScreen(location);
		deletePopup.getContentView().setSelected(y <= location[1] + deletePopup.getContentView().getHeight());
	}

	@Override
	public void onPageChange(int page, int oldPage, int type) {
		handler.post(playPageTask);
		handler.post(new RefreshTask(this, true, playWindow.getSelectedWindowIndex()));
	}

	@Override
	public void onPlayerResult(int win, int result, int state) {
		if (result == 1 && state == 0) {
			sendTextMessage(102, win, "", 0);
			return;
		}
		String error = ErrorMessageUtil.getErrorMessage(result, activity);
		if (controller.isInstantPlayback() && win == playWindow.getSelectedWindowIndex()) {
			Bundle data = new Bundle();
			data.putInt("num", win);
			data.putString("error", error);
			data.putString("textName", getWindowTitle(win));
			data.putInt("code", result);
			sendToHandler(handler, 1003, data);
		} else {
			sendTextMessage(103, win, error + " - " + getWindowTitle(win), result);
		}
	}

	@Override
	public void onRecordStop(int win, int code) {
		sendTextMessage(106, win, getString(code == 0 ? R.string.pb_record_finish : R.string.common_msg_sdcard_full), code);
		activity.runOnUiThread(new RefreshTask(this, true, playWindow.getSelectedWindowIndex()));
	}

	@Override
	public void onScreenChange(int screen) {
	}

	@Override
	public void onSelectWinIndexChange(int oldWin, int newWin) {
		handler.post(new RefreshTask(this, true, newWin));
	}

	/** A device went offline (its id): its windows and the talk with it are restarted */
	@Override
	public void onStreamInfoUpdate(String info, int code, int deviceId) {
		handler.post(new RestartPlayTask(this, deviceId));
	}

	@Override
	public void onStreamPlayed(int win) {
		sendTextMessage(controller.isInstantPlayback() && win == playWindow.getSelectedWindowIndex() ? 1002 : 1001, win,
				getWindowTitle(win), 0);
	}

	@Override
	public void onStreamStartRequest(int win) {
	}

	@Override
	public void onVideoStateChange(boolean ok, int resId) {
		if (!ok) {
			showToast(resId);
		}
	}

	@Override
	public void onWindowClose(int win) {
	}

	@Override
	public void onWindowPlayStateChange(int win, boolean recording, int resId) {
		if (!recording && resId != 0) {
			showToast(resId);
		}
		activity.runOnUiThread(new RefreshTask(this, true, win));
	}

	@Override
	public void onWindowSelected(int win) {
		hideCounter = 0;
		if (isLandscape && bottomBar.getVisibility() != View.VISIBLE) {
			bottomBar.setVisibility(View.VISIBLE);
		}
		handler.post(new SelectedWindowCheckTask(this, win));
	}

	// ---------------------------------------------------------------- favourites, talk, colour

	@Override
	public void onGroupSelected(ChannelGroup group) {
		favoritePopup.dismiss();
		List<Integer> channels = group.getChannelIds();
		if (channels.isEmpty()) {
			return;
		}
		changeWindowLayout(splitFor(channels.size()));
		controller.restoreCameras(channels);
	}

	@Override
	public void onTalkStarted(int result, int index, int deviceId, TalkResult talkResult) {
		if (!isVisible()) {
			return;
		}
		dismissProgress();
		if (result == 0) {
			talking = true;
			pendingTalkWindow = -1;
			refreshToolbar();
		} else {
			handler.post(new TalkFailedTask(this));
		}
	}

	@Override
	public void onTalkError(int error) {
		if (!isVisible()) {
			return;
		}
		dismissProgress();
		talking = false;
		refreshToolbar();
	}

	@Override
	public void onColorGet(int result) {
		dismissProgress();
		if (result != 0) {
			showToast(ErrorMessageUtil.getErrorMessage(result, activity));
		}
	}

	@Override
	public void onColorSet(int result) {
		dismissProgress();
		if (result != 0) {
			showToast(ErrorMessageUtil.getErrorMessage(result, activity));
		}
	}
}
