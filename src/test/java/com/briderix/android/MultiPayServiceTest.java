package com.briderix.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.briderix.SDKManager;
import com.briderix.mode.ServiceHandler;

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
		Thread.sleep(2500);
		assertEquals(400, MultiPayService.price);
		Thread.sleep(1500);
		assertEquals(400, MultiPayService.price);

		Message callback = Message.obtain(new ServiceHandler(Looper.getMainLooper()),
				SDKManager.WHAT_BUY_CALLBACK_DEFAULT, "{\"resultCode\":0,\"money\":600}");
		callback.sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(2000);
		assertEquals(0, MultiPayService.price);
	}
}
