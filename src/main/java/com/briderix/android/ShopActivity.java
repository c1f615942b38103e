/*
 * Shop screen where persisted points buy three items and a pack that holds one of each. onCreate
 * loads the balance and item counts from FileHelper and shows them. It also registers a receiver
 * for four purchase actions and starts looping background music from a position passed in the
 * intent. Releasing a buy button opens a MessageDialog with that item's description. A matching
 * broadcast then deducts the cost, read from the price TextView, increments and persists the
 * count, and hides the dialog. The music pauses and resumes with the activity, and the receiver
 * and player are released in onDestroy.
 */
package com.briderix.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briderix.helper.FileHelper;
import com.briderix.helper.ScreenHelper;
import com.nenglianggu.game.xzaxc.R;

public class ShopActivity extends Activity implements OnTouchListener{
	
	
	public static final String ACTION_SHOP_MAGNIFIER ="SHOP_MAGNIFIER";//放大镜购买事件名 
	public static final String ACTION_SHOP_CLOCK = "SHOP_CLOCK";//时钟购买事件名
	public static final String ACTION_SHOP_REFRESH = "SHOP_REFRESH";//刷新购买事件名
	public static final String ACTION_SHOP_PACKS = "SHOP_PACKS";//礼包购买事件名
	
	/**
	 * Read once in onCreate. The receiver subtracts costs from this copy and writes it back
	 * through FileHelper.setCurPoint.
	 */
	int myMoney = 0;  //当前用户信币
	
	//创建声音
	private MediaPlayer player;
	
	
	/**
	 * Starts as a notice dialog and is replaced by a new instance on each buy-button release. The
	 * receiver and the icon taps act on whichever instance is current.
	 */
	MessageDialog messageDialog;  //自定义消息框

	ImageView img_magnifier,img_refresh,img_clock,img_all,img_back,magnifier_ico,refresh_ico,clock_ico;

	TextView txt_clockNum,txt_magnifierNum,txt_refreshNum,txt_pauseNum,txt_allPrice,txt_clockPrice,txt_magnifierPrice,txt_refreshPrice;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop);

		// initUI only prints 20 and 90 divided by the screen height in pixels; it changes no
		// views.
		initUI();

		
		myMoney = FileHelper.getCurPoint(this);

		messageDialog = new MessageDialog(this,"公告！！！");
		magnifier_ico = (ImageView) this.findViewById(R.id.magnifier_ico);
		refresh_ico = (ImageView) this.findViewById(R.id.refresh_ico);
		clock_ico = (ImageView) this.findViewById(R.id.clock_ico);

		img_magnifier = (ImageView) this.findViewById(R.id.buy_magnifier);
		img_refresh = (ImageView) this.findViewById(R.id.buy_refresh);
		img_clock = (ImageView) this.findViewById(R.id.buy_clock);
		img_all = (ImageView) this.findViewById(R.id.buy_all);

		img_back = (ImageView) this.findViewById(R.id.shop_back);

		magnifier_ico.setOnTouchListener(this);
		refresh_ico.setOnTouchListener(this);
		clock_ico.setOnTouchListener(this);


		img_magnifier.setOnTouchListener(this);
		img_refresh.setOnTouchListener(this);
		img_clock.setOnTouchListener(this);
		img_all.setOnTouchListener(this);

		img_back.setOnTouchListener(this);

		txt_pauseNum = (TextView) this.findViewById(R.id.text_pause);
		txt_clockNum = (TextView) this.findViewById(R.id.text_clock);
		txt_magnifierNum = (TextView) this.findViewById(R.id.text_magnifier);
		txt_refreshNum = (TextView) this.findViewById(R.id.text_refresh);

		// The counts are stored as text, and later code parses them back with Integer.valueOf, so
		// this text must stay a plain integer.
		txt_clockNum.setText("" + FileHelper.getClock(this));
		txt_magnifierNum.setText("" + FileHelper.getMagnifier(this));
		txt_refreshNum.setText("" + FileHelper.getRefresh(this));
		LinearLayout.LayoutParams paramsr = (LinearLayout.LayoutParams)txt_refreshNum.getLayoutParams();
		LinearLayout.LayoutParams paramsm = (LinearLayout.LayoutParams)txt_magnifierNum.getLayoutParams();

		// Margins are changed in place on the existing params objects. Example: clock 5 and
		// refresh 3 gives the refresh label -5dp+3dp, a net -2dp, while clock 12 gives -10dp. The
		// magnifier label gets +2dp when refresh is under 10, otherwise -2dp.
		if (Integer.valueOf(txt_clockNum.getText().toString()) < 10)   {
			paramsr.rightMargin -= ScreenHelper.dip2px(this,5);
			if (Integer.valueOf(txt_refreshNum.getText().toString()) < 10) {
				paramsr.rightMargin += ScreenHelper.dip2px(this,3);
			}
		}else{
			paramsr.rightMargin -= ScreenHelper.dip2px(this,10);
		}
		if (Integer.valueOf(txt_refreshNum.getText().toString()) < 10) {
			paramsm.rightMargin += ScreenHelper.dip2px(this,2);
		}else{
			paramsm.rightMargin -= ScreenHelper.dip2px(this,2);
		}
		// The receiver parses these labels as the item costs, so the layout must give them integer
		// text.
		txt_clockPrice = (TextView) this.findViewById(R.id.price_clock);
		txt_magnifierPrice = (TextView) this.findViewById(R.id.price_magnifier);
		txt_refreshPrice = (TextView) this.findViewById(R.id.price_refresh);
		txt_allPrice = (TextView) this.findViewById(R.id.price_all);

		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_SHOP_MAGNIFIER);
		filter.addAction(ACTION_SHOP_CLOCK);
		filter.addAction(ACTION_SHOP_REFRESH);
		filter.addAction(ACTION_SHOP_PACKS);
		// Only senders holding WelActivity.PERMISSION_GAME can trigger a purchase. The matching
		// unregisterReceiver is in onDestroy.
		registerReceiver(payReceiver, filter, WelActivity.PERMISSION_GAME, null);
		// Playback position handed over by the launching screen; it defaults to 0, the start of
		// the track.
		int setPlayPosition = getIntent().getIntExtra("currentPosition",0);
		if(player==null) {

			//创建声音对象
			player = MediaPlayer.create(this, //当前Activity
					R.raw.bg); //声音资源ID
			player.setLooping(true);

			player.start();
		}
		// Seeking after start() resumes the music where the previous screen left it, instead of
		// restarting it.
		player.seekTo(setPlayPosition);
	}

	public void initUI(){
		DisplayMetrics dm = getDisplayMetrics() ;
		System.out.println("aaaaaaaaaaaaa"+(20*1.0/dm.heightPixels));
		System.out.println("bbbbbbbbbbbbb"+(90*1.0/dm.heightPixels));
	}
	
	/**
	 * 获取屏幕分辨率
	 */
	protected DisplayMetrics getDisplayMetrics(){
		DisplayMetrics dm = new DisplayMetrics() ;
		// Fills the metrics from the default display of this activity's window.
		getWindowManager().getDefaultDisplay().getMetrics(dm) ;
		return dm ; 	
	}

	//接收广播事件
	BroadcastReceiver payReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Each branch checks the balance against the cost shown at that moment. Example:
			// myMoney 50 and a price of 20 leaves 30, adds one to the count, and saves both
			// values.
			if (intent.getAction().equals(ACTION_SHOP_MAGNIFIER)) {
				int money = Integer.valueOf(txt_magnifierPrice.getText().toString());
				if (myMoney >= money) {
					myMoney-=money;
					int magnifier = FileHelper.getMagnifier(ShopActivity.this);
					txt_magnifierNum.setText("" + (++magnifier));
					FileHelper.setCurPoint(ShopActivity.this,myMoney);
					FileHelper.setMagnifier(ShopActivity.this, magnifier);
					messageDialog.hide();
				}else{
					if (messageDialog != null) {
						messageDialog.hide();
					}
				}
			}else if (intent.getAction().equals(ACTION_SHOP_CLOCK)) {
				int money = Integer.valueOf(txt_clockPrice.getText().toString());
				if (myMoney >= money) {
					myMoney-=money;
					int clock = FileHelper.getClock(ShopActivity.this);
					txt_clockNum.setText("" + (++clock));
					FileHelper.setCurPoint(ShopActivity.this,myMoney);
					FileHelper.setClock(ShopActivity.this, clock);
					messageDialog.hide();
				}
			}else if (intent.getAction().equals(ACTION_SHOP_REFRESH)) {
				int money = Integer.valueOf(txt_refreshPrice.getText().toString());
				if (myMoney >= money) {
					myMoney-=money;
					int refresh = FileHelper.getRefresh(ShopActivity.this);
					txt_refreshNum.setText("" + (++refresh));
					FileHelper.setCurPoint(ShopActivity.this,myMoney);
					FileHelper.setRefresh(ShopActivity.this, refresh);
					messageDialog.hide();
				}
			}else if (intent.getAction().equals(ACTION_SHOP_PACKS)) { //组合购买
				// The pack charges a single price_all cost and adds one clock, one refresh and one
				// magnifier.
				int money = Integer.valueOf(txt_allPrice.getText().toString());
				if (myMoney >= money) {
					myMoney-=money;
					int clock = FileHelper.getClock(ShopActivity.this);
					txt_clockNum.setText("" + (++clock));
					// The new balance is saved before the three counts, one FileHelper call per
					// value.
					FileHelper.setCurPoint(ShopActivity.this,myMoney);
					FileHelper.setClock(ShopActivity.this, clock);

					int refresh = FileHelper.getRefresh(ShopActivity.this);
					txt_refreshNum.setText("" + (++refresh));
					FileHelper.setRefresh(ShopActivity.this, refresh);

					int magnifier = FileHelper.getMagnifier(ShopActivity.this);
					txt_magnifierNum.setText("" + (++magnifier));
					FileHelper.setMagnifier(ShopActivity.this, magnifier);
					messageDialog.hide();
				}
			}
		}
		
	};
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// Returns true on every path, so the view consumes ACTION_DOWN and also receives the
		// ACTION_UP that opens the dialog.
		switch (view.getId()) {
		case R.id.shop_back:
			finish();
			break;
		// Pressing shows shop_buy_02 and releasing restores shop_buy_01. Releasing also hides the
		// current dialog and opens a new one. Each buy button passes its own integer to
		// MessageDialog: 8, 10, 9 and 11.
		case R.id.buy_magnifier:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.setBackgroundResource(R.drawable.shop_buy_02);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP) {
				view.setBackgroundResource(R.drawable.shop_buy_01);
				if (messageDialog != null) {
					messageDialog.hide();
				}
				messageDialog = new MessageDialog(ShopActivity.this,null,
						"温馨提示",
						"自动消除道具，可以由系统帮助消除" + "\n" +
								"一对水果\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000",8);
				messageDialog.show();
			}
			break;
		case R.id.buy_refresh:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.setBackgroundResource(R.drawable.shop_buy_02);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP) {
				view.setBackgroundResource(R.drawable.shop_buy_01);
				if (messageDialog != null) {
					messageDialog.hide();
				}
				messageDialog = new MessageDialog(ShopActivity.this,null,
						"温馨提示",
						"刷新道具，系统将对尚未消除的水果" + "\n" +
								"进行重新排列\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000",10);
				messageDialog.show();
			}
			break;
		case R.id.buy_clock:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.setBackgroundResource(R.drawable.shop_buy_02);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP) {
				view.setBackgroundResource(R.drawable.shop_buy_01);
				if (messageDialog != null) {
					messageDialog.hide();
				}
				messageDialog = new MessageDialog(ShopActivity.this,null,
						"温馨提示",
						"时钟道具，可以增加一定的生存时间",9);
				messageDialog.show();
			}
			break;
		case R.id.buy_all:
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.setBackgroundResource(R.drawable.shop_buy_02);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP) {
				view.setBackgroundResource(R.drawable.shop_buy_01);
				if (messageDialog != null) {
					messageDialog.hide();
				}
				messageDialog = new MessageDialog(ShopActivity.this,null,
						"温馨提示",
						"大礼包，包含一个时钟道具，一个" + "\n" +
								"刷新道具，一个自动消除道具 \u3000\u3000\u3000",11);
				messageDialog.show();
			}
			break;
		// An icon tap reopens the current dialog only when that item's count text is "0".
		case R.id.magnifier_ico:
			if (Integer.valueOf(txt_magnifierNum.getText().toString()) == 0)  {
				messageDialog.show();
			}
			break;
		case R.id.refresh_ico:
			if (Integer.valueOf(txt_refreshNum.getText().toString()) == 0)  {
				messageDialog.show();
			}
			break;
		case R.id.clock_ico:
			if (Integer.valueOf(txt_clockNum.getText().toString()) == 0)  {
				messageDialog.show();
			}
			break;

		default:
			break;
		}

		return true;
	}

	/**
	 * Overwrites rightMargin with an absolute pixel value and reapplies the params so the change
	 * takes effect.
	 */
	public void setNumPosition(TextView tv,int position){
		LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams)tv.getLayoutParams();
	    params1.rightMargin = position;
		tv.setLayoutParams(params1);
	}
	@Override
	protected void onPause() {
		super.onPause();

		//界面Activity暂停时停止播放
		if(player!=null) player.pause();

	}
	@Override
	protected void onResume() {
		super.onResume();

		//界面Activity再次恢复时继续播放
		if(player!=null) player.start();
	}
	@Override
	protected void onDestroy() {
		// Unregisters the receiver that onCreate registered; it runs before super.onDestroy.
		this.unregisterReceiver(payReceiver);
		//游戏关闭要关闭声音
		if(player!=null){
			// The player is stopped, then released, and is unusable after this.
			player.stop();	//停止播放
			player.release();	//释放占用的系统资源
		}
		super.onDestroy();
	}
}
