/*
 * Checks with Robolectric that PayTools.pay answers only after a watched video. Without one it
 * shows the failure toast and sends nothing. After SDKAdManager.watchNextVideo it sends one
 * message with the given what code and a JSON result with resultCode 0 and money 1.
 */
package com.briderix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.sdk.ad.SDKAdManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayToolsTest {

	@Test
	public void rewardOnlyAfterAWatchedVideo() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Message> heard = new ArrayList<Message>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The message is copied because the Looper recycles the original once
				// handleMessage returns.
				heard.add(Message.obtain(msg));
			}
		};

		PayTools.pay(activity, handler, 7, 1, "5", 900);
		// idle runs the work posted to the main looper before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("观看视频失败, 无法进行赠送.", ShadowToast.getTextOfLatestToast());
		assertTrue(heard.isEmpty());

		SDKAdManager.watchNextVideo();
		PayTools.pay(activity, handler, 7, 1, "5", 900);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, heard.size());
		assertEquals(7, heard.get(0).what);
		JSONObject result = new JSONObject((String) heard.get(0).obj);
		assertEquals(0, result.getInt("resultCode"));
		assertEquals(1, result.getInt("money"));
	}
}
