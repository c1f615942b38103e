package com.briderix.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.briderix.android.WelActivity;
import com.nenglianggu.game.xzaxc.R;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowView;

/**
 * What a player does: start the game, tap, swipe, answer dialogs, let time pass.
 */
public class Taps {

	/** The main menu once the prompt layer is gone. */
	public static WelActivity menu() {
		WelActivity activity = launch();
		seconds(3);
		endAnimation(activity.findViewById(R.id.prompt_layout));
		return activity;
	}

	/** From the main menu or the level screen, a level of the first page. */
	public static GameView enter(WelActivity activity, int pass) {
		if (activity.findViewById(R.id.pass_flipper) == null) {
			tap(activity.findViewById(R.id.start_play));
		}
		tap(activity.findViewById(activity.getResources().getIdentifier("pass_" + pass, "id", activity.getPackageName())));
		return (GameView) activity.findViewById(R.id.game_view);
	}

	/** Taps the fruit drawn at a cell. */
	public static void tapCell(GameView view, int x, int y) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		int half = view.iconSize / 2;
		int sx = at[0] + x * (view.iconSize + 5) - 27 + half;
		int sy = at[1] + y * (view.iconSize + 5) - 50 + half;
		swipe(view, sx, sx, sy);
	}

	/** Clears the board down to one pair of the first kind, side by side, and links it. */
	public static void win(GameView view) {
		for (int[] column : view.map) {
			java.util.Arrays.fill(column, 0);
		}
		view.map[1][1] = 1;
		view.map[1][2] = 1;
		tapCell(view, 1, 1);
		tapCell(view, 1, 2);
	}

	public static WelActivity launch() {
		// view animations run as on a device, through drawing (see endAnimation), so that their
		// frames do not move the clock on
		ShadowView.setUseRealViewAnimations(true);
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		WelActivity activity = Robolectric.buildActivity(WelActivity.class).setup().get();
		idle();
		return activity;
	}

	/** Runs what is due on the main looper, with a frame for layout. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	public static void seconds(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** A finger down and up at the view's centre, through the window. */
	public static void tap(View view) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		swipe(view, at[0] + view.getWidth() / 2, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
	}

	public static void swipe(View view, int fromX, int toX, int y) {
		View root = view.getRootView();
		long now = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, y, 0));
		idle();
	}

	/** Plays a started view animation to its end, as drawing frames would. */
	public static void endAnimation(View view) {
		long now = SystemClock.uptimeMillis();
		view.getAnimation().getTransformation(now, new Transformation());
		view.getAnimation().getTransformation(now + 10000, new Transformation());
		idle();
	}

	public static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	public static String dialogTitle() {
		return ((TextView) dialog().findViewById(R.id.dialog_title)).getText().toString();
	}

	public static void confirm() {
		tap(dialog().findViewById(R.id.dialog_confirm));
	}

	public static void cancel() {
		tap(dialog().findViewById(R.id.dialog_cancel));
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
