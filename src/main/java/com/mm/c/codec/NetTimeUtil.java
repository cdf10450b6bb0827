/*
 * Converts between the SDK's NET_TIME field record, java.util.Date, Calendar and formatted
 * strings. Each path into Date shifts NET_TIME's calendar year and month to Date's base-1900 year
 * and zero-based month, and each path out shifts them back. Dates are built and read in the JVM's
 * default time zone. All methods are static and share no state.
 */
package com.mm.c.codec;

import com.company.NetSDK.CFG_TIME_SECTION;
import com.company.NetSDK.NET_TIME;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NetTimeUtil {
	/**
	 * Builds a Date from each argument and returns Date.compareTo's result: negative if time1 is
	 * earlier, zero if equal, positive if later.
	 */
	public static int compareNetTime(NET_TIME time1, NET_TIME time2) {
		// The deprecated Date constructor takes year minus 1900 and a zero-based month, so a
		// NET_TIME month of 12 becomes 11; out-of-range values roll over instead of failing.
		Date date1 = new Date((int) time1.dwYear - 1900, (int) time1.dwMonth - 1, (int) time1.dwDay, (int) time1.dwHour, (int) time1.dwMinute, (int) time1.dwSecond);
		Date date2 = new Date((int) time2.dwYear - 1900, (int) time2.dwMonth - 1, (int) time2.dwDay, (int) time2.dwHour, (int) time2.dwMinute, (int) time2.dwSecond);
		return date1.compareTo(date2);
	}

	/**
	 * Copies the six values unchanged with no range checks; month stays 1-based, as NET_TIME
	 * stores it.
	 */
	public static NET_TIME buildNetTime(int year, int month, int day, int hour, int minute, int second) {
		NET_TIME netTime = new NET_TIME();
		netTime.dwYear = year;
		netTime.dwMonth = month;
		netTime.dwDay = day;
		netTime.dwHour = hour;
		netTime.dwMinute = minute;
		netTime.dwSecond = second;
		return netTime;
	}

	public static Date netTimeToDate(NET_TIME time) {
		return new Date((int) time.dwYear - 1900, (int) time.dwMonth - 1, (int) time.dwDay, (int) time.dwHour, (int) time.dwMinute, (int) time.dwSecond);
	}

	/**
	 * Parses with the default locale; on a ParseException the stack trace is printed and the new
	 * NET_TIME is returned without any field set here.
	 */
	public static NET_TIME parseNetTime(String dateTimeString, String format) {
		DateFormat dateFormat = new SimpleDateFormat(format);
		Date date = null;
		NET_TIME netTime = new NET_TIME();
		try {
			date = dateFormat.parse(dateTimeString);
			// getYear counts from 1900 and getMonth from zero, so both are shifted back to
			// NET_TIME's calendar values.
			netTime.dwYear = date.getYear() + 1900;
			netTime.dwMonth = date.getMonth() + 1;
			netTime.dwDay = date.getDate();
			netTime.dwHour = date.getHours();
			netTime.dwMinute = date.getMinutes();
			netTime.dwSecond = date.getSeconds();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return netTime;
	}

	public static NET_TIME calendarToNetTime(Calendar calendar) {
		NET_TIME netTime = new NET_TIME();
		netTime.dwYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the +1; HOUR_OF_DAY gives the 0-23 hour.
		netTime.dwMonth = calendar.get(Calendar.MONTH) + 1;
		netTime.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
		netTime.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
		netTime.dwMinute = calendar.get(Calendar.MINUTE);
		netTime.dwSecond = calendar.get(Calendar.SECOND);
		return netTime;
	}

	public static NET_TIME dateToNetTime(Date date) {
		NET_TIME netTime = new NET_TIME();
		netTime.dwYear = date.getYear() + 1900;
		netTime.dwMonth = date.getMonth() + 1;
		netTime.dwDay = date.getDate();
		netTime.dwHour = date.getHours();
		netTime.dwMinute = date.getMinutes();
		netTime.dwSecond = date.getSeconds();
		return netTime;
	}

	/**
	 * Joins begin and end as zero-padded clock times, e.g. begin 8,0,0 and end 17,30,0 give
	 * "08:00:00-17:30:00".
	 */
	public static String formatTimeSection(CFG_TIME_SECTION timeSection) {
		String beginTime = String.format(Locale.US, "%02d:%02d:%02d-%02d:%02d:%02d", timeSection.nBeginHour, timeSection.nBeginMin,
				timeSection.nBeginSec, timeSection.nEndHour, timeSection.nEndMin, timeSection.nEndSec);

		return beginTime;
	}

	public static String formatDate(Date date, String format) {
		// Locale.US keeps month names and digits fixed whatever the device locale is.
		SimpleDateFormat mFormatter = new SimpleDateFormat(format, Locale.US);

		return mFormatter.format(date);
	}

	public static Date copyDate(Date date) {

		return new Date(date.getTime());
	}

	/**
	 * field is a Calendar constant such as DAY_OF_MONTH; a negative value subtracts, and overflow
	 * carries into higher fields, while the passed Date itself is left as it was.
	 */
	public static Date addToDate(Date date, int field, int value) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(field, value);
		return calendar.getTime();
	}

	/**
	 * Rewrites the parsed time as fourteen digits, year then month, day, hour, minute and second;
	 * if parsing fails, the current time from Calendar.getInstance is formatted instead.
	 */
	public static String normalizeDateString(String dateString, String format) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.US);
		Date date = null;
		try {
			date = simpleDateFormat.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		Calendar calendar = Calendar.getInstance();
		if (date != null) {
			calendar.setTime(date);
		}
		int year = calendar.get(Calendar.YEAR);
		// A zero-based month index of 2 is printed as "03".
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		int second = calendar.get(Calendar.SECOND);
		return String.format(Locale.US, "%04d%02d%02d%02d%02d%02d", year, month, day, hour, minute, second);
	}

	public static Calendar dateToCalendar(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar;
	}

	/**
	 * Same conversion as netTimeToDate but with the time of day forced to zero, giving the start
	 * of that day in the default time zone.
	 */
	public static Date netTimeToMidnight(NET_TIME time) {
		return new Date((int) time.dwYear - 1900, (int) time.dwMonth - 1, (int) time.dwDay, 0, 0, 0);
	}

	public static long netTimeToEpochSeconds(NET_TIME time) {
		Date date = new Date((int) time.dwYear - 1900, (int) time.dwMonth - 1, (int) time.dwDay, (int) time.dwHour, (int) time.dwMinute, (int) time.dwSecond);
		// getTime is in milliseconds since the epoch; dividing by 1000 gives whole seconds.
		return date.getTime() / 1000;
	}
}
