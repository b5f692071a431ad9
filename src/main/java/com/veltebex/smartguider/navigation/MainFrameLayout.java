/*
 * A RelativeLayout holding an SmView and an orientation value passed in at construction. Most hook
 * methods are empty or return null or false, giving callers no-op defaults, while updateMapView
 * logs and redraws the map view when one is set.
 */
package com.veltebex.smartguider.navigation;

import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.smartguider.SmView;
import com.veltebex.smartguider.scstructs.NativeMessage;

public class MainFrameLayout extends RelativeLayout {
	public SmView mMapView = null;
	private int mOrientation = 1;

	/**
	 * Being private, this forces callers to use the constructor that supplies mMapView and
	 * mOrientation.
	 */
	private MainFrameLayout(Context context) {
		super(context);
	}

	public MainFrameLayout(Context context, final SmView mapview,
			final int orientation) {
		super(context);

		mMapView = mapview;
		mOrientation = orientation;
	}

	public int getOrientation() {
		return mOrientation;
	}

	public void refreshUI() {
	}

	public TextView getTxtScale() {
		return null;
	}

	@Override
	public void invalidate() {
		super.invalidate();
	}

	/**
	 * Returning false reports the message as not handled here.
	 */
	public boolean handleNativeMessage(final NativeMessage msg) {
		return false;
	}

	public void updateMapView() {
		Log.e("update", "update test MapView");
		if (mMapView != null) {
			Log.e("MapView", "MapView  update");
			mMapView.invalidate();
		}
		Log.e("update", "update test MapView end");
	}

	public void updateLayout() {
	}

	public void updateIpboardState() {
	}

	public void updateNorthUpID() {
	}

	public void updateExpIpBoard() {
	}

}
