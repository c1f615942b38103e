/*
 * Static wrappers that read and switch Wi-Fi and mobile data and check for a connected network.
 * Each call fetches the system service again from the given Context, and none of them keeps any
 * state.
 */
package com.briderix.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Wi-Fi, mobile data and connection state, through the platform's services.
 */
public class NetWorkHelper {

	/**
	 * WIFI是否开启。
	 */
	public static boolean isWifiOpen(Context context) {
		return wifi(context).isWifiEnabled();
	}

	/**
	 * 开启或关闭WIFI。
	 */
	public static void setWifiState(Context context, boolean isOpen) {
		wifi(context).setWifiEnabled(isOpen);
	}

	/**
	 * 移动数据是否开启。
	 */
	public static boolean isGPRSOpen(Context context) {
		return telephony(context).isDataEnabled();
	}

	/**
	 * 开启或关闭移动数据；平台拒绝时保持原状。
	 */
	public static void setGPRS(Context context, boolean isOpen) {
		// setDataEnabled throws SecurityException without the needed permission; the exception is
		// printed and the setting is left unchanged.
		try {
			telephony(context).setDataEnabled(isOpen);
		} catch (SecurityException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 是否有已连接的网络。
	 */
	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network, so that case counts
		// as not connected.
		return info != null && info.isConnected();
	}

	private static WifiManager wifi(Context context) {
		// The Wi-Fi service is taken from the application context, not from the context passed in.
		return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
