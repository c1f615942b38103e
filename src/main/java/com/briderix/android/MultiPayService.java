/*
 * Service that counts down a shared virtual-coin amount. Clients bind and get the service from
 * PayBinder. pay() adds to the static price, and background threads take 600 off it once a second
 * while next is true. Each deduction clears next, and only the handler sets it back, when it gets
 * a buy-callback message. This paces deductions to one per callback.
 */
package com.briderix.android;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.briderix.SDKManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明：多计费点时虚拟币处理服务
 * 
 *
 */
public class MultiPayService extends Service {

	/**
	 * Static, so pay() callers and every timer thread read and write the same amount.
	 */
	public static int price = 0; // 金额

	/**
	 * Set false by a timer thread after a deduction, and true again only in handleMessage.
	 */
	public static boolean next = true; //开关

	Context context;

	int count = 0;

	PayBinder payBinder = new PayBinder() ;


	@Override
	public IBinder onBind(Intent intent) {
		return payBinder;
	}


	public class PayBinder extends Binder {
		MultiPayService getService() {
			return MultiPayService.this;
		}
	}
	@Override
	public void onCreate() {
		super.onCreate() ;
		startPay();  //启动计时器
	}

	/**
	 * @param context 激活窗体
	 *
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * 提供给外部窗体调用的一个方法，累加相应的计费值
	 */
	public void pay(int p) {
		// 判断虚拟币数目是否为0
		if (price <= 0) {
			// A price at or below zero means no deduction is pending, so another timer thread is
			// started. The loop has no exit, so each such call leaves one more thread running.
			price += p;
			startPay(); //启动计时器
		} else {
			price += p; // 迭加
		}
	}
	
	// 启动计费定时器服务
	private void startPay(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				while (true) {
					
					try {
						Thread.sleep(1 * 1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// 判断是否有数据
					if (price > 0 && next) {
						next=false; //等待回调后再继续扣减
						// Takes 600 per step and stops at zero: 1500 becomes 900, and 400 becomes
						// 0.
						if ((price-600)>=0) {
							price=price-600;
						}else{
							price=0;
						}
					}
				}
			}
			
		}).start();
	}
	
	//处理消息
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Only the WHAT_BUY_CALLBACK_DEFAULT code (113) is handled. Other what values leave
			// next unchanged.
			if (msg.what==SDKManager.WHAT_BUY_CALLBACK_DEFAULT) { //触发
				String sMsg = (String) msg.obj ;
				try {
					JSONObject jsb = new JSONObject(sMsg);
					int rt = jsb.getInt("resultCode");
					double money = jsb.getDouble("money");
					System.out.println("money=" + money);
					if(rt==0){
						if(money>0){

						}else if(money==0){
						}else{
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Reached after a JSONException as well, so a malformed payload still releases the
				// next deduction.
				next = true;
			}
		};
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy() ;
		System.out.println("服务销毁");
	}
}
