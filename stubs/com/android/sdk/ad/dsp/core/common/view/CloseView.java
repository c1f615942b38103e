/*
 * Stand-in for the ad SDK's CloseView: a plain view that shows a close mark.
 */
package com.android.sdk.ad.dsp.core.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class CloseView extends TextView {

	public CloseView(Context context) {
		super(context);
		setText("×");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
		setGravity(Gravity.CENTER);
	}
}
