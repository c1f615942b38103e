/*
 * A FrameLayout base that holds one child view, passed to the constructor and stretched to fill
 * it. There is no pull gesture, and setMode accepts the single mode and does nothing.
 */
package com.briderix.news.view.listview;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 可刷新控件的基类, 把可刷新的视图铺满自身. 不实现下拉刷新, 只有 DISABLED 一种模式.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

	public enum Mode {
		DISABLED
	}

	/** 最后一条可见时回调, 用于加载更多. */
	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private final T mRefreshableView;

	/**
	 * The child must already exist when super is called, because it is added at once and returned
	 * later by getRefreshableView.
	 */
	protected PullToRefreshBase(Context context, T refreshableView) {
		super(context);
		mRefreshableView = refreshableView;
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	/**
	 * 没有拉动, 所以只有 DISABLED, 无需记录.
	 */
	public void setMode(Mode mode) {
	}
}
