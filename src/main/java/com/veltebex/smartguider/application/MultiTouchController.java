package com.veltebex.smartguider.application;

import android.view.MotionEvent;

/**
 * 两指缩放(捏合)控制器。两指按下时向画布取得被拖动的对象及其起始比例和角度，之后每次移动按两指
 * 间距和角度的变化算出新的比例和角度，连同两指中点交给画布的setPositionAndScale。
 */
public class MultiTouchController<T> {

	/**
	 * 被缩放对象所在的画布
	 */
	public interface MultiTouchObjectCanvas<T> {
		/**
		 * 返回触摸点处可拖动的对象，没有时返回null
		 */
		public T getDraggableObjectAtPoint(PointInfo touchPoint);

		/**
		 * 将对象当前的比例和角度写入objPosAndScaleOut
		 */
		public void getPositionAndScale(T obj, PositionAndScale objPosAndScaleOut);

		/**
		 * 设置对象新的比例和角度
		 */
		public boolean setPositionAndScale(T obj, PositionAndScale newObjPosAndScale,
				PointInfo touchPoint);
	}

	/**
	 * 对象的比例和角度(弧度)
	 */
	public static class PositionAndScale {
		private float scale, angle;

		public void set(float scale, float angle) {
			this.scale = scale;
			this.angle = angle;
		}

		public float getScale() {
			return scale;
		}

		public float getAngle() {
			return angle;
		}
	}

	/**
	 * 触摸点信息；多点触摸时x、y为两指的中点，diameter为两指间距，angle为两指连线的角度(弧度)
	 */
	public static class PointInfo {
		private float x, y, diameter, angle;
		private boolean isMultiTouch;

		private void set(MotionEvent event) {
			int action = event.getAction() & MotionEvent.ACTION_MASK;
			boolean isDown = action != MotionEvent.ACTION_UP
					&& action != MotionEvent.ACTION_CANCEL;
			// 抬起的手指在本次事件中仍然计数
			int count = event.getPointerCount();
			if (action == MotionEvent.ACTION_POINTER_UP) {
				count--;
			}
			isMultiTouch = isDown && count >= 2;
			if (event.getPointerCount() >= 2) {
				float x0 = event.getX(0), y0 = event.getY(0);
				float x1 = event.getX(1), y1 = event.getY(1);
				float dx = x1 - x0, dy = y1 - y0;
				x = (x0 + x1) / 2;
				y = (y0 + y1) / 2;
				diameter = (float) Math.sqrt(dx * dx + dy * dy);
				angle = (float) Math.atan2(dy, dx);
			} else {
				x = event.getX();
				y = event.getY();
				diameter = 0;
				angle = 0;
			}
		}

		public float getX() {
			return x;
		}

		public float getY() {
			return y;
		}

		public float getMultiTouchDiameter() {
			return diameter;
		}

		public float getMultiTouchAngle() {
			return angle;
		}

		public boolean isMultiTouch() {
			return isMultiTouch;
		}
	}

	private MultiTouchObjectCanvas<T> mObjectCanvas;
	// 当前被缩放的对象，不在捏合中时为null
	private T mSelectedObject = null;

	private PointInfo mCurrPt = new PointInfo();
	private PositionAndScale mStartPosAndScale = new PositionAndScale();
	private PositionAndScale mNewPosAndScale = new PositionAndScale();
	// 捏合开始时两指的间距和角度
	private float mStartDiameter, mStartAngle;

	public MultiTouchController(MultiTouchObjectCanvas<T> objectCanvas) {
		mObjectCanvas = objectCanvas;
	}

	/**
	 * 处理触摸事件；处于两指捏合中时返回true
	 */
	public boolean onTouchEvent(MotionEvent event) {
		mCurrPt.set(event);

		if (!mCurrPt.isMultiTouch()) {
			// 少于两指，捏合结束
			boolean wasPinching = mSelectedObject != null;
			mSelectedObject = null;
			return wasPinching;
		}

		if (mSelectedObject == null) {
			// 两指间距为0时无法计算比例，等待下一事件
			if (mCurrPt.getMultiTouchDiameter() == 0) {
				return false;
			}
			mSelectedObject = mObjectCanvas.getDraggableObjectAtPoint(mCurrPt);
			if (mSelectedObject == null) {
				return false;
			}
			mObjectCanvas.getPositionAndScale(mSelectedObject, mStartPosAndScale);
			mStartDiameter = mCurrPt.getMultiTouchDiameter();
			mStartAngle = mCurrPt.getMultiTouchAngle();
			return true;
		}

		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
			mNewPosAndScale.set(
					mStartPosAndScale.getScale() * mCurrPt.getMultiTouchDiameter()
							/ mStartDiameter,
					mStartPosAndScale.getAngle() + mCurrPt.getMultiTouchAngle()
							- mStartAngle);
			mObjectCanvas.setPositionAndScale(mSelectedObject, mNewPosAndScale, mCurrPt);
		}
		return true;
	}
}
