/*
 * Turns vertical flings on a paging board into page changes. A fling that passes the distance and
 * speed thresholds asks the native side which page buttons are enabled. It then notifies the
 * registered OnFlingListener, turns the native page and redraws the board held in the static
 * field.
 */
package com.veltebex.smartguider.navigation;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.scstructs.ScIpBtnState;

public class IpBoardGestureListener extends GestureDetector.SimpleOnGestureListener {
	
	public static IpBoardLayout mIpBoardLayout;
	
	public static void setIpBoardLayout(IpBoardLayout ipBoardLayout){
		mIpBoardLayout = null;
		mIpBoardLayout = ipBoardLayout;
	}
	
	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		
		boolean bUp = false;
		
		if(mOnFlingListener == null) {
			return super.onFling(e1, e2, velocityX, velocityY);
		} else {
			
			float XFrom = e1.getX();
			float XTo = e2.getX();

			float YFrom = e1.getY();
			float YTo = e2.getY();
			
			// Vertical travel and vertical speed must both exceed 100; a shorter or slower fling
			// returns false, while one that passes but is mostly horizontal still returns true
			// without paging.
			if( (Math.abs(YFrom-YTo) > 100) && (Math.abs(velocityY) > 100) ) {
				
				if(Math.abs(YFrom-YTo) >= Math.abs(XFrom-XTo)) {
					
					ScIpBtnState ipbtnState = new ScIpBtnState();
					ScApi.JniScGetIpPageBtnStatus(ipbtnState);
					
					// Screen Y grows downward, so a finger moving up gives YFrom > YTo. The native
					// page call takes 0 for this direction and 1 for the other, and each is
					// skipped when the matching button is disabled.
					if(YFrom > YTo) {		// next page
						
						if(!ipbtnState.isDownBtnDisable()) {
							mOnFlingListener.flingToNext();
							ScApi.JniScTurnIpPage(0);
							
						}
						
					} else {								// previous page
						
						if(!ipbtnState.isUpBtnDisable()) {
							mOnFlingListener.flingToPrevious();
							ScApi.JniScTurnIpPage(1);
						}
						
					}
					
					mIpBoardLayout.drawIpBoardInfo();
				}
			} else {
				bUp = true;
			}
		}
		
		if(bUp) {
			return false;
		} else {
			return true;
		}
	}
	
	private OnFlingListener mOnFlingListener;
	
	public OnFlingListener getOnFlingListener() {
		return mOnFlingListener;
	}
	
	public void setOnFlingListener(OnFlingListener onFlingListener) {
		mOnFlingListener = onFlingListener;
	}
	
	public static interface OnFlingListener {
		public abstract void flingToPrevious();
		public abstract void flingToNext();
	}
}
