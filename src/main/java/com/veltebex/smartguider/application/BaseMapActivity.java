package com.veltebex.smartguider.application;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.android.smartguider.SmView;

/**
 * 带地图的activity的基类：保存当前的地图View，并将地图上的手势(拖动、长按、双击、单击、两指缩放)
 * 交给引擎。坐标换算为相对地图View左上角的坐标。
 */
public class BaseMapActivity extends BaseActivity implements
		GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
		MultiTouchController.MultiTouchObjectCanvas<SmView> {

	// 双击放大时传给引擎的比例(百分比，大于100为放大)
	private static final int DOUBLE_TAP_SCALE_PERCENT = 200;
	// 两指缩放的比例相对上次传给引擎时变化到该倍数(或其倒数)时，再传一次
	private static final float SCALE_STEP = 1.5f;

	private SmView mMapView;
	private GestureDetector mGestureDetector;
	private MultiTouchController<SmView> mMultiTouchController;
	// 本次两指缩放中上次传给引擎时的比例
	private float mLastScale = 1.0f;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGestureDetector = new GestureDetector(this, this);
		mGestureDetector.setOnDoubleTapListener(this);
		mMultiTouchController = new MultiTouchController<SmView>(this);
	}

	/**
	 * 创建地图View，作为当前的地图View
	 */
	public void createMapView() {
		mMapView = new SmView(this, this);
	}

	public SmView getMapView() {
		return mMapView;
	}

	/**
	 * 设置当前的地图View(如布局中的SmView)
	 */
	public void setMapView(SmView mapView) {
		mMapView = mapView;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		handleTouchEvent(event);
		boolean ret = mMultiTouchController.onTouchEvent(event);
		// 手势识别需要收到所有事件
		if (mGestureDetector.onTouchEvent(event)) {
			ret = true;
		}
		return ret;
	}

	/**
	 * 窗口坐标转为地图View中的坐标
	 */
	private int[] toMapPoint(float x, float y) {
		int[] location = new int[2];
		mMapView.getLocationInWindow(location);
		return new int[] { (int) x - location[0], (int) y - location[1] };
	}

	// GestureDetector.OnGestureListener
	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * 拖动地图，distanceX/distanceY为上次到本次的移动距离
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		Sgc.JnisgcAndroidScroll((int) distanceX, (int) distanceY);
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		int[] point = toMapPoint(e.getX(), e.getY());
		Sgc.JnisgcAndroidLongPress(point[0], point[1]);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	// GestureDetector.OnDoubleTapListener
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		int[] point = toMapPoint(e.getX(), e.getY());
		Sgc.JnisgcAndroidSingleTap(point[0], point[1]);
		return true;
	}

	/**
	 * 双击放大地图
	 */
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		Sgc.JnisgcAndroidChangeScale(DOUBLE_TAP_SCALE_PERCENT);
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	// MultiTouchController.MultiTouchObjectCanvas
	@Override
	public SmView getDraggableObjectAtPoint(MultiTouchController.PointInfo touchPoint) {
		return mMapView;
	}

	/**
	 * 每次两指缩放从比例1、角度0开始
	 */
	@Override
	public void getPositionAndScale(SmView obj,
			MultiTouchController.PositionAndScale objPosAndScaleOut) {
		objPosAndScaleOut.set(1.0f, 0);
		mLastScale = 1.0f;
	}

	/**
	 * 两指缩放：比例变化足够大时按百分比交给引擎，并把两指中点和旋转角度(度)交给引擎
	 */
	@Override
	public boolean setPositionAndScale(SmView obj,
			MultiTouchController.PositionAndScale newObjPosAndScale,
			MultiTouchController.PointInfo touchPoint) {
		float ratio = newObjPosAndScale.getScale() / mLastScale;
		if (ratio >= SCALE_STEP || ratio <= 1 / SCALE_STEP) {
			Sgc.JnisgcAndroidChangeScale((int) (ratio * 100));
			mLastScale = newObjPosAndScale.getScale();
		}
		int[] point = toMapPoint(touchPoint.getX(), touchPoint.getY());
		Sgc.JnisgcMultitouch(point[0], point[1],
				(float) Math.toDegrees(newObjPosAndScale.getAngle()));
		return true;
	}
}
