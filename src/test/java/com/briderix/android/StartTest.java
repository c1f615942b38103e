/*
 * Checks the first launch: menu buttons visible, game view and splash hidden, music playing and
 * the prompt shown. After 3 seconds and the prompt's animation a rating dialog appears once.
 * Confirming it clears the first-game flag, so the next launch shows no dialog.
 */
package com.briderix.android;

import static com.briderix.view.Taps.*;
import static org.junit.Assert.*;

import android.view.View;

import com.briderix.helper.FileHelper;
import com.nenglianggu.game.xzaxc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsMenuPromptAndFirstStartRating() {
		WelActivity activity = launch();
		for (int id : new int[] { R.id.start_play, R.id.shop, R.id.news, R.id.quit }) {
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
		}
		assertEquals(View.GONE, activity.findViewById(R.id.game_view).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.splash_layout).getVisibility());
		assertTrue(activity.player.isPlaying());
		View prompt = activity.findViewById(R.id.prompt_layout);
		assertEquals(View.VISIBLE, prompt.getVisibility());
		endAnimation(activity.findViewById(R.id.news));
		// No dialog appears before the 3 seconds have passed.
		assertNull(dialog());

		seconds(3);
		endAnimation(prompt);
		assertEquals(View.GONE, prompt.getVisibility());
		assertEquals("评价", dialogTitle());
		confirm();
		assertNull(dialog());
		assertFalse(FileHelper.isFirstGame(activity));

		WelActivity later = launch();
		endAnimation(later.findViewById(R.id.news));
		seconds(3);
		endAnimation(later.findViewById(R.id.prompt_layout));
		assertNull(dialog());
	}
}
