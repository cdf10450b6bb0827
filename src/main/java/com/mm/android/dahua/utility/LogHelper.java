/*
 * A static logger that, once enabled through setLogMode, puts caller details in front of each
 * message and sends it to the Android log, to a daily text file, or to both. Every level method
 * hands off to log, which drops filtered tags and picks the Android log call. File names join a
 * day stamp with Log.txt under a settable directory, and delFile removes the file from a set
 * number of days back. All settings are static and shared by every caller.
 */
package com.mm.android.dahua.utility;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class LogHelper {

	enum LogType {
		ERROR, WARN, DEBUG, INFO, VERBOSE
	}

	private static final String LOG_FILE_NAME = "Log.txt";
	/**
	 * Master switch: nothing is printed or written until setLogMode turns this on.
	 */
	private static Boolean enableLog = false;
	private static Boolean enableWriteToFile = false;
	private static Boolean enablePrint = false;
	/**
	 * A message whose level matches this, or any message while it is VERBOSE, takes its own branch
	 * in log; any other message falls through to the last branch.
	 */
	private static LogType outPutLogType = LogType.VERBOSE;
	/**
	 * How many days back delFile reaches; with 0 it targets today's file.
	 */
	private static int days = 0;

	private static SimpleDateFormat logSdf = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/**
	 * Day stamp put in front of Log.txt, so each calendar day gets its own file.
	 */
	private static SimpleDateFormat logFile = new SimpleDateFormat("yyyy-MM-dd");

	private static ArrayList<String> filterTagList = new ArrayList<String>();
	/**
	 * Defaults to the external storage root until setLogSavePath replaces it.
	 */
	private static String logDesPath = Environment.getExternalStorageDirectory().getPath();

	/**
	 * Drops one leading separator, takes the text before the next separator as a directory name,
	 * creates it under file (or on its own when file is null) and recurses on the rest. Returns
	 * false when path has no separator or mkdir fails.
	 */
	private static boolean createFilePath(File file, String path) {
		int index = path.indexOf(File.separator);
		if (-1 == index) {
			return false;
		}
		if (0 == index) {
			path = path.substring(1 + index, path.length());
			index = path.indexOf(File.separator);
		}
		String dir = path.substring(0, index);
		File curFile;
		if (null == file) {
			curFile = new File(dir);
		} else {
			curFile = new File(file.getPath() + File.separator + dir);
		}
		if (!curFile.exists() && !curFile.mkdir()) {
			return false;
		}
		if (index < path.length() - 1) {
			createFilePath(curFile,
					path.substring(1 + index, path.length()));
		}
		return true;
	}

	public static void d(String tag, Object msg,
			StackTraceElement caller) {
		log(tag, msg.toString(), LogType.DEBUG, caller);
	}

	public static void d(String tag, String msg,
			StackTraceElement caller) {
		log(tag, msg, LogType.DEBUG, caller);
	}

	/**
	 * Builds the file name for the date days back and deletes that file only if it exists.
	 */
	public static void delFile() {
		String needDelFiel = logFile.format(getDateBefore());
		File target = new File(logDesPath, needDelFiel + LOG_FILE_NAME);
		if (target.exists()) {
			target.delete();
		}

	}

	public static void e(String tag, Object msg,
			StackTraceElement caller) {
		log(tag, msg.toString(), LogType.ERROR, caller);
	}

	public static void e(String tag, String msg,
			StackTraceElement caller) {
		log(tag, msg, LogType.ERROR, caller);
	}

	/**
	 * Returns an empty string for a null caller, so the message then carries no prefix.
	 */
	public static String getCaller(StackTraceElement caller) {
		if (caller == null) {
			return "";
		}
		return "类名：" + caller.getClassName()
				+ ",方法名：" + caller.getMethodName() + ",行数："
				+ caller.getLineNumber();
	}

	/**
	 * Subtracts days from the day of the month; Calendar is lenient by default, so day 1 minus 1
	 * rolls back to the last day of the previous month.
	 */
	private static Date getDateBefore() {
		Date d = new Date();
		Calendar now = Calendar.getInstance();
		now.setTime(d);
		now.set(Calendar.DATE, now.get(Calendar.DATE) - days);
		return now.getTime();
	}

	public static void i(String tag, Object msg,
			StackTraceElement caller) {
		log(tag, msg.toString(), LogType.INFO, caller);
	}

	public static void i(String tag, String msg,
			StackTraceElement caller) {
		log(tag, msg, LogType.INFO, caller);
	}

	private static void log(String tag, String msg, LogType target,
			StackTraceElement caller) {
		if (!enableLog) {
			return;
		}

		// Tags in this list are blocked, not allowed.
		if (filterTagList.contains(tag)) {
			return;
		}

		// The caller text is joined to the message with no separator.
		msg = getCaller(caller) + msg;

		if (LogType.ERROR == target
				&& (LogType.ERROR == outPutLogType || LogType.VERBOSE == outPutLogType)) {
			if (enablePrint) {
				Log.e(tag, msg);
			}
			if (enableWriteToFile) {
				writeLogtoFile(String.valueOf(target), tag, msg, caller);
			}
		} else if (LogType.WARN == target
				&& (LogType.WARN == outPutLogType || LogType.VERBOSE == outPutLogType)) {
			if (enablePrint) {
				Log.w(tag, msg);
			}
			if (enableWriteToFile) {
				writeLogtoFile(String.valueOf(target), tag, msg, caller);
			}
		} else if (LogType.DEBUG == target
				&& (LogType.DEBUG == outPutLogType || LogType.VERBOSE == outPutLogType)) {
			if (enablePrint) {
				Log.d(tag, msg);
			}
			if (enableWriteToFile) {
				writeLogtoFile(String.valueOf(target), tag, msg, caller);
			}
		} else if (LogType.INFO == target
				&& (LogType.INFO == outPutLogType || LogType.VERBOSE == outPutLogType)) {
			if (enablePrint) {
				Log.i(tag, msg);
			}
			if (enableWriteToFile) {
				writeLogtoFile(String.valueOf(target), tag, msg, caller);
			}

		} else {
			if (enablePrint) {
				Log.v(tag, msg);
			}
			if (enableWriteToFile) {
				writeLogtoFile(String.valueOf(target), tag, msg, caller);
			}
		}
	}

	/**
	 * Keeps the caller's list itself, so later changes to it apply; a null argument leaves the
	 * current list in place.
	 */
	public static void setFilterTagList(ArrayList<String> filterTagList) {
		if (null != filterTagList) {
			LogHelper.filterTagList = filterTagList;
		}
	}

	/**
	 * Sets all three switches together; printMode and writeFileMode act only while logMode is
	 * true.
	 */
	public static void setLogMode(boolean logMode, boolean printMode,
			boolean writeFileMode) {
		enableLog = logMode;
		enablePrint = printMode;
		enableWriteToFile = writeFileMode;
	}

	public static void setLogSavePath(String destPath) {
		logDesPath = destPath;
	}

	public static void v(String tag, Object msg,
			StackTraceElement caller) {
		log(tag, msg.toString(), LogType.VERBOSE, caller);
	}

	public static void v(String tag, String msg,
			StackTraceElement caller) {
		log(tag, msg, LogType.VERBOSE, caller);
	}

	public static void w(String tag, Object msg,
			StackTraceElement caller) {
		log(tag, msg.toString(), LogType.WARN, caller);
	}

	public static void w(String tag, String msg,
			StackTraceElement caller) {
		log(tag, msg, LogType.WARN, caller);
	}

	/**
	 * Writes one line, with timestamp, level, tag and message split by four spaces, into today's
	 * file. It checks the directory on every call, and an IOException is printed and drops that
	 * line.
	 */
	private static void writeLogtoFile(String level, String tag, String info,
			StackTraceElement caller) {
		Date currentDate = new Date();
		String fileName = logFile.format(currentDate);
		String infoMsg = logSdf.format(currentDate) + "    " + level + "    "
				+ tag + "    " + info;

		createFilePath(null, logDesPath);

		File desPath = new File(logDesPath, fileName + LOG_FILE_NAME);
		try {
			// true opens the file for appending, so lines build up across calls.
			FileWriter fw = new FileWriter(desPath, true);
			BufferedWriter bw = new BufferedWriter(fw);
			bw.write(infoMsg);
			bw.newLine();
			bw.close();
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
