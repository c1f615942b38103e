/*
 * Plays the fruit-linking game as a player would, through the Taps helpers. Each test enters level
 * 1 from the menu, taps cells at their screen positions, advances the main-looper clock and reads
 * the 9×12 map, where 0 is an empty cell and a positive value is a fruit kind. The tests cover
 * five areas: winning and the points stored through FileHelper, running out of time, the clock,
 * tip and refresh tools, which links the board allows, and combo counting.
 */
package com.briderix.view;

import static com.briderix.view.Taps.*;
import static org.junit.Assert.*;

import android.graphics.Point;
import android.widget.ProgressBar;

import com.briderix.android.WelActivity;
import com.briderix.helper.FileHelper;
import com.nenglianggu.game.xzaxc.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameViewTest {

	private static List<Point> fruits(GameView view) {
		List<Point> cells = new ArrayList<Point>();
		// The scan goes column by column, so two scans of the same cells give equal lists, which
		// the refresh check relies on.
		for (int x = 0; x < 9; x++) {
			for (int y = 0; y < 12; y++) {
				if (view.map[x][y] > 0) {
					cells.add(new Point(x, y));
				}
			}
		}
		return cells;
	}

	/** Taps pairs of one kind until the board is empty, as a player tries them. */
	private static void clearBoard(GameView view) {
		// At most 50 rounds, so a board that cannot be cleared still ends the test.
		for (int round = 0; round < 50 && !fruits(view).isEmpty(); round++) {
			List<Point> cells = fruits(view);
			search: for (Point a : cells) {
				for (Point b : cells) {
					if (!a.equals(b) && view.map[a.x][a.y] == view.map[b.x][b.y]) {
						tapCell(view, a.x, a.y);
						tapCell(view, b.x, b.y);
						// A cleared first cell means the pair linked, so the board is scanned
						// again; otherwise the next same-kind pair is tried.
						if (view.map[a.x][a.y] == 0) {
							break search;
						}
					}
				}
			}
		}
	}

	@Test
	public void playLevelOneToWin() {
		WelActivity activity = menu();
		GameView view = enter(activity, 1);
		assertEquals(16, fruits(view).size());
		seconds(2);
		assertEquals("1", text(activity, R.id.txt_passNum));
		// After 2 s the progress bar reads total time minus 2, one step per second.
		assertEquals(view.getTotalTime() - 2, ((ProgressBar) activity.findViewById(R.id.timer)).getProgress());

		clearBoard(view);
		assertTrue(fruits(view).isEmpty());
		assertEquals("游戏胜利!", dialogTitle());
		// 16 fruits make 8 pairs, and at 10 points per link that gives 80.
		assertEquals("80", text(activity, R.id.txt_playPoints));
		assertEquals(80, FileHelper.getPlayPoint(activity, 1));
		assertEquals(1, FileHelper.getPassNum(activity));
		assertEquals(80, FileHelper.getCurPoint(activity));
	}

	@Test
	public void timeRunningOutLoses() {
		WelActivity activity = menu();
		GameView view = enter(activity, 1);
		seconds(view.getTotalTime());
		assertEquals(0, view.getLeftTime());
		assertEquals("游戏结束!", dialogTitle());
	}

	@Test
	public void toolsWithCountsApplyAndAreStored() {
		WelActivity activity = menu();
		FileHelper.setClock(activity, 1);
		FileHelper.setMagnifier(activity, 1);
		FileHelper.setRefresh(activity, 1);
		GameView view = enter(activity, 1);
		assertEquals("1", text(activity, R.id.text_clock));
		assertEquals("1", text(activity, R.id.text_tip_num));
		assertEquals("1", text(activity, R.id.text_refresh_num));

		seconds(20);
		tap(activity.findViewById(R.id.clock_btn));
		// After 20 s the clock tool brings the time left back to total minus 10, which adds 10 s.
		assertEquals(view.getTotalTime() - 10, view.getLeftTime());
		assertEquals("0", text(activity, R.id.text_clock));
		assertEquals(0, FileHelper.getClock(activity));

		tap(activity.findViewById(R.id.tip_btn));
		// The tip removes one pair, 16 to 14 fruits, and scores 10 like a normal link.
		assertEquals(14, fruits(view).size());
		assertEquals(10, view.getCurrentPoints());
		assertEquals("0", text(activity, R.id.text_tip_num));
		assertEquals(0, FileHelper.getMagnifier(activity));

		List<Point> cells = fruits(view);
		int[][] before = new int[9][];
		int[] kinds = new int[36];
		for (int x = 0; x < 9; x++) {
			before[x] = view.map[x].clone();
		}
		for (Point p : cells) {
			kinds[view.map[p.x][p.y]]++;
		}
		tap(activity.findViewById(R.id.refresh_btn));
		// Refresh keeps the same occupied cells and the same count of each kind, but the map as a
		// whole changes.
		assertEquals(cells, fruits(view));
		for (Point p : cells) {
			kinds[view.map[p.x][p.y]]--;
		}
		assertArrayEquals(new int[36], kinds);
		assertFalse(Arrays.deepEquals(before, view.map));
		assertEquals("0", text(activity, R.id.text_refresh_num));
		assertEquals(0, FileHelper.getRefresh(activity));
	}

	/** Puts the given fruits on an empty board: {x, y, kind} each. */
	private static GameView board(GameView view, int[]... fruits) {
		for (int[] column : view.map) {
			Arrays.fill(column, 0);
		}
		for (int[] f : fruits) {
			view.map[f[0]][f[1]] = f[2];
		}
		return view;
	}

	private static boolean links(GameView view, int ax, int ay, int bx, int by) {
		tapCell(view, ax, ay);
		tapCell(view, bx, by);
		return view.map[ax][ay] == 0 && view.map[bx][by] == 0;
	}

	@Test
	public void linksTakeAtMostTwoTurnsThroughEmptyCells() {
		GameView view = board(enter(menu(), 1), new int[] { 2, 2, 1 }, new int[] { 2, 6, 1 },
				new int[] { 3, 3, 2 }, new int[] { 6, 8, 2 }, new int[] { 1, 10, 3 }, new int[] { 7, 10, 3 });
		// The first pair lies in one column with empty cells between; the second pair sits in
		// different rows and columns.
		assertTrue(links(view, 2, 2, 2, 6));
		assertTrue(links(view, 3, 3, 6, 8));
		// Two links at 10 points each give 20.
		assertEquals(20, view.getCurrentPoints());
		// the bottom row lies above the tools bar
		assertTrue(links(view, 1, 10, 7, 10));

		// (1,3) and (1,6): blocked between and on the right, so round the outer ring
		board(view, new int[] { 1, 3, 1 }, new int[] { 1, 6, 1 }, new int[] { 1, 4, 2 }, new int[] { 2, 3, 3 },
				new int[] { 2, 6, 4 });
		assertTrue(links(view, 1, 3, 1, 6));
	}

	@Test
	public void blockedOrDifferentPairsMoveTheSelection() {
		GameView view = board(enter(menu(), 1), new int[] { 3, 3, 1 }, new int[] { 2, 3, 2 }, new int[] { 4, 3, 2 },
				new int[] { 3, 2, 2 }, new int[] { 3, 4, 2 }, new int[] { 6, 8, 1 }, new int[] { 6, 9, 3 });
		// The kind-1 fruit at (3,3) is walled in on all four sides, so no path exists, and the
		// selection moves to the second tap.
		assertFalse(links(view, 3, 3, 6, 8));
		assertEquals(Arrays.asList(new Point(6, 8)), view.selected);
		// Different kinds never link, even when the cells are adjacent.
		assertFalse(links(view, 6, 8, 6, 9));
		assertEquals(Arrays.asList(new Point(6, 9)), view.selected);
		// Tapping an empty cell leaves the selection unchanged.
		tapCell(view, 7, 7);
		assertEquals(Arrays.asList(new Point(6, 9)), view.selected);
	}

	@Test
	public void quickLinksCountAsCombo() {
		GameView view = board(enter(menu(), 1), new int[] { 1, 1, 1 }, new int[] { 1, 2, 1 }, new int[] { 3, 1, 2 },
				new int[] { 3, 2, 2 }, new int[] { 5, 1, 3 }, new int[] { 5, 2, 3 }, new int[] { 7, 7, 4 });
		links(view, 1, 1, 1, 2);
		links(view, 3, 1, 3, 2);
		// Two links in quick succession count as a combo of 2.
		assertEquals(2, (int) ReflectionHelpers.getField(view, "comboTimes"));
		seconds(4);
		links(view, 5, 1, 5, 2);
		// After a 4 s pause the next link starts the count again at 1.
		assertEquals(1, (int) ReflectionHelpers.getField(view, "comboTimes"));
	}
}
