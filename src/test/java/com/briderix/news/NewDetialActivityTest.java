/*
 * Robolectric tests for the news detail screen. One test builds it with a "url" extra and checks
 * four things: the WebView loaded that URL, a close-ad broadcast hides the banner container, a
 * volume key leaves the page open, and the back button finishes it with result code 999. The other
 * test builds it with no extra and expects it to finish at once with a toast.
 */
package com.briderix.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.nenglianggu.game.xzaxc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewDetialActivityTest {

	private static final String URL = "http://news-api.example/detail/7.html";

	@Test
	public void detailLoadsTheUrl_closeBroadcastHidesBanner_backReturns999() {
		NewDetialActivity activity = Robolectric.buildActivity(NewDetialActivity.class,
				new Intent().putExtra("url", URL)).setup().get();
		assertEquals(URL, shadowOf((WebView) activity.findViewById(R.id.okweb)).getLastLoadedUrl());

		View banner = activity.findViewById(R.id.ll_bannerContainer);
		banner.setVisibility(View.VISIBLE); // 横幅加载成功时的样子
		activity.sendBroadcast(new Intent("com.action.CLOSE_DSP_AD"));
		// The broadcast reaches the registered receiver only through the main looper, so the
		// looper is run before the visibility is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, banner.getVisibility());

		// A key other than back must not close the page; only the back button below finishes it.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(activity.isFinishing());

		activity.findViewById(R.id.btn_back).performClick();
		assertEquals(999, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutUrlThePageFinishesWithAToast() {
		NewDetialActivity activity = Robolectric.buildActivity(NewDetialActivity.class).setup().get();
		assertTrue(activity.isFinishing());
		assertEquals("数据获取失败", ShadowToast.getTextOfLatestToast());
	}
}
