/*
 * Shows a prompt whose buttons turn a numeric type into broadcasts that carry the current level as
 * the extra "currentPass". Clicks go through onConfirm or onCancel, which switch on the same type
 * field. For types 2, 5, 6, 12, 13 and 14, confirm starts a video through PayTools.pay. The reward
 * broadcast then comes only from the handler, and only when the JSON result has resultCode 0.
 * Types 0 and 4 show only the confirm button.
 */
package com.briderix.android;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.briderix.PayTools;
import com.briderix.SDKManager;
import com.briderix.helper.FileHelper;
import com.briderix.view.GameView;
import com.nenglianggu.game.xzaxc.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏与商店的提示框：按类型显示按钮，按钮发出WelActivity或ShopActivity接收的广播。
 */
public class MessageDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private GameView gameView;
	/**
	 * Picks the action of both buttons and of the video callback. Any value without its own case,
	 * such as 0, only closes the dialog.
	 */
	private int type;

	/**
	 * 观看视频的回调：成功时发出该类型的广播，类型5失败时发出ACTION_FAIL_PAY。
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages with any other what code are ignored.
			if (msg.what != SDKManager.WHAT_PAY_CALLBACK_DEFAULT) {
				return;
			}
			// The value stays -1 if the JSON can't be read, so the result counts as a failure; for
			// type 5 that sends ACTION_FAIL_PAY.
			int resultCode = -1;
			try {
				resultCode = new JSONObject((String) msg.obj).getInt("resultCode");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (resultCode == 0) {
				switch (type) {
				case 2:
					send(WelActivity.ACTION_GAME_RESURRECTION);
					break;
				case 5:
					send(WelActivity.ACTION_PASS_PAY);
					break;
				case 6:
					// Type 6 reports the level after the current one: with currentPass 3, the
					// extra is 4.
					send(WelActivity.ACTION_PASS_PAY, currentPass() + 1);
					break;
				case 12:
					send(WelActivity.ACTION_GAME_MAGNIFIER);
					break;
				case 13:
					send(WelActivity.ACTION_GAME_CLOCK);
					break;
				case 14:
					send(WelActivity.ACTION_GAME_REFRESH);
					break;
				}
			} else if (type == 5) {
				send(WelActivity.ACTION_FAIL_PAY);
			}
		}
	};

	/**
	 * With no GameView every broadcast carries level 0, and with type 0 only the confirm button
	 * shows and it just closes.
	 */
	public MessageDialog(Context context, String title) {
		this(context, null, title, "", 0);
	}

	public MessageDialog(Context context, GameView gameView, String title, String message, int type) {
		super(context);
		this.context = context;
		this.gameView = gameView;
		this.type = type;
		// This must run before setContentView; the platform refuses window features once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.message_dialog);
		((TextView) findViewById(R.id.dialog_title)).setText(title);
		((TextView) findViewById(R.id.dialog_message)).setText(message);
		findViewById(R.id.dialog_confirm).setOnClickListener(this);
		View cancel = findViewById(R.id.dialog_cancel);
		cancel.setOnClickListener(this);
		// Types 0 and 4 offer one button.
		if (type == 0 || type == 4) {
			cancel.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the two buttons get this listener, so any id other than confirm is the cancel
		// button.
		if (v.getId() == R.id.dialog_confirm) {
			onConfirm();
		} else {
			onCancel();
		}
	}

	/**
	 * The broadcast cases don't close the dialog here; only type 18 and the default case call
	 * dismiss.
	 */
	private void onConfirm() {
		switch (type) {
		case 1:
			send(WelActivity.ACTION_NEXT);
			break;
		case 3:
			send(WelActivity.ACTION_RESUME);
			break;
		case 4:
			send(WelActivity.ACTION_BACKPASS);
			break;
		// The attempt is broadcast before the video starts, so receivers hear of it before the
		// callback's ACTION_PASS_PAY or ACTION_FAIL_PAY.
		case 5:
			send(WelActivity.ACTION_PASSING_PAY);
			video();
			break;
		// These types get their reward only from the handler, after a watched video.
		case 2:
		case 6:
		case 12:
		case 13:
		case 14:
			video();
			break;
		case 7:
			send(WelActivity.ACTION_QUIT_GAME);
			break;
		case 8:
			send(ShopActivity.ACTION_SHOP_MAGNIFIER);
			break;
		case 9:
			send(ShopActivity.ACTION_SHOP_CLOCK);
			break;
		case 10:
			send(ShopActivity.ACTION_SHOP_REFRESH);
			break;
		case 11:
			send(ShopActivity.ACTION_SHOP_PACKS);
			break;
		case 18:
			FileHelper.hideFirstGame(context);
			dismiss();
			break;
		default:
			dismiss();
			break;
		}
	}

	/**
	 * Type 5 cancels through the default case and only closes; type 4 has no cancel button.
	 */
	private void onCancel() {
		switch (type) {
		case 1:
		case 2:
		case 3:
		case 6:
			send(WelActivity.ACTION_BACKPASS);
			break;
		case 12:
		case 13:
		case 14:
			send(WelActivity.ACTION_GAME_RESUME);
			break;
		case 18:
			FileHelper.hideFirstGame(context);
			dismiss();
			break;
		default:
			dismiss();
			break;
		}
	}

	/**
	 * 观看激励视频，结果回到handler。
	 */
	private void video() {
		// The what code matches the one the handler accepts, and the dialog type is passed as a
		// string.
		PayTools.pay(context, handler, SDKManager.WHAT_PAY_CALLBACK_DEFAULT, 1, String.valueOf(type),
				FileHelper.getPayPrice());
	}

	private int currentPass() {
		// Level 0 when the dialog was built without a GameView.
		return gameView == null ? 0 : gameView.currentPass;
	}

	/**
	 * 发出广播，currentPass为GameView当前关卡。
	 */
	private void send(String action) {
		send(action, currentPass());
	}

	private void send(String action, int currentPass) {
		Intent intent = new Intent(action);
		// Every broadcast carries the extra "currentPass", even when its receiver has no use for
		// it.
		intent.putExtra("currentPass", currentPass);
		context.sendBroadcast(intent);
	}
}
