package com.veltebex.smartguider.custom.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView drawn left-to-right reversed, so that its reflection in the windscreen reads the
 * right way round.
 */
public class MirroredTextView extends TextView {

	public MirroredTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		// The canvas comes here already moved by the scroll offset, so the axis is the middle of
		// the visible area.
		canvas.scale(-1, 1, getScrollX() + getWidth() / 2f, 0);
		super.onDraw(canvas);
		canvas.restore();
	}
}
