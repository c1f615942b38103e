/*
 * Handles purchase callbacks on whichever Looper it is built with. For a buy-callback message it
 * parses msg.obj as a JSON string, reads resultCode and money, and prints the money. It then sets
 * MultiPayService.next to true.
 */
package com.briderix.mode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.briderix.SDKManager;
import com.briderix.android.MultiPayService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义Handler处理返回的数据
 * 
 */
public class ServiceHandler extends Handler {

	public ServiceHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		System.out.println("运行Handler");
		if (msg.what == SDKManager.WHAT_BUY_CALLBACK_DEFAULT) {
			String json = (String) msg.obj;
			try {
				// 创建一个包含原始json串的json对象
				JSONObject jsonObject = new JSONObject(json);
				int resultCode = jsonObject.getInt("resultCode");
				double money = jsonObject.getDouble("money");
				System.out.println("money=" + money);
				if (resultCode == 0) {
					int sign = 0 < money ? 1 : (0 == money ? 0 : -1);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Set even when the JSON fails to parse, because it sits outside the try block.
			MultiPayService.next = true;
		}
	}
}
