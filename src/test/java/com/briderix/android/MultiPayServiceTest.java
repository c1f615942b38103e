/*
 * Checks that MultiPayService.pay(1000) lowers the static price once, to 400, and then waits. Only
 * after a buy callback with money 600, posted to a ServiceThread handler, does the price reach 0.
 */
package com.briderix.android;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Message;

import com.briderix.SDKManager;
import com.briderix.mode.ServiceThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MultiPayServiceTest {

	@Test
	public void eachDeductionWaitsForTheBuyCallback() throws Exception {
		MultiPayService service = Robolectric.buildService(MultiPayService.class).create().get();
		MultiPayService.PayBinder binder = (MultiPayService.PayBinder) service.onBind(new Intent());
		binder.getService().pay(1000);
		// The first deduction shows within 2.5 s and doesn't move for another 1.5 s.
		Thread.sleep(2500);
		assertEquals(400, MultiPayService.price);
		Thread.sleep(1500);
		assertEquals(400, MultiPayService.price);

		// 回调交给处理线程的 handler
		ServiceThread thread = new ServiceThread();
		thread.start();
		// The handler is created on the new thread, so the test polls until it exists.
		while (thread.getHandler() == null) {
			Thread.sleep(10);
		}
		Message callback = Message.obtain(thread.getHandler(),
				SDKManager.WHAT_BUY_CALLBACK_DEFAULT, "{\"resultCode\":0,\"money\":600}");
		callback.sendToTarget();
		Thread.sleep(2000);
		assertEquals(0, MultiPayService.price);
		// Quitting the looper lets the thread end.
		thread.getHandler().getLooper().quit();
	}
}
