// Stand-in for the vendor's native log library behind com.mm.Component.Log.Logger: writes to android.util.Log.
package com.mm.stubs.shadows;

import android.util.Log;

import com.mm.Component.Log.Logger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Logger.class)
public class ShadowLogger {
	private static int level = Logger.logLevelAll;

	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected static void setLogLevel(int logLevel, String module) {
		level = logLevel;
	}

	@Implementation
	protected static void setLogFile(String path, int mode, int sizeKb) {
	}

	@Implementation
	protected static void f(String module, String content) {
		log(Logger.logLevelFatal, module, content);
	}

	@Implementation
	protected static void e(String module, String content) {
		log(Logger.logLevelErr, module, content);
	}

	@Implementation
	protected static void w(String module, String content) {
		log(Logger.logLevelWarning, module, content);
	}

	@Implementation
	protected static void i(String module, String content) {
		log(Logger.logLevelInfo, module, content);
	}

	@Implementation
	protected static void d(String module, String content) {
		log(Logger.logLevelDebug, module, content);
	}

	private static void log(int logLevel, String module, String content) {
		if (logLevel <= level) {
			Log.println(Log.ASSERT - logLevel, module, content);
		}
	}
}
