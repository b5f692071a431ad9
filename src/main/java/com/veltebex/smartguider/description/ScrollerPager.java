package com.veltebex.smartguider.description;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * Lays its children out side by side, one page each, as wide and high as the pager itself. A
 * horizontal drag moves the pages with the finger; on release they snap to the nearest page, or
 * to the next one in the direction of a fast fling.
 */
public class ScrollerPager extends ViewGroup {

	public interface OnScrollListener {
		/**
		 * Called on every change of the horizontal scroll offset, while dragging and while
		 * snapping.
		 */
		public void onScroll(int scrollX);

		/**
		 * Called when a snap has come to rest, with the page now shown.
		 */
		public void onViewScrollFinished(int currentPage);
	}

	/**
	 * Pixels per second above which a release turns the page even if less than half of it was
	 * dragged.
	 */
	private static final int SNAP_VELOCITY = 600;

	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mTouchSlop;
	private float mLastMotionX;
	private boolean mIsBeingDragged = false;
	private boolean mSnapping = false;
	private int mCurrentPage = 0;
	private ArrayList<OnScrollListener> mListeners = new ArrayList<OnScrollListener>();

	public ScrollerPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public int getPageWidth() {
		return getWidth();
	}

	public void addOnScrollListener(OnScrollListener listener) {
		mListeners.add(listener);
	}

	/**
	 * Shows the given page at once, without animation. Before the first layout the width is
	 * still 0; onLayout then scrolls to the page.
	 */
	public void setCurrentPage(int page) {
		if (!mScroller.isFinished()) {
			mScroller.abortAnimation();
			mSnapping = false;
		}
		mCurrentPage = Math.max(0, Math.min(page, getChildCount() - 1));
		scrollTo(mCurrentPage * getPageWidth(), 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				child.layout(i * width, 0, (i + 1) * width, height);
			}
		}
		// Only a new size (first layout, rotation) moves the pages to the current page's offset;
		// a layout asked for by a child while dragging leaves them where they are.
		if (changed) {
			mScroller.abortAnimation();
			scrollTo(mCurrentPage * width, 0);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		for (OnScrollListener listener : mListeners) {
			listener.onScroll(l);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		} else if (mSnapping) {
			mSnapping = false;
			notifyScrollFinished();
		}
	}

	private void notifyScrollFinished() {
		for (OnScrollListener listener : mListeners) {
			listener.onViewScrollFinished(mCurrentPage);
		}
	}

	private void snapToPage(int page) {
		mCurrentPage = Math.max(0, Math.min(page, getChildCount() - 1));
		int dx = mCurrentPage * getPageWidth() - getScrollX();
		if (dx == 0) {
			notifyScrollFinished();
			return;
		}
		mSnapping = true;
		mScroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx));
		invalidate();
	}

	/**
	 * Keeps the children's taps: the touch is taken from them only once it has moved sideways
	 * further than the touch slop, or when it lands while the pages are still moving.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = ev.getX();
			mIsBeingDragged = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - mLastMotionX) > mTouchSlop) {
				mIsBeingDragged = true;
				mLastMotionX = ev.getX();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mIsBeingDragged = false;
			break;
		default:
			break;
		}
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		float x = event.getX();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
				mSnapping = false;
			}
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = (int) (mLastMotionX - x);
			mLastMotionX = x;
			// The pages do not move past the first or the last one.
			int maxScrollX = (getChildCount() - 1) * getPageWidth();
			int scrollX = Math.max(0, Math.min(getScrollX() + deltaX, maxScrollX));
			scrollTo(scrollX, 0);
			break;
		case MotionEvent.ACTION_UP:
			mVelocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) mVelocityTracker.getXVelocity();
			int pageWidth = getPageWidth();
			int nearest = pageWidth > 0 ? (getScrollX() + pageWidth / 2) / pageWidth : 0;
			if (velocityX > SNAP_VELOCITY && nearest >= mCurrentPage && mCurrentPage > 0) {
				snapToPage(mCurrentPage - 1);
			} else if (velocityX < -SNAP_VELOCITY && nearest <= mCurrentPage
					&& mCurrentPage < getChildCount() - 1) {
				snapToPage(mCurrentPage + 1);
			} else {
				snapToPage(nearest);
			}
			releaseVelocityTracker();
			mIsBeingDragged = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			int width = getPageWidth();
			snapToPage(width > 0 ? (getScrollX() + width / 2) / width : 0);
			releaseVelocityTracker();
			mIsBeingDragged = false;
			break;
		default:
			break;
		}
		return true;
	}

	private void releaseVelocityTracker() {
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}
}
