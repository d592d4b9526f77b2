/*
 * Builds a fresh formatter on every call, so no formatter state is shared between threads; output
 * follows the device locale.
 */
package com.belridor.login.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
