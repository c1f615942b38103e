/*
 * Stand-in for the ad SDK's configuration request: the ad configuration server is not rebuilt,
 * so this does nothing.
 */
package com.android.sdk.ad.common.config;

import android.content.Context;

public class SDKAdConfigManger {

	public static void reqAdConfigData(Context context) {
	}
}
