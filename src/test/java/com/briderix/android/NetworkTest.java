/*
 * Checks that the menu turns Wi-Fi off and mobile data on, keeping the earlier states in Assets.
 * Quitting, Back and onDestroy each restore those states and call System.exit. Opening a level
 * from a game fails with a network prompt when no network is active.
 */
package com.briderix.android;

import static com.briderix.view.Taps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.android.sdk.ad.SDKAdManager;
import com.briderix.helper.FileHelper;
import com.briderix.mode.Assets;
import com.briderix.view.GameView;
import com.nenglianggu.game.xzaxc.R;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

	private WifiManager wifi;
	private TelephonyManager telephony;

	/**
	 * Every test starts with Wi-Fi on and data off.
	 */
	@Before
	public void wifiOnDataOff() {
		Context app = RuntimeEnvironment.getApplication();
		wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		wifi.setWifiEnabled(true);
		telephony.setDataEnabled(false);
	}

	@Test
	public void startTurnsWifiOffAndDataOn() {
		menu();
		assertTrue(Assets.isWifiOpen);
		assertFalse(Assets.isGPRSOpen);
		assertFalse(wifi.isWifiEnabled());
		assertTrue(telephony.isDataEnabled());
	}

	/**
	 * A marker exception, so only exit attempts are caught.
	 */
	private static class Exit extends SecurityException {
	}

	/** Runs the action until the program calls System.exit, and says whether it did. */
	private static boolean exits(Runnable action) {
		// checkExit turns System.exit into a thrown Exit. The empty checkPermission lets every
		// other check, including removing the manager, pass.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new Exit();
			}

			@Override
			public void checkPermission(Permission permission) {
			}
		});
		try {
			action.run();
			return false;
		} catch (Exit e) {
			return true;
		} finally {
			System.setSecurityManager(null);
		}
	}

	@Test
	public void quitOrDestroyGivesBackWifiAndDataThenEnds() {
		final WelActivity activity = menu();
		assertTrue(exits(() -> tap(activity.findViewById(R.id.quit))));
		assertTrue(wifi.isWifiEnabled());
		assertFalse(telephony.isDataEnabled());

		// The menu's states are set again before each exit path so the restore can be seen.
		wifi.setWifiEnabled(false);
		telephony.setDataEnabled(true);
		assertTrue(exits(activity::onBackPressed));
		assertTrue(wifi.isWifiEnabled());
		assertFalse(telephony.isDataEnabled());

		// 系统结束页面
		wifi.setWifiEnabled(false);
		telephony.setDataEnabled(true);
		assertTrue(exits(activity::onDestroy));
		assertTrue(wifi.isWifiEnabled());
		assertFalse(telephony.isDataEnabled());
	}

	@Test
	public void unlockingFromTheGameNeedsANetwork() {
		WelActivity activity = menu();
		GameView view = enter(activity, 3);
		win(view);
		confirm();
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, NetWorkHelper.isConnected reports false.
		shadowOf(cm).setActiveNetworkInfo(null);
		SDKAdManager.watchNextVideo();
		confirm();
		assertEquals("网络提示", dialogTitle());
		assertNotNull(activity.findViewById(R.id.pass_flipper));
		assertFalse(FileHelper.getPassOpen(activity, 4));
	}
}
