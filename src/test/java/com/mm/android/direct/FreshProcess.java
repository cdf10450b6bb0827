package com.mm.android.direct;

import com.company.NetSDK.INetSDK;
import com.mm.android.direct.cctv.push.PushMessageStore;
import com.mm.android.direct.commonmodule.c2dm.AlarmBoxMessageHandler;
import com.mm.android.direct.commonmodule.c2dm.CloudPushSender;
import com.mm.android.direct.commonmodule.c2dm.DoorPushHandler;
import com.mm.android.direct.commonmodule.util.CommonUtils2;
import com.mm.android.direct.gdmssphone.MyApplication;
import com.mm.core.module.talk.AudioTalkEngine;
import com.mm.core.module.talk.TalkManager;
import com.mm.ddns.parse.DeviceLoginManager;
import com.mm.stubs.shadows.ShadowNativeAudioTalker;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * Robolectric runs all tests in one class loader, so what the app and the stand-ins keep in statics passes from one
 * test into the next, where a real start of the app is a new process. Before each test's application is set up, this
 * clears the statics that hold a previous test's screens, context, taps or talks, as a new process has them, and gives
 * the test an empty external storage at the one path a phone has (Robolectric's moves per test, and the app keeps
 * paths into it in statics). Robolectric finds it through
 * META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {
	private static Path storage;

	@Override
	public void onSetupApplicationState() {
		ShadowEnvironment.setExternalStorageDirectory(emptyStorage());
		set(CommonUtils2.class, "lastClickTime", 0L); // the fast-click guard's last tap
		set(MyApplication.class, "currentActivity", null);
		((List<?>) get(DeviceLoginManager.getInstance(), "listeners")).clear(); // screens told of dropped logins
		set(PushMessageStore.class, "instance", null); // holds the context it was first asked with
		set(CloudPushSender.class, "sInstance", null); // the push handlers hold their screens as listeners
		set(AlarmBoxMessageHandler.class, "sInstance", null);
		set(DoorPushHandler.class, "instance", null);
		set(TalkManager.class, "instance", null);
		set(AudioTalkEngine.class, "instance", create(AudioTalkEngine.class)); // its talker and login
		INetSDK.SetDVRMessCallBack(null);
		ShadowNativeAudioTalker.reset();
	}

	private static Path emptyStorage() {
		try {
			if (storage == null) {
				storage = Files.createTempDirectory("robolectric-storage");
				Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(storage.toFile())));
			}
			for (File file : storage.toFile().listFiles()) {
				delete(file);
			}
			return storage;
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** Deletes a file or a folder with all it holds. */
	public static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	private static Field field(Class<?> owner, String name) throws ReflectiveOperationException {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	private static void set(Class<?> owner, String name, Object value) {
		try {
			field(owner, name).set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static <T> T create(Class<T> type) {
		try {
			Constructor<T> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Object get(Object owner, String name) {
		try {
			return field(owner.getClass(), name).get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
