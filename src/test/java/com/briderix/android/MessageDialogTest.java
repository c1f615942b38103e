/*
 * Drives the game through its dialogs with the tap, swipe, win, seconds, confirm and cancel
 * helpers. It checks moving between levels, opening levels through videos, freezing the clock
 * while a dialog shows, getting tools and revival from videos, and buying tools with coins in the
 * shop.
 */
package com.briderix.android;

import static com.briderix.view.Taps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.sdk.ad.SDKAdManager;
import com.briderix.helper.FileHelper;
import com.briderix.view.GameView;
import com.nenglianggu.game.xzaxc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

	private static String message() {
		return ((TextView) dialog().findViewById(R.id.dialog_message)).getText().toString();
	}

	private static ViewFlipper levels(WelActivity activity) {
		return (ViewFlipper) activity.findViewById(R.id.pass_flipper);
	}

	@Test
	public void winThenNextOpensNextLevelAsksForLockedOneAndEndsAfterSixty() {
		// Level 60 is opened beforehand so the last page can be played.
		FileHelper.setPassOpen(RuntimeEnvironment.getApplication(), 60, true);
		WelActivity activity = menu();
		GameView view = enter(activity, 1);
		win(view);
		confirm();
		assertEquals(2, view.currentPass);
		// The next level starts with its full time.
		assertEquals(view.getTotalTime(), view.getLeftTime());

		win(view);
		confirm();
		win(view);
		confirm();
		// After level 3, confirm asks to open level 4 because it is locked.
		assertEquals("是否确定开通第4关", message());
		cancel();

		// Four swipes reach page 4 (0-based). The pass_12 slot there is level 4 × 12 + 12 = 60.
		for (int page = 0; page < 4; page++) {
			swipe(levels(activity), 250, 50, 1500);
		}
		tap(levels(activity).getCurrentView().findViewById(R.id.pass_12));
		view = (GameView) activity.findViewById(R.id.game_view);
		assertEquals(60, view.currentPass);
		win(view);
		confirm();
		// After the last level a reminder follows, and confirming it leaves the level screen on
		// page 4.
		assertEquals("提醒", dialogTitle());
		confirm();
		assertEquals(4, levels(activity).getDisplayedChild());
	}

	@Test
	public void cancelOnWinLossOrPauseReturnsToTheLevelScreen() {
		WelActivity activity = menu();
		win(enter(activity, 1));
		cancel();
		assertEquals(0, levels(activity).getDisplayedChild());

		GameView view = enter(activity, 1);
		// Running out the clock brings up the loss dialog.
		seconds(view.getTotalTime());
		cancel();
		assertNotNull(levels(activity));

		enter(activity, 1);
		tap(activity.findViewById(R.id.pause));
		cancel();
		assertNotNull(levels(activity));
		assertNull(dialog());

		// 点在空白处不再进入上次选定的关卡
		swipe(levels(activity), 540, 540, 1500);
		assertNotNull(levels(activity));
	}

	@Test
	public void pauseAndBackKeyStopTheClockUntilResumed() {
		WelActivity activity = menu();
		GameView view = enter(activity, 1);
		seconds(5);
		tap(activity.findViewById(R.id.pause));
		assertEquals("暂停", dialogTitle());
		assertEquals("游戏耗费时间:5", message());
		seconds(10);
		// The ten seconds spent in the pause dialog don't count.
		assertEquals(view.getTotalTime() - 5, view.getLeftTime());
		confirm();
		seconds(2);
		assertEquals(view.getTotalTime() - 7, view.getLeftTime());

		// Back opens a dialog showing 7 seconds used, and the clock stays frozen until confirm.
		activity.onBackPressed();
		assertEquals("游戏时间耗费：7秒", message());
		seconds(10);
		confirm();
		assertEquals(view.getTotalTime() - 7, view.getLeftTime());

		// 切到后台再回来: 显示暂停框, 时钟不走
		activity.onPause();
		activity.onResume();
		assertEquals("暂停", dialogTitle());
		seconds(10);
		assertEquals(view.getTotalTime() - 7, view.getLeftTime());
	}

	@Test
	public void lockedLevelsOpenOnlyAfterAWatchedVideo() {
		WelActivity activity = menu();
		tap(activity.findViewById(R.id.start_play));
		tap(activity.findViewById(R.id.pass_4));
		assertEquals("是否观看视频开通第4关", message());
		confirm();
		// Without watchNextVideo the video fails and level 4 stays locked.
		assertEquals("观看视频失败, 无法进行赠送.", ShadowToast.getTextOfLatestToast());
		assertFalse(FileHelper.getPassOpen(activity, 4));

		tap(activity.findViewById(R.id.pass_4));
		SDKAdManager.watchNextVideo();
		confirm();
		assertTrue(FileHelper.getPassOpen(activity, 4));
		assertEquals("观看成功", dialogTitle());
		assertEquals(R.drawable.ico_passed,
				shadowOf(((android.widget.ImageView) activity.findViewById(R.id.pass_4)).getDrawable())
						.getCreatedFromResId());

		confirm();
		GameView view = enter(activity, 4);
		win(view);
		confirm();
		SDKAdManager.watchNextVideo();
		confirm();
		assertTrue(FileHelper.getPassOpen(activity, 5));
		// After a win, a watched video opens level 5 and starts it at once, with no dialog left
		// open.
		assertEquals(5, view.currentPass);
		assertNull(dialog());
	}

	@Test
	public void toolsAtZeroAndRevivalComeFromVideos() {
		WelActivity activity = menu();
		GameView view = enter(activity, 1);
		tap(activity.findViewById(R.id.clock_btn));
		seconds(5);
		// With no clocks the button opens a dialog, and time is frozen until cancel.
		assertEquals(view.getTotalTime(), view.getLeftTime());
		cancel();
		seconds(5);
		assertEquals(view.getTotalTime() - 5, view.getLeftTime());

		tap(activity.findViewById(R.id.tip_btn));
		SDKAdManager.watchNextVideo();
		confirm();
		// One pair cleared by the magnifier earns level 1's 10 points; the magnifier granted by
		// the video is then used, leaving 0.
		assertEquals(10, view.getCurrentPoints());
		assertEquals(0, FileHelper.getMagnifier(activity));

		tap(activity.findViewById(R.id.refresh_btn));
		SDKAdManager.watchNextVideo();
		confirm();
		assertEquals("0", text(activity, R.id.text_refresh_num));

		seconds(view.getLeftTime());
		assertEquals("游戏结束!", dialogTitle());
		SDKAdManager.watchNextVideo();
		confirm();
		// Reviving after a loss restores the full time, and the clock runs again.
		assertEquals(view.getTotalTime(), view.getLeftTime());
		seconds(1);
		assertEquals(view.getTotalTime() - 1, view.getLeftTime());
	}

	@Test
	public void shopSellsForCoinsOnly() {
		WelActivity activity = menu();
		FileHelper.setCurPoint(activity, 700);
		tap(activity.findViewById(R.id.shop));
		Intent intent = shadowOf(activity).getNextStartedActivity();
		ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, intent).setup().get();
		// Starting from 700 coins, the prices 150, 100, 120 and 300 leave 550, 450, 330 and then
		// 30.
		int[][] items = { { R.id.buy_magnifier, 150 }, { R.id.buy_clock, 100 }, { R.id.buy_refresh, 120 },
				{ R.id.buy_all, 300 } };
		int money = 700;
		for (int[] item : items) {
			tap(shop.findViewById(item[0]));
			confirm();
			money -= item[1];
			assertEquals(money, FileHelper.getCurPoint(shop));
		}
		// The single buy plus the pack gives each tool a count of 2.
		assertEquals(2, FileHelper.getMagnifier(shop));
		assertEquals(2, FileHelper.getClock(shop));
		assertEquals(2, FileHelper.getRefresh(shop));
		assertEquals("2", text(shop, R.id.text_magnifier));

		tap(shop.findViewById(R.id.buy_all));
		confirm();
		// With 30 coins the pack can't be bought, so the coins and the counts stay the same.
		assertEquals(money, FileHelper.getCurPoint(shop));
		assertEquals(2, FileHelper.getClock(shop));
		tap(shop.findViewById(R.id.shop_back));
		assertTrue(shop.isFinishing());

		enter(activity, 1);
		assertEquals("2", text(activity, R.id.text_tip_num));
	}
}
