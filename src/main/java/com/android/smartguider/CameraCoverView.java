/*
 * Full-screen overlay that paints this view's int pixel array once the attached SmartGuider
 * reports display status 2; mSmartguider must be set before the first draw.
 */
package com.android.smartguider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;

class CameraCoverView extends View {
	private int nWidth = 0;
	private int nHeight = 0;
	public int[] mBuffer;
	private Paint mPaint=null;
	SmartGuider mSmartguider=null;
	public CameraCoverView(Context context, int aWidth, int aHeight) {
		super(context);
		nWidth = aWidth;
		nHeight = aHeight;
	    mBuffer = new int[nWidth * nHeight];
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(0xFFFF0000);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(5);
	}
		
	@Override
	public void onDraw(Canvas canvas) {
		// In any other status it posts message 10001 to the SmartGuider handler at once and draws
		// nothing.
		if (mSmartguider.getDisplayStatus() != 2) {
			Handler handler = mSmartguider.mHandler;
			handler.sendEmptyMessageDelayed(10001, 0);
			return;
		}
		if (-1 != mSmartguider.getBuffer2()){
			// Stride and size come from the canvas, so mBuffer must cover at least the canvas
			// width times its height.
			canvas.drawBitmap(mBuffer, 0, canvas.getWidth(), 
	        		0, 0, canvas.getWidth(), canvas.getHeight(),true, mPaint);
					
		}
	}
}
