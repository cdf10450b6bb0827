package com.mm.android.direct.commonmodule.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import com.mm.android.direct.evoplusLite.R;
import com.mm.android.direct.gdmssphone.baseclass.BaseFragmentHost;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * 通用工具类
 */
public class CommonUtils2 {

	private static final long MIN_STORAGE = 100 * 1024 * 1024;
	private static long lastClickTime;

	// 电子地图编辑状态
	public static String appTag;
	public static String dataPath;
	public static String keyword;
	public static int selectedIndex = -1;
	public static boolean enabled;

	public static boolean isFastClick() {
		return isFastClick(500);
	}

	public static boolean isFastTap() {
		return isFastClick(300);
	}

	public static boolean isFastDoubleClick() {
		return isFastClick(800);
	}

	private static synchronized boolean isFastClick(long interval) {
		long time = System.currentTimeMillis();
		long delta = time - lastClickTime;
		if (delta >= 0 && delta < interval) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static void initSettings(Context context) {
		Configuration config = context.getResources().getConfiguration();
		config.locale = Locale.getDefault();
		context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
	}

	public static View getContentView(Activity activity) {
		return activity.findViewById(android.R.id.content);
	}

	public static View getRootView(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void deletePath(String path) {
		if (path != null) {
			new File(path).delete();
		}
	}

	public static void deleteFile(String path) {
		File file = new File(path);
		if (file.isFile()) {
			file.delete();
		}
	}

	public static void deleteDirectory(String path) {
		File dir = new File(path);
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					deleteDirectory(file.getPath());
				} else {
					file.delete();
				}
			}
		}
		dir.delete();
	}

	public static boolean createDirs(File parent, String path) {
		File dir = parent == null ? new File(path) : new File(parent, path);
		return dir.isDirectory() || dir.mkdirs();
	}

	public static boolean saveBitmap(Bitmap bitmap, String path) {
		if (bitmap == null) {
			return false;
		}
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static void setViewsSelected(boolean selected, View... views) {
		for (View view : views) {
			view.setSelected(selected);
		}
	}

	public static void setViewEnabledAnimated(View view, boolean enable) {
		view.setEnabled(enable);
		if (enable) {
			view.clearAnimation();
		} else {
			view.startAnimation(createDimAnimation());
		}
	}

	public static Animation createDimAnimation() {
		AlphaAnimation animation = new AlphaAnimation(0.5f, 0.5f);
		animation.setDuration(0);
		animation.setFillAfter(true);
		return animation;
	}

	public static boolean isValidFileName(String name) {
		return name != null && !name.matches(".*[\\\\/:*?\"<>|].*");
	}

	public static int getAppNameRes(Context context) {
		return R.string.app_name;
	}

	// the door live view's first turn to landscape
	public static boolean isDoorReady(Fragment fragment) {
		return fragment.getActivity().getSharedPreferences("door", Context.MODE_PRIVATE).getBoolean("doorFirstLandscape", true);
	}

	public static void setDoorEnabled(Fragment fragment, boolean first) {
		fragment.getActivity().getSharedPreferences("door", Context.MODE_PRIVATE).edit().putBoolean("doorFirstLandscape", first).commit();
	}

	// the CCTV playback's first turn to landscape
	public static boolean isCctvEnabled(Fragment fragment) {
		return fragment.getActivity().getSharedPreferences("dss_config", Context.MODE_PRIVATE).getBoolean("cctvFirstLandscape", true);
	}

	public static void setCctvMainEnabled(Fragment fragment, boolean first) {
		fragment.getActivity().getSharedPreferences("dss_config", Context.MODE_PRIVATE).edit().putBoolean("cctvFirstLandscape", first).commit();
	}

	// title-left button of the CCTV screens: opens the side menu of their host
	public static void refreshFragmentActivity(Fragment fragment) {
		if (fragment.getActivity() instanceof BaseFragmentHost) {
			((BaseFragmentHost) fragment.getActivity()).openMenu();
		}
	}

	// title-left button of the alarm box's local files (AlarmActivity, also a BaseFragmentHost): its side menu
	public static void refreshAlarm(Fragment fragment) {
		refreshFragmentActivity(fragment);
	}

	// entering a screen of the app clears its alarm (push) notification
	public static void refreshAlarm(Activity activity) {
		((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(getAppNameRes(activity));
	}

	// the part-edit button of a live preview outside the alarm box's part screen: back to the screen that opened it
	public static void startEdit(Fragment fragment) {
		fragment.getActivity().finish();
	}

	public static String getAppName(Context context) {
		return context.getString(getAppNameRes(context));
	}

	public static String[] getChannelNumbers(Context context) {
		return context.getResources().getStringArray(R.array.function_ids);
	}

	public static String getEdition(Context context) {
		return "lite";
	}

	public static boolean hasEnoughStorage() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBytes() > MIN_STORAGE;
	}

	public static String getLocalIpAddress() {
		try {
			for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static void showToastRes(Activity activity, int resId) {
		showToast(activity, activity.getString(resId));
	}

	public static void showToast(Activity activity, String text) {
		Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
	}
}
