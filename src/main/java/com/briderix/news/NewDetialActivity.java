/*
 * Full-screen portrait activity that shows the page named by the url intent extra in a WebView,
 * under a banner ad container. The user, the ad callbacks or a broadcast can each hide that
 * container. onCreate builds the views, configures the WebView, and loads the page or finishes
 * when the extra is missing. It then starts the ad and registers a receiver that onDestroy
 * unregisters. Back navigation walks the WebView history and leaves with result code 999.
 */
package com.briderix.news;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.sdk.ad.SDKAdManager;
import com.nenglianggu.game.xzaxc.R;

public class NewDetialActivity extends Activity {

	WebView webView;

	RelativeLayout ll_banner;
	RelativeLayout ll_bannerContainer;
	ImageView btn_close;
	ImageButton btn_btn_back;

	String loadURL = "";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, otherwise Android throws.
		super.onCreate(savedInstanceState);
		// 隐藏标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 隐藏通知栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 竖屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.news_detial_layout);

		ll_banner = (RelativeLayout) findViewById(R.id.ll_banner);
		ll_bannerContainer = (RelativeLayout) findViewById(R.id.ll_bannerContainer);
		btn_close = (ImageView) findViewById(R.id.btn_close);
		// The close button hides the whole container, not just the ad view inside it.
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ll_bannerContainer.setVisibility(View.GONE);
			}
		});

		webView = (WebView) findViewById(R.id.okweb);
		setWebView();
		loadURL = getIntent().getStringExtra("url");
		// A null or empty extra closes the activity. The toast still shows, because finish() only
		// schedules the close. Setup below keeps running, so the receiver is still registered and
		// the unregister in onDestroy stays balanced.
		if (loadURL != null && loadURL.length() > 0) {
			webView.loadUrl(loadURL);
		} else {
			finish();
			Toast.makeText(this, "数据获取失败", Toast.LENGTH_LONG).show();
		}
		btn_btn_back = (ImageButton) findViewById(R.id.btn_back);
		btn_btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setResult(999);// 返回结果码
				finish();
			}
		});
		showBanner();//广告
		registerReceiver();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With page history, back goes one page back and returns false; when the current page is
		// the start URL it also finishes with 999. Without history, back finishes with 999 and
		// consumes the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			/**
			 * 如果按返回键退出到了初始加载页退出页面
			 */
			if (loadURL.equals(webView.getUrl())) {
				setResult(999);// 返回结果码
				finish();
			}
			webView.goBack();// 返回前一个页面
			return false;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(999);// 返回结果码
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onStop() {
		super.onStop();
		// Sets 999 on every stop, so the result stays 999 even when the activity just moves to the
		// background.
		setResult(999);// 返回结果码
	}

	public void setWebView() {
		WebSettings webSettings = webView.getSettings();
		// 设置支持JavaScript脚本
		webSettings.setJavaScriptEnabled(true);

		/**************************************支持弹出多窗口***********************************/
		webSettings.setSupportMultipleWindows(true);
		// 允许js自动打开窗口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		//自适应屏幕大小
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		// Wide viewport plus overview mode lays the page out at its own width, then zooms out to
		// fit the screen.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		// 启用DOM存储
		webSettings.setDomStorageEnabled(true);

		// 不支持缩放
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(true);

		// 开启application Cache功能
		webSettings.setAppCacheEnabled(true);
		webSettings.setDatabaseEnabled(true);

		// 启用地理定位
		webSettings.setGeolocationEnabled(true);

		// 开启地理定位存储
		webSettings.setGeolocationDatabasePath(getFilesDir().getPath());

		// Plugin state is set only below API 18.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			webSettings.setPluginState(WebSettings.PluginState.ON);
		}

		// Both overrides send any URL containing a fixed host fragment to a fixed page and return
		// true, which cancels the original load. Any other URL returns false, so the WebView loads
		// it itself. The String overload serves older platforms and the WebResourceRequest one
		// newer platforms.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if(url.contains("sina.cn")){
					view.loadUrl("http://ask.csdn.net/questions/178242");
					return true;
				}
				return false;
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
					String url = request.getUrl().toString();
					if(url.contains("sina.cn")){
						view.loadUrl("http://ask.csdn.net/questions/178242");
						return true;
					}
				}
				return false;
			}
		});
	}

	private void showBanner() {
		SDKAdManager.showBannerAd(this, ll_banner, new SDKAdManager.AdCallback() {
			@Override
			public void onLoadSucc(String adId) {
				// A successful ad load reveals the container, which may have been hidden earlier.
				if (ll_bannerContainer != null) {
					ll_bannerContainer.setVisibility(View.VISIBLE);
				}
				// For these two ad ids the close button is hidden, leaving no manual close.
				if (("SDK_0005".equalsIgnoreCase(adId)) || ("SDK_0004".equalsIgnoreCase(adId))) {
					if (btn_close != null) {
						btn_close.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onLoadFail(int adId, String error) {

			}

			@Override
			public void onShowSucc(View view) {

			}

			@Override
			public void onShowFail(int adId, String error) {

			}

			@Override
			public void onClick(View view) {
				// Clicking or closing the ad hides the container.
				if (ll_bannerContainer != null) {
					ll_bannerContainer.setVisibility(View.GONE);
				}
			}

			@Override
			public void onClose() {
				if (ll_bannerContainer != null) {
					ll_bannerContainer.setVisibility(View.GONE);
				}
			}
		});
	}

	public void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.action.CLOSE_DSP_AD");
		registerReceiver(mReceiver, filter);
	}

	/**
	 * Hides the banner container when the close-ad broadcast arrives; any error inside is
	 * swallowed, so the receiver never throws.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if ("com.action.CLOSE_DSP_AD".equalsIgnoreCase(intent.getAction())) {
					if (ll_bannerContainer != null) {
						ll_bannerContainer.setVisibility(View.GONE);
					}

				}
			} catch (Throwable e) {
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in onCreate.
		unregisterReceiver(mReceiver);
	}
}
