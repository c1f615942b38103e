/*
 * Runs the whole game from one Activity by swapping three freshly inflated layouts with
 * setContentView: the main menu, a level picker with twelve levels per page, and the play screen.
 * currentView records which one is active, and onBackPressed, onResume and the handlers branch on
 * it. At start it loads assets, switches WiFi off and mobile data on while remembering their prior
 * state for restoring at exit, registers two receivers, and covers the screen with a prompt page
 * and a splash ad. A timer or the ad's close callback closes the prompt and splash together.
 * GameView reports ticks, state changes and item counts through the listener interfaces; ticks and
 * win/lose reports pass through a Handler before touching views. The ACTION_* broadcasts then
 * drive unlocks, next levels, item refills, resurrection and exit.
 */
package com.briderix.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.sdk.ad.SDKAdManager;
import com.android.sdk.ad.common.PermissionMgr;
import com.android.sdk.ad.common.config.SDKAdConfigManger;
import com.android.sdk.ad.common.utils.LogUtils;
import com.briderix.helper.FileHelper;
import com.briderix.helper.NetWorkHelper;
import com.briderix.helper.ScreenHelper;
import com.briderix.mode.Assets;
import com.briderix.news.NewsListActivity;
import com.briderix.view.GameView;
import com.briderix.view.OnStateListener;
import com.briderix.view.OnTimerListener;
import com.briderix.view.OnToolsChangeListener;
import com.nenglianggu.game.xzaxc.R;

import java.util.Random;

/**
 * Serves as click listener for the play buttons and as GameView's timer, state and item-count
 * listener, so one instance holds all screen state.
 */
public class WelActivity extends Activity implements View.OnClickListener,
		OnTimerListener, OnStateListener, OnToolsChangeListener {
	/**
	 * Actions handled by receiver; registerReceiver in onCreate passes PERMISSION_GAME, so only
	 * senders holding that permission reach it.
	 */
	public static final String ACTION_BACKPASS = "BACK";
	public static final String ACTION_NEXT = "NEXT";
	public static final String ACTION_RESUME = "RESUME";
	public static final String ACTION_PASS_PAY = "PASS_PAY";// 解锁观看视频关卡
	public static final String ACTION_PASS_PAY_NEXT = "PASS_PAY_NEXT";// 解锁下一关
	/**
	 * Exits at once after restoring network state, while ACTION_QUIT_GAME_CONFIRM goes through
	 * quit(), which may show the rating dialog first.
	 */
	public static final String ACTION_QUIT_GAME = "QUIT_GAME";
	public static final String ACTION_GAME_MAGNIFIER = "GAME_MAGNIFIER";// 放大镜
	public static final String ACTION_GAME_CLOCK = "GAME_CLOCK";// 时钟
	public static final String ACTION_GAME_REFRESH = "GAME_REFRESH";// 刷新
	public static final String ACTION_GAME_RESUME = "GAME_RESUME";
	public static final String ACTION_GAME_RESURRECTION = "GAME_RESURRECTION";
	public static final String ACTION_FAIL_PAY = "FAIL_PAY";
	public static final String ACTION_PASSING_PAY = "PASS_ING";// 解锁观看视频关卡过程
	public static final String ACTION_QUIT_GAME_CONFIRM = "QUIT_GAME_CONFIRM";
	// 只收本应用(同签名)发出的游戏广播
	public static final String PERMISSION_GAME = "com.nenglianggu.game.xzaxc.permission.GAME";
	public static final String BACKHOME = "HOME";// 返回首页
	public static final String BACKPASS = "PASS";// 返回选关

	/**
	 * Self reference read by animListener, whose own this is the listener object.
	 */
	private WelActivity context;
	/**
	 * Menu background music; loadMainUI creates it only while null, and the play screen pauses it
	 * in favour of GameView's own player.
	 */
	public MediaPlayer player;
	private Handler myhandler;

	/**
	 * Direction keys compared in adjustComponent to pick which margin gets a fraction of the
	 * screen size.
	 */
	private static final String TOP_MARGIN = "top";
	private static final String BOTTOM_MARGIN = "down";
	private static final String LEFT_MARGIN = "left";
	private static final String RIGHT_MARGIN = "right";
	// main ui
	private RelativeLayout game_ui;
	private ImageView startPlay, shop, news, quit, imgTitle, img_line;
	private GameView gameView;
	private ProgressBar progress;
	private TextView textRefreshNum, textTipNum, textClock;
	// 12pints ui
	private LinearLayout flipper_tip;
	private ViewFlipper pass_flipper;
	private ImageView img_addCoin;
	// game ui
	private ImageView btnRefresh, btn_clock;
	private ImageButton btnTip;
	private TextView txt_passNum, txt_playPoints, textPause, txt_bubble_magnifier, txt_bubble_clock,
			txt_bubble_refresh;
	private ImageView pause;
	private ImageView tip_bubble_magnifier, tip_bubble_clock, tip_bubble_refresh;

	// 轮播点
	private ImageView[] selectors;

	/**
	 * Last remaining-time value delivered by onTimer; total time minus this is the elapsed time
	 * shown in the pause and win dialogs.
	 */
	int left_time = 0;
	double stepLen = 0;// 划动的步长
	int step = 0;
	// 当前页
	int currentPage = 0;
	// 当前选关
	int choosePass = 0;
	/**
	 * Which item bubble blinks: 0 clock, 1 magnifier, 2 refresh, as clickMe maps it.
	 */
	int bubble_position = 0;
	// 关卡是否解锁
	boolean[] lockPass = null;
	/**
	 * Reads constants declared below; static finals are set before any instance field, so this
	 * starts at VIEW_MAIN.
	 */
	int currentView = VIEW_MAIN;
	private static final int VIEW_MAIN = 0;
	private static final int VIEW_PASS = 1;
	private static final int VIEW_GAME = 2;

	// 渠道闪屏
	private LinearLayout mPromptLayout; // 启动介绍页引导层
	private LinearLayout mSplashLayout; // 启动介绍页广告层
	/**
	 * Both the fallback close delay and the reference point for how much of the prompt time is
	 * left once the ad appears.
	 */
	private static final int PROMPT_PAGE_SHOW_TIME = 3000; // 引导介绍页展示时间
	/**
	 * Starts at 3000 ms and is recomputed in onShowSucc as the time still left; a value of zero or
	 * below makes closeSplashAd hide the prompt at once.
	 */
	private long mDelayedCloseTime = PROMPT_PAGE_SHOW_TIME;
	private long mStartTime; // 记录启动时的系统时间
	/**
	 * Set only while the ad reports itself shown; the prompt fade hides the splash layer only when
	 * this is false.
	 */
	private boolean isSplashShowing = false;
	/**
	 * Posts to the main looper, so the close runnable and its view changes run on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Set when the first-game dialog is due while the prompt still covers the screen; whichever
	 * path hides the prompt consumes it and shows the dialog.
	 */
	private boolean isShowEnterGameDialog = false; // 是否显示进入游戏引导框

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		context = this;
		myhandler = new Handler();

		// Results come back through onRequestPermissionsResult or onActivityResult, which request
		// ad config once everything is granted.
		PermissionMgr.requestPermissions(this);

		// Must precede loadMainUI and every picker load, which read Assets.passUnlock, Assets.maps
		// and the network flags.
		Assets.load(this); // 初始化assets资源

		// 关闭WIFI & 开启GPRS
		if (NetWorkHelper.isWifiOpen(this)) {
			Assets.isWifiOpen = true;
			NetWorkHelper.setWifiState(this, false);
		}

		// Data already on is left as is; otherwise it is switched on here and switched off again
		// on exit.
		if (NetWorkHelper.isGPRSOpen(this)) {
			Assets.isGPRSOpen = true;
		} else {
			Assets.isGPRSOpen = false;
			NetWorkHelper.setGPRS(this, true);
		}

		// 显示主界面
		loadMainUI();

		// 渠道闪屏
		mPromptLayout = (LinearLayout) findViewById(R.id.prompt_layout);
		mSplashLayout = (LinearLayout) findViewById(R.id.splash_layout);

		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_BACKPASS);
		filter.addAction(ACTION_NEXT);
		filter.addAction(ACTION_RESUME);
		filter.addAction(ACTION_PASS_PAY);
		filter.addAction(ACTION_PASS_PAY_NEXT);
		filter.addAction(ACTION_QUIT_GAME);
		filter.addAction(ACTION_GAME_MAGNIFIER);
		filter.addAction(ACTION_GAME_CLOCK);
		filter.addAction(ACTION_GAME_REFRESH);
		filter.addAction(ACTION_GAME_RESUME);
		filter.addAction(ACTION_GAME_RESURRECTION);
		filter.addAction(ACTION_FAIL_PAY);
		filter.addAction(ACTION_PASSING_PAY);
		filter.addAction(ACTION_QUIT_GAME_CONFIRM);
		// The null scheduler delivers onReceive on the main thread, where the view and dialog
		// changes it makes are allowed.
		registerReceiver(receiver, filter, PERMISSION_GAME, null);

		// 渠道初始化
		initSDKAd();

		// Taken right before the splash request so onShowSucc measures how long loading took.
		mStartTime = System.currentTimeMillis();

		mPromptLayout.setVisibility(View.VISIBLE);

		// Calls the no-argument overload below, which registers mReceiver without a permission.
		registerReceiver();

		showSplashAd();

		// Fallback close after 3 s; onShowSucc cancels it when the ad appears early and
		// closeSplashAd re-posts it with the remaining time.
		mHandler.postDelayed(mClosePromptPageRun, mDelayedCloseTime);
	}

	private void initSDKAd() {
		SDKAdManager.init(getApplicationContext());
	}

	/**
	 * 闪屏页面
	 */
	private void showSplashAd() {
		// Made visible before the request so the ad has a visible container to render into.
		if (mSplashLayout != null) {
			mSplashLayout.setVisibility(View.VISIBLE);
		}
		SDKAdManager.showSplashAd(this, mSplashLayout,
				new SDKAdManager.AdCallback() {
							@Override
							public void onShowSucc(View view) {
								// Ad appearing 1200 ms after mStartTime gives 3000 - 1200 = 1800,
								// so the pending timer is removed and closeSplashAd later waits
								// those 1800 ms. Appearing after 3500 ms gives -500, and the
								// prompt is hidden as soon as the ad closes.
								isSplashShowing = true;
								// 闪屏展示超时时间设置
								mDelayedCloseTime = PROMPT_PAGE_SHOW_TIME
										- (System.currentTimeMillis() - mStartTime);
								if (mDelayedCloseTime > 0) { // 广告展示时间小于3s，等待超时再去掉
									mHandler.removeCallbacks(mClosePromptPageRun);
								}
							}

							@Override
							public void onClick(View view) {

							}

							@Override
							public void onClose() {
								// 关闭闪屏页面
								closeSplashAd();
							}

							@Override
							public void onLoadFail(int code, String msg) {
								// Only the ad layer is hidden on failure; the prompt stays until
								// the fallback timer fades it.
								if (mSplashLayout != null && mSplashLayout.getVisibility() == View.VISIBLE) {
									mSplashLayout.setVisibility(View.GONE);
								}
							}

							@Override
							public void onShowFail(int code, String msg) {
								if (mSplashLayout != null && mSplashLayout.getVisibility() == View.VISIBLE) {
									mSplashLayout.setVisibility(View.GONE);
								}
							}

							@Override
							public void onLoadSucc(String id) {
							}
						});
	}

	/**
	 * 关闭闪屏展示 1. 广告展示时间超过3s 2. 广告关闭
	 */
	private void closeSplashAd() {
		// Called on the ad's close callback and on the close broadcast received by mReceiver.
		isSplashShowing = false;

		if (mSplashLayout.getVisibility() == View.VISIBLE) {
			mSplashLayout.setVisibility(View.GONE);
		}

		// If onShowSucc never ran, mDelayedCloseTime is still 3000, so this posts another full 3 s
		// wait.
		if (mDelayedCloseTime > 0) {
			mHandler.postDelayed(mClosePromptPageRun, mDelayedCloseTime);
		} else {
			// No time remains, so the prompt is hidden without the fade that the runnable uses.
			if (mPromptLayout != null && mPromptLayout.getVisibility() == View.VISIBLE) {
				mPromptLayout.setVisibility(View.GONE);
			}

			if (isShowEnterGameDialog) {
				isShowEnterGameDialog = false;

				messageDialog = new MessageDialog(this, null, "评价", "", 18);
				messageDialog.show();
			}
		}
	}

	/**
	 * Fades the prompt out over 500 ms; the start hook treats an ad that has not reported showing
	 * as timed out, and the end hook hides the prompt and shows any deferred first-game dialog.
	 */
	private Runnable mClosePromptPageRun = new Runnable() {

		@Override
		public void run() {
			if (mPromptLayout != null) {
				AlphaAnimation alpha = new AlphaAnimation(1, 0);
				alpha.setDuration(500);
				alpha.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						// A splash still loading when the fade starts is dropped, so a slow ad
						// never outlasts the prompt.
						if (mSplashLayout.getVisibility() == View.VISIBLE && !isSplashShowing) {
							mSplashLayout.setVisibility(View.GONE);
							LogUtils.error("<开屏>展示开屏广告超时, 停止展示.");
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						if (mPromptLayout != null) {
							mPromptLayout.setVisibility(View.GONE);
						}

						if (isShowEnterGameDialog) {
							isShowEnterGameDialog = false;

							messageDialog = new MessageDialog(WelActivity.this,
									null, "评价", "", 18);
							messageDialog.show();
						}
					}
				});

				mPromptLayout.startAnimation(alpha);
			}
		}
	};

	/**
	 * Listens for the close-ad broadcast and closes the splash; any failure is logged instead of
	 * thrown out of onReceive.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String action = intent.getAction();
				if ("com.action.CLOSE_DSP_AD".equalsIgnoreCase(action)) {
					// 关闭闪屏页面
					closeSplashAd();
				}
			} catch (Throwable t) {
				LogUtils.error("<广播>接收广播异常:{}", t);
			}
		}
	};

	// 注册关闭广告的广播接收器
	public void registerReceiver() {
		// Registration failures are logged, leaving the app running with only the timer to close
		// the splash.
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.action.CLOSE_DSP_AD");
			registerReceiver(mReceiver, filter);
		} catch (Throwable t) {
			LogUtils.error("<广播>注册广播异常:{}", t);
		}
	}

	/**
	 * 静态资源加载
	 */
	public void initUI() {

		game_ui = (RelativeLayout) findViewById(R.id.game_ui);
		// ui is null[re-load]
		if (game_ui == null) {
			LayoutInflater inflater = LayoutInflater.from(this);
			View layout = inflater.inflate(R.layout.welcome, null);
			game_ui = (RelativeLayout) layout.findViewById(R.id.game_ui);
		}

		// 通過佈局文件查找所需顯示的控件[main]
		btnRefresh = (ImageView) game_ui.findViewById(R.id.refresh_btn);
		btnTip = (ImageButton) game_ui.findViewById(R.id.tip_btn);
		imgTitle = (ImageView) game_ui.findViewById(R.id.fruit_title);
		shop = (ImageView) game_ui.findViewById(R.id.shop);
		news = (ImageView) game_ui.findViewById(R.id.news);
		quit = (ImageView) game_ui.findViewById(R.id.quit);
		gameView = (GameView) game_ui.findViewById(R.id.game_view);
		progress = (ProgressBar) game_ui.findViewById(R.id.timer);
		textRefreshNum = (TextView) game_ui.findViewById(R.id.text_refresh_num);
		textTipNum = (TextView) game_ui.findViewById(R.id.text_tip_num);
		// The timer bar's range is the game's total time, so onTimer can set the remaining time as
		// progress directly.
		progress.setMax(gameView.getTotalTime());

		// 注册控件的监听
		btnRefresh.setOnClickListener(this);
		btnTip.setOnClickListener(this);
		gameView.setOnTimerListener(this); // 监听GameView的OnTimerListener接口
		gameView.setOnStateListener(this);
		gameView.setOnToolsChangedListener(this);

		// 播放背景音乐BGM
		GameView.initSound(this);
		player = MediaPlayer.create(this, R.raw.bg);
		player.setLooping(true);
		player.start();

	}

	/**
	 * 加载游戏主界面
	 */
	public void loadMainUI() { // 引入本地重载布局

		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.welcome, null);
		game_ui = (RelativeLayout) layout.findViewById(R.id.game_ui);
		// 通過佈局文件查找所需顯示的控件[main]
		startPlay = (ImageView) game_ui.findViewById(R.id.start_play);
		TranslateAnimation mTranslateAnimation = new TranslateAnimation(0, 0,
				-600, 0);
		mTranslateAnimation.setDuration(750);
		startPlay.startAnimation(mTranslateAnimation);

		img_line = (ImageView) game_ui.findViewById(R.id.line);
		Animation mAnimation = AnimationUtils.loadAnimation(this,
				R.anim.main_line_anim);
		img_line.startAnimation(mAnimation);

		btnRefresh = (ImageView) game_ui.findViewById(R.id.refresh_btn);
		btnTip = (ImageButton) game_ui.findViewById(R.id.tip_btn);
		imgTitle = (ImageView) game_ui.findViewById(R.id.fruit_title);
		Animation titleAnim = AnimationUtils.loadAnimation(this,
				R.anim.main_fruittitle_anim);
		imgTitle.startAnimation(titleAnim);

		shop = (ImageView) game_ui.findViewById(R.id.shop);
		mTranslateAnimation = new TranslateAnimation(0, 0, -700, 0);
		mTranslateAnimation.setDuration(750);
		shop.startAnimation(mTranslateAnimation);

		news = (ImageView) game_ui.findViewById(R.id.news);
		mTranslateAnimation = new TranslateAnimation(0, 0, -800, 0);
		mTranslateAnimation.setDuration(750);
		// animListener is attached to both news and quit, so its first-game check runs when each
		// of these animations ends.
		mTranslateAnimation.setAnimationListener(animListener);
		news.startAnimation(mTranslateAnimation);

		quit = (ImageView) game_ui.findViewById(R.id.quit);
		mTranslateAnimation = new TranslateAnimation(0, 0, -900, 0);
		mTranslateAnimation.setDuration(750);
		mTranslateAnimation.setAnimationListener(animListener);
		quit.startAnimation(mTranslateAnimation);
		gameView = (GameView) game_ui.findViewById(R.id.game_view);
		progress = (ProgressBar) game_ui.findViewById(R.id.timer);
		// The timer bar is only used on the play screen, so it is hidden here.
		progress.setVisibility(View.INVISIBLE);

		textRefreshNum = (TextView) game_ui.findViewById(R.id.text_refresh_num);
		textTipNum = (TextView) game_ui.findViewById(R.id.text_tip_num);
		progress.setMax(gameView.getTotalTime());

		// 注册控件的监听

		startPlay.setOnTouchListener(touchListener);
		shop.setOnTouchListener(touchListener);
		news.setOnTouchListener(touchListener);
		quit.setOnTouchListener(touchListener);
		imgTitle.setOnTouchListener(touchListener);

		gameView.setOnTimerListener(this); // 监听GameView的OnTimerListener接口
		gameView.setOnStateListener(this);
		gameView.setOnToolsChangedListener(this);

		// 播放背景音乐BGM
		GameView.initSound(this);

		// 显示游戏
		setContentView(layout);
		currentView = VIEW_MAIN;

		// Creating the player only when null keeps a second music track from starting when
		// returning to the menu.
		if (null == player) {
			player = MediaPlayer.create(this, R.raw.bg);
			player.setLooping(true);
			player.start();
		}
	}

	/**
	 * 十二点日记查看容器
	 */
	public void initViewFlipper(View view) {

		pass_flipper = (ViewFlipper) view.findViewById(R.id.pass_flipper);
		pass_flipper.setOnTouchListener(touchListener);
		pass_flipper.setDisplayedChild(currentPage);
	}

	/**
	 * loadTwelvePointsUI
	 */
	public void loadPassUI() { // 引入本地重载布局

		// 添加选关界面的控件
		LayoutInflater inflater = LayoutInflater.from(WelActivity.this);
		View layout = inflater.inflate(R.layout.twelve_point_diary, null);
		// 显示游戏
		setContentView(layout);

		flipper_tip = (LinearLayout) layout.findViewById(R.id.linear_selectors);
		// Dot index must be below the dot count, or adjustViewFlipper indexes past its array.
		adjustViewFlipper(flipper_tip, currentPage);
		initViewFlipper(layout);

		// 十二点日记页面
		img_addCoin = (ImageView) layout.findViewById(R.id.add_coin);
		img_addCoin.setOnTouchListener(touchListener);

		TextView text_coin = (TextView) layout.findViewById(R.id.text_coin);
		// Coin count is read from FileHelper each time the picker loads, so it reflects points
		// saved during play.
		text_coin.setText(FileHelper.getCurPoint(this) + "");

		View v = pass_flipper.getChildAt(this.currentPage);

		loadPassUI(v);

		currentView = VIEW_PASS;
	}

	/**
	 * Takes margins in dp and converts them through ScreenHelper.dip2px; the view must sit in a
	 * RelativeLayout or the cast fails.
	 */
	public void setViewMargin(View v, int top, int bottom, int left, int right) {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v
				.getLayoutParams();
		lp.topMargin = ScreenHelper.dip2px(this, top);
		lp.bottomMargin = ScreenHelper.dip2px(this, bottom);
		lp.leftMargin = ScreenHelper.dip2px(this, left);
		lp.rightMargin = ScreenHelper.dip2px(this, right);
		v.setLayoutParams(lp);
	}

	/**
	 * loadPassUI[view]
	 */
	public void loadPassUI(View layout) {
		int page = currentPage;
		ImageView pass_back = (ImageView) layout.findViewById(R.id.pass_back);
		pass_back.setOnClickListener(this);

		LinearLayout num_1 = (LinearLayout) layout.findViewById(R.id.num_1);
		ImageView pass_1 = (ImageView) layout.findViewById(R.id.pass_1);
		pass_1.setOnTouchListener(touchListener);
		RatingBar point_1 = (RatingBar) layout.findViewById(R.id.point_1);

		// Size 13 so slots can be indexed 1..12 directly.
		lockPass = new boolean[13];
		if (Assets.passUnlock[page * 12 + 1]) {
			num_1.setVisibility(View.VISIBLE);
			pass_1.setImageResource(R.drawable.ico_passed);
			point_1.setVisibility(View.VISIBLE);
			lockPass[1] = false;
			// Star bar ranges up to the map's expectScore and shows the saved points for that
			// level.
			point_1.setMax(Assets.maps[page * 12 + 1].expectScore);
			point_1.setProgress(FileHelper.getPlayPoint(this, page * 12 + 1));
		} else {
			num_1.setVisibility(View.INVISIBLE);
			pass_1.setImageResource(R.drawable.ico_unpass);
			point_1.setVisibility(View.INVISIBLE);
			lockPass[1] = true;

			// The cast below works only while pass_lock is a frame animation drawable; starting it
			// makes the lock icon animate.
			Drawable passImg = getResources().getDrawable(R.drawable.pass_lock);
			pass_1.setImageDrawable(passImg);
			AnimationDrawable frameAnim = (AnimationDrawable) passImg;
			frameAnim.start();
		}

		LinearLayout num_2 = (LinearLayout) layout.findViewById(R.id.num_2);
		ImageView pass_2 = (ImageView) layout.findViewById(R.id.pass_2);
		pass_2.setOnTouchListener(touchListener);
		RatingBar point_2 = (RatingBar) layout.findViewById(R.id.point_2);

		if (Assets.passUnlock[page * 12 + 2]) {
			num_2.setVisibility(View.VISIBLE);
			pass_2.setImageResource(R.drawable.ico_passed);
			point_2.setVisibility(View.VISIBLE);
			lockPass[2] = false;

			point_2.setMax(Assets.maps[page * 12 + 2].expectScore);
			point_2.setProgress(FileHelper.getPlayPoint(this, page * 12 + 2));
		} else {
			num_2.setVisibility(View.INVISIBLE);
			pass_2.setImageResource(R.drawable.ico_unpass);
			point_2.setVisibility(View.INVISIBLE);
			lockPass[2] = true;

			Drawable passImg = getResources().getDrawable(R.drawable.pass_lock);
			pass_2.setImageDrawable(passImg);
			AnimationDrawable frameAnim = (AnimationDrawable) passImg;
			frameAnim.start();
		}

		LinearLayout num_3 = (LinearLayout) layout.findViewById(R.id.num_3);
		ImageView pass_3 = (ImageView) layout.findViewById(R.id.pass_3);
		pass_3.setOnTouchListener(touchListener);
		RatingBar point_3 = (RatingBar) layout.findViewById(R.id.point_3);

		if (Assets.passUnlock[page * 12 + 3]) {
			num_3.setVisibility(View.VISIBLE);
			pass_3.setImageResource(R.drawable.ico_passed);
			point_3.setVisibility(View.VISIBLE);
			lockPass[3] = false;

			point_3.setMax(Assets.maps[page * 12 + 3].expectScore);
			point_3.setProgress(FileHelper.getPlayPoint(this, page * 12 + 3));
		} else {
			num_3.setVisibility(View.INVISIBLE);
			pass_3.setImageResource(R.drawable.ico_unpass);
			point_3.setVisibility(View.INVISIBLE);
			lockPass[3] = true;

			Drawable passImg = getResources().getDrawable(R.drawable.pass_lock);
			pass_3.setImageDrawable(passImg);
			AnimationDrawable frameAnim = (AnimationDrawable) passImg;
			frameAnim.start();
		}

		LinearLayout num_4 = (LinearLayout) layout.findViewById(R.id.num_4);
		ImageView pass_4 = (ImageView) layout.findViewById(R.id.pass_4);
		pass_4.setOnTouchListener(touchListener);
		RatingBar point_4 = (RatingBar) layout.findViewById(R.id.point_4);

		if (Assets.passUnlock[page * 12 + 4]) {
			num_4.setVisibility(View.VISIBLE);
			pass_4.setImageResource(R.drawable.ico_passed);
			point_4.setVisibility(View.VISIBLE);
			lockPass[4] = false;

			point_4.setMax(Assets.maps[page * 12 + 4].expectScore);
			point_4.setProgress(FileHelper.getPlayPoint(this, page * 12 + 4));
		} else {
			num_4.setVisibility(View.INVISIBLE);
			pass_4.setImageResource(R.drawable.ico_unpass);
			point_4.setVisibility(View.INVISIBLE);
			lockPass[4] = true;

			Drawable passImg = getResources().getDrawable(R.drawable.pass_lock);
			pass_4.setImageDrawable(passImg);
			AnimationDrawable frameAnim = (AnimationDrawable) passImg;
			frameAnim.start();
		}

		LinearLayout num_5 = (LinearLayout) layout.findViewById(R.id.num_5);
		ImageView pass_5 = (ImageView) layout.findViewById(R.id.pass_5);
		pass_5.setOnTouchListener(touchListener);
		RatingBar point_5 = (RatingBar) layout.findViewById(R.id.point_5);

		if (Assets.passUnlock[page * 12 + 5]) {
			num_5.setVisibility(View.VISIBLE);
			pass_5.setImageResource(R.drawable.ico_passed);
			point_5.setVisibility(View.VISIBLE);
			lockPass[5] = false;

			point_5.setMax(Assets.maps[page * 12 + 5].expectScore);
			point_5.setProgress(FileHelper.getPlayPoint(this, page * 12 + 5));
		} else {
			num_5.setVisibility(View.INVISIBLE);
			pass_5.setImageResource(R.drawable.ico_unpass);
			point_5.setVisibility(View.INVISIBLE);
			lockPass[5] = true;

			Drawable passImg = getResources().getDrawable(R.drawable.pass_lock);
			pass_5.setImageDrawable(passImg);
			AnimationDrawable frameAnim = (AnimationDrawable) passImg;
			frameAnim.start();
		}

		LinearLayout num_6 = (LinearLayout) layout.findViewById(R.id.num_6);
		ImageView pass_6 = (ImageView) layout.findViewById(R.id.pass_6);
		pass_6.setOnTouchListener(touchListener);
		RatingBar point_6 = (RatingBar) layout.findViewById(R.id.point_6);

		if (Assets.passUnlock[page * 12 + 6]) {
			num_6.setVisibility(View.VISIBLE);
			pass_6.setImageResource(R.drawable.ico_passed);
			point_6.setVisibility(View.VISIBLE);
			lockPass[6] = false;

			point_6.setMax(Assets.maps[page * 12 + 6].expectScore);
			point_6.setProgress(FileHelper.getPlayPoint(this, page * 12 + 6));
		} else {
			num_6.setVisibility(View.INVISIBLE);
			pass_6.setImageResource(R.drawable.ico_unpass);
			point_6.setVisibility(View.INVISIBLE);
			lockPass[6] = true;

			Drawable passImg = getResources().getDrawable(R.drawable.pass_lock);
			pass_6.setImageDrawable(passImg);
			AnimationDrawable frameAnim = (AnimationDrawable) passImg;
			frameAnim.start();
		}

		LinearLayout num_7 = (LinearLayout) layout.findViewById(R.id.num_7);
		ImageView pass_7 = (ImageView) layout.findViewById(R.id.pass_7);
		pass_7.setOnTouchListener(touchListener);
		RatingBar point_7 = (RatingBar) layout.findViewById(R.id.point_7);

		if (Assets.passUnlock[page * 12 + 7]) {
			num_7.setVisibility(View.VISIBLE);
			pass_7.setImageResource(R.drawable.ico_passed);
			point_7.setVisibility(View.VISIBLE);
			lockPass[7] = false;

			point_7.setMax(Assets.maps[page * 12 + 7].expectScore);
			point_7.setProgress(FileHelper.getPlayPoint(this, page * 12 + 7));
		} else {
			num_7.setVisibility(View.INVISIBLE);
			pass_7.setImageResource(R.drawable.ico_unpass);
			point_7.setVisibility(View.INVISIBLE);
			lockPass[7] = true;

			Drawable passImg = getResources().getDrawable(R.drawable.pass_lock);
			pass_7.setImageDrawable(passImg);
			AnimationDrawable frameAnim = (AnimationDrawable) passImg;
			frameAnim.start();
		}

		LinearLayout num_8 = (LinearLayout) layout.findViewById(R.id.num_8);
		ImageView pass_8 = (ImageView) layout.findViewById(R.id.pass_8);
		pass_8.setOnTouchListener(touchListener);
		RatingBar point_8 = (RatingBar) layout.findViewById(R.id.point_8);

		if (Assets.passUnlock[page * 12 + 8]) {
			num_8.setVisibility(View.VISIBLE);
			pass_8.setImageResource(R.drawable.ico_passed);
			point_8.setVisibility(View.VISIBLE);
			lockPass[8] = false;

			point_8.setMax(Assets.maps[page * 12 + 8].expectScore);
			point_8.setProgress(FileHelper.getPlayPoint(this, page * 12 + 8));
		} else {
			num_8.setVisibility(View.INVISIBLE);
			pass_8.setImageResource(R.drawable.ico_unpass);
			point_8.setVisibility(View.INVISIBLE);
			lockPass[8] = true;

			Drawable passImg = getResources().getDrawable(R.drawable.pass_lock);
			pass_8.setImageDrawable(passImg);
			AnimationDrawable frameAnim = (AnimationDrawable) passImg;
			frameAnim.start();
		}

		LinearLayout num_9 = (LinearLayout) layout.findViewById(R.id.num_9);
		ImageView pass_9 = (ImageView) layout.findViewById(R.id.pass_9);
		pass_9.setOnTouchListener(touchListener);
		RatingBar point_9 = (RatingBar) layout.findViewById(R.id.point_9);

		if (Assets.passUnlock[page * 12 + 9]) {
			num_9.setVisibility(View.VISIBLE);
			pass_9.setImageResource(R.drawable.ico_passed);
			point_9.setVisibility(View.VISIBLE);
			lockPass[9] = false;

			point_9.setMax(Assets.maps[page * 12 + 9].expectScore);
			point_9.setProgress(FileHelper.getPlayPoint(this, page * 12 + 9));
		} else {
			num_9.setVisibility(View.INVISIBLE);
			pass_9.setImageResource(R.drawable.ico_unpass);
			point_9.setVisibility(View.INVISIBLE);
			lockPass[9] = true;

			Drawable passImg = getResources().getDrawable(R.drawable.pass_lock);
			pass_9.setImageDrawable(passImg);
			AnimationDrawable frameAnim = (AnimationDrawable) passImg;
			frameAnim.start();
		}

		LinearLayout num_10 = (LinearLayout) layout.findViewById(R.id.num_10);
		ImageView pass_10 = (ImageView) layout.findViewById(R.id.pass_10);
		pass_10.setOnTouchListener(touchListener);
		RatingBar point_10 = (RatingBar) layout.findViewById(R.id.point_10);

		if (Assets.passUnlock[page * 12 + 10]) {
			num_10.setVisibility(View.VISIBLE);
			pass_10.setImageResource(R.drawable.ico_passed);
			point_10.setVisibility(View.VISIBLE);
			lockPass[10] = false;

			point_10.setMax(Assets.maps[page * 12 + 10].expectScore);
			point_10.setProgress(FileHelper.getPlayPoint(this, page * 12 + 10));
		} else {
			num_10.setVisibility(View.INVISIBLE);
			pass_10.setImageResource(R.drawable.ico_unpass);
			point_10.setVisibility(View.INVISIBLE);
			lockPass[10] = true;

			Drawable passImg = getResources().getDrawable(R.drawable.pass_lock);
			pass_10.setImageDrawable(passImg);
			AnimationDrawable frameAnim = (AnimationDrawable) passImg;
			frameAnim.start();
		}

		LinearLayout num_11 = (LinearLayout) layout.findViewById(R.id.num_11);
		ImageView pass_11 = (ImageView) layout.findViewById(R.id.pass_11);
		pass_11.setOnTouchListener(touchListener);
		RatingBar point_11 = (RatingBar) layout.findViewById(R.id.point_11);

		if (Assets.passUnlock[page * 12 + 11]) {
			num_11.setVisibility(View.VISIBLE);
			pass_11.setImageResource(R.drawable.ico_passed);
			point_11.setVisibility(View.VISIBLE);
			lockPass[11] = false;

			point_11.setMax(Assets.maps[page * 12 + 11].expectScore);
			point_11.setProgress(FileHelper.getPlayPoint(this, page * 12 + 11));
		} else {
			num_11.setVisibility(View.INVISIBLE);
			pass_11.setImageResource(R.drawable.ico_unpass);
			point_11.setVisibility(View.INVISIBLE);
			lockPass[11] = true;

			Drawable passImg = getResources().getDrawable(R.drawable.pass_lock);
			pass_11.setImageDrawable(passImg);
			AnimationDrawable frameAnim = (AnimationDrawable) passImg;
			frameAnim.start();
		}

		LinearLayout num_12 = (LinearLayout) layout.findViewById(R.id.num_12);
		ImageView pass_12 = (ImageView) layout.findViewById(R.id.pass_12);
		pass_12.setOnTouchListener(touchListener);
		RatingBar point_12 = (RatingBar) layout.findViewById(R.id.point_12);

		if (Assets.passUnlock[page * 12 + 12]) {
			num_12.setVisibility(View.VISIBLE);
			pass_12.setImageResource(R.drawable.ico_passed);
			point_12.setVisibility(View.VISIBLE);
			lockPass[12] = false;

			point_12.setMax(Assets.maps[page * 12 + 12].expectScore);
			point_12.setProgress(FileHelper.getPlayPoint(this, page * 12 + 12));
		} else {
			num_12.setVisibility(View.INVISIBLE);
			pass_12.setImageResource(R.drawable.ico_unpass);
			point_12.setVisibility(View.INVISIBLE);
			lockPass[12] = true;

			Drawable passImg = getResources().getDrawable(R.drawable.pass_lock);
			pass_12.setImageDrawable(passImg);
			AnimationDrawable frameAnim = (AnimationDrawable) passImg;
			frameAnim.start();
		}

	}

	/**
	 * adjustViewFlipper
	 */
	public void adjustViewFlipper(View v) {
		flipper_tip = (LinearLayout) v.findViewById(R.id.linear_selectors);
		selectors = new ImageView[flipper_tip.getChildCount()];

		for (int i = 0; i < flipper_tip.getChildCount(); i++) {
			selectors[i] = (ImageView) flipper_tip.getChildAt(i);
			selectors[i].setEnabled(false);
			selectors[i].setTag(i);
		}
		selectors[0].setEnabled(true);
	}

	/**
	 * adjustViewFlipper
	 */
	public void adjustViewFlipper(LinearLayout v, int position) {
		selectors = new ImageView[v.getChildCount()];

		for (int i = 0; i < v.getChildCount(); i++) {
			selectors[i] = (ImageView) v.getChildAt(i);
			selectors[i].setEnabled(false);
			selectors[i].setTag(i);
		}
		selectors[position].setEnabled(true);
	}

	/**
	 * loadGameUI–enterGame
	 */
	public void loadGameUI(int pass) {
		// Read from the previous gameView before the new layout replaces it, so elapsed-time text
		// starts from the full time.
		left_time = gameView.getTotalTime();

		// 引入Game布局
		LayoutInflater inflater = LayoutInflater.from(WelActivity.this);
		View layout = inflater.inflate(R.layout.welcome, null);
		game_ui = (RelativeLayout) layout.findViewById(R.id.game_ui);
		game_ui.setBackgroundResource(R.drawable.shop_background);
		layout.findViewById(R.id.top_flower).setVisibility(View.GONE);
		layout.findViewById(R.id.txtPoint).setVisibility(View.VISIBLE);

		txt_passNum = (TextView) layout.findViewById(R.id.txt_passNum);
		txt_passNum.setVisibility(View.VISIBLE);
		txt_playPoints = (TextView) layout.findViewById(R.id.txt_playPoints);
		txt_playPoints.setVisibility(View.VISIBLE);

		pause = (ImageView) layout.findViewById(R.id.pause);
		pause.setOnTouchListener(touchListener);
		btn_clock = (ImageView) layout.findViewById(R.id.clock_btn);
		btn_clock.setOnTouchListener(touchListener);
		startPlay = (ImageView) layout.findViewById(R.id.start_play);
		btnRefresh = (ImageView) layout.findViewById(R.id.refresh_btn);
		btnRefresh.setOnTouchListener(touchListener);
		btnTip = (ImageButton) layout.findViewById(R.id.tip_btn);
		btnTip.setOnTouchListener(touchListener);

		img_line = (ImageView) layout.findViewById(R.id.line);
		imgTitle = (ImageView) layout.findViewById(R.id.fruit_title);
		shop = (ImageView) layout.findViewById(R.id.shop);
		news = (ImageView) layout.findViewById(R.id.news);
		quit = (ImageView) layout.findViewById(R.id.quit);

		gameView = (GameView) layout.findViewById(R.id.game_view);
		gameView.setOnTimerListener(this); // 监听GameView的OnTimerListener接口
		gameView.setOnStateListener(this);
		gameView.setOnToolsChangedListener(this);

		tip_bubble_clock = (ImageView) layout.findViewById(R.id.tip_bubble_clock);
		txt_bubble_clock = (TextView) layout.findViewById(R.id.txt_bubble_clock);
		tip_bubble_magnifier = (ImageView) layout.findViewById(R.id.tip_bubble_magnifier);
		txt_bubble_magnifier = (TextView) layout.findViewById(R.id.txt_bubble_magnifier);
		tip_bubble_refresh = (ImageView) layout.findViewById(R.id.tip_bubble_refresh);
		txt_bubble_refresh = (TextView) layout.findViewById(R.id.txt_bubble_refresh);

		progress = (ProgressBar) layout.findViewById(R.id.timer);
		textClock = (TextView) layout.findViewById(R.id.text_clock);
		textPause = (TextView) layout.findViewById(R.id.text_pause);
		textRefreshNum = (TextView) layout.findViewById(R.id.text_refresh_num);
		textTipNum = (TextView) layout.findViewById(R.id.text_tip_num);

		// Top margin is 18.5% of screen height; on a 1920 px tall screen that is round(355.2) =
		// 355 px.
		adjustComponent(progress, 0.185f, TOP_MARGIN);

		startPlay.setVisibility(View.GONE);
		img_line.setVisibility(View.GONE);
		imgTitle.setVisibility(View.GONE);
		shop.setVisibility(View.GONE);
		news.setVisibility(View.GONE);
		quit.setVisibility(View.GONE);
		gameView.setVisibility(View.VISIBLE);
		pause.setVisibility(View.VISIBLE);

		textPause.setVisibility(View.VISIBLE);
		textClock.setVisibility(View.VISIBLE);
		btn_clock.setVisibility(View.VISIBLE);
		btnRefresh.setVisibility(View.VISIBLE);
		btnTip.setVisibility(View.VISIBLE);

		progress.setVisibility(View.VISIBLE);
		textRefreshNum.setVisibility(View.VISIBLE);
		textTipNum.setVisibility(View.VISIBLE);

		// Menu music pauses while GameView plays its own track.
		player.pause();

		// Level is started before the layout is shown; the clock count read right after reflects
		// the new level.
		gameView.startPlay(pass);
		textClock.setText(gameView.getTimeClock() + "");
		// 监听按钮事件
		pause.setOnClickListener(this);
		btn_clock.setOnClickListener(this);
		btnRefresh.setOnClickListener(this);
		btnTip.setOnClickListener(this);

		GameView.initSound(this);
		setContentView(layout);
		// Set after startPlay so the bar uses the total time of the level just started.
		progress.setMax(gameView.getTotalTime());

		currentView = VIEW_GAME;
	}

	/**
	 * adjustComponent
	 */
	public void adjustComponent(View v, float ratio, String direction) {
		DisplayMetrics displayMetrics = getDisplayMetrics();
		int screenWidth = displayMetrics.widthPixels;
		int screenHeight = displayMetrics.heightPixels;
		System.out.println(screenWidth + "," + screenHeight);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v
				.getLayoutParams();

		if (TOP_MARGIN.equals(direction)) {
			layoutParams.topMargin = Math.round(ratio * screenHeight);
		} else if (BOTTOM_MARGIN.equals(direction)) {
			layoutParams.bottomMargin = Math.round(ratio * screenHeight);
		} else if (LEFT_MARGIN.equals(direction)) {
			layoutParams.leftMargin = Math.round(ratio * screenWidth);
		} else if (RIGHT_MARGIN.equals(direction)) {
			layoutParams.rightMargin = Math.round(ratio * screenWidth);
		}

		v.setLayoutParams(layoutParams);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// On the play screen every resume opens the pause dialog with elapsed time; elsewhere mode
		// 6 is set, the same number OnStateChanged treats as in play.
		if (currentView == VIEW_GAME) {
			// 暂停弹窗调用
			if (null != messageDialog) {
				messageDialog.dismiss();
			}
			messageDialog = new MessageDialog(WelActivity.this, gameView,
					"暂停", "游戏耗费时间:" + (gameView.getTotalTime() - left_time),
					3);
			messageDialog.show();
		} else {
			gameView.setMode(6);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Mode 3 is the number OnStateChanged handles as pause.
		gameView.setMode(3);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both receivers were registered in onCreate and must be unregistered before the Activity
		// goes.
		unregisterReceiver(receiver);
		unregisterReceiver(mReceiver);
		gameView.setMode(5);
		// Restores the network state saved in onCreate before System.exit ends the process.
		if (!Assets.isGPRSOpen) {
			NetWorkHelper.setGPRS(this, false);
		}
		if (Assets.isWifiOpen) {
			NetWorkHelper.setWifiState(this, true);
		}
		System.exit(0);
	}

	// 暂停弹窗调用
	private MessageDialog messageDialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clock_btn:
			// With no clocks left, an explanatory dialog is shown and the game paused; otherwise
			// one is used and the count text refreshed.
			if (gameView.getTimeClock() == 0) {
				if (null != messageDialog) {
					messageDialog.hide();
				}
				messageDialog = new MessageDialog(this, gameView, "温馨提示",
						"时钟道具，可以增加一定的生存时间", 13);
				messageDialog.show();
				gameView.setMode(3);
			} else {
				gameView.addTime();
				textClock.setText(gameView.getTimeClock() + "");
			}
			break;
		case R.id.tip_btn:
			// Same pattern for the magnifier: explain and pause at zero, otherwise clear a pair
			// automatically.
			if (gameView.getTipNum() == 0) {
				if (null != messageDialog) {
					messageDialog.hide();
				}
				messageDialog = new MessageDialog(this, gameView, "温馨提示",
						"自动消除道具，可以由系统帮助消除\n一对水果　　　　　　　　　　　　", 12);
				messageDialog.show();
				gameView.setMode(3);
			} else {
				gameView.autoClear();
			}
			break;
		case R.id.refresh_btn:
			if (gameView.getRefreshNum() == 0) {
				if (null != messageDialog) {
					messageDialog.hide();
				}
				messageDialog = new MessageDialog(this, gameView, "温馨提示",
						"刷新道具，系统将对尚未消除的水果\n进行重新排列　　　　　　　　　",
						14);
				messageDialog.show();
				gameView.setMode(3);
			} else {
				gameView.refreshChange();
			}
			break;
		// Pause dialog appears only on the play screen, but mode 3 is set in any case.
		case R.id.pause:
			if (currentView == VIEW_GAME) {
				// 暂停弹窗调用
				if (null != messageDialog) {
					messageDialog.dismiss();
				}
				messageDialog = new MessageDialog(WelActivity.this, gameView,
						"暂停", "游戏耗费时间:" + (gameView.getTotalTime() - left_time),
						3);
				messageDialog.show();
			}

			gameView.setMode(3);
			break;
		case R.id.quit:
			quit();
			break;
		case R.id.start_play:
			loadPassUI();
			break;
		case R.id.pass_back: // 从选关页面返回主页
			loadMainUI();
			break;
		// Level number is the page offset plus the slot, e.g. page 0 slot 1 gives 1.
		case R.id.pass_1: // 选关
			loadGameUI((currentPage) * 12 + 1);
			break;
		case R.id.pass_2: // 选关
			loadGameUI((currentPage) * 12 + 2);
			break;
		case R.id.pass_3: // 选关
			loadGameUI((currentPage) * 12 + 3);
			break;
		case R.id.pass_4: // 选关
			loadGameUI((currentPage) * 12 + 4);
			break;
		case R.id.pass_5: // 选关
			loadGameUI((currentPage) * 12 + 5);
			break;
		case R.id.pass_6: // 选关
			loadGameUI((currentPage) * 12 + 6);
			break;
		case R.id.pass_7: // 选关
			loadGameUI((currentPage) * 12 + 7);
			break;
		case R.id.pass_8: // 选关
			loadGameUI((currentPage) * 12 + 8);
			break;
		case R.id.pass_9: // 选关
			loadGameUI((currentPage) * 12 + 9);
			break;
		case R.id.pass_10: // 选关
			loadGameUI((currentPage) * 12 + 10);
			break;
		case R.id.pass_11: // 选关
			loadGameUI((currentPage) * 12 + 11);
			break;
		case R.id.pass_12: // 选关
			loadGameUI((currentPage) * 12 + 12);
			break;
		}
	}

	/**
	 * Created as a field on the main thread, so handled messages run there: 0 is a win, 1 a loss,
	 * 2 a timer tick.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 胜利
				if (currentView == VIEW_GAME) {
					// The timer is stopped before the dialog so the elapsed time shown does not
					// change.
					gameView.stopTimer();
					if (null != messageDialog) {
						messageDialog.hide();
					}
					// With total 100 and 40 left the text shows 60 s used and ranking 100 * (1 -
					// 40 / 100) = 60%; the player count is a random integer below 4,000,000.
					Random random = new Random();
					String str = "您游戏所用时间为："
							+ (gameView.getTotalTime() - left_time)
							+ "秒\n已超过"
							+ (int) (random.nextDouble() * 4000000) + "名玩家。\n游戏排名"
							+ (int) (100 * (1.0f - left_time * 1.0f
									/ gameView.getTotalTime())) + "%\n是否进行下一关";
					messageDialog = new MessageDialog(WelActivity.this,
							gameView, "游戏胜利!", str, 1);
					messageDialog.show();
					txt_playPoints.setText(gameView.getCurrentPoints() + "");
					gameView.invalidate();
				}
				break;
			case 1:// 失败
				if (currentView == VIEW_GAME) {
					if (null != messageDialog) {
						messageDialog.hide();
					}
					messageDialog = new MessageDialog(WelActivity.this,
							gameView, "游戏结束!", "是否需要复活？", 2);
					messageDialog.show();
				}
				break;
			case 2:// onTimer
				// obj carries the remaining time, arg1 the level, arg2 the points, and the bundle
				// the bubble slot, as built in onTimer.
				int time = (Integer) msg.obj;
				left_time = time;
				txt_passNum.setText(msg.arg1 + "");
				txt_playPoints.setText(msg.arg2 + "");
				gameView.invalidate();

				int pos = msg.getData().getInt("position");
				clickMe(time, pos);
				break;
			}
		}
	};
	/**
	 * On first play, shows the rating dialog after the menu animation, or defers it through
	 * isShowEnterGameDialog while the prompt still covers the screen.
	 */
	Animation.AnimationListener animListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {

			if (FileHelper.isFirstGame(context)) {
				if (null != messageDialog) {
					messageDialog.hide();
				}

				if (null != mPromptLayout && mPromptLayout.getVisibility() == View.VISIBLE) {
					isShowEnterGameDialog = true;
				} else {
					messageDialog = new MessageDialog(WelActivity.this,
							null, "评价", "", 18);
					messageDialog.show();
				}
			}
		}
	};

	// 道具提示气泡闪烁，只显示pos对应的气泡
	public void clickMe(int time, int pos) {
		AlphaAnimation animation = null;
		if (time % 2 == 0) {
			animation = new AlphaAnimation(1f, 0.5f);
		} else {
			animation = new AlphaAnimation(0.5f, 1f); // 创建渐变透明动画
		}

		animation.setDuration(1000 * 1);
		tip_bubble_clock.setAnimation(animation);
		txt_bubble_clock.setAnimation(animation);
		tip_bubble_magnifier.setAnimation(animation);
		txt_bubble_magnifier.setAnimation(animation);
		tip_bubble_refresh.setAnimation(animation);
		txt_bubble_refresh.setAnimation(animation);

		if (pos == 0) {
			tip_bubble_clock.setVisibility(View.VISIBLE);
			txt_bubble_clock.setVisibility(View.VISIBLE);
			tip_bubble_magnifier.setVisibility(View.GONE);
			txt_bubble_magnifier.setVisibility(View.GONE);
			tip_bubble_refresh.setVisibility(View.GONE);
			txt_bubble_refresh.setVisibility(View.GONE);

			tip_bubble_magnifier.clearAnimation();
			txt_bubble_magnifier.clearAnimation();
			tip_bubble_refresh.clearAnimation();
			txt_bubble_refresh.clearAnimation();

		} else if (pos == 1) {
			tip_bubble_clock.setVisibility(View.GONE);
			txt_bubble_clock.setVisibility(View.GONE);
			tip_bubble_magnifier.setVisibility(View.VISIBLE);
			txt_bubble_magnifier.setVisibility(View.VISIBLE);
			tip_bubble_refresh.setVisibility(View.GONE);
			txt_bubble_refresh.setVisibility(View.GONE);

			tip_bubble_clock.clearAnimation();
			txt_bubble_clock.clearAnimation();
			tip_bubble_refresh.clearAnimation();
			txt_bubble_refresh.clearAnimation();
		} else if (pos == 2) {
			tip_bubble_clock.setVisibility(View.GONE);
			txt_bubble_clock.setVisibility(View.GONE);
			tip_bubble_magnifier.setVisibility(View.GONE);
			txt_bubble_magnifier.setVisibility(View.GONE);
			tip_bubble_refresh.setVisibility(View.VISIBLE);
			txt_bubble_refresh.setVisibility(View.VISIBLE);

			tip_bubble_magnifier.clearAnimation();
			txt_bubble_magnifier.clearAnimation();
			tip_bubble_clock.clearAnimation();
			txt_bubble_clock.clearAnimation();
		}
	}

	@Override
	public void onTimer(int time) {

		Log.i("onTimer", "" + time);
		// Every fifth tick picks 1..10 and takes it mod 3: slot 0 comes from 3, 6 and 9, slot 1
		// from 1, 4, 7 and 10, slot 2 from 2, 5 and 8.
		if (time % 5 == 0) {
			int pos = (int) (Math.random() * 10 + 1);
			bubble_position = pos % 3;
		}
		progress.setMax(gameView.getTotalTime());
		progress.setProgress(time);
		Message message = new Message();
		message.arg1 = gameView.currentPass;
		message.arg2 = gameView.getCurrentPoints();
		message.obj = time;
		message.what = 2;
		Bundle bundle = new Bundle();
		bundle.putInt("position", bubble_position);
		message.setData(bundle);
		handler.sendMessage(message);
	}

	@Override
	public void OnStateChanged(int state) {
		switch (state) {
		case 3:// 暂停
			if (player.isPlaying()) {
				player.pause();
			}
			if (gameView.player.isPlaying()) {
				gameView.player.pause();
			}
			GameView.soundPlay.pause();
			gameView.stopTimer();
			break;
		case 6:// 游戏中
			if (currentView == VIEW_GAME) {
				gameView.player.start();
				gameView.resumeTimer();// 其中恢复游戏场景定时器
				GameView.soundPlay.resume();
			} else {
				player.start();
			}
			break;
		case 1:// 关卡胜利
			handler.sendEmptyMessage(0);
			break;
		case 2:// 关卡失败
			handler.sendEmptyMessage(1);
			break;
		case 5:// 退出
			if (null != player) {
				player.release();
			}
			gameView.player.release();
			gameView.stopTimer();
			break;
		}
	}

	@Override
	public void onRefreshChanged(int leftNum) {
		// The argument is ignored; the count is read back from gameView so text and game agree.
		textRefreshNum.setText(gameView.getRefreshNum() + "");
	}

	@Override
	public void onTipChanged(int leftNum) {
		textTipNum.setText(gameView.getTipNum() + "");
	}

	/**
	 * Applies the ACTION_* requests; most branches use messageDialog without a null check, so a
	 * dialog must already exist when they arrive.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION_BACKPASS)) {// PASS
				int currentPass = intent.getIntExtra("currentPass", 0);
				// Page is the level divided by 12, e.g. level 15 gives page 1; for the last map
				// index the page is stepped back by one.
				currentPage = currentPass / 12;
				if (currentPass == (Assets.MAP_LENGTH - 1)) {
					currentPage -= 1;
				}

				if (gameView.player.isPlaying()) {
					gameView.player.stop();
					GameView.soundPlay.release();
				}
				// Game audio is stopped and the dialog closed before menu music restarts and the
				// picker reloads on that page.
				messageDialog.hide();
				messageDialog.dismiss();

				player.start();
				// 返回关卡页面
				loadPassUI();
			} else if (intent.getAction().equals(ACTION_NEXT)) {// NEXT
				int currentPass = intent.getIntExtra("currentPass", 0);
				currentPage = currentPass / 12;
				messageDialog.hide();
				messageDialog.dismiss();

				// 必须停止gameView释放的音乐
				if (gameView.player.isPlaying()) {
					gameView.player.pause();
					GameView.soundPlay.pause();
				}

				// Last level shows a completion dialog, a locked next level offers unlocking it,
				// and otherwise assets are reloaded and currentPass + 1 starts with game audio
				// resumed.
				if (currentPass == (Assets.MAP_LENGTH - 1)) {
					messageDialog = new MessageDialog(WelActivity.this,
							gameView, "提醒", "恭喜您已通关最后一关，点击确定返回", 4);
					messageDialog.show();
				} else if (!Assets.passUnlock[currentPass + 1]) {// 下一关是否已解锁
					messageDialog = new MessageDialog(WelActivity.this,
							gameView, "温馨提示", "是否确定开通第" + (currentPass + 1)
									+ "关", 6);
					messageDialog.show();
				} else {
					System.out.println("currentPass=" + currentPass
							+ ",Assets=" + Assets.PASS_NUM);
					// 恢复游戏暂停前的状态
					Assets.load(WelActivity.this);
					int pass = currentPass + 1;
					gameView.startPlay(pass);
					gameView.player.start();
					GameView.soundPlay.resume();
				}
			} else if (intent.getAction().equals(ACTION_RESUME)) {// RESUME
				gameView.setMode(6);
				pause.setBackgroundResource(R.drawable.pause_01);
				messageDialog.dismiss();
			} else if (intent.getAction().equals(ACTION_PASS_PAY)) {// 开通所需关卡

				int currentPass = intent.getIntExtra("currentPass", 0);
				// Picker case: choosePass still holds the slot from the tap that raised the unlock
				// dialog, so the unlocked level is choosePass + currentPage * 12.
				if (WelActivity.this.currentView == VIEW_PASS) {

					FileHelper.setPassOpen(WelActivity.this, choosePass
							+ currentPage * 12, true);
					// 更新关卡解锁缓存数据
					Assets.load(WelActivity.this);

					// 重新加载选关页面
					loadPassUI();

					messageDialog.hide();
					messageDialog = new MessageDialog(WelActivity.this,
							null, "观看成功", "恭喜您成功开启第"
									+ (choosePass + currentPage * 12) + "关", 0);
					messageDialog.show();
				} else if (WelActivity.this.currentView == VIEW_GAME) {
					// 观看开启关卡之前提示联网
					if (!NetWorkHelper.isConnected(WelActivity.this)) {
						messageDialog.dismiss();
						messageDialog = new MessageDialog(WelActivity.this,
								null, "网络提示", "当前网络不可用,请连接网络", 0);
						messageDialog.show();
						// 重新加载选关页面
						loadPassUI();
					} else {
						// Slot from the level number with 0 mapped to 12: level 24 gives slot 12,
						// level 25 gives slot 1.
						int passIndex = currentPass % 12;
						if (passIndex == 0)
							passIndex = 12;

						FileHelper.setPassOpen(WelActivity.this, currentPage * 12
								+ passIndex, true);
						// 加载选定关卡进入游戏页
						choosePass = passIndex;

						gameView.startPlay(currentPass);

						gameView.player.start();
						GameView.soundPlay.resume();

						messageDialog.dismiss();
					}
					// 加载新关卡
					Assets.load(WelActivity.this);
				}
			} else if (intent.getAction().equals(ACTION_GAME_MAGNIFIER)) {
				// 放大镜道具
				int magnifierNum = gameView.getTipNum();
				// One magnifier is added and used at once, so the visible count is unchanged after
				// the clear.
				gameView.setMagnifierNum(magnifierNum + 1);

				messageDialog.hide();
				gameView.setMode(6);
				gameView.autoClear();
			} else if (intent.getAction().equals(ACTION_GAME_CLOCK)) {
				// 时钟道具
				int timeClock = gameView.getTimeClock();
				// Clock refill follows the same pattern: add one, resume play, then use it.
				gameView.setTimeClock(timeClock + 1);

				messageDialog.hide();
				gameView.setMode(6);
				gameView.addTime();
			} else if (intent.getAction().equals(ACTION_GAME_REFRESH)) {
				// 刷新道具
				int refreshNum = gameView.getRefreshNum();
				gameView.setRefreshNum(refreshNum + 1);

				messageDialog.hide();
				gameView.setMode(6);
				gameView.refreshChange();
			} else if (intent.getAction().equals(ACTION_GAME_RESUME)) {
				// 取消
				messageDialog.hide();
				gameView.setMode(6);
			} else if (intent.getAction().equals(ACTION_GAME_RESURRECTION)) {
				// 复活
				messageDialog.hide();
				// Resurrection is applied before play resumes so the timer restarts from the
				// restored state.
				gameView.resurrection();
				gameView.setMode(6);
			} else if (intent.getAction().equals(ACTION_FAIL_PAY)) {
				// 观看失败解锁关卡
				// 失败开启关卡，需记载当前页面
				Assets.load(WelActivity.this);
				loadPassUI();

				messageDialog.hide();
				messageDialog.dismiss();
				messageDialog = new MessageDialog(WelActivity.this, null, "观看失败",
						"请检查网络，再重试！", 0);
				messageDialog.show();

			} else if (intent.getAction().equals(ACTION_PASSING_PAY)) {
				// 加载新关卡
				Assets.load(WelActivity.this);
				loadPassUI();

				messageDialog.hide();
			} else if (intent.getAction().equals(ACTION_QUIT_GAME)) {// QUIT_GAME
				// Same network restore as onDestroy, then the process ends without the rating
				// check that quit() makes.
				if (!Assets.isGPRSOpen) {
					NetWorkHelper.setGPRS(WelActivity.this, false);
				}

				if (Assets.isWifiOpen) {
					NetWorkHelper.setWifiState(WelActivity.this, true);
				}

				System.exit(0);
			} else if (intent.getAction().equals(ACTION_QUIT_GAME_CONFIRM)) {// QUIT_GAME_CONFIRM
				quit();
			}
		}
	};

	// 按钮及选关页面触摸监听
	View.OnTouchListener touchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (v.getId()) {
			case R.id.pause:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.pause_01);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.dialog_continue_01);
				}
				break;
			case R.id.clock_btn:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.game_clock_02);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.game_clock_01);
				}
				break;
			case R.id.tip_btn:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.game_magnifier_02);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.game_magnifier_01);
				}
				break;
			case R.id.refresh_btn:
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					v.setBackgroundResource(R.drawable.game_refresh_02);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					v.setBackgroundResource(R.drawable.game_refresh_01);
				}
				break;
			case R.id.quit:// 退出
				// Image swaps on press and release, with quit() run on release only.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					((ImageView) v).setImageResource(R.drawable.quit_02);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					((ImageView) v).setImageResource(R.drawable.quit_01);
					quit();
				}
				return true;
			case R.id.shop:// 商店
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					((ImageView) v).setImageResource(R.drawable.shop_02);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					((ImageView) v).setImageResource(R.drawable.shop_01);
					// Passes the menu music's current position so ShopActivity gets where playback
					// stood.
					Intent intent = new Intent(WelActivity.this,
							ShopActivity.class);
					intent.putExtra("currentPosition",
							player.getCurrentPosition());
					startActivity(intent);
				}
				return true;
			case R.id.news:// 资讯
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					((ImageView) v).setImageResource(R.drawable.news_02);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					((ImageView) v).setImageResource(R.drawable.news_01);

					try {
						Intent intent = new Intent();
						intent.setClass(WelActivity.this,
								NewsListActivity.class);
						// Start failures are caught and logged so a tap on the news button cannot
						// crash the menu.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					} catch (Throwable t) {
						LogUtils.error("<资讯>启动资讯列表页面异常:{}", t);
					}
				}

				return true;
			case R.id.start_play:// 普通模式
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					((ImageView) v).setImageResource(R.drawable.normal_mode_02);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					((ImageView) v).setImageResource(R.drawable.normal_mode_01);
					loadPassUI();
				}
				return true;
			case R.id.add_coin:// 添加coin
				// -1 marks the add-coin icon so couldSlide swaps its pressed image instead of
				// opening a level.
				choosePass = -1;
				return false;
			// 关卡页面
			case R.id.pass_1: // 关卡1
				choosePass = 1;
				return false;
			case R.id.pass_2: // 关卡2
				choosePass = 2;
				return false;
			case R.id.pass_3: // 关卡3
				choosePass = 3;
				return false;
			case R.id.pass_4: // 关卡4
				choosePass = 4;
				return false;
			case R.id.pass_5: // 关卡5
				choosePass = 5;
				return false;
			case R.id.pass_6: // 关卡6
				choosePass = 6;
				return false;
			case R.id.pass_7: // 关卡7
				choosePass = 7;
				return false;
			case R.id.pass_8: // 关卡8
				choosePass = 8;
				return false;
			case R.id.pass_9: // 关卡9
				choosePass = 9;
				return false;
			case R.id.pass_10: // 关卡10
				choosePass = 10;
				return false;
			case R.id.pass_11: // 关卡11
				choosePass = 11;
				return false;
			case R.id.pass_12: // 关卡12
				choosePass = 12;
				return false;
			case R.id.pass_back:// pass_back
				// Runs on every touch action, down included, then the event falls through to the
				// view.
				loadMainUI();
				break;
			case R.id.pass_flipper: // 十二点日记页面拖动
				couldSlide(event);
				return true;
			default:
				break;
			}
			return v.onTouchEvent(event); // default
		}
	};

	/**
	 * quit
	 */
	public void quit() {
		if (Assets.isRemark == false) {
			if (null != messageDialog) {
				messageDialog.dismiss();
			}
			messageDialog = new MessageDialog(WelActivity.this, null, "评价", "",
					7);
			messageDialog.show();
		} else {
			if (!Assets.isGPRSOpen) {
				NetWorkHelper.setGPRS(WelActivity.this, false);
			}

			if (Assets.isWifiOpen) {
				NetWorkHelper.setWifiState(WelActivity.this, true);
			}

			System.exit(0);
		}
	}

	DisplayMetrics metric;

	/**
	 * One DisplayMetrics is reused but refilled on every call, so size changes such as rotation
	 * are picked up.
	 */
	protected DisplayMetrics getDisplayMetrics() {
		if (metric == null) {
			metric = new DisplayMetrics();
		}
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		display.getMetrics(metric);
		return metric;
	}

	/**
	 * 滑动起止坐标
	 */
	private float touchDownX, touchUpX;

	/**
	 * Acts on ACTION_UP: a horizontal move over 50 px flips pages, anything shorter is a tap on
	 * the slot in choosePass. Down at x 300 and up at 200 is a 100 px left swipe and shows the
	 * next page if one exists. Always returns false.
	 */
	public boolean couldSlide(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchDownX = event.getX();
			// Shows the coin icon's pressed image on press; the tap branch below restores it.
			if (choosePass == -1)
				img_addCoin.setBackgroundResource(R.drawable.pass_coin_02);
			return false;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			touchUpX = event.getX();
			if (touchUpX - touchDownX > 50) {
				// 设置View切换的动画资源
				pass_flipper.setInAnimation(AnimationUtils.loadAnimation(this,
						R.anim.anim_right_in));
				pass_flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
						R.anim.anim_right_out));

				// Page stays within 0..child count - 1; a swipe past either end plays nothing and
				// keeps the page.
				if (currentPage > 0) {
					pass_flipper.showPrevious();
					currentPage -= 1;
				}
			} else if (touchDownX - touchUpX > 50) {
				pass_flipper.setInAnimation(AnimationUtils.loadAnimation(this,
						R.anim.anim_left_in));
				pass_flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
						R.anim.anim_left_out));

				if (currentPage < pass_flipper.getChildCount() - 1) {
					pass_flipper.showNext();
					currentPage += 1;
				}
				View view = pass_flipper.getCurrentView();
				ImageView pass_back = (ImageView) view
						.findViewById(R.id.pass_back);
				// Back button of the newly shown page is wired only after a left swipe.
				pass_back.setOnClickListener(this);
			} else {
				// 选定进入某关卡
				if (choosePass == -1) {
					img_addCoin.setBackgroundResource(R.drawable.pass_coin_01);
				} else if (choosePass != 0) {
					// Open levels start directly; locked ones raise a dialog offering a video to
					// unlock level choosePass + currentPage * 12.
					if (!lockPass[choosePass]) {// 开启
						currentView = VIEW_GAME;
						loadGameUI((choosePass + currentPage * 12));
					} else {// 锁定需要观看视频
						if (null != messageDialog) {
							messageDialog.dismiss();
						}
						messageDialog = new MessageDialog(WelActivity.this,
								gameView, "温馨提示", "是否观看视频开通第"
										+ (choosePass + currentPage * 12) + "关",
								5);
						messageDialog.show();
					}
				}
				return false;
			}
			// After any swipe the dots and the twelve slots are rebuilt for the page now shown.
			adjustViewFlipper(flipper_tip, currentPage);// View选关UI重绘
			loadPassUI(pass_flipper.getCurrentView());
			return false;
		}
		return false;

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		final boolean hasAllPermissionGranted = PermissionMgr.onRequestPermissionsResult(this, requestCode,
				permissions, grantResults);
		if (hasAllPermissionGranted) {
			// Ad config is requested only once every requested permission has been granted.
			SDKAdConfigManger.reqAdConfigData(getApplicationContext());
		}
	}

	/**
	 * 权限申请结果
	 *
	 * @param requestCode
	 *            请求码
	 * @param resultCode
	 *            结果码
	 * @param data
	 *            返回数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Permission outcomes returned as an activity result take the same path as
		// onRequestPermissionsResult.
		final boolean hasAllPermissionGranted = PermissionMgr.onActivityResult(this, requestCode, resultCode, data);
		if (hasAllPermissionGranted) {
			SDKAdConfigManger.reqAdConfigData(getApplicationContext());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// 每次按下都重新选关(按在关卡图标上时随后再设定), 点在空白处不沿用上次选定的关卡
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Runs before any view's touch listener, so the reset happens first and a level icon's
			// listener can set a new slot during the same press.
			choosePass = 0;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);

	}

	@Override
	public void onBackPressed() {
		// Back goes from menu to quit(), from picker to menu, and from play to the pause dialog.
		if (currentView == VIEW_MAIN) {
			quit();
		} else if (currentView == VIEW_PASS) {
			loadMainUI();
		} else if (currentView == VIEW_GAME) {
			gameView.setMode(3);
			// 隐藏弹窗
			if (null != messageDialog) {
				messageDialog.hide();
			}

			// Elapsed time is total minus GameView's remaining time, e.g. 100 - 35 gives 65
			// seconds.
			int timeLeft = gameView.getTotalTime() - gameView.getLeftTime();
			messageDialog = new MessageDialog(WelActivity.this, gameView,
					"暂停", "游戏时间耗费：" + timeLeft + "秒", 3);
			messageDialog.show();
		}
	}

	private ProgressDialog xh_pDialog;

	/**
	 * Dismisses only a dialog that exists and is showing, so repeated calls do nothing.
	 */
	private void dismissProgress(Context context) {
		if (context != null && xh_pDialog != null && xh_pDialog.isShowing()) {
			System.out.println("取消loading...");
			xh_pDialog.dismiss();
		}
	}

	private void showProgress(Context context) {
		// Reference is cleared first, so every call builds and shows a new non-cancelable spinner.
		xh_pDialog = null;
		if (xh_pDialog == null) {
			xh_pDialog = new ProgressDialog(context);
			xh_pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			xh_pDialog.setMessage("Demo初始化中，请稍候");
			xh_pDialog.setIndeterminate(true);
			xh_pDialog.setCancelable(false);
		}
		xh_pDialog.show();

	}

}
