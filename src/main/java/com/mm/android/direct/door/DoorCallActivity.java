/*
 * Shows an incoming door-station call: it reads the pushed "msg" extra, finds the calling device,
 * shows its name with a one-pane video preview, and offers answer and hang-up buttons. Both
 * onCreate and onNewIntent run initCallData and finish at once when no device is found; otherwise
 * they start a one-second repeating timer and post a 200 ms delayed task through the shared
 * handler. Answering forwards the original extras to MainActivity, while the hang-up button, a bus
 * event for an unflagged uid, or any message sent to the handler all lead to hangUp. The ringtone
 * in sound slot 0 is stopped on hang-up, answer, new intent and destroy.
 */
package com.mm.android.direct.door;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.android.direct.commonmodule.util.PreferenceStore;
import com.mm.android.direct.door.eventmassage.PushMessageStore;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.MainActivity;
import com.mm.android.direct.gdmssphone.MyApplication;
import com.mm.android.direct.gdmssphone.SoundPlayer;
import com.mm.android.direct.gdmssphone.baseclass.BaseActivity;
import com.mm.android.direct.gdmssphone.baseclass.BaseMessageEvent;
import com.mm.core.module.talk.AudioTalkEngine;
import com.mm.device.DeviceDao;
import com.mm.device.ExtendedDeviceInfo;
import com.mm.uc.PlayWindow;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoorCallActivity extends BaseActivity implements View.OnClickListener {
	private ExtendedDeviceInfo device;
	private int callId;

	private RelativeLayout playWindowParent;
	private PlayWindow playWindow;
	private DoorPlayController callController;
	SoundPlayer ringtonePlayer;
	Timer callTimer;
	private TimerTask callTimerTask;
	int callDuration = 0;

	private View titleBar;
	private boolean isPortrait = true;

	/**
	 * Any Message sent here hangs up; Runnables given to postDelayed run their own code and never
	 * reach handleMessage.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			hangUp();
		}
	};
	/**
	 * The channel id parsed from the "msg" extra doubles as the DeviceDao id, so device is null
	 * both when the extra is missing and when no device has that id; callers finish in either
	 * case.
	 */
	private void initCallData() {
		String message = getIntent().getStringExtra("msg");
		if (message == null) {
			this.device = null;
			return;
		}
		this.callId = PushMessageStore.getInstance().parseMessage(
				message).channelId;
		this.device = (ExtendedDeviceInfo) DeviceDao.getInstance().findById(this.callId);
		/**
		 * 加载声音资源
		 */
		ringtonePlayer = new SoundPlayer(this);
		// The ringtone goes into slot 0, the same slot every later stop(0) silences.
		ringtonePlayer.loadSound(0, R.raw.c);
		// A new controller is built on each call, so after onNewIntent the play window must be
		// rebound to it, which showCall does.
		this.callController = new DoorPlayController();
	}

	private void initTitleAndButtons() {
		titleBar = findViewById(R.id.title);
		TextView deviceName = (TextView) titleBar.findViewById(R.id.title_center);
		ImageView titleLeft = (ImageView) titleBar.findViewById(R.id.title_left_image);
		ImageView titleRight = (ImageView) titleBar.findViewById(R.id.title_right_image);
		TextView smallName = (TextView) findViewById(R.id.device_title);

		ImageView answer = (ImageView) findViewById(R.id.answer);
		ImageView hangUp = (ImageView) findViewById(R.id.hang_up);

		titleLeft.setVisibility(View.GONE);
		titleRight.setVisibility(View.GONE);
		deviceName.setText(this.device.getDeviceName());
		smallName.setText(this.device.getDeviceName());

		answer.setOnClickListener(this);
		hangUp.setOnClickListener(this);

		// initPlayWindow must run first: it sets playWindowParent, whose height updateLayoutParams
		// reads.
		initPlayWindow();
		updateLayoutParams();
	}

	private void initPlayWindow() {
		playWindowParent = (RelativeLayout) findViewById(R.id.playwindow_parent);
		this.playWindow = ((PlayWindow) findViewById(R.id.playwindow));
		this.playWindow.init(1, 1, 0);
		this.playWindow.setWindowListener(this.callController);
		this.playWindow.setPlayerEventListener(this.callController);
		updateWindowSize(this.isPortrait);
	}

	/**
	 * In portrait the answer panel gets the screen height left under the video minus a fixed 200
	 * px for the title, e.g. a 1920 px display with a 1030 px video parent gives 1920 - 1030 - 200
	 * = 690 px. In landscape the video parent height is -1 (MATCH_PARENT), so the computed height
	 * is meaningless but unused; the panel is 800 px wide, wraps its content and sits 50 px above
	 * the bottom.
	 */
	private void updateLayoutParams() {
		int height = playWindowParent.getLayoutParams().height;
		int titleHeight = 200;
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int comHeight = display.getHeight() - height;
		int answeBtnHeight = comHeight - titleHeight;
		 View fromView = findViewById(R.id.door_call_answer_layout);
	     RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fromView.getLayoutParams();
		 if (this.isPortrait) {
			 params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			 params.height = answeBtnHeight;
			 params.bottomMargin = 0;
		 } else {
	         params.width = 800;
	         params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
	         params.bottomMargin = 50;
		 }
		 fromView.setLayoutParams(params);
	}
	/**
	 * The video is resized before updateLayoutParams so the panel is sized from the new video
	 * height.
	 */
	private void refreshOrientation() {
		updateWindowSize(this.isPortrait);
		if (isPortrait) {
			this.titleBar.setVisibility(View.VISIBLE);
		} else {
			this.titleBar.setVisibility(View.GONE);
		}
		updateLayoutParams();
	}

	/**
	 * Only mode 0 starts live video; in any other mode the buttons on pane 0 are just hidden.
	 */
	private void startVideo() {
		if (this.device.getMode() == 0) {
			playDevice(this.callId);
		} else {
			this.callController.hideWindowButtons(0);
		}
	}

	/**
	 * Re-targets an already built screen at the current call: it clears pane 0, rebinds both
	 * listeners and the controller, and restarts video for the new callId.
	 */
	void showCall() {
		((TextView) titleBar.findViewById(R.id.title_center)).setText(this.device.getDeviceName());
		((TextView) findViewById(R.id.device_title)).setText(this.device.getDeviceName());
		this.playWindow.removeCamera(0);
		this.playWindow.setWindowListener(this.callController);
		this.playWindow.setPlayerEventListener(this.callController);
		this.callController.setPlayWindow(this.playWindow);
		this.callController.setFreezeState(true, this.callId);
		startVideo();
	}

	/**
	 * The ringtone is stopped off the main thread. The activity only finishes when a timer exists,
	 * which holds once onCreate or onNewIntent got past its device check.
	 */
	private void hangUp() {
		/**
		 * 挂断电话销毁提示音
		 */
		if (ringtonePlayer != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (null != ringtonePlayer) {
						ringtonePlayer.stop(0);
					}
				}
			}).start();
		}
		if (this.callTimer != null) {
			this.callTimer.cancel();
			this.callDuration = 0;
			finish();
		}
	}

	/**
	 * The original extras, including "msg", are passed on with source 9; NEW_TASK with CLEAR_TOP
	 * reuses a running MainActivity and closes the activities above it.
	 */
	private void answerCall() {
		/**
		 * 应答的时候销毁声音资源
		 */
		if (ringtonePlayer != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (null != ringtonePlayer) {
						ringtonePlayer.stop(0);
					}
				}
			}).start();
		}

		Intent intent = new Intent();
		intent.putExtras(getIntent().getExtras());
		intent.putExtra("source", 9);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * An id of -1 is ignored. Talk audio and sample audio are stopped before the controller plays
	 * the device, and nothing plays if the id no longer resolves to a device.
	 */
	public void playDevice(int deviceId) {
		if (deviceId != -1) {
			AudioTalkEngine.getInstance().stopSound();
			AudioTalkEngine.getInstance().stopSampleAudio();
			ExtendedDeviceInfo device = (ExtendedDeviceInfo) DeviceDao.getInstance().findById(
					deviceId);
			if (device != null) {
				this.callController.playDevice(deviceId, 3);
			}
		}
	}

	/**
	 * In portrait the video is as wide as the screen and 50 px less tall, and 45 px less again on
	 * small screens, e.g. 720x1280 gives 720x670 while 400x700 gives 400x305. In landscape it
	 * fills the parent.
	 */
	public void updateWindowSize(boolean isPortrait) {
		WindowManager wm = this.getWindowManager();
		Display display = wm.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		int reduce = 0;

		if ((width < 480) && (height < 800) || ((width < 800) && (height < 480))) {
			reduce = 45;
		}

		RelativeLayout.LayoutParams lp = null;
		if (isPortrait) {
			lp = new RelativeLayout.LayoutParams(width, width - reduce
					- 50);
		} else {
			lp = new RelativeLayout.LayoutParams(-1, -1);
		}
		this.playWindowParent.setLayoutParams(lp);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hang_up:
			hangUp();
			break;
		case R.id.answer:
			answerCall();
			break;
		default:
			break;
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 2 and 1 are Configuration's landscape and portrait values; any other value keeps the
		// previous flag.
		if (newConfig.orientation == 2)
			this.isPortrait = false;
		else if (newConfig.orientation == 1)
			this.isPortrait = true;
		refreshOrientation();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.door_call_layout);
		Configuration config = getResources().getConfiguration();
		if (config.orientation == 2)
			this.isPortrait = false;
		else if (config.orientation == 1)
			this.isPortrait = true;
		initCallData();
		// Returning here keeps the view setup below from dereferencing a null device.
		if (this.device == null) {
			finish();
			return;
		}
		initTitleAndButtons();
		this.callController.setPlayWindow(this.playWindow);
		this.callController.setFreezeState(true, this.callId);
		startVideo();

		this.callTimer = new Timer();
		this.callTimerTask = new DoorCallTimerTask(this);
		// The first run comes at once, then one every 1000 ms until a hang-up, destroy or new
		// intent cancels the timer.
		this.callTimer.scheduleAtFixedRate(this.callTimerTask, 0L, 1000L);
		// This is posted as a Runnable, so it does not trigger handleMessage's hang-up.
		handler.postDelayed(new ShowCallPanelTask(this), 200L);
		refreshOrientation();
	}

	/**
	 * This also runs after the early finish in onCreate, where the timer and play window were
	 * never created, hence the null checks.
	 */
	protected void onDestroy() {
		if (this.callTimer != null) {
			this.callTimer.cancel();
			this.callDuration = 0;
		}
		/**
		 * 页面销毁的时候销毁声音资源
		 */
		if (ringtonePlayer != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (null != ringtonePlayer) {
						ringtonePlayer.stop(0);
					}
				}
			}).start();
		}
		// the play window is only set up when a device was found
		if (this.playWindow != null) {
			this.playWindow.removeCamera(0);
		}
		if (this.callController != null) {
			this.callController.clearWindowListener();
		}
		System.gc();
		super.onDestroy();
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(BaseMessageEvent event) {
		super.onMessageEvent(event);
		String uid = event.getMessage();

		Log.i("nxw_type", "receiver uid:" + uid);
		if (Boolean.TRUE.equals(MyApplication.getInstance().getSecondaryFlagMap().get(uid))) {
			return;
		}
		Log.i("nxw_type", "receiver uid and close");
		hangUp();
	}

	/**
	 * A new call replaces the current one: the old timer and ringtone are stopped synchronously
	 * before initCallData loads new ones. The views built in onCreate are reused, not rebuilt.
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (this.callTimer != null) {
			this.callTimer.cancel();
			this.callDuration = 0;
		}
		/**
		 * 销毁声音资源
		 */
		if (ringtonePlayer != null) {
			ringtonePlayer.stop(0);
			ringtonePlayer = null;
		}
		setIntent(intent);
		initCallData();
		if (this.device == null) {
			finish();
			return;
		}
		this.callTimer = new Timer();
		this.callTimerTask = new DoorCallTimerTask(this);
		this.callTimer.scheduleAtFixedRate(this.callTimerTask, 0L, 1000L);
		handler.postDelayed(new ShowCallPanelOnNewIntentTask(this), 200L);
	}

	protected void onResume() {
		PreferenceStore.saveInMemoryPosition(getApplicationContext(),"DOOR");
		super.onResume();
	}
}
