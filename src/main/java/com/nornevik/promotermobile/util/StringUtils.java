package com.nornevik.promotermobile.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

/**
 * 字符串工具类
 */
public final class StringUtils {

	/** 表格中可点击单元格的起始View ID */
	private static final int BASE_VIEW_ID = 10000;

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/**
	 * The pattern is a character class, so a single occurrence of any of these seven characters is
	 * enough for a match.
	 */
	private static final Pattern SPECIAL_CHARS = Pattern.compile("['\"<>&\\\\%]");

	/**
	 * 为null或空字符串时返回缺省值
	 */
	public static String nvl(String value, String defaultValue) {
		// Only null and "" count as empty; a string of spaces is returned as it is.
		return value == null || value.length() == 0 ? defaultValue : value;
	}

	/**
	 * Every method from here through the two-argument encodeValue returns nvl(value,
	 * defaultValue), so defaultIfBlank also keeps " ".
	 */
	public static String orDefault(String value, String defaultValue) {
		return nvl(value, defaultValue);
	}

	public static String defaultIfNull(String value, String defaultValue) {
		return nvl(value, defaultValue);
	}

	public static String defaultString(String value, String defaultValue) {
		return nvl(value, defaultValue);
	}

	public static String defaultIfEmpty(String value, String defaultValue) {
		return nvl(value, defaultValue);
	}

	public static String defaultIfBlank(String value, String defaultValue) {
		return nvl(value, defaultValue);
	}

	public static String nullToDefault(String value, String defaultValue) {
		return nvl(value, defaultValue);
	}

	public static String valueOrDefault(String value, String defaultValue) {
		return nvl(value, defaultValue);
	}

	public static String withDefault(String value, String defaultValue) {
		return nvl(value, defaultValue);
	}

	public static String decode(String value, String defaultValue) {
		return nvl(value, defaultValue);
	}

	public static String encodeValue(String value, String defaultValue) {
		return nvl(value, defaultValue);
	}

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	/** 去掉首尾空白, null仍为null */
	public static String normalize(String value) {
		return value == null ? null : value.trim();
	}

	/** 替换所有出现的字符串, null仍为null */
	public static String replace(String value, String target, String replacement) {
		// String.replace is literal, not a regex, so a target such as "." replaces only dots.
		return value == null ? null : value.replace(target, replacement);
	}

	/**
	 * replacePrefix and appendTime both run the same full replace and neither adds a prefix or a
	 * time.
	 */
	public static String replacePrefix(String value, String target, String replacement) {
		return replace(value, target, replacement);
	}

	public static String appendTime(String value, String target, String replacement) {
		return replace(value, target, replacement);
	}

	public static List<String> split(String value, String separator) {
		List<String> list = new ArrayList<String>();
		// Pattern.quote makes the separator literal. String.split drops trailing empty parts, so
		// "a,b,," with "," gives [a, b], "" gives [""], and a null value throws.
		for (String s : value.split(Pattern.quote(separator))) {
			list.add(s);
		}
		return list;
	}

	/** 转换为整数, 不能转换时为0 */
	public static int toInt(String value) {
		try {
			// Surrounding spaces are trimmed first, so " 42 " gives 42, while "4.2", "" and null
			// all give 0 because the catch also covers the NullPointerException.
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Each of these int aliases returns toInt(value) unchanged.
	 */
	public static int parseInt(String value) {
		return toInt(value);
	}

	public static int parseIndex(String value) {
		return toInt(value);
	}

	public static int parseTabIndex(String value) {
		return toInt(value);
	}

	public static int tabIndex(String value) {
		return toInt(value);
	}

	public static int parseSeqId(String value) {
		return toInt(value);
	}

	public static int toNumber(String value) {
		return toInt(value);
	}

	public static int toWeekNumber(String value) {
		return toInt(value);
	}

	/** 转换为长整数, 不能转换时为0 */
	public static long toLong(String value) {
		try {
			// Out-of-range input such as "99999999999999999999" fails to parse and gives 0.
			return Long.parseLong(value.trim());
		} catch (Exception e) {
			return 0L;
		}
	}

	/** 转换为小数, 不能转换时为0 */
	public static double toDouble(String value) {
		try {
			// The parse accepts Java double syntax, so "1e3" gives 1000.0 and "NaN" gives NaN
			// rather than 0.
			return Double.parseDouble(value.trim());
		} catch (Exception e) {
			return 0d;
		}
	}

	public static double parseNumber(String value) {
		return toDouble(value);
	}

	public static double parseAmount(String value) {
		return toDouble(value);
	}

	/** "Y"为true */
	public static boolean toBoolean(String value) {
		// The match ignores case, so "y" is also true, and null gives false.
		return "Y".equalsIgnoreCase(value);
	}

	public static String formatNumber(double value, String pattern) {
		// DecimalFormat uses the default locale's symbols, so formatNumber(1234.5, "#,##0.00")
		// gives "1,234.50" where the grouping mark is a comma.
		return new DecimalFormat(pattern).format(value);
	}

	public static boolean isValidEmail(String value) {
		// A null value throws NullPointerException, so check isEmpty first.
		return EMAIL.matcher(value).matches();
	}

	public static boolean isEmail(String value) {
		return isValidEmail(value);
	}

	/** 是否包含特殊字符 ' " < > & \ % */
	public static boolean hasSpecialChars(String value) {
		return SPECIAL_CHARS.matcher(value).find();
	}

	/**
	 * This getter and the three after it all return the same constant on every call and never hand
	 * out a new id.
	 */
	public static int getBaseViewId() {
		return BASE_VIEW_ID;
	}

	public static int getStartId() {
		return BASE_VIEW_ID;
	}

	public static int generateId() {
		return BASE_VIEW_ID;
	}

	public static int generateViewId() {
		return BASE_VIEW_ID;
	}

	/** 指定位数的随机数字串 */
	public static String randomString(int length) {
		// The result may start with 0, and a length of 0 or less gives "".
		Random random = new Random();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < length; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	/**
	 * 压缩发送给服务器的数据(JSON): UTF-8文本经gzip压缩后Base64编码
	 */
	public static String zip(String value) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(bos);
			// The text is always encoded as UTF-8, whatever the platform default.
			gzip.write(value.getBytes("UTF-8"));
			// Closing the stream writes the gzip trailer, so it must happen before toByteArray or
			// the output is truncated.
			gzip.close();
			return Base64Utils.encode(bos.toByteArray());
		} catch (IOException e) {
			// Writing to memory does not hit real I/O, so the checked exception is wrapped rather
			// than declared.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Each method from here to the end is an alias that returns zip(value), so all of them gzip
	 * and Base64-encode whatever their name says.
	 */
	public static String compact(String value) {
		return zip(value);
	}

	public static String encode(String value) {
		return zip(value);
	}

	public static String encodeBase64(String value) {
		return zip(value);
	}

	public static String encodeForTransfer(String value) {
		return zip(value);
	}

	public static String encodeParam(String value) {
		return zip(value);
	}

	public static String encodeValue(String value) {
		return zip(value);
	}

	public static String escape(String value) {
		return zip(value);
	}

	public static String escapeJson(String value) {
		return zip(value);
	}

	public static String escapeSpecial(String value) {
		return zip(value);
	}

	public static String prepareParam(String value) {
		return zip(value);
	}

	public static String toRequestParam(String value) {
		return zip(value);
	}

	public static String toRequestText(String value) {
		return zip(value);
	}
}
