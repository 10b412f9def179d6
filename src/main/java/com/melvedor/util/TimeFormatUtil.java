/*
 * Formats times as strings: patterned dates, Chinese relative phrases, HH:mm clock times and mm:ss
 * durations. Units differ: formatTimestamp and formatDate take milliseconds, while getRelativeTime
 * and formatHourMinute take seconds.
 */
package com.melvedor.util;

import android.text.format.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtil {

	@SuppressWarnings("deprecation")
	public static String formatTimestamp(String time, String format) {
		SimpleDateFormat timeFormat = (SimpleDateFormat) SimpleDateFormat
				.getDateTimeInstance();
		timeFormat.applyPattern(format);
		Calendar cal = Calendar.getInstance();
		// time must be a decimal number of milliseconds, otherwise Long.valueOf throws
		// NumberFormatException.
		cal.setTimeInMillis(Long.valueOf(time));
		String strTime = timeFormat.format(cal.getTime());
		return strTime;
	}

	/**
	 *
	 * 获取日期在当年中的天数
	 *
	 * @param date
	 *            Date
	 * @return int
	 */
	public static int getDayOfYear(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.DAY_OF_YEAR);
	}

	public static String getRelativeTime(String time) {
		long timeStamp = Long.parseLong(time);
		long timeSec = System.currentTimeMillis() / 1000;
		long between = timeSec - timeStamp;
		// Under a minute, including future times with a negative gap, reads as 刚刚; under an hour
		// gives whole minutes, e.g. 150 s gives 2分钟前.
		if(between<60){
			return "刚刚";
		}else if(between>=60&&between<3600){
			between = between/60;
			return between+"分钟前";
		}

		timeStamp = timeStamp * 1000;
		if (DateUtils.isToday(timeStamp)) {
			return "今天" + formatDate("HH:mm", timeStamp);
		} else if (DateUtils.isToday(timeStamp
				+ DateUtils.DAY_IN_MILLIS)) {
			return "昨天" + formatDate("HH:mm", timeStamp);
		} else {
			// Beyond ten days the full date is shown; otherwise whole days, rounded down, e.g. 3
			// days 5 hours gives 3天前.
			if(between>(10*3600*24)){
				return formatDate("yyyy-MM-dd HH:mm", timeStamp);
			}else {
				between = between/(3600*24);
				return between+"天前";
			}
		}
	}

	/**
	 * 格式化时间
	 *
	 * @param format
	 * @param timeStamp
	 * @return
	 */
	public static String formatDate(String format, long timeStamp) {
		Date d = new Date();
		d.setTime(timeStamp);
		SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
		return sdf.format(d);
	}

	/**
	 * 格式化时间
	 *
	 * @param timestamp
	 * @return
	 */
	public static String formatHourMinute(long timestamp) {
		String time = "";
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
			time = simpleDateFormat.format(new Date(timestamp * 1000));
		} catch (Exception e) {
		}
		return time;
	}

    /**
     * E.g. 125 gives 02:05; minutes are not wrapped into hours, so 3725 gives 62:05.
     */
    public static String formatDuration(int second) {
		int sec = second % 60;
		int min = second / 60;
		String temp = min < 10 ? "0" + min : "" + min;
		temp += sec < 10 ? ":0" + sec : ":" + sec;
		return temp;
    }

}
