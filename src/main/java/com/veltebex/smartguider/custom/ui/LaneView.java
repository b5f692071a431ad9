/*
 * Shows a fixed 400 by 46 pixel image that the native Sgc layer renders. The class initializer
 * passes that size to Sgc once. Each draw asks Sgc to fill the shared DisplayContext with argument
 * 1, then copies its buffer onto the canvas.
 */
package com.veltebex.smartguider.custom.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.veltebex.smartguider.application.Sgc;
import com.veltebex.smartguider.scstructs.DisplayContext;

public class LaneView extends View {

	private static final int m_width = 400;
	private static final int m_hight = 46;
	public Context context;

	public LaneView(Context context, AttributeSet atts) {
		super(context, atts);
		this.context = context;
	}

	public LaneView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Static, so every LaneView shares one buffer; it is created before the static block below
	 * runs, since static initializers run in textual order.
	 */
	private static DisplayContext display = new DisplayContext(m_width,
			m_hight);
	static {
		Sgc.JnisgcSetTrafficLineView(m_width, m_hight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (canvas != null) {
			Sgc.JnisgcGetDispContext(1, display);
			canvas.drawBitmap(display.getDisplayBuffer(), 0, m_width, 0, 0,
					m_width, m_hight, true, null);
		}
	}
}
