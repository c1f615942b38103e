/*
 * Gets the new refresh or magnifier count after each change.
 */
package com.briderix.view;

/**
 * 道具数量变化。
 */
public interface OnToolsChangeListener {
	void onRefreshChanged(int leftNum);

	void onTipChanged(int leftNum);
}
