/*
 * Turns timestamps given in seconds or milliseconds into android Time values. It checks whether a
 * timestamp's time of day lies inside an hour:minute window, including windows that cross
 * midnight, and whether a date falls on the current day.
 */
package com.taldalia.game.utils;

import android.annotation.SuppressLint;
import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

	/**
	 * 将时间戳转换为Time
	 * @param times 时间戳（秒或毫秒）
     */
	public static Time getTime(long times)
	{
		// Values with fewer than 13 digits are treated as seconds, so 1700000000 becomes
		// 1700000000000 ms.
		if(String.valueOf(times).length()<13)
		{
			times *= 1000;
		}
		Time t = new Time();
		t.set(times);
		return t;
	}

	/**
	 * 判断时间是否在指定范围内
	 * @param startHour 开始时
	 * @param startMinute 开始分
	 * @param endHour 结束时
	 * @param endMinute 结束分
	 * @param times 判断时间
     */
	public static boolean isCurrentInTimeScope(int startHour, int startMinute,
			int endHour, int endMinute,long times) {
		boolean aResult = false;

		if(String.valueOf(times).length()<13)
		{
			times *= 1000;
		}
		Time tNow = new Time();
		tNow.set(times);

		Time tStart = new Time();
		tStart.set(times);
		// The start and end take the day and seconds of times and replace only the hour and
		// minute.
		tStart.hour = startHour;
		tStart.minute = startMinute;

		Time tEnd = new Time();
		tEnd.set(times);
		tEnd.hour = endHour;
		tEnd.minute = endMinute;

		// When start is not before end, the window crosses midnight, for example 22:00 to 06:00.
		if (!tStart.before(tEnd)) {
			final Time startTimeBefore = new Time();
			// This moves the start back one day, so 03:00 falls between yesterday's 22:00 and
			// today's 06:00.
			startTimeBefore.set(tStart.toMillis(true) - 24 * 60 * 60 * 1000);

			if ((!tNow.before(startTimeBefore)) && (!tNow.after(tEnd))) {
				return true;
			}
			final Time startTimeAfter = new Time();
			startTimeAfter.set(tStart.toMillis(true));
			// This covers the late part of a window that crosses midnight, for example 23:00 at or
			// after today's 22:00.
			if (!tNow.before(startTimeAfter)) {
				return true;
			} else {

				return aResult;
			}
		}
		// Both bounds are inclusive.
		if ((!tNow.before(tStart)) && (!tNow.after(tEnd))) {

			return true;
		} else {

			return aResult;
		}
	}
	@SuppressLint("SimpleDateFormat")
	public static boolean isToday(long date){
		boolean b = false;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date d = new Date(date);
		try {
			// Formatting and then parsing truncates both dates to midnight in the default time
			// zone.
			Date old = sdf.parse(sdf.format(d));
			Date now = sdf.parse(sdf.format(new Date()));
			// A later date gives a negative difference and also counts as today. A parse failure
			// leaves the result false.
			if(now.getTime()-old.getTime()<(long)24*60*60*1000){
				b = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return b;
	}
}
