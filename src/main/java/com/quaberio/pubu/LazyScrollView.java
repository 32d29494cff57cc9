/*
 * Reports every scroll change of this ScrollView to one listener. It calls onAutoScroll first with
 * the raw offsets, then exactly one of onTop, onBottom or onScroll, chosen from the new position.
 */
package com.quaberio.pubu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 瀑布流的ScrollView：每次滚动先通知onAutoScroll，再按位置通知顶部、底部或中间
 */
public class LazyScrollView extends ScrollView {

	private OnScrollListener onScrollListener;

	public LazyScrollView(Context context) {
		super(context);
	}

	public LazyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 内容视图（唯一的子视图）
	 */
	public View getView() {
		return getChildAt(0);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollListener == null) {
			return;
		}
		onScrollListener.onAutoScroll(l, t, oldl, oldt);
		if (t == 0) {
			onScrollListener.onTop();
		} else if (getView().getMeasuredHeight() <= getScrollY() + getHeight()) {
			onScrollListener.onBottom();
		} else {
			onScrollListener.onScroll();
		}
	}

	public interface OnScrollListener {
		void onTop();

		void onScroll();

		void onBottom();

		void onAutoScroll(int l, int t, int oldl, int oldt);
	}
}
