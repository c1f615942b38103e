/*
 * Converts dp to px with rounding: 3 dp at density 1.5 gives 4.5, which rounds to 5 px.
 */
package com.briderix.helper;

import android.content.Context;

/**
 * Screen size helpers.
 */
public class ScreenHelper {

	/**
	 * dp转px，按屏幕密度四舍五入。
	 */
	public static int dip2px(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
