package com.mm.android.direct.commonmodule.widget.extendedcalendarview;

/** A day of the calendar; month is 0-based as in java.util.Calendar, day 0 is an empty cell. */
public class Day {
	private int year;
	private int month;
	private int day;

	public Day(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	@Override
	public String toString() {
		return day == 0 ? "" : String.valueOf(day);
	}
}
