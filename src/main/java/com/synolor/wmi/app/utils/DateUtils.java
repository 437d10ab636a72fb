/*
 * Gathers static helpers for dates, month arithmetic, number formatting and rounding, device error
 * texts, the app version, bitmap files and Base64, and drawable lookup by reflection. Many public
 * methods only forward to another under a different name. The behaviour itself lives in parse,
 * format, getDaysInMonth, add, getErrorMessage, getVersionName, loadBitmap, encodeBitmap and
 * getIconList, so a change there reaches every alias.
 */
package com.synolor.wmi.app.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import com.synolor.wmi.app.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DateUtils {

	/** 图表各分路颜色 */
	public static int[] chartColors = new int[] { Color.rgb(0x29, 0xb6, 0xf6), Color.rgb(0xff, 0x98, 0x00),
			Color.rgb(0x66, 0xbb, 0x6a), Color.rgb(0xef, 0x53, 0x50), Color.rgb(0xab, 0x47, 0xbc),
			Color.rgb(0xff, 0xca, 0x28), Color.rgb(0x26, 0xa6, 0x9a), Color.rgb(0x8d, 0x6e, 0x63),
			Color.rgb(0x5c, 0x6b, 0xc0), Color.rgb(0xec, 0x40, 0x7a), Color.rgb(0x9c, 0xcc, 0x65),
			Color.rgb(0x78, 0x90, 0x9c) };

	/** BroadLink 设备返回的错误码 */
	private static final Map<Integer, String> CODE_MESSAGES = new HashMap<Integer, String>();
	static {
		// Only -1007 is mapped; getErrorMessage and its aliases return null for any other code.
		CODE_MESSAGES.put(-1007, "设备不在线");
	}

	/**
	 * Ordered from Sunday, so index DAY_OF_WEEK - 1 fits Calendar's numbering where 1 is Sunday.
	 */
	private static final String[] WEEK_DAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	// ---------------- 日期 ----------------

	public static Date parse(String pattern, String date) {
		try {
			// Builds a new SimpleDateFormat in the default locale on each call; a parse failure
			// returns null.
			return new SimpleDateFormat(pattern).parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Date parseDate(String pattern, String date) {
		return parse(pattern, date);
	}

	public static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String formatDate(String pattern, Date date) {
		return format(pattern, date);
	}

	public static String getCurrentTime() {
		return format("yyyy-MM-dd HH:mm:ss", new Date());
	}

	/** 星期几，date 为 yyyy-MM-dd */
	public static String getWeekDay(String date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(parse("yyyy-MM-dd", date));
		return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/** 某月的天数，month 从 1 开始 */
	public static int getDaysInMonth(int year, int month) {
		Calendar calendar = Calendar.getInstance();
		// clear drops the current time fields, so only the year, the month and day 1 are set.
		calendar.clear();
		// Calendar months start at 0, hence month - 1; getDaysInMonth(2024, 2) reads February 2024
		// and returns 29.
		calendar.set(year, month - 1, 1);
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public static int getDaysOfMonth(int year, int month) {
		return getDaysInMonth(year, month);
	}

	public static int getLastDayOfMonth(int year, int month) {
		return getDaysInMonth(year, month);
	}

	public static int lastDayOfMonth(int year, int month) {
		return getDaysInMonth(year, month);
	}

	public static int daysInMonth(int year, int month) {
		return getDaysInMonth(year, month);
	}

	private static Date add(Date date, int field, int amount) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar.add clamps the day: January 31 plus one month gives February 28, or 29 in a
		// leap year.
		calendar.add(field, amount);
		return calendar.getTime();
	}

	public static Date addMonth(Date date, int months) {
		return add(date, Calendar.MONTH, months);
	}

	public static Date nextMonth(Date date, int months) {
		return addMonth(date, months);
	}

	public static Date plusMonths(Date date, int months) {
		return addMonth(date, months);
	}

	public static Date addYear(Date date, int years) {
		return add(date, Calendar.YEAR, years);
	}

	public static Date nextYear(Date date, int years) {
		return addYear(date, years);
	}

	public static Date plusYears(Date date, int years) {
		return addYear(date, years);
	}

	/** 往前推 months 个月（年份显示时即回到上一年） */
	public static Date minusMonths(Date date, int months) {
		// Negating the count rolls back across years, so 2024-01-15 minus 1 month is 2023-12-15.
		return addMonth(date, -months);
	}

	public static Date previousDate(Date date, int months) {
		return minusMonths(date, months);
	}

	public static Date subtractUnit(Date date, int months) {
		return minusMonths(date, months);
	}

	// ---------------- 数字 ----------------

	public static String formatNumber(String number) {
		try {
			// "3.14159" gives "3.14"; a string that is not a number comes back unchanged.
			return new DecimalFormat("0.00").format(Double.parseDouble(number));
		} catch (NumberFormatException e) {
			return number;
		}
	}

	public static double round(float value, int scale, int roundingMode) {
		// Float.toString keeps the short decimal form. 2.675f becomes "2.675" and rounds half up
		// to 2.68, where new BigDecimal(2.675f) would start just below 2.675 and give 2.67.
		// roundingMode is a legacy int such as BigDecimal.ROUND_HALF_UP, which is 4.
		return new BigDecimal(Float.toString(value)).setScale(scale, RoundingMode.valueOf(roundingMode)).doubleValue();
	}

	/** X 轴标签，以逗号分隔 */
	public static String[] splitLabels(String labels) {
		// String.split drops trailing empty parts, so "a,b,," gives two labels.
		return labels.split(",");
	}

	// ---------------- 错误码 ----------------

	public static String getErrorMessage(int code) {
		return CODE_MESSAGES.get(code);
	}

	public static String getMessageByCode(int code) {
		return getErrorMessage(code);
	}

	public static String getMessageForCode(int code) {
		return getErrorMessage(code);
	}

	public static String getStateMessage(int code) {
		return getErrorMessage(code);
	}

	public static String getCodeMessage(int code) {
		return getErrorMessage(code);
	}

	public static String handleErrorCode(int code) {
		return getErrorMessage(code);
	}

	// ---------------- 版本 ----------------

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Returns an empty name rather than null when the package lookup fails.
			return "";
		}
	}

	public static String getAppVersion(Context context) {
		return getVersionName(context);
	}

	// ---------------- 图片 ----------------

	/** 保存到缓存目录 icon 前缀下，返回文件路径 */
	public static String saveBitmap(Context context, Bitmap bitmap, String name) {
		// getDiskCacheDir returns a prefix, so name is glued straight after "icon".
		String path = CacheDirUtils.getDiskCacheDir(context, true, "icon") + name;
		try {
			FileOutputStream out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			return path;
		} catch (IOException e) {
			e.printStackTrace();
			// null tells the caller that nothing was saved.
			return null;
		}
	}

	/** 从文件路径读取；不是文件时按 Base64 图片串解码（服务器返回的头像） */
	public static Bitmap loadBitmap(String pathOrData) {
		if (pathOrData == null) {
			return null;
		}
		// A path that exists as a file wins; any other string is tried as Base64 image data.
		if (new File(pathOrData).exists()) {
			return BitmapFactory.decodeFile(pathOrData);
		}
		try {
			byte[] data = Base64.decode(pathOrData, Base64.DEFAULT);
			// decodeByteArray returns null when the bytes are not an image; bad Base64 also ends
			// in null through the catch.
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static Bitmap decodeFile(String path) {
		return loadBitmap(path);
	}

	public static Bitmap decodeBitmap(String path) {
		return loadBitmap(path);
	}

	/** 图片转 Base64 串，用于上传 */
	public static String encodeBitmap(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		// NO_WRAP keeps the string on one line; loadBitmap decodes it with DEFAULT, which accepts
		// that form.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	public static String bitmapToString(Bitmap bitmap) {
		return encodeBitmap(bitmap);
	}

	// ---------------- 电器图标 ----------------

	/** 名为 type_<kind><序号> 的图标，键为序号（电器类型 - 1） */
	public static Map<String, Integer> getIconList(String kind) {
		Map<String, Integer> icons = new HashMap<String, Integer>();
		// Probes R.drawable for type_<kind>0, 1, 2 and so on, and stops at the first missing name.
		// With type_pic0 to type_pic5 the map holds keys "0" to "5"; a gap at 3 would leave 4 and
		// 5 out.
		for (int i = 0;; i++) {
			try {
				icons.put(String.valueOf(i), R.drawable.class.getField("type_" + kind + i).getInt(null));
			} catch (Exception e) {
				return icons;
			}
		}
	}

	public static int getDeviceIcon(int index) {
		// The map is rebuilt by reflection on each call; an index with no drawable falls back to
		// ic_launcher.
		Integer icon = getIconList("pic").get(String.valueOf(index));
		return icon != null ? icon : R.drawable.ic_launcher;
	}

	public static int getDeviceTypeIcon(int index) {
		return getDeviceIcon(index);
	}
}
