/*
 * Runs the second smart-config step. Once the view exists it raises the music volume to maximum.
 * It packs the Wi-Fi name, password and device serial into a byte frame and starts the audio
 * pairing and LinkIPC's native_multi_start with that frame. Meanwhile a once-per-second run() on
 * the handler restarts a LAN device search every five ticks. A search result with the expected
 * serial sends message 1, and reaching 60 ticks sends message 2. stopSmartConfig tears all of this
 * down and resets the tick counter kept in the loading image's tag.
 */
package com.mm.android.direct.commonmodule.smartconfig;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.company.NetSDK.CB_fSearchDevicesCB;
import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.company.NetSDK.INetSDK;
import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragment;
import com.mm.android.lc.smartConfig.LinkIPC;
import com.mm.android.lc.smartConfig.SmartConfigHelper;
import com.mm.c.codec.DeviceJsonCodec;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Locale;

public class Step2Fragment extends BaseFragment implements View.OnClickListener, CB_fSearchDevicesCB,KeyDownListener,Runnable {
	private View configLayout;//正在配置
	private View errorLayout;//超时提示
	private TextView retryButton;
	private TextView restartButton;
	private ImageView loadingImage;
	private String ssid;
	private String ssidPassword;
	private String deviceSn;
	private LinkIPC linkIpc;
	private SmartConfigHelper smartConfigHelper;
	private AudioManager audioManager;
	/**
	 * Music-stream level captured before raising it to maximum, restored in onDestroyView.
	 */
	private int originalVolume;
	/**
	 * False while a configuration attempt runs; set true by stopSmartConfig or by a matching
	 * search result, and returned as is from onKeyDown.
	 */
	private boolean exitAllowed = false;
	private long searchHandle = 0;// 0无效。
	/**
	 * Carries the repeating run() task and messages 1 and 2, and is also handed to the audio
	 * pairing helper.
	 */
	private Handler handler = new FragmentMessageHandler(this);

	/**
	 * Maps an access point's capabilities string to a numeric code by upper-casing it and testing
	 * substrings. The WPA2 group is tried before WPA because every WPA2 string also contains WPA.
	 * Null, empty or unmatched input yields 255. For example "[WPA2-PSK-CCMP][ESS]" fails the four
	 * earlier WPA2 patterns and returns 12.
	 */
	private int getSecurityType(final String capabilities) {
		int security = 255;
		if (null != capabilities && capabilities.length() > 0) {
			String tempCapabilities = capabilities.toUpperCase(Locale.US);
			if (tempCapabilities.indexOf("WPA2") != -1) {
				if (tempCapabilities.indexOf("WPA2-PSK-TKIP") != -1) {
					security = 6;
				} else if (tempCapabilities.indexOf("WPA2-PSK-AES") != -1) {
					security = 7;
				} else if (tempCapabilities.indexOf("WPA2-TKIP") != -1) {
					security = 10;
				} else if (tempCapabilities.indexOf("WPA2-AES") != -1) {
					security = 11;
				} else if (tempCapabilities.indexOf("WPA2-PSK-CCMP") != -1) {
					security = 12;
				}
			} else if (tempCapabilities.indexOf("WPA") != -1) {
				if (tempCapabilities.indexOf("WPA-PSK-TKIP") != -1) {
					security = 4;
				} else if (tempCapabilities.indexOf("WPA-PSK-CCMP") != -1) {
					security = 5;
				} else if (tempCapabilities.indexOf("WPA-TKIP") != -1) {
					security = 8;
				} else if (tempCapabilities.indexOf("WPA-CCMP") != -1) {
					security = 9;
				}

			} else if (tempCapabilities.indexOf("WEP") != -1) {
				if (tempCapabilities.indexOf("WEP_Open") != -1) {
					security = 2;
				} else if (tempCapabilities.indexOf("WEP_Shared") != -1) {
					security = 3;
				}
			}
		}
		return security;
	}

	/**
	 * Runs from onCreateView, so the fields are set before onViewCreated starts sending; without
	 * arguments the three strings stay null.
	 */
	private void initData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			ssid = bundle.getString("ssid");
			ssidPassword = bundle.getString("ssidPassword");
			deviceSn = bundle.getString("devSN");
		}

		initAudioVolume();
		linkIpc = new LinkIPC();
		smartConfigHelper = new SmartConfigHelper();

	}

	/**
	 * 进入下一步流程。
	 */
	void replaceFragment(Fragment fragment) {
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Swaps whatever is in the fragment_comment container; commitAllowingStateLoss lets the
		// commit proceed even after the activity saved its state.
		ft.replace(R.id.fragment_comment, fragment);
		ft.commitAllowingStateLoss();

	}

	private void initViews(View view) {
		configLayout = view.findViewById(R.id.config_layout);
		errorLayout = view.findViewById(R.id.error_layout);
		retryButton = (TextView) view.findViewById(R.id.retry);
		restartButton = (TextView) view.findViewById(R.id.restart);
		loadingImage = (ImageView) view.findViewById(R.id.loading_image);
		retryButton.setOnClickListener(this);
		restartButton.setOnClickListener(this);

		Bundle bundle = getArguments();
		// Type 2 swaps in a different loading animation; otherwise the layout's own background is
		// kept, which onViewCreated casts to AnimationDrawable.
		int type = bundle.getInt("type");
		if (type == 2) {
			loadingImage.setBackgroundResource(R.drawable.alarmbox_smarconfig_loading);
		}
	}

	/**
	 * 设置音量为最大值
	 */
	private void initAudioVolume() {
		try {
			audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
			int musicStrMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);// 最大音量
			originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);// 当前音量
			// If the failure comes before the assignment, audioManager stays null, which
			// onDestroyView checks before restoring.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, musicStrMax, 0);
		} catch (Exception e) {
			Log.d("lc Exception", "init audio error", e);
		}
	}

	final void stopSmartConfig() {
		// Resetting the tag to 0 restarts the tick count read by run(), and removeCallbacks drops
		// the pending one-second task.
		loadingImage.setTag(0);
		smartConfigHelper.stopAudioPair();
		linkIpc.native_multi_stop();
		exitAllowed = true;
		handler.removeCallbacks(this);

		//stop SearchDevices
		if (searchHandle != 0) {
			INetSDK.StopSearchDevices(searchHandle);
			searchHandle = 0;
		}

	}


	private void sendConfigAndStart() {
		exitAllowed = false;
		WifiManager wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
		String capability = "";
		ScanResult curApResult = null;
		if (wifiManager != null) {
			boolean alreadyLinked = false;
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if (wifiInfo != null && wifiInfo.getSSID() != null) {

				// getSSID returns the name wrapped in double quotes, so they are stripped before
				// comparing with the plain ssid argument.
				String connectedSSID = wifiInfo.getSSID().replaceAll("\"", "");
				alreadyLinked = connectedSSID.equals(ssid);
			}
			if (alreadyLinked) {// 已连接wifi
				List<ScanResult> scanResultList = wifiManager.getScanResults();
				if (scanResultList != null) {
					for (ScanResult result : scanResultList) {
						if (result.SSID.replaceAll("\"", "").equals(ssid)) {
							curApResult = result;
							break;
						}
					}
				}
			}

		}
		// Stays 0 when the phone is not on the target network or the network is absent from the
		// scan list; capability then stays empty.
		int security = 0;
		if (curApResult != null) {
			security = getSecurityType(curApResult.capabilities);
			capability = curApResult.capabilities;
		}

		byte sec = (byte) security;// ssid安全类型
		byte ssidLength = (byte) ssid.getBytes().length;// ssid的长度，用一个字节表示
		byte[] ssidData = ssid.getBytes();
		byte passwordLength = (byte) (!TextUtils.isEmpty(ssidPassword) ? ssidPassword.getBytes().length : 0);// 密码的长度
		byte[] passwordData = (!TextUtils.isEmpty(ssidPassword)) ? ssidPassword.getBytes() : null;// 密码
		byte deviceSNLength = (byte) deviceSn.getBytes().length;
		byte[] deviceSNData = deviceSn.getBytes();
		// Frame layout is 0x10, then the security byte, SSID length and bytes, password length and
		// bytes, and serial length and bytes. For SSID "home", no password and a 10-byte serial
		// the frame is 1+1+1+4+1+1+10 = 19 bytes, with a single 0 standing for the password.
		ByteBuffer buffer = ByteBuffer.allocate(255);
		// 固定首字节
		buffer.put((byte) 0x10);
		buffer.put(sec);// sec
		buffer.put(ssidLength);// ssid的长度
		buffer.put(ssidData);// ssid
		buffer.put(passwordLength);// password的长度
		if (null != passwordData) {// 所以如果没有密码，只放一个字节表示密码的长度。
			buffer.put(passwordData);// password
		}
		buffer.put(deviceSNLength);// devicesn的长度
		buffer.put(deviceSNData);// devicesn
		// flip sets the limit to the bytes written, so data receives exactly the frame, not the
		// full 255-byte capacity.
		buffer.flip();
		byte[] data = new byte[buffer.limit()];
		buffer.get(data);
		// Queues run() at once, so the first LAN search starts on tick 0 alongside the audio
		// pairing and the native send.
		handler.post(this);
		smartConfigHelper.startAudioPair(ssid, ssidPassword, capability, deviceSn, getActivity(), handler);
		linkIpc.native_multi_start(data);
	}

	/**
	 * 重试
	 */
	private void retryConfig() {
		FragmentActivity fragmentActivity = getActivity();
		if (fragmentActivity != null && fragmentActivity instanceof SmartConfigActivity) {
			((SmartConfigActivity) fragmentActivity).setBackEnabled(false);
		}

		configLayout.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
		sendConfigAndStart();
	}

	/**
	 * 重新配置
	 */
	private void goBack() {
		FragmentManager fragmentManager = getFragmentManager();
		fragmentManager.popBackStack();
	}

	/**
	 * Re-enables back, tears down pairing, timer and search, then shows the timeout panel whose
	 * retry button leads to retryConfig.
	 */
	final void showErrorState() {
		FragmentActivity fragmentActivity = getActivity();
		if (fragmentActivity != null && fragmentActivity instanceof SmartConfigActivity) {
			((SmartConfigActivity) fragmentActivity).setBackEnabled(true);
		}
		stopSmartConfig();
		configLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.retry:
				retryConfig();
				break;
			case R.id.restart:
				goBack();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.smartconfig_step2, container, false);
		initData();
		initViews(view);
		return view;
	}

	@Override
	public void onDestroy() {
			// Stops pairing, the timer and any open search if the fragment goes away
			// mid-configuration.
			stopSmartConfig();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		if (audioManager != null) {
			// onDestroyView runs before onDestroy, so the volume is restored before the pairing is
			// stopped.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);
		}
		super.onDestroyView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return exitAllowed;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FragmentActivity fragmentActivity = getActivity();
		if (fragmentActivity != null && fragmentActivity instanceof SmartConfigActivity) {
			((SmartConfigActivity) fragmentActivity).showStep(2);
			((SmartConfigActivity)fragmentActivity).setBackEnabled(false);
		}
		// Calling stop before start makes the animation restart from its first frame, since start
		// does nothing on an already running AnimationDrawable.
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage.getBackground();
		animationDrawable.stop();
		animationDrawable.start();
		sendConfigAndStart();

	}

	@Override
	public void handleMessage(Message message) {
	}

	@Override
	public void invoke(final DEVICE_NET_INFO_EX deviceNetInfoEx) {
		// Called for each device the LAN search finds, with the serial read as a C string from the
		// byte field. Only a match with the serial from the arguments sets exitAllowed and sends
		// message 1; other devices are ignored.
		String devSn = DeviceJsonCodec.bytesToCString(deviceNetInfoEx.szSerialNo);
		if (deviceSn.equals(devSn)) {
			exitAllowed = true;
			handler.obtainMessage(1).sendToTarget();
		}
	}

	@Override
	public void run() {
		//搜索局域网内的设备
		int waitTime = 0;// 搜索时间计数器。
		// The tick count lives in the loading image's tag, which is null until the first stop, so
		// counting starts at 0.
		if (loadingImage.getTag() != null) {
			waitTime = (int) loadingImage.getTag();
		}
		// Restarts the search on ticks 0, 5, 10 and so on, closing the previous handle first so
		// only one search is open.
		if (waitTime % 5 == 0) {
			if (searchHandle != 0) {
				INetSDK.StopSearchDevices(searchHandle);
				searchHandle = 0;
			}
			searchHandle = INetSDK.StartSearchDevices(this);
		}
		// At tick 60 a search is restarted once more, message 2 is sent and the task is not
		// rescheduled. Otherwise the count grows and run() is queued again one second later.
		if (waitTime == 60) {
			handler.obtainMessage(2).sendToTarget();
		} else {
			loadingImage.setTag(++waitTime);
			handler.postDelayed(this, 1000);
		}
	}
}
