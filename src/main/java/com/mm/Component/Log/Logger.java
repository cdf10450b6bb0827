package com.mm.Component.Log;

public class Logger {
	static {
		System.loadLibrary("Log");
		setLogLevel(5, "");
	}

	// log file mode
	public static final int LogFileModeNewFile = 0x00;
	public static final int LogFileModeRollFile = 0x01;

	// log level
	public static final int logLevelFatal = 0x00;
	public static final int logLevelErr = 0x01;
	public static final int logLevelWarning = 0x02;
	public static final int logLevelInfo = 0x03;
	public static final int logLevelDebug = 0x04;
	public static final int logLevelAll = 0x05;

	// set log level
	public native static void setLogLevel(int level, String module);

	// set log file
	public native static void setLogFile(String strPath, int mode, int sizekb);

	// for fatal log
	public native static void f(String module, String content);

	// for error log
	public native static void e(String module, String content);

	// for warning log
	public native static void w(String module, String content);

	// for info log
	public native static void i(String module, String content);

	// for debug log
	public native static void d(String module, String content);
}
