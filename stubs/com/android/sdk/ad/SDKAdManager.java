/*
 * Stand-in for the ad SDK's SDKAdManager: the ad service can't be had and is not rebuilt.
 * Every ad slot answers no fill, and the reward video is not watched unless a test's own call
 * to watchNextVideo() says so.
 */
package com.android.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SDKAdManager {

	private static final int NO_FILL = -1;

	private static boolean watchNext = false;

	public interface AdCallback {
		void onLoadSucc(String id);

		void onLoadFail(int code, String msg);

		void onShowSucc(View view);

		void onShowFail(int code, String msg);

		void onClick(View view);

		void onClose();
	}

	public interface VideoCallback {
		void onPlayComplete();

		void onPlayError();

		void onPlayCancel();

		void onRewardVerify();
	}

	public static void init(Context context) {
	}

	public static void showSplashAd(Activity activity, ViewGroup container, AdCallback callback) {
		callback.onLoadFail(NO_FILL, "no fill");
	}

	public static void showBannerAd(Activity activity, ViewGroup container, AdCallback callback) {
		callback.onLoadFail(NO_FILL, "no fill");
	}

	public static void showInterstitialAd(Activity activity, ViewGroup container, AdCallback callback) {
		callback.onLoadFail(NO_FILL, "no fill");
	}

	public static void showNativeAd(Activity activity, ViewGroup container, AdCallback callback) {
		callback.onLoadFail(NO_FILL, "no fill");
	}

	/**
	 * Not watched (onPlayCancel), unless watchNextVideo() was called before: then this one video
	 * plays to its end and is rewarded.
	 */
	public static void showRewardVideo(Activity activity, String placement, VideoCallback callback) {
		if (watchNext) {
			watchNext = false;
			callback.onPlayComplete();
			callback.onRewardVerify();
		} else {
			callback.onPlayCancel();
		}
	}

	/**
	 * For tests only: the next reward video is watched to its end.
	 */
	public static void watchNextVideo() {
		watchNext = true;
	}

	public static void onCloseAd(int type) {
	}
}
