package com.veltebex.smartguider.gps;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;

/** 
 * This class used to set the GPS
 */
public class GpsView extends View{
	// DEFAULT_FADE_LEFT x coordinate
	private static final int DEFAULT_FADE_LEFT = 25;
	// DEFAULT_FADE_BUTTOM Y coordinate
	private static final int DEFAULT_FADE_BTTOM = 300;
	// Gone top
	private static final int OFFTOP = 10;
	// Line number
	private static final int backNum = 24;
	// Line HIGHT
	private static final int backHight = 10;
	// Line WIDTH
	private static final int backWidth = 2;
	// Error rect size
	private static final int errorRect = 4;
	// Paint
	private Paint mPaint = null;
	// Rect View
	private Rect rect = null;
	// Rect Range
	private int rectLeft;
	/**
	 * The baseline's y coordinate; bars grow upward from here.
	 */
	private int rectBttom;
	/**
	 * Used as the right x coordinate of the baseline, not as a width, though tick spacing divides
	 * it as one.
	 */
	private int backGroundWight;
	// Ajust the Paint top 
	private int backTop;
	// Max bar height
	private int mHeight;
	 
	public GpsView(Context context) {
		this(context, null);
	}
	
	public GpsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		//get custom property values from XML (index 0: bottom, index 1: left)
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.com_android_smartguider_GpsView);
		// Index 0 is the bottom and index 1 the left, matching the styleable order.
		this.rectBttom = a.getDimensionPixelSize(0, DEFAULT_FADE_BTTOM);
		this.rectLeft = a.getDimensionPixelSize(1, DEFAULT_FADE_LEFT);
		a.recycle();
		
		// Background wight
		backGroundWight =Gps.mRectWidth-this.rectLeft-errorRect;
		// Bar
		this.rect = new Rect();
		// Line Max Hight	Orignal
		this.rect.bottom = this.rectBttom ;
		// The bar height range is bottom minus OFFTOP; with the defaults, (300-10)/2 gives a max
		// of 145.
		this.rect.top =OFFTOP;
		// Max bar height is half of the range
		this.mHeight = (this.rect.bottom-this.rect.top)/2;
		// Draw Paint
		this.mPaint = new Paint(); 
		// Set Fill style
		this.mPaint.setStyle(Paint.Style.FILL);
		// Anti Aliasing
		this.mPaint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Set Color
		this.mPaint.setColor(Color.WHITE);
		// Background rect
		canvas.drawRect(this.rectLeft, this.rectBttom,this.backGroundWight,this.rectBttom+backWidth, this.mPaint);		
		// Draw the base ruler
		for(int i=0;i<backNum;i++){
			// Every third tick is drawn twice as tall, which makes a major mark.
			this.backTop = this.rectBttom - backHight;
			if(i%3==0){	this.backTop = this.rectBttom - backHight*2;}
			canvas.drawRect(this.rectLeft+(this.backGroundWight/backNum)*i, this.backTop,this.rectLeft+
					(this.backGroundWight/backNum)*i+backWidth, this.rectBttom, this.mPaint);
		}
		// No GPS info yet, nothing more to draw
		if(SmartGuider.gpsInfo==null){
			return;
		}
		// Draw the real GPS spectrum
		int nNumber = SmartGuider.gpsInfo.getNumber();
		if(nNumber>0){
			for(int i=0;i<nNumber;i++){				
				this.mPaint.setColor(Color.WHITE);
				// Clamp the bar to the max height
			    int top = mHeight*SmartGuider.gpsInfo.getSnr()[i]/50 > mHeight ? mHeight : mHeight*SmartGuider.gpsInfo.getSnr()[i]/50;
				// rect.top is overwritten per bar, so the top set in the constructor matters only
				// for mHeight.
				this.rect.top = this.rect.bottom - top;
				// Each satellite takes two tick spacings, so more than 12 satellites run past the
				// 24-tick ruler.
				this.rect.left = this.rectLeft +(this.backGroundWight/backNum)*i*2;
				this.rect.right = this.rectLeft +(this.backGroundWight/backNum) + backWidth +(this.backGroundWight/backNum)*i*2;
				canvas.drawRect(this.rect, this.mPaint);
				// Draw peak
				this.mPaint.setColor(Color.BLUE);
				// Strink 2 pixel when printing
				canvas.drawLine(this.rect.left, this.rect.top-backWidth, this.rect.right, this.rect.top, this.mPaint);
			}
		}	
	}	
}
