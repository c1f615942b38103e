/*
 * Gets leftTime after each one-second decrement, down to 0.
 */
package com.briderix.view;

/**
 * 每秒报告剩余时间。
 */
public interface OnTimerListener {
	void onTimer(int time);
}
