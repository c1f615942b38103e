/*
 * Checks that all 60 level files load with consistent numbers, and that the level screen shows
 * open and locked levels, turns pages and goes back to the menu.
 */
package com.briderix.mode;

import static com.briderix.view.Taps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ViewFlipper;

import com.briderix.android.WelActivity;
import com.briderix.helper.FileHelper;
import com.nenglianggu.game.xzaxc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

	@Test
	public void allSixtyLevelFilesLoad() {
		for (int pass = 1; pass <= 60; pass++) {
			Map map = Assets.maps[pass];
			assertEquals(9, map.xCount);
			assertEquals(12, map.yCount);
			int cells = 0;
			for (int x = 0; x < 9; x++) {
				for (int y = 0; y < 12; y++) {
					// The outer ring never holds fruit, so link paths can run around the board's
					// edge.
					boolean ring = x == 0 || x == 8 || y == 0 || y == 11;
					assertFalse(ring && map.maps[x][y] == 1);
					cells += map.maps[x][y];
				}
			}
			// An even cell count lets every fruit find a partner.
			assertEquals(0, cells % 2);
			assertTrue(map.fruitType > 0 && map.fruitType <= 35);
			// expectScore is playPoint times the number of pairs. For level 1, 80 = 10 × cells /
			// 2, so it has 16 cells.
			assertEquals(map.playPoint * cells / 2, map.expectScore);
		}
		Map first = Assets.maps[1];
		assertEquals(120, first.totalTime);
		assertEquals(4, first.fruitType);
		assertEquals(10, first.playPoint);
		assertEquals(80, first.expectScore);
		assertEquals(1, first.maps[4][2]);
		assertEquals(90, Assets.maps[60].totalTime);
	}

	private static int shown(View page, int id) {
		// The resource id the image's drawable was created from.
		return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void levelScreenShowsOpenAndLockedLevelsAndTurnsPages() {
		// 230 coins and a saved score of 40 for level 2.
		FileHelper.setCurPoint(RuntimeEnvironment.getApplication(), 230);
		FileHelper.setPlayPoint(RuntimeEnvironment.getApplication(), 2, 40);
		WelActivity activity = menu();
		tap(activity.findViewById(R.id.start_play));
		ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.pass_flipper);
		assertEquals(0, flipper.getDisplayedChild());
		assertEquals("230", text(activity, R.id.text_coin));
		View page = flipper.getCurrentView();
		assertEquals(R.drawable.ico_passed, shown(page, R.id.pass_3));
		RatingBar rating = (RatingBar) page.findViewById(R.id.point_2);
		assertEquals(80, rating.getMax());
		// Level 2's rating has its expectScore of 80 as the maximum and its saved 40 as the
		// progress.
		assertEquals(40, rating.getProgress());
		assertEquals(R.drawable.pass_lock, shown(page, R.id.pass_4));
		ViewGroup dots = (ViewGroup) activity.findViewById(R.id.linear_selectors);
		assertTrue(dots.getChildAt(0).isEnabled());

		// A swipe from x 250 to x 50 shows the next page, and one from 50 to 250 goes back; the
		// dots follow the page.
		swipe(flipper, 250, 50, 1500);
		assertEquals(1, flipper.getDisplayedChild());
		assertEquals(R.drawable.pass_lock, shown(flipper.getCurrentView(), R.id.pass_1));
		assertTrue(dots.getChildAt(1).isEnabled());
		assertFalse(dots.getChildAt(0).isEnabled());
		swipe(flipper, 50, 250, 1500);
		assertEquals(0, flipper.getDisplayedChild());

		tap(flipper.getCurrentView().findViewById(R.id.pass_back));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.start_play).getVisibility());
		tap(activity.findViewById(R.id.start_play));
		// Back on the level screen returns to the menu and removes the level pages from the view
		// tree.
		activity.onBackPressed();
		assertNotNull(activity.findViewById(R.id.start_play));
		assertNull(activity.findViewById(R.id.pass_flipper));
	}
}
