/*
 * Plays a rewarded video ad in place of a real payment and reports the reward to the caller
 * through its Handler. Both overloads end in showRewardVideo, and the short one always uses the
 * placement "QT". Only onRewardVerify reaches the Handler: it posts a Message whose what is the
 * caller's code and whose obj is a JSON string. An error or a cancel shows a toast, and completion
 * alone does nothing.
 */
package com.briderix;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.sdk.ad.SDKAdManager;
import com.android.sdk.ad.common.utils.LogUtils;

import org.json.JSONObject;

/**
 * 支付回调模块
 *
 */
public class PayTools {

	public static void pay(final Context context, final Handler handler, final int whatPay, int numCh, String codeIDType,
			int price) {
		pay(context, "QT", handler, whatPay, numCh, codeIDType, price);
	}

	/**
	 * 支付接口，通过观看激励视频完成
	 *
	 * @param context   上下文
	 * @param placement 广告位
	 * @param handler   回调句柄
	 * @param whatPay   回调句柄验证 "what" 的值
	 * @param numCh
	 * @param codeIDType 类型
	 * @param price      价格
	 */
	public static void pay(final Context context, String placement, final Handler handler, final int whatPay,
			int numCh, String codeIDType, int price) {
		LogUtils.info("<视频>调用观看视频接口:{}, {}, {}, {}, {}", placement, whatPay, numCh, codeIDType, price);
		// The cast means the context must be an Activity; any other Context throws
		// ClassCastException before the ad is requested.
		SDKAdManager.showRewardVideo((Activity) context, placement, new SDKAdManager.VideoCallback() {

			@Override
			public void onPlayComplete() {

			}

			@Override
			public void onPlayError() {
				Toast.makeText(context, "观看视频失败, 无法进行赠送.", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onPlayCancel() {
				Toast.makeText(context, "观看视频失败, 无法进行赠送.", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onRewardVerify() {
				// With a null handler the reward is dropped silently. The payload is fixed at
				// resultCode 0 and money 1, whatever numCh, codeIDType and price are. If building
				// the JSON throws, the message is still sent, with a null obj.
				if (handler != null) {
					Message message = new Message();
					message.what = whatPay; // whatPay special As a judgment
					try {
						JSONObject objInfor = new JSONObject();
						objInfor.put("resultCode", 0);
						objInfor.put("money", 1);
						message.obj = objInfor.toString();
					} catch (Throwable e) {
					}
					handler.sendMessage(message);
				}
			}
		});

	}
}
