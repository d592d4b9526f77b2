/*
 * Filters repeated actions by comparing the current time with one shared last-accepted timestamp.
 */
package com.belridor.login.sdk.utils;

/**
 * 快速点击过滤工具
 */
public class FastDoneUtils {
    private static final int TIME_DURATION = 500;
    private static final int TIME_DURATION_ONE_SECOND = 1000;
    private static long lastClickTime;

    /**
     * Do fast click.
     */
    synchronized public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // A rejected call leaves lastClickTime untouched, so the window counts from the last
        // accepted call; both methods share that timestamp, so a call to one affects the other.
        if (time - lastClickTime < TIME_DURATION) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }



    synchronized public static boolean isFastOneSecondClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < TIME_DURATION_ONE_SECOND) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

}
