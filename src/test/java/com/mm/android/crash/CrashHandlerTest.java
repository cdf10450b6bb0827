package com.mm.android.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

/** A crash is written to DHCrash/<package>/crash-<time>.log, on the sd card or, without one, in the app's files. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

	private String crash(String message) throws Exception {
		CrashHandler handler = CrashHandler.getInstance();
		handler.init(RuntimeEnvironment.getApplication());
		Method handle = CrashHandler.class.getDeclaredMethod("handleCrash", Throwable.class);
		handle.setAccessible(true);
		assertTrue((Boolean) handle.invoke(handler, new IllegalStateException(message)));
		return message;
	}

	private File onlyLog(File dir) {
		File[] logs = dir.listFiles();
		assertEquals(1, logs.length);
		assertTrue(logs[0].getName().startsWith("crash-"));
		return logs[0];
	}

	@Test
	public void logOnSdCardAndWithoutOne() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		crash("boom on sd");
		File log = onlyLog(new File(Environment.getExternalStorageDirectory(), "DHCrash/" + pkg));
		assertTrue(new String(Files.readAllBytes(log.toPath())).contains("boom on sd"));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		crash("boom without sd");
		log = onlyLog(new File(RuntimeEnvironment.getApplication().getFilesDir(), "DHCrash/" + pkg));
		assertTrue(new String(Files.readAllBytes(log.toPath())).contains("boom without sd"));
	}
}
