/*
 * Wraps a ListView built in the constructor and calls OnLastItemVisibleListener once each time
 * scrolling brings the last row into view. setAdapter passes the adapter straight to the list.
 */
package com.briderix.news.view.listview;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 包着一个 ListView; 滚动到最后一条时通知 OnLastItemVisibleListener.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private OnLastItemVisibleListener mOnLastItemVisibleListener;
	/** 上次滚动时最后一条是否已可见, 每到底一次只通知一次. */
	private boolean mLastItemVisible;

	public PullToRefreshListView(Context context) {
		super(context, new ListView(context));
		getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// With first 15, visible 5 and total 20, 20 >= 20, so the last row is visible. An
				// empty list never counts.
				boolean lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
				// Fires only when the flag turns from false to true, so further scroll events at
				// the bottom don't repeat the call.
				if (lastItemVisible && !mLastItemVisible && mOnLastItemVisibleListener != null) {
					mOnLastItemVisibleListener.onLastItemVisible();
				}
				// The flag is updated even with no listener set. A listener set while the list is
				// already at the bottom won't be called until the list scrolls away and back.
				mLastItemVisible = lastItemVisible;
			}
		});
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		mOnLastItemVisibleListener = listener;
	}
}
