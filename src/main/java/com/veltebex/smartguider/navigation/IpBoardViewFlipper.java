/*
 * Wraps a ViewFlipper so vertical flings swap in views supplied by a listener, animating upward
 * for the next view and downward for the previous one. setOnViewFlipperListener must be called
 * first: it builds the GestureDetector, registers this flipper as the fling callback and loads the
 * four animations. Touches are then intercepted through the detector, and IpBoardGestureListener
 * calls flingToNext or flingToPrevious. Each fling keeps at most two children, the shown view and
 * the incoming one, and disables the buttons on IpBoardGestureListener.mIpBoardLayout while an
 * animation runs.
 */
package com.veltebex.smartguider.navigation;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.android.smartguider.R;

public class IpBoardViewFlipper extends ViewFlipper implements IpBoardGestureListener.OnFlingListener {
	/**
	 * Each getter's result is passed to addView, so it must be a view that has no parent yet.
	 */
	public interface OnViewFlipperListener {
		public View getPreviousView();
		public View getNextView();
	}
	
	private GestureDetector mGestureDetector = null; 
	private OnViewFlipperListener mOnViewFlipperListener = null;
	private Animation upIn;
	private Animation upOut;
	private Animation downIn;
	private Animation downOut;
	private Context context;
    
	public IpBoardViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}
	
	public IpBoardViewFlipper(Context context){
		super(context);
		this.context=context;
	}
	
	/**
	 * Until this runs, mGestureDetector and the animations stay null and touches use the default
	 * interception.
	 */
	public void setOnViewFlipperListener(OnViewFlipperListener listener) {
		mOnViewFlipperListener = listener;
		IpBoardGestureListener myGestureListener = new IpBoardGestureListener();
		myGestureListener.setOnFlingListener(this);
		mGestureDetector = new GestureDetector(myGestureListener);
		upIn	=	AnimationUtils.loadAnimation(context, 	R.anim.push_up_in);
		upOut	=	AnimationUtils.loadAnimation(context,	R.anim.push_up_out);
		downIn	=	AnimationUtils.loadAnimation(context,	R.anim.push_down_in);
		downOut	=	AnimationUtils.loadAnimation(context,	R.anim.push_down_out);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning the detector's result lets a gesture it reports as handled be taken from the
		// child views.
		if (mGestureDetector != null) {
			return mGestureDetector.onTouchEvent(ev);
		}
		return super.onInterceptTouchEvent(ev);
	}
	@Override
	public void flingToNext() {
		if (mOnViewFlipperListener != null){
			int childCnt = getChildCount();
			// With children [A, B] and A shown, B is removed and the new view C goes to index 0,
			// giving [C, A]; A now sits at index 1, so setDisplayedChild(0) animates from A to C.
			if (childCnt == 2) 
				removeViewAt(1);
			addView(mOnViewFlipperListener.getNextView(), 0);
			// The first view ever added is just shown, without animation or button toggling.
			if ( childCnt == 0)
				return ;
			// The button focus is turned off at start and on repeat and back on at the end, so the
			// buttons do not react mid-transition.
			upIn.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					IpBoardGestureListener.mIpBoardLayout
							.setBtnFouse(false);
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					IpBoardGestureListener.mIpBoardLayout
							.setBtnFouse(false);
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					IpBoardGestureListener.mIpBoardLayout
							.setBtnFouse(true);
				}
			});
			upOut.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					IpBoardGestureListener.mIpBoardLayout
							.setBtnFouse(false);

				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					IpBoardGestureListener.mIpBoardLayout
							.setBtnFouse(false);

				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					IpBoardGestureListener.mIpBoardLayout
							.setBtnFouse(true);
				}
			});
	        // The animations must be set before setDisplayedChild, which is what starts them.
	        setInAnimation(upIn);
	        setOutAnimation(upOut);
	        setDisplayedChild(0);
		}
	}
	
	@Override
	public void flingToPrevious() {
		// Mirrors flingToNext but takes getPreviousView and the push-down animations.
		if (mOnViewFlipperListener != null){
			int childCnt = getChildCount();
			if (childCnt == 2) 
				removeViewAt(1);
			addView(mOnViewFlipperListener.getPreviousView(), 0);
			if ( childCnt == 0)
				return ;
			downIn.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					IpBoardGestureListener.mIpBoardLayout
							.setBtnFouse(false);
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					IpBoardGestureListener.mIpBoardLayout
							.setBtnFouse(false);
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					IpBoardGestureListener.mIpBoardLayout
							.setBtnFouse(true);
				}
			});
			downOut.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					IpBoardGestureListener.mIpBoardLayout
							.setBtnFouse(false);
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					IpBoardGestureListener.mIpBoardLayout
							.setBtnFouse(false);
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					IpBoardGestureListener.mIpBoardLayout
							.setBtnFouse(true);
				}
			});
	        setInAnimation(downIn);
	        setOutAnimation(downOut);
	        setDisplayedChild(0);
		}
	}
	
	/* If detaching throws IllegalArgumentException, just stop flipping */
	@Override
	protected void onDetachedFromWindow() {
          try          
           {      
              super.onDetachedFromWindow();      
           }   
          catch( IllegalArgumentException e )       
           {            
			       stopFlipping();          
            }  
	}
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		
		super.onConfigurationChanged(newConfig);
	}
	
}
