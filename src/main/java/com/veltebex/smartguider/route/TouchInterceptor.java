package com.veltebex.smartguider.route;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView whose rows can be dragged to a new place. A touch that goes down inside the drag area
 * picks up the row under it: a picture of the row follows the finger, the row itself is hidden,
 * and a gap opens between the rows where the row would land, next to the row that is grown to
 * twice its height for it. Lifting the finger reports drop(from, to) to the DropListener, which
 * reorders the adapter; the picture then sits on the gap until the list has been laid out with the
 * new order, and dropover() is reported as it goes away.
 *
 * The drag area is the strip given to setDragViewRect: only its left and right edges count, and
 * they are compared with the touch's screen x. Touches elsewhere work as in a plain ListView.
 */
public class TouchInterceptor extends ListView {

	private DropListener mDropListener;
	private RemoveListener mRemoveListener;

	/** Screen strip where a drag may start; kept by reference, the caller updates it. */
	private Rect mDragRect;
	private int mDragBackgroundId;

	/** True from the pick-up until the drop. */
	private boolean mDragging;
	/** Picture of the picked row, drawn over the rows while it is not null. */
	private Bitmap mDragBitmap;
	private Drawable mDragBackground;
	/** Left edge of the picked row, where the picture stays. */
	private int mDragLeft;
	private int mDragTop;
	/** Touch point inside the picked row. */
	private int mDragPointY;

	/** Position the row was picked up from. */
	private int mSrcDragPos;
	/** Position the row would take if it were dropped now. */
	private int mDragPos;

	/**
	 * What the rows are given back after a drag: all rows come from one layout, so the picked
	 * row's layout height and vertical padding hold for every row.
	 */
	private boolean mHasRowMetrics;
	private int mRowLayoutHeight;
	private int mRowPaddingTop;
	private int mRowPaddingBottom;
	private int mItemHeightNormal;
	private int mItemHeightExpanded;

	/** Above mUpperBound or below mLowerBound the list scrolls while dragging. */
	private int mUpperBound;
	private int mLowerBound;
	private int mTouchSlop;

	/** Set between drop() and dropover(). */
	private boolean mDropPending;

	public TouchInterceptor(Context context, AttributeSet attrs) {
		super(context, attrs);

		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		// A row that goes to the recycler while it is grown, shrunk or hidden for a drag has to
		// come back plain for whatever position it is used for next.
		setRecyclerListener(new AbsListView.RecyclerListener() {
			public void onMovedToScrapHeap(View view) {
				if (mHasRowMetrics) {
					setRow(view, mRowLayoutHeight, mRowPaddingTop, mRowPaddingBottom, View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Background of the dragged picture, a drawable resource id.
	 */
	public void setDragViewBackGroundID(int id) {
		mDragBackgroundId = id;
	}

	/**
	 * Screen strip in which a touch picks up a row. Only left and right are used.
	 */
	public void setDragViewRect(Rect rect) {
		mDragRect = rect;
	}

	public void setDropListener(DropListener listener) {
		mDropListener = listener;
	}

	public void setRemoveListener(RemoveListener listener) {
		mRemoveListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mDropListener != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			int position = pointToPosition(x, y);
			if (position != INVALID_POSITION) {
				View item = getChildAt(position - getFirstVisiblePosition());
				if (isInDragArea(ev)) {
					startDragging(item, position, y);
					// Taking the touch here keeps the row from being pressed or clicked; the rest
					// of the gesture comes to onTouchEvent.
					return true;
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mDragging) {
			return super.onTouchEvent(ev);
		}

		int y = (int) ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			moveDragView(y);
			int position = getTargetPosition();
			if (position != mDragPos) {
				mDragPos = position;
				doExpansion();
			}
			scrollIfNeeded(y);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dropDragged();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// Rows brought in by scrolling while dragging know nothing of the gap. Their new sizes
		// are laid out by a further pass, since a layout request made during layout is dropped.
		if (mDragging && doExpansion()) {
			post(mRelayout);
		}
	}

	private Runnable mRelayout = new Runnable() {
		public void run() {
			requestLayout();
		}
	};

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mDragBitmap != null) {
			canvas.save();
			canvas.translate(mDragLeft, mDragTop);
			if (mDragBackground != null) {
				mDragBackground.setBounds(0, 0, mDragBitmap.getWidth(), mDragBitmap.getHeight());
				mDragBackground.draw(canvas);
			}
			canvas.drawBitmap(mDragBitmap, 0, 0, null);
			canvas.restore();
		}
	}

	private boolean isInDragArea(MotionEvent ev) {
		float rawX = ev.getRawX();
		return rawX >= mDragRect.left && rawX <= mDragRect.right;
	}

	private void startDragging(View item, int position, int y) {
		if (mDropPending) {
			// The last drop has not been laid out yet; finish it before picking up again.
			removeCallbacks(mDropOver);
			mDropOver.run();
		}

		mDragBitmap = Bitmap.createBitmap(item.getWidth(), item.getHeight(),
				Bitmap.Config.ARGB_8888);
		item.draw(new Canvas(mDragBitmap));
		if (mDragBackgroundId != 0) {
			mDragBackground = getContext().getResources().getDrawable(mDragBackgroundId);
		} else {
			mDragBackground = null;
		}

		mRowLayoutHeight = item.getLayoutParams().height;
		mRowPaddingTop = item.getPaddingTop();
		mRowPaddingBottom = item.getPaddingBottom();
		mHasRowMetrics = true;
		mItemHeightNormal = item.getHeight();
		mItemHeightExpanded = mItemHeightNormal * 2;

		mSrcDragPos = position;
		mDragPos = position;
		mDragLeft = item.getLeft();
		mDragPointY = y - item.getTop();

		// Scrolling starts only once the finger has moved towards an edge, not at once when the
		// row is picked up near one.
		int height = getHeight();
		mUpperBound = Math.min(y - mTouchSlop, height / 3);
		mLowerBound = Math.max(y + mTouchSlop, height * 2 / 3);

		mDragging = true;
		moveDragView(y);
		doExpansion();
	}

	/** Places the picture under the finger, at the row's left edge. */
	private void moveDragView(int y) {
		mDragTop = y - mDragPointY;
		invalidate();
	}

	/**
	 * Where the row lands if dropped now: the number of other rows whose content lies above the
	 * middle of the picture. While the picture stays in the gap this count does not change, and
	 * it changes once the picture passes the middle of a neighbouring row.
	 */
	private int getTargetPosition() {
		int middle = mDragTop + mDragBitmap.getHeight() / 2;
		int first = getFirstVisiblePosition();
		int count = first;
		if (mSrcDragPos < first) {
			count--;
		}
		for (int i = 0; i < getChildCount(); i++) {
			int position = first + i;
			if (position == mSrcDragPos) {
				continue;
			}
			View child = getChildAt(i);
			int top = child.getTop();
			int bottom = child.getBottom();
			// the gap is no part of the row's content
			if (position == mDragPos && mDragPos < mSrcDragPos) {
				top += mItemHeightExpanded - mItemHeightNormal;
			} else if (position == mDragPos && mDragPos > mSrcDragPos) {
				bottom -= mItemHeightExpanded - mItemHeightNormal;
			}
			if ((top + bottom) / 2 < middle) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Gives every shown row its drag state: the picked row is hidden, and shrunk away unless the
	 * gap is in its own place; the row at the target grows, with the gap above its content when
	 * the row comes from below and below it when the row comes from above. Returns whether any
	 * row changed.
	 */
	private boolean doExpansion() {
		boolean changed = false;
		int gap = mItemHeightExpanded - mItemHeightNormal;
		int first = getFirstVisiblePosition();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int position = first + i;
			int height = mItemHeightNormal;
			int paddingTop = mRowPaddingTop;
			int paddingBottom = mRowPaddingBottom;
			int visibility = View.VISIBLE;
			if (position == mSrcDragPos) {
				visibility = View.INVISIBLE;
				if (mDragPos != mSrcDragPos) {
					// A height of 0 is taken as no height given; 1 pixel is as good as gone.
					height = 1;
				}
			} else if (position == mDragPos) {
				height = mItemHeightExpanded;
				if (mDragPos < mSrcDragPos) {
					paddingTop += gap;
				} else {
					paddingBottom += gap;
				}
			}
			changed |= setRow(child, height, paddingTop, paddingBottom, visibility);
		}
		return changed;
	}

	private boolean setRow(View row, int height, int paddingTop, int paddingBottom,
			int visibility) {
		boolean changed = false;
		ViewGroup.LayoutParams params = row.getLayoutParams();
		if (params != null && params.height != height) {
			params.height = height;
			row.setLayoutParams(params);
			changed = true;
		}
		if (row.getPaddingTop() != paddingTop || row.getPaddingBottom() != paddingBottom) {
			row.setPadding(row.getPaddingLeft(), paddingTop, row.getPaddingRight(), paddingBottom);
			changed = true;
		}
		if (row.getVisibility() != visibility) {
			row.setVisibility(visibility);
		}
		return changed;
	}

	/** Gives every shown row back its own height and padding, and shows it. */
	private void resetViews() {
		for (int i = 0; i < getChildCount(); i++) {
			setRow(getChildAt(i), mRowLayoutHeight, mRowPaddingTop, mRowPaddingBottom,
					View.VISIBLE);
		}
	}

	private void scrollIfNeeded(int y) {
		int height = getHeight();
		if (y >= height / 3) {
			mUpperBound = height / 3;
		}
		if (y <= height * 2 / 3) {
			mLowerBound = height * 2 / 3;
		}

		int speed = 0;
		if (y > mLowerBound) {
			speed = y > (height + mLowerBound) / 2 ? 16 : 4;
		} else if (y < mUpperBound) {
			speed = y < mUpperBound / 2 ? -16 : -4;
		}
		if (speed != 0 && getChildCount() > 0) {
			// The list is set again from the first row still showing after the scroll, so the
			// first visible position follows it.
			int index = 0;
			while (index < getChildCount() - 1 && getChildAt(index).getBottom() - speed <= 0) {
				index++;
			}
			setSelectionFromTop(getFirstVisiblePosition() + index,
					getChildAt(index).getTop() - speed);
		}
	}

	private void dropDragged() {
		int from = mSrcDragPos;
		int to = mDragPos;
		mDragging = false;

		// The picture settles on the gap, where the row shows once the list has been laid out
		// again.
		View target = getChildAt(to - getFirstVisiblePosition());
		if (target != null) {
			if (to > from) {
				mDragTop = target.getBottom() - (mItemHeightExpanded - mItemHeightNormal);
			} else {
				mDragTop = target.getTop();
			}
		}
		invalidate();
		resetViews();

		mDropListener.drop(from, to);
		mDropPending = true;
		// Posted after the layout request of the adapter change, it runs after that layout.
		post(mDropOver);
	}

	private Runnable mDropOver = new Runnable() {
		public void run() {
			mDropPending = false;
			clearDragView();
			mDropListener.dropover();
			// The dropped row was kept hidden until now.
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).setVisibility(View.VISIBLE);
			}
		}
	};

	private void clearDragView() {
		if (mDragBitmap != null) {
			mDragBitmap.recycle();
			mDragBitmap = null;
		}
		mDragBackground = null;
		invalidate();
	}

	public interface DropListener {
		/** The row at position from was dropped at position to. */
		void drop(int from, int to);

		/** The drop has been laid out and the dragged picture is gone. */
		void dropover();
	}

	public interface RemoveListener {
		/** The row at position which was thrown out. */
		void remove(int which);
	}
}
