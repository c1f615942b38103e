/*
 * Stand-in for the ad SDK's DrawUtils.
 */
package com.android.sdk.ad.dsp.framework.utils;

import android.content.Context;

public class DrawUtils {

	/**
	 * Pixels for dp at the display's density.
	 */
	public static int calculateWidth(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
