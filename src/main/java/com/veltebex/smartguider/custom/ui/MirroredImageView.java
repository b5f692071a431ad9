package com.veltebex.smartguider.custom.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn left-to-right reversed, like MirroredTextView, for the windscreen display.
 */
public class MirroredImageView extends ImageView {

	public MirroredImageView(Context context, AttributeSet attrs) {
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
