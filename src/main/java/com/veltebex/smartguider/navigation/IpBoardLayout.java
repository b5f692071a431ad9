/*
 * Shows a navigation board with up to three upcoming important points on a route, each with a
 * name, a turn icon and a distance, along with a lane view, a scale label and zoom buttons. The
 * constructor inflates the board and a single flipper page, binds every view in highSpeedInit, and
 * then calls drawIpBoardInfo. drawIpBoardInfo reads the point list and the page-button state from
 * native ScApi calls and fills the rows through FillIpBoardItem. The up and down buttons ask
 * native code to turn a page, animate the flipper, and redraw. highSpeedInit must run before
 * drawIpBoardInfo, because the drawing code dereferences the fields it binds.
 */
package com.veltebex.smartguider.navigation;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.smartguider.R;
import com.android.smartguider.SmView;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.Sgc;
import com.veltebex.smartguider.custom.ui.LaneView;
import com.veltebex.smartguider.scstructs.IpDisplayMode;
import com.veltebex.smartguider.scstructs.NATIVE_MSG_ENUM;
import com.veltebex.smartguider.scstructs.NativeMessage;
import com.veltebex.smartguider.scstructs.ScIpBtnState;
import com.veltebex.smartguider.scstructs.ScIpbContent;
import com.veltebex.smartguider.tools.Resource;
import com.veltebex.smartguider.tools.Tools;

/**
 * IpBoardLayout is a map layout used to display important points during a
 * navigation
 */
public class IpBoardLayout extends MainFrameLayout implements
		IpBoardViewFlipper.OnViewFlipperListener {
	private RelativeLayout mRondlayout;
	private ImageView high_speed_up, high_speed_down, high_speed_back;
	private LinearLayout high_speed_first_layout;
	private LinearLayout high_speed_second_layout;
	private LinearLayout high_speed_third_layout;
	private TextView high_speed_first_title;
	private TextView high_speed_second_title;
	private TextView high_speed_third_title;
	private TextView high_speed_first_dest;
	private TextView high_speed_second_dest;
	private TextView high_speed_third_dest;
	private ImageView high_speed_first_img;
	private ImageView high_speed_second_img;
	private ImageView high_speed_third_img;

	private TextView ipBoard_scale; // ipboard scale
	private ImageView ipBoard_in; // ipboard zoom in
	private ImageView ipBoard_out; // ipboard zoom out

	private ScIpBtnState btnState = new ScIpBtnState();// 获取按钮状态信息结构
	/**
	 * Buffer reused on every redraw and filled by JniScGetIpInfo; slot 0 feeds the bottom (third)
	 * row.
	 */
	private ScIpbContent ipcontent = new ScIpbContent();
	private Context context;

	private View contentView;
	private ScrollView resultView;

	private IpBoardViewFlipper myViewFlipper;
	/**
	 * Page counter that getNextView and getPreviousView keep cycling within 1 to 10.
	 */
	private int currentNumber;
	private LaneView m_laneView;

	public IpBoardLayout(Context ctx, SmView mapview, int orientation) {
		super(ctx, mapview, orientation);

		this.context = ctx;

		// add custom layout
		resultView = (ScrollView) LayoutInflater.from(ctx).inflate(
				R.layout.high_speed_flipper_layout, null);
		View v = View.inflate(ctx, R.layout.high_speed, null);
		addView(v);

		contentView = View.inflate(ctx, R.layout.high_speed_flipper_view, null);
		addView(contentView);
		myViewFlipper = (IpBoardViewFlipper) contentView
				.findViewById(R.id.high_speed_viewFlipper);
		myViewFlipper.setOnViewFlipperListener(this);
		// The counter starts at 1, and the shared page is added before highSpeedInit searches for
		// views inside it.
		currentNumber = 1;

		myViewFlipper.addView(creatView(currentNumber));
		// A color of 0 is fully transparent ARGB, so content underneath shows through the layout's
		// background.
		setBackgroundColor(0);

		highSpeedInit();
		drawIpBoardInfo();
	}

	public TextView getTxtScale() {
		return ipBoard_scale;
	}

	public void refreshUI() {
		Tools.setScaleColor(ipBoard_scale);
		MainFrameFunction.setScaleText(ipBoard_scale);
	}

	@Override
	public View getNextView() {
		// Wraps forward, e.g. 10 becomes 1, and 4 becomes 5.
		if (currentNumber == 10) {
			currentNumber = 1;
		} else {
			currentNumber++;
		}
		return creatView(currentNumber);
	}

	@Override
	public View getPreviousView() {
		// Wraps backward, e.g. 1 becomes 10.
		if (currentNumber == 1) {
			currentNumber = 10;
		} else {
			currentNumber--;
		}
		return creatView(currentNumber);
	}

	// 创建视图
	private View creatView(int currentNumber) {
		// A View can have only one parent, and adding one that already has a parent throws
		// IllegalStateException. The flipper is therefore emptied before the same resultView is
		// returned again.
		IpBoardViewFlipper viewGroup = ((IpBoardViewFlipper) resultView.getParent());
		if (viewGroup != null) {
			viewGroup.removeAllViews();
		}
		return resultView;
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		// Views are re-bound and the board is redrawn before the superclass handles the change, so
		// the fields point at the current view objects.
		highSpeedInit();
		drawIpBoardInfo();
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean handleNativeMessage(NativeMessage msg) {
		// ret is never changed, so every message returns false.
		boolean ret = false;
		switch (msg.what) {
		case LT_MSG_REFRESH:
			// postInvalidate queues a redraw and can be called from a non-UI thread.
			m_laneView.postInvalidate();
			break;

		case LT_MSG_SCALE_INDEX:
			drawIpBoardInfo();
			// Redraws the rows, then sets the scale label from the value carried in msg.arg1.
			MainFrameFunction.setScaleTextWithValue(ipBoard_scale, msg.arg1);
			break;

		default:
			break;
		}
		return ret;
	}

	/**
	 * high speed layout init
	 */
	public void IpBoardViewFlipperInit() {
		// Looked up on resultView because these rows belong to the flipper page.
		high_speed_first_layout = (LinearLayout) resultView
				.findViewById(R.id.expmap_first_layout);
		high_speed_second_layout = (LinearLayout) resultView
				.findViewById(R.id.expmap_second_layout);
		high_speed_third_layout = (LinearLayout) resultView
				.findViewById(R.id.expmap_third_layout);
		high_speed_first_title = (TextView) resultView
				.findViewById(R.id.high_speed_sign_first_title);
		high_speed_second_title = (TextView) resultView
				.findViewById(R.id.high_speed_sign_second_title);
		high_speed_third_title = (TextView) resultView
				.findViewById(R.id.high_speed_sign_third_title);
		high_speed_first_img = (ImageView) resultView
				.findViewById(R.id.high_speed_sign_first_pic);
		high_speed_second_img = (ImageView) resultView
				.findViewById(R.id.high_speed_sign_second_pic);
		high_speed_third_img = (ImageView) resultView
				.findViewById(R.id.high_speed_sign_third_pic);
	}

	/**
	 * high speed init
	 */
	private void highSpeedInit() {
		IpBoardViewFlipperInit();
		// findViewById on this layout searches the board and the flipper page together. Apart from
		// ipBoard_scale, the results are used without a null check.
		m_laneView = (LaneView) findViewById(R.id.ipboard_lane);
		mRondlayout = (RelativeLayout) findViewById(R.id.high_speed_road_vehicle);
		high_speed_first_dest = (TextView) findViewById(R.id.high_speed_first_dest);
		high_speed_second_dest = (TextView) findViewById(R.id.high_speed_second_dest);
		high_speed_third_dest = (TextView) findViewById(R.id.high_speed_third_dest);

		high_speed_up = (ImageView) findViewById(R.id.high_speed_up);
		high_speed_up.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The native page turn happens before the redraw, so drawIpBoardInfo reads the new
				// page. Argument 1 pairs with flingToPrevious here, and 0 pairs with flingToNext
				// on the down button.
				ScApi.JniScTurnIpPage(1);
				myViewFlipper.flingToPrevious();
				drawIpBoardInfo();
			}
		});

		high_speed_down = (ImageView) findViewById(R.id.high_speed_down);
		high_speed_down.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ScApi.JniScTurnIpPage(0);
				myViewFlipper.flingToNext();
				drawIpBoardInfo();
			}
		});

		high_speed_back = (ImageView) findViewById(R.id.high_speed_back);
		high_speed_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Sets the native display mode to hidden, then asks Sgc to hide the board.
				ScApi.JniScSetIpStatus(IpDisplayMode.IP_HIDE);
				Sgc.JnisgcHideIpBoard();
			}
		});

		ipBoard_scale = (TextView) findViewById(R.id.ipboard_scale);
		if (ipBoard_scale != null) {
			MainFrameFunction.setScaleText(ipBoard_scale);
		}

		ipBoard_in = (ImageView) findViewById(R.id.ipboard_in);
		ipBoard_in.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label is refreshed before the zoom call, and then updateMapView redraws the
				// map.
				MainFrameFunction.setScaleText(ipBoard_scale);
				MainFrameFunction.OnZoomIn(v);
				updateMapView();
			}
		});

		ipBoard_out = (ImageView) findViewById(R.id.ipboard_out);
		ipBoard_out.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MainFrameFunction.setScaleText(ipBoard_scale);
				MainFrameFunction.OnZoomOut(v);
				updateMapView();
			}
		});
	}

	public void drawIpBoardInfo() {
		// The distance-to-left mode is set to 0 before each fetch.
		ScApi.JniScSetIpDisToLeftMode(0);
		ScApi.JniScGetIpInfo(ipcontent);
		int ipPointNum = ipcontent.getIpNum();
		// A count of 0 hides every row, 1 shows only the bottom row and 2 shows the bottom two
		// rows; any other count outside 0 to 3 leaves row visibility as it was.
		switch (ipPointNum) {
		// With no points, the distance texts are hidden here, because FillIpBoardItem, which
		// normally sets them, is never called.
		case 0:
			high_speed_first_layout.setVisibility(View.GONE);
			high_speed_second_layout.setVisibility(View.GONE);
			high_speed_third_layout.setVisibility(View.GONE);
			setVisible(View.GONE, View.GONE, View.GONE);
			break;
		case 1:
			high_speed_first_layout.setVisibility(View.GONE);
			high_speed_second_layout.setVisibility(View.GONE);
			high_speed_third_layout.setVisibility(View.VISIBLE);
			// Each FillIpBoardItem call resets all three distance visibilities, so the last call
			// decides the result. For 3 points, index 2 runs last and shows all three texts.
			FillIpBoardItem(ipcontent, 0);
			break;
		case 2:
			high_speed_first_layout.setVisibility(View.GONE);
			high_speed_second_layout.setVisibility(View.VISIBLE);
			high_speed_third_layout.setVisibility(View.VISIBLE);
			FillIpBoardItem(ipcontent, 0);
			FillIpBoardItem(ipcontent, 1);
			break;
		case 3:
			high_speed_first_layout.setVisibility(View.VISIBLE);
			high_speed_second_layout.setVisibility(View.VISIBLE);
			high_speed_third_layout.setVisibility(View.VISIBLE);
			FillIpBoardItem(ipcontent, 0);
			FillIpBoardItem(ipcontent, 1);
			FillIpBoardItem(ipcontent, 2);
			break;
		}
		// The native button state controls whether the up and down buttons are enabled.
		ScApi.JniScGetIpPageBtnStatus(btnState);

		// Disabling the down button also switches the road layout to its vehicle background.
		if (btnState.isDownBtnDisable()) {
			high_speed_down.setEnabled(false);
			mRondlayout
					.setBackgroundResource(R.drawable.sta_high_speed_road_vehicle);
		} else {
			high_speed_down.setEnabled(true);
			mRondlayout.setBackgroundResource(R.drawable.sta_high_speed_road);
		}
		if (btnState.isUpBtnDisable()) {
			high_speed_up.setEnabled(false);
		} else {
			high_speed_up.setEnabled(true);
		}
	}

	/**
	 * Index 0 fills the bottom (third) row, 1 the middle row and 2 the top row. Any other index
	 * leaves the titles, icons and distances unchanged.
	 */
	private void FillIpBoardItem(ScIpbContent ipContent, int ipIndext) {
		int mTurnType;
		long lDistance;
		String tmpDistance;
		String ipName;
		lDistance = ipContent.m_lIPDistance[ipIndext];
		ipName = ipContent.m_wcImportantPoint[ipIndext];
		// A null or blank name is replaced with a fixed placeholder, so the title is never empty.
		if (ipName == null || "".equals(ipName.trim()))
			ipName = "无名路";
		if (ipContent.m_wcImportantPoint[ipIndext] == null) {
			String noName = "无名路";
			if (ipIndext == 0) {
				high_speed_third_title.setText(noName);
			} else if (ipIndext == 1) {
				high_speed_second_title.setText(noName);
			} else if (ipIndext == 2) {
				high_speed_first_title.setText(noName);
			}
		}
		// Used directly as an index into Resource.ipBordDrawable, so it must fall inside that
		// array's bounds.
		mTurnType = ipContent.m_nTurnType[ipIndext];

		if (ipIndext == 0) {
			high_speed_third_title.setText(ipName);
			high_speed_third_img
					.setImageDrawable(Resource.ipBordDrawable[mTurnType]);
		} else if (ipIndext == 1) {
			high_speed_second_title.setText(ipName);
			high_speed_second_img
					.setImageDrawable(Resource.ipBordDrawable[mTurnType]);
		} else if (ipIndext == 2) {
			high_speed_first_title.setText(ipName);
			high_speed_first_img
					.setImageDrawable(Resource.ipBordDrawable[mTurnType]);
		}

		// Below 1000 the distance is shown in meters, e.g. 850 becomes "850" followed by formatM.
		if (lDistance < 1000) {
			tmpDistance = lDistance + Resource.formatM;
			if (ipIndext == 0) {
				high_speed_third_dest.setText(tmpDistance);
				// Shows the distance text for this row and for the rows below it, and hides the
				// rows above.
				setVisible(View.VISIBLE, View.GONE, View.GONE);
			} else if (ipIndext == 1) {
				high_speed_second_dest.setText(tmpDistance);
				setVisible(View.VISIBLE, View.VISIBLE, View.GONE);
			} else if (ipIndext == 2) {
				high_speed_first_dest.setText(tmpDistance);
				setVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE);
			}
		} else if (lDistance < 10000) {
			// Converts to kilometers with one decimal. For example, 2345 gives 2.345, times 10 is
			// 23.45, which rounds to 23 and gives 2.3. 9960 rounds up to 10.0.
			float m_nDistance = ((float) Math.round(((float) lDistance / 1000) * 10)) / 10;
			tmpDistance = m_nDistance + Resource.formatKM;

			if (ipIndext == 0) {
				high_speed_third_dest.setText(tmpDistance);
				setVisible(View.VISIBLE, View.GONE, View.GONE);
			} else if (ipIndext == 1) {
				high_speed_second_dest.setText(tmpDistance);
				setVisible(View.VISIBLE, View.VISIBLE, View.GONE);
			} else if (ipIndext == 2) {
				high_speed_first_dest.setText(tmpDistance);
				setVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE);
			}
		} else {
			// From 10000 upward, integer division drops the fraction, e.g. 12800 becomes 12.
			tmpDistance = (lDistance / 1000) + Resource.formatKM;
			if (ipIndext == 0) {
				high_speed_third_dest.setText(tmpDistance);
				setVisible(View.VISIBLE, View.GONE, View.GONE);
			} else if (ipIndext == 1) {
				high_speed_second_dest.setText(tmpDistance);
				setVisible(View.VISIBLE, View.VISIBLE, View.GONE);
			} else if (ipIndext == 2) {
				high_speed_first_dest.setText(tmpDistance);
				setVisible(View.VISIBLE, View.VISIBLE, View.VISIBLE);
			}
		}
	}

	/**
	 * Only the up, down and back buttons change; the zoom buttons keep their clickability.
	 */
	public void setBtnFouse(boolean istate) {
		high_speed_up.setClickable(istate);
		high_speed_down.setClickable(istate);
		high_speed_back.setClickable(istate);
	}

	/**
	 * The arguments run from the bottom row to the top, so the third row's state comes first.
	 */
	public void setVisible(int thirdState, int secondState, int firstState) {
		high_speed_third_dest.setVisibility(thirdState);
		high_speed_second_dest.setVisibility(secondState);
		high_speed_first_dest.setVisibility(firstState);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true consumes every touch, so touches on the board are not passed on to the
		// parent's handling.
		return true;
	}
}
