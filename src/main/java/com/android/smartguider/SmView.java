/*
 * View that paints SmartGuider's shared pixel buffer at the top-left corner and tracks the status
 * bar height in static fields shared by every instance.
 */
package com.android.smartguider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.veltebex.smartguider.application.BaseActivity;

public class SmView extends View {

	// SmView response types
	public static final int SmView_Response_All = 0;
	public static final int SmView_Response_cancle = 1;
	public static final int SmView_Response_No_MultiTouch = 2;

	public static int mStatusBarHeight = 0, mPreBarHeight = -1;

	public Rect mViewRect = new Rect();
	public Context context;

	private SmView(Context context) {
		super(context);
		this.context = context;
	}

	public SmView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * The activity argument is not kept.
	 */
	public SmView(Context context, BaseActivity activity) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (null == canvas) {
			return;
		}
		// Trace with a window top of 50: the first draw sees 0 against -1, so pre becomes 0 and
		// status becomes 50. The next draw sees 50 against 0 and reads again, giving 50 and 50,
		// after which measuring stops until either field changes.
		if (mStatusBarHeight != mPreBarHeight) {
			getWindowVisibleDisplayFrame(mViewRect);
			mPreBarHeight = mStatusBarHeight;
			mStatusBarHeight = mViewRect.top;
		}

		// Drawing happens only while the global SmartGuider exists and getBuffer does not return
		// -1.
		if ((SmartGuider.gSmartguider != null)
				&& (-1 != SmartGuider.gSmartguider.getBuffer())) {
			canvas.drawBitmap(SmartGuider.mBuffer, 0, SmartGuider.nWidth, 0, 0,
					SmartGuider.nWidth, SmartGuider.nHeight, false, null);
		}
	}
}
