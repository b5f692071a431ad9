/*
 * Draws a row of page dots: the normal bitmap at four fixed slots 30 px apart, with the selected
 * bitmap over the slot of currentPage. The two bitmaps are static, so every instance shares them,
 * and each constructor call decodes them again at half size.
 */
package com.veltebex.smartguider.description;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class PagerControl extends View {
	
	private static final int NUMBER = 4;
	private static final int LineSpacing = 30;
	private int numPages;
	private int currentPage;
	private int position;
	public static Bitmap mNormalBmp;
	public static Bitmap mSelectorBmp;

	public PagerControl(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 2;//初始化图片压缩缩放比例
        
		 mNormalBmp = BitmapFactory.decodeResource(this.getResources(),
				android.R.drawable.presence_invisible,opts);
		 mSelectorBmp = BitmapFactory.decodeResource(this.getResources(),
				android.R.drawable.presence_online,opts);
	}

	public int getNumPages() {
		return numPages;
	}

	public void setNumPages(int numPages) {
		if (numPages <= 0) {
			throw new IllegalArgumentException("error");
		}
		this.numPages = numPages;
		invalidate();
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		// setNumPages must run first; while numPages is 0, every page is rejected.
		if (currentPage < 0 || currentPage >= numPages) {
			throw new IllegalArgumentException("error");
		}
		if (this.currentPage != currentPage) {
			this.currentPage = currentPage;
			// The page width is the view width over numPages, so a 240 px view with 4 pages puts
			// page 2 at position 120.
			position = getPageWidth() * currentPage;
			invalidate();
		}
	}

	public int getPageWidth() {
		// Throws ArithmeticException while numPages is still 0.
		return getWidth() / numPages;
	}
	
	public void setPosition(int position) {
		if (this.position != position) {
			this.position = position;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The dot count comes from NUMBER, not numPages, so four dots are always drawn.
		for (int i = 0; i < NUMBER; i++) {
			canvas.drawBitmap(mNormalBmp, i*LineSpacing+0, 0, null);
		}
		canvas.drawBitmap(mSelectorBmp, currentPage*LineSpacing+0, 0, null);
		super.onDraw(canvas);
	}

}
