/*
 * An ImageView that clips its drawing to a rounded rectangle with a 6 dp corner radius. The clip
 * path is rebuilt on each size change and applied around the normal draw.
 */
package com.briderix.news.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片: 绘制前把画布裁成圆角矩形.
 */
public class RoundRecImageView extends ImageView {

	private final Path mPath = new Path();
	/** 圆角半径, 6dp */
	private final float mRadius;

	public RoundRecImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// At density 2 the radius is 12 px.
		mRadius = 6 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Reset first so the old outline doesn't stay in the path beside the new one.
		mPath.reset();
		mPath.addRoundRect(new RectF(0, 0, w, h), mRadius, mRadius, Path.Direction.CW);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The save and restore pair keeps the clip from affecting later drawing on the same
		// canvas.
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
