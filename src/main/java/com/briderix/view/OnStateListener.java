package com.briderix.view;

/**
 * 游戏状态变化：1 胜利，2 失败，3 暂停，5 退出，6 游戏中。
 */
public interface OnStateListener {
	void OnStateChanged(int state);
}
