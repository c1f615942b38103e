/*
 * Holds game-wide static state. The level maps are parsed once, when the class is first used, and
 * load fills the unlock flags, pass count and screen size from saved preferences and the display.
 */
package com.briderix.mode;

import android.content.Context;
import android.util.DisplayMetrics;

import com.briderix.android.WelActivity;
import com.briderix.helper.FileHelper;

public class Assets {

	public static boolean[] passUnlock;
	public static Map[] maps;
	public static int MAP_LENGTH = 61;
	public static int PASS_NUM = 0;
	public static boolean isGPRSOpen, isWifiOpen;
	public static int SCREENWIDTH, SCREENHEIGHT;

	public static boolean isRemark = true;

	public static int playPoints;

	static {
		maps = new Map[MAP_LENGTH];
		// Loads maps 1 to 60, because the break stops at 61; slot 0 stays null so level numbers
		// index the array directly.
		for (int i = 1; i <= MAP_LENGTH; i++) {
			if (i == MAP_LENGTH)
				break;
			maps[i] = FileHelper.handleMap(i);
		}		
	}

	public static void load(final Context context) {
		
		passUnlock = new boolean[MAP_LENGTH];
		// Levels 1 to 3 are always unlocked and later levels read their saved flags; slot 0 stays
		// false.
		for (int i = 1; i < MAP_LENGTH; i++) {
			if (i < 4) {// 默认前三关已解锁
				passUnlock[i] = true;
			} else
				passUnlock[i] = FileHelper.getPassOpen(context, i);
		}
		PASS_NUM = FileHelper.getPassNum(context);
		// The context must be a WelActivity, or the cast below throws.
		DisplayMetrics dm = new DisplayMetrics();
		((WelActivity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		SCREENWIDTH = dm.widthPixels;
		SCREENHEIGHT = dm.heightPixels;
	}

}
