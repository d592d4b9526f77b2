/*
 * Small string and time helpers: null-or-empty checks that also treat the literal text "null" as
 * empty, the current time in milliseconds or seconds, a six-digit number taken from a timestamp,
 * and a compact date string.
 */
package com.belridor.login.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TaskTools {
	public TaskTools() {

	}

	public static boolean is_notNullStr(String url) {
		if (url == null || url.length() <= 0 || url.equals("null"))
			return false;
		return true;
	}

	/**
	 * Unlike is_notNullStr, this trims first, so whitespace-only input counts as empty, while the
	 * literal "null" does not.
	 */
	public static Boolean isNull(String data) {
		if (data == null || data.trim().length() == 0)
			return true;
		else
			return false;
	}

	public static boolean is_notNullStr(String url, String strNull) {
		if (url != null && url.length() > 0 && !url.equals("null") && !url.equals(strNull))
			return true;
		else
			return false;
	}

	public static String strIsNull(String str) {
		String return_str = "";

		if (is_notNullStr(str))
			return_str = str;

		return return_str;
	}

	public static long getTime() {
		long tc = 0;
		try {
			tc = System.currentTimeMillis();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return tc;
	}

	public static long getTime_second() {
		long tc = 0;
		try {
			tc = System.currentTimeMillis() / 1000;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return tc;
	}

	public static String get_ranme(long time) {
		String S = "";
		long ii = 0;

		try {
			// Keeps the last six digits and lifts anything below 100000 into range, e.g. 1234567
			// gives 234567 and 1000042 gives 42 + 100000 = 100042.
			ii = time % 1000000;
			if (ii < 100000)
				ii += 100000;
			S = ii + "";
		} catch (Exception e) {
			e.printStackTrace();
		}

		return S;
	}

	public static String getStrTime(long time) {
		String re_StrTime = "";
		try {
			// 可以方便地修改日期格式
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			re_StrTime = sdf.format(new Date(time));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return re_StrTime;
	}
}
