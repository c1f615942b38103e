/*
 * Stand-in for the ad SDK's LogUtils: fills each {} with the next argument and writes to Log.
 */
package com.android.sdk.ad.common.utils;

import android.util.Log;

public class LogUtils {

	private static final String TAG = "SDKAd";

	public static void info(String format, Object... args) {
		Log.i(TAG, format(format, args));
	}

	public static void error(String format, Object... args) {
		Log.e(TAG, format(format, args));
	}

	private static String format(String format, Object... args) {
		StringBuilder out = new StringBuilder();
		int from = 0;
		for (Object arg : args) {
			int at = format.indexOf("{}", from);
			if (at < 0) {
				break;
			}
			out.append(format, from, at).append(arg);
			from = at + 2;
		}
		return out.append(format.substring(from)).toString();
	}
}
