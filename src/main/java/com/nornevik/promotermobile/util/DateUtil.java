/*
 * Formats, parses, converts and subtracts dates with Joda-Time, on top of java.util Date and
 * Calendar. format(pattern, date) underlies all formatting. parse returns null on any failure, and
 * convert returns its input unchanged then. formatOffset and formatAdd shift a Calendar in the
 * default zone before formatting. Every other public method only delegates to one of these, so a
 * change there reaches all of its aliases.
 */
package com.nornevik.promotermobile.util;

import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.Weeks;
import org.joda.time.format.DateTimeFormat;

public final class DateUtil {
	/**
	 * 将给定日期按指定格式输出(当前时间)
	 * 
	 * @param pattern
	 *            输出格式
	 * @return 按指定格式输出的
	 */
	public static String formatNow(String pattern) {
		// Takes the instant at the moment of the call.
		return format(pattern, new Date());
	}

	/**
	 * 将指定日期按指定格式输出
	 * 
	 * @param pattern
	 *            输出格式
	 * @param date
	 *            需要转换的日期
	 * @return 按指定格式输出的
	 */
	public static String format(String pattern, Date date) {
		String strDate = null;
		// A null date gives a null string, not an exception.
		if (date == null)
			return strDate;
		// In Joda patterns "y" is the year of era and "x" the week-based year. Pairing "x" with
		// week-of-weekyear "ww" keeps the two consistent near year ends, where a late-December day
		// can fall in week 1 of the next week-year.
		if("yyyyww".equals(pattern)) {
			pattern = "xxxxww";
		}
		// Joda's DateTime(long) uses its default time zone.
		DateTime dt = new DateTime(date.getTime());
		strDate = dt.toString(pattern);
		return strDate;
	}

	/**
	 * 将指定日期偏移后按指定格式输出
	 * 
	 * @param pattern
	 *            输出格式
	 * @param field
	 *            被便宜的日期成员
	 * @param offset
	 *            偏移符
	 * @return 按指定格式输出的
	 */
	public static String formatOffset(String pattern, int field, int offset) {
		Calendar cl = Calendar.getInstance();
		// field is a Calendar constant such as Calendar.DAY_OF_MONTH; a negative offset goes back,
		// and larger fields roll over.
		cl.add(field, offset);
		return format(pattern, cl.getTime());
	}

	/**
	 * 按指定格式转换用字符串代表的日期为日期对象
	 */
	public static Date parse(String sDate, String pattern) {
		Date dt = null;
		try {
			// Any exception, including null input or an invalid pattern, is swallowed and null is
			// returned.
			dt = org.joda.time.DateTime.parse(sDate, DateTimeFormat.forPattern(pattern)).toDate();
		} catch (Exception e) {
		}
		return dt;
	}

	/**
	 * 将日期字符串从 pattern1格式转换为pattern2格式
	 */
	public static String convert(String sDate, String pattern1, String pattern2) {
		String s = sDate;
		// Input that does not parse with pattern1 is returned as it was.
		Date dt = parse(sDate, pattern1);
		if (dt != null)
			s = format(pattern2, dt);
		return s;
	}

	/**
	 * 日期差运算
	 * 
	 * @param sDate1
	 *            开始日期
	 * @param sDate2
	 *            结束日期
	 * @param unit
	 *            单位
	 * @return 差值（年月周日等按单位返回）
	 */
	public static long dateDiff(String sDate1, String sDate2, String unit) {
		// Both strings must match yyyy-MM-dd; otherwise parse gives null and getTime below throws
		// NullPointerException.
		Date d1 = parse(sDate1, "yyyy-MM-dd");
		Date d2 = parse(sDate2, "yyyy-MM-dd");

		long diff = d2.getTime() - d1.getTime();
		// Adds the change in zone offset between the two instants: when d2's offset is an hour
		// larger, the raw difference is 3600000 ms short of whole days, and this restores it.
		diff += DateTimeZone.getDefault().getOffset(d2.getTime()) - DateTimeZone.getDefault().getOffset(d1.getTime());

		if ("DAY".equals(unit))
			diff = diff / 1000 / 60 / 60 / 24;// 天
		else if ("WEEK".equals(unit)) {
			// Integer division truncates: 13 days give 1 week.
			diff = diff / 1000 / 60 / 60 / 24 / 7;// 周
			// Within one year the week count is inclusive: both dates are moved to their Monday,
			// so a Wednesday to the next Tuesday gives 1 + 1 = 2. Across years it stays as whole
			// 7-day blocks.
			if (d1.getYear() == d2.getYear()) {
				diff = 1 + Weeks.weeksBetween(new LocalDate(d1).withDayOfWeek(1), new LocalDate(d2).withDayOfWeek(1)).getWeeks();
			}
		} else if ("YYYYMM".equals(unit)) {// 年月
			int y1 = d1.getYear();// 年
			int m1 = d1.getMonth();// 月
			int y2 = d2.getYear();// 年
			int m2 = d2.getMonth();// 月

			// Inclusive month count: the same year with months 0 and 2 gives 0 + 2 + 1 = 3. Date's
			// 1900-based year and 0-based month cancel in the subtraction.
			diff = (y2 - y1) * 12 + (m2 - m1) + 1;
		}
		// Any other unit returns the difference in milliseconds.
		return diff;
	}

	/**
	 * 计算两个日期相差分钟值（整分钟）
	 */
	public static float minutesBetween(Date date1, Date date2) {
		// Long division truncates before the float conversion: 90 seconds give 1.0, and -90
		// seconds give -1.0.
		float diff = (date2.getTime() - date1.getTime()) / 1000L / 60L;
		return diff;
	}

	/**
	 * 日期加减计算
	 * 
	 * @param date
	 *            日期
	 * @param unit
	 *            单位
	 * @param offset
	 *            偏移量
	 */
	public static String formatAdd (Date date, int unit, int offset, String pattern) {
		Calendar c = Calendar.getInstance();
		// Unlike formatOffset, starts from the given date, not from now.
		c.setTime(date);
		c.add(unit, offset);
		return DateUtil.format(pattern, c.getTime());
	}

	/**
	 * 将指定日期偏移后按指定格式输出
	 *
	 * @param pattern 输出格式
	 * @param field   被便宜的日期成员
	 * @param offset  偏移符
	 * @return 按指定格式输出的
	 */
	public static String formatOffsetFromNow(String pattern, int field, int offset) {
		Calendar cl = Calendar.getInstance();
		cl.add(field, offset);
		return format(pattern, cl.getTime());
	}

	/*
	 * 以下为调用处使用的其他名称及形式, 均委托给上面的方法
	 */

	/** 当前时间按指定格式输出 */
	public static String format(String pattern) {
		// The overloads are told apart only by parameter types: format(String, int, int) offsets
		// from now, format(String, String, String) converts, and format(String, Date) formats.
		return formatNow(pattern);
	}

	public static String now(String pattern) {
		return formatNow(pattern);
	}

	public static String today(String pattern) {
		return formatNow(pattern);
	}

	public static String getToday(String pattern) {
		return formatNow(pattern);
	}

	public static String formatToday(String pattern) {
		return formatNow(pattern);
	}

	public static String currentDate(String pattern) {
		return formatNow(pattern);
	}

	public static String getCurrentDate(String pattern) {
		return formatNow(pattern);
	}

	public static String getCurrentTime(String pattern) {
		return formatNow(pattern);
	}

	public static String formatCurrentDate(String pattern) {
		return formatNow(pattern);
	}

	public static String normalizeDate(String pattern) {
		return formatNow(pattern);
	}

	public static String toDateText(String pattern) {
		return formatNow(pattern);
	}

	/** 指定日期按指定格式输出 */
	public static String formatDate(String pattern, Date date) {
		return format(pattern, date);
	}

	public static String format(Date date, String pattern) {
		return format(pattern, date);
	}

	public static String format(long millis, String pattern) {
		return format(pattern, new Date(millis));
	}

	/** 年, 月(0起), 日按指定格式输出 */
	public static String format(int year, int month, int day, String pattern) {
		// month is 0-based, as in Calendar; set changes only year, month and day, so the time of
		// day is that of the call.
		Calendar c = Calendar.getInstance();
		c.set(year, month, day);
		return format(pattern, c.getTime());
	}

	/** 当前时间偏移后按指定格式输出 */
	public static String format(String pattern, int field, int offset) {
		// Shifts from the current time, not from a given date.
		return formatOffset(pattern, field, offset);
	}

	public static String formatDateOffset(String pattern, int field, int offset) {
		return formatOffset(pattern, field, offset);
	}

	public static String formatWithOffset(String pattern, int field, int offset) {
		return formatOffset(pattern, field, offset);
	}

	public static String getDateString(String pattern, int field, int offset) {
		return formatOffset(pattern, field, offset);
	}

	public static String getDateWithOffset(String pattern, int field, int offset) {
		return formatOffset(pattern, field, offset);
	}

	public static String getFormattedDate(String pattern, int field, int offset) {
		return formatOffset(pattern, field, offset);
	}

	public static String getRelativeDate(String pattern, int field, int offset) {
		return formatOffset(pattern, field, offset);
	}

	public static String getShiftedDate(String pattern, int field, int offset) {
		return formatOffset(pattern, field, offset);
	}

	/** 指定日期偏移后按指定格式输出 */
	public static String formatOffset(Date date, int field, int offset, String pattern) {
		return formatAdd(date, field, offset, pattern);
	}

	public static String formatDate(Date date, int field, int offset, String pattern) {
		return formatAdd(date, field, offset, pattern);
	}

	public static String formatWithOffset(Date date, int field, int offset, String pattern) {
		return formatAdd(date, field, offset, pattern);
	}

	public static String formatRelativeDate(Date date, int field, int offset, String pattern) {
		return formatAdd(date, field, offset, pattern);
	}

	public static String addAndFormat(Date date, int field, int offset, String pattern) {
		return formatAdd(date, field, offset, pattern);
	}

	public static String offsetDate(Date date, int field, int offset, String pattern) {
		return formatAdd(date, field, offset, pattern);
	}

	/** 解析日期字符串 */
	public static Date parseDate(String sDate, String pattern) {
		return parse(sDate, pattern);
	}

	/**
	 * Returns a Date parsed with the one pattern; nothing is reformatted.
	 */
	public static Date reformat(String sDate, String pattern) {
		return parse(sDate, pattern);
	}

	/** 日期字符串从pattern1格式转换为pattern2格式 */
	public static String parse(String sDate, String pattern1, String pattern2) {
		// Returns a String; the two-argument parse returns a Date.
		return convert(sDate, pattern1, pattern2);
	}

	public static String format(String sDate, String pattern1, String pattern2) {
		return convert(sDate, pattern1, pattern2);
	}

	public static String convertDate(String sDate, String pattern1, String pattern2) {
		return convert(sDate, pattern1, pattern2);
	}

	public static String convertDateFormat(String sDate, String pattern1, String pattern2) {
		return convert(sDate, pattern1, pattern2);
	}

	public static String convertFormat(String sDate, String pattern1, String pattern2) {
		return convert(sDate, pattern1, pattern2);
	}

	public static String reformatDate(String sDate, String pattern1, String pattern2) {
		return convert(sDate, pattern1, pattern2);
	}

	/** 日期差运算 */
	public static long diff(String sDate1, String sDate2, String unit) {
		return dateDiff(sDate1, sDate2, unit);
	}

	public static long getDiff(String sDate1, String sDate2, String unit) {
		return dateDiff(sDate1, sDate2, unit);
	}

	public static long getDateDiff(String sDate1, String sDate2, String unit) {
		return dateDiff(sDate1, sDate2, unit);
	}

	public static long periodDiff(String sDate1, String sDate2, String unit) {
		return dateDiff(sDate1, sDate2, unit);
	}

	/** 两个日期相差分钟值 */
	public static float difference(Date date1, Date date2) {
		return minutesBetween(date1, date2);
	}
}
