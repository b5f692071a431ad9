/*
 * Shows the simulated-navigation screen and switches between it and two sub-layouts, an expanded
 * map and an IP board. The constructor inflates the main view, wires its buttons to native and app
 * calls, and adds both sub-layouts hidden. Native messages drive the screen: refresh messages pull
 * guidance into a reused ScDrawInfo and format road names, distances, the turn icon and remaining
 * time. State messages and updateLayout choose which of the three views is visible, and messages
 * meant for a visible sub-layout are passed on to it. Simulation speed lives in the shared
 * SmartGuider instance and is clamped to 0..2 before it reaches the native side.
 */
package com.veltebex.smartguider.navigation;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.smartguider.R;
import com.android.smartguider.SmView;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.Sgc;
import com.veltebex.smartguider.custom.ui.LaneView;
import com.veltebex.smartguider.scstructs.CUIState;
import com.veltebex.smartguider.scstructs.CgDisplayMode;
import com.veltebex.smartguider.scstructs.IpDisplayMode;
import com.veltebex.smartguider.scstructs.NATIVE_MSG_ENUM;
import com.veltebex.smartguider.scstructs.NativeMessage;
import com.veltebex.smartguider.scstructs.ScDrawInfo;
import com.veltebex.smartguider.tools.Resource;
import com.veltebex.smartguider.tools.Tools;

/**
 * 模拟导航过程中的布局管理类
 * 
 */
public class SimNavLayout extends MainFrameLayout {

	// 模拟导航子布局
	public ExpMapLayout mExpMapLayout = null;

	/**
	 * Both sub-layouts are created in the constructor; the handlers read their visibility to
	 * decide which view gets each native message.
	 */
	public IpBoardLayout mIpBoardLayout = null;
	
	// 模拟导航容器界面
	private View mSimNavLayout = null;

	// 实例化导航信息实例
	private ScDrawInfo pDI = new ScDrawInfo();
	
	// 界面不需要改变的Widget
	private ImageView simNav_gps;
	private ImageView simNav_guide;
	private ImageView simNav_hud;
	private ImageView simNav_in;
	private ImageView simNav_out;
	private ImageView simNav_board;
	private ImageView simNav_turn_to;

	// 模拟导航过程中的widget
	private TextView simNav_next_road_name;
	private TextView simNav_cur_road_name;
	private TextView simNav_next_corss_dis;
	private TextView simNav_last_distance;
	private TextView simNav_last_time;
	private ImageView simNav_speed_stop;
	private ImageView simNav_speed_down;
	private ImageView simNav_speed_up;
	private LaneView simNav_lane;

	// 比例尺TextView
	private TextView simNav_scale;
	/**
	 * Kept for loading drawables and starting the projection activity from click handlers.
	 */
	private Context context;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            ：上下文参数
	 * @param mapView
	 *            ：画图窗口
	 * @param Orientation
	 *            ：导航界面显示的方向
	 */
	public SimNavLayout(Context context, SmView mapView, int Orientation) {
		super(context, mapView, Orientation);
		this.context = context;
		
		// 初始化视图
		mSimNavLayout = View.inflate(context, R.layout.start_nav, null);
		// The inflated view must be added before initWidget runs, because findViewById searches
		// this layout's children.
		addView(mSimNavLayout);
		initWidget();

		// 初始化模拟导航布局
		mExpMapLayout = new ExpMapLayout(context, mapView, Orientation);
		mIpBoardLayout = new IpBoardLayout(context, mapView, Orientation);
		IpBoardGestureListener.setIpBoardLayout(mIpBoardLayout);
		// 模拟导航界面的隐藏
		mExpMapLayout.setVisibility(View.GONE);
		// Both sub-layouts start hidden, so the main simulated-navigation view shows until a state
		// message or updateLayout switches it.
		mIpBoardLayout.setVisibility(View.GONE);
		addView(mExpMapLayout);
		addView(mIpBoardLayout);
	}

	/**
	 * Only visible views are refreshed. When a state message switches views it calls this again,
	 * so the newly shown view picks up the current day/night look.
	 */
	@Override
	public void refreshUI() {
		//日夜模式改变时，导航界面刷新
		if(mSimNavLayout.getVisibility() == View.VISIBLE)
		{
			//改变比例尺颜色
			Tools.setScaleColor(simNav_scale);
			MainFrameFunction.setScaleText(simNav_scale);
		}
		
		if(mIpBoardLayout.getVisibility() == View.VISIBLE)
		{
			mIpBoardLayout.refreshUI();
		}
		
		if(mExpMapLayout.getVisibility() == View.VISIBLE)
		{
			mExpMapLayout.refreshUI();
		}
	}

	/**
	 * 初始化界面, 获得界面所有的widget控件
	 */
	private void initWidget() {

		// 界面不变的widget控件赋值和设置动作区域
		simNav_gps = (ImageView) findViewById(R.id.nav_gps);
		// Starts in the not-located look; LT_MSG_UPDATEGPSBTN later changes it through
		// UpdateGpsBtn.
		simNav_gps.setBackgroundResource(R.drawable.map_gps_unselector); // 默认是没有定位
		simNav_gps.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SmartGuider.gSmartguider.clickGPSButton(); // 点击gps/眼睛按钮
			}
		});

		simNav_guide = (ImageView) findViewById(R.id.nav_guide);
		simNav_guide.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.btn_guide_northup));
		simNav_guide.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainFrameFunction.OnNorthUp(v);
			}
		});

		simNav_board = (ImageView) findViewById(R.id.nav_board);
		simNav_board.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The native IP status is set before the board is asked to show; this handler
				// changes no view's visibility itself.
				ScApi.JniScSetIpStatus(IpDisplayMode.IP_SHOW);
				Sgc.JnisgcShowIpBoard();
			}
		});

		simNav_hud = (ImageView) findViewById(R.id.nav_hud);
		simNav_hud.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						ProjectionNaviActivity.class);
				context.startActivity(intent);
			}
		});

		simNav_in = (ImageView) findViewById(R.id.nav_in);
		simNav_in.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainFrameFunction.setScaleText(simNav_scale);
				MainFrameFunction.OnZoomIn(v);
				updateMapView();
			}
		});

		simNav_out = (ImageView) findViewById(R.id.nav_out);
		simNav_out.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainFrameFunction.setScaleText(simNav_scale);
				MainFrameFunction.OnZoomOut(v);
				updateMapView();
			}
		});

		// 下一大地点的转向
		simNav_turn_to = (ImageView) findViewById(R.id.motor_point_img);

		// 界面上部的比例尺
		simNav_scale = (TextView) findViewById(R.id.nav_scale);
		// The scale text and colour are set up front only when the layout contains the scale view.
		if (simNav_scale != null) {
			MainFrameFunction.setScaleText(simNav_scale);
			Tools.setScaleColor(simNav_scale);
		}

		// 模拟导航过程中的widget
		simNav_speed_stop = (ImageView) findViewById(R.id.start_nav_stop);
		simNav_speed_stop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MainFrameFunction.OnStopSimNavi(v);
			}
		});

		simNav_speed_down = (ImageView) findViewById(R.id.start_nav_down);
		simNav_speed_down.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The decrement can take the speed to -1. changeSpeed clamps it back to 0 before
				// the value is sent to native, so these two calls must stay in this order.
				SmartGuider.gSmartguider.m_simSpeed--; // 降低模拟速度
				changeSpeed();
				ScApi.JniScSetSimSpeed(SmartGuider.gSmartguider.m_simSpeed); // 设置为新的模拟导航速度
			}
		});

		simNav_speed_up = (ImageView) findViewById(R.id.start_nav_up);
		simNav_speed_up.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same order as for slowing down. For example, 2 becomes 3, is clamped back to 2
				// with the up button disabled, and then 2 is sent.
				SmartGuider.gSmartguider.m_simSpeed++; // 增加模拟速度
				changeSpeed();
				ScApi.JniScSetSimSpeed(SmartGuider.gSmartguider.m_simSpeed); // 设置为新的模拟导航速度
			}
		});

		simNav_next_road_name = (TextView) findViewById(R.id.nextRoadName);
		simNav_cur_road_name = (TextView) findViewById(R.id.curRoadName);
		simNav_next_corss_dis = (TextView) findViewById(R.id.next_cross_distance);
		simNav_next_corss_dis.setTypeface(SmartGuider.gSmartguider.NumTypeface);
		simNav_last_distance = (TextView) findViewById(R.id.last_distance);
		simNav_last_time = (TextView) findViewById(R.id.last_time);
		simNav_lane = (LaneView) findViewById(R.id.static_sim_lane);
		
		//设置模拟导航速率
		changeSpeed();
	}
	
	@Override
	public TextView getTxtScale() {
		return simNav_scale;
	}

	/**
	 * 设置比例尺的值
	 */
	public void getScale() {
		// 设置比例尺
		int nScaleIndex = ScApi.JniScGetScaleIndex();
		// The scale index from native is used directly as the table index. Values of 100000 or
		// more are divided by 100000 and get the km suffix; smaller ones are divided by 100 and
		// get the m suffix. Integer division truncates, so 250000 shows as 2 and 5000 as 50.
		long lScale = Resource.scaleShowTable[nScaleIndex];
		if (lScale >= 100000) {
			simNav_scale.setText(new StringBuilder(String.valueOf(lScale
					/ 100000)).append(Resource.formatKM).toString());
		} else {
			simNav_scale.setText(new StringBuilder(String.valueOf(lScale / 100))
					.append(Resource.formatM).toString());
		}
	}

	/**
	 * 根据模拟速度设置按钮
	 */
	public void changeSpeed() {
		// 根据模拟速率的不同加速的不同而设置图标
		if (SmartGuider.gSmartguider.m_simSpeed <= 0) {
			// 最慢时,就不能减速了
			SmartGuider.gSmartguider.m_simSpeed = 0;
			// At the low limit only the down button is disabled. The up button keeps its earlier
			// state, which is enabled when the speed came down from 1.
			simNav_speed_down.setEnabled(false);

		} else if (SmartGuider.gSmartguider.m_simSpeed >= 2) {
			// 最快时,就不能加速度了
			SmartGuider.gSmartguider.m_simSpeed = 2;
			// At the high limit only the up button is disabled, mirroring the low limit.
			simNav_speed_up.setEnabled(false);
		} else {
			// 不是最快或者最慢时,都可以加减速
			simNav_speed_down.setEnabled(true);
			// Only a speed strictly between 0 and 2 reaches this branch, and both buttons are
			// enabled again.
			simNav_speed_up.setEnabled(true);
		}
	}

	/**
	 * 更新导航过程中的View中的信息：路名、距离、转向、剩余时间等等
	 */
	public void updateSimNavInfo() {

		// 获取导航信息
		ScApi.JniScGetNavInfo(pDI);

		// 设置界面显示信息
		simNav_next_road_name.setText(pDI.szNextName); // 下一路名或路牌
		// pDI is refilled by JniScGetNavInfo on each call, so every field read below reflects this
		// update.
		simNav_cur_road_name.setText(pDI.szRoadName); // 当前路名或路牌

		// 到下一转向点的距离
		int nextCroDis = pDI.nCrossDis;
		
		// Below 1000 the distance is shown in whole metres. Up to 9999 it is shown in km with one
		// decimal, e.g. 2345 gives 23.45, rounds to 23, and shows as 2.3. From 10000 upward it is
		// truncated to whole km, e.g. 12345 shows as 12.
		if (nextCroDis < 1000) {
			simNav_next_corss_dis.setText(new StringBuilder(String
					.valueOf(nextCroDis)).append(Resource.formatM).toString());
		} else if (nextCroDis < 10000) {
			float FloatNextCroDis = (float) (Math
					.round((nextCroDis / 1000.0f) * 10) / 10.0);
			simNav_next_corss_dis.setText(new StringBuilder(String
					.valueOf(FloatNextCroDis)).append(Resource.formatKM)
					.toString());
		} else {
			simNav_next_corss_dis.setText(new StringBuilder(String
					.valueOf(nextCroDis / 1000)).append(Resource.formatKM)
					.toString());
		}
		
		//转向
		int DirectionID = 0;
		// A crossing type of -1, or any value above 30, falls back to turn image 0.
		if (pDI.nCrossType != -1 && pDI.nCrossType <=30) {
			DirectionID = pDI.nCrossType;
		}
		simNav_turn_to.setImageDrawable(Resource.turnDrawable[DirectionID]);

		// 到最终目的的距离
		int lastDistance = pDI.nTargetDis;
		// Unlike the crossing distance, exactly 1000 stays in metres here and shows as 1000 with
		// the m suffix, while 1001 shows as 1.0 km.
		if (lastDistance <= 1000) {
			simNav_last_distance.setText(new StringBuilder(String.valueOf(lastDistance))
					.append(Resource.formatM).toString());
		} else if (lastDistance < 10000) {
			float FloatLastDis = (float) (Math
					.round((lastDistance / 1000.0f) * 10) / 10.0);
			simNav_last_distance.setText(new StringBuilder(String.valueOf(FloatLastDis))
					.append(Resource.formatKM).toString());
		} else {
			simNav_last_distance.setText(new StringBuilder(String.valueOf(lastDistance / 1000))
					.append(Resource.formatKM).toString());
		}

		// 时间转换
		int Minute;
		int tempHour;
		// Minutes are the remainder after whole hours; under one minute in all is raised to 1,
		// so 30 seconds shows as 00:01 rather than 00:00, and 3630 seconds as 01:00.
		Minute = (pDI.nLeftTime % 3600) / 60;
		
		if(Minute < 1 && pDI.nLeftTime < 3600) Minute = 1;
		// Hours come from whole division. For example, 7265 seconds gives 2 hours, and 65 seconds
		// left over gives 1 minute, so it shows as 02:01.
		tempHour = pDI.nLeftTime / 3600;

		// %02d pads to two digits but does not cap, so 100 hours shows as 100.
		String mHour = String.format("%02d", tempHour);
		String mMinute = String.format("%02d", Minute);
		simNav_last_time.setText(new StringBuilder(String.valueOf(mHour))
				.append(":").append(mMinute).toString());
		// The formatted remaining-distance text is passed along with the raw info, so
		// notifyNavInfo gets the same string the user sees.
		SmartGuider.gSmartguider.notifyNavInfo(pDI, simNav_last_distance.getText().toString());

	}

	//===============================响应NativeMessage=====================================================
	@Override
	public boolean handleNativeMessage(NativeMessage msg) {
		boolean ret = false;

		switch (msg.what) {
		// The lane view is redrawn with postInvalidate on every refresh. Guidance text is updated
		// only while the main view shows, since either sub-layout covers it.
		case LT_MSG_REFRESH: // UI刷新时使用到这个消息
			// 刷新底部车道View
			simNav_lane.postInvalidate();
			// 刷新导航
			updateMapView();
			//设置模拟状态下导航信息
			if (mExpMapLayout.getVisibility() == VISIBLE || mIpBoardLayout.getVisibility() == VISIBLE) { /* 展开地图或看板显示时不更新 */
			} else {
				updateSimNavInfo();
			}
			ret = true;
			break;

		// GPS events go to at most one sub-layout. While the main view shows, they are consumed
		// with no action and still reported as handled.
		case LT_MSG_GPSEVENT:
			if (mExpMapLayout.getVisibility() == View.VISIBLE) {
				mExpMapLayout.handleNativeMessage(msg);
			} else if (mIpBoardLayout.getVisibility() == View.VISIBLE){
				mIpBoardLayout.drawIpBoardInfo();
			}
			ret = true;
			break;
			
		case LT_MSG_STATE_SETNEWSTATE:
			// Exactly one of the three views is made visible, and the expanded map resets its
			// progress each time it is entered. Any other state leaves visibility unchanged and
			// ret false, but refreshUI still runs.
			if (CUIState.getEqualUIState(msg.arg1) == CUIState.ExpMap) {
				mSimNavLayout.setVisibility(View.GONE);
				mIpBoardLayout.setVisibility(View.GONE);
				mExpMapLayout.setVisibility(View.VISIBLE);
				mExpMapLayout.resetProgress(); // 重新点击展开放大后，归置进度条和停车点位置
				ret = true;
			} else if (CUIState.getEqualUIState(msg.arg1) == CUIState.IpBoard) {
				mSimNavLayout.setVisibility(View.GONE);
				mExpMapLayout.setVisibility(View.GONE);
				mIpBoardLayout.setVisibility(View.VISIBLE);
				ret = true;
			} else if (CUIState.getEqualUIState(msg.arg1) == CUIState.SimNavi){
				mSimNavLayout.setVisibility(View.VISIBLE);
				mExpMapLayout.setVisibility(View.GONE);
				mIpBoardLayout.setVisibility(View.GONE);
				ret = true;
			}
			refreshUI(); 
			break;

		// Progress is passed on only while the expanded map is visible; otherwise it is dropped
		// but still reported as handled.
		case LT_MSG_EXP_MAP_PROGRESS:
			if (mExpMapLayout.getVisibility() == View.VISIBLE) {
				mExpMapLayout.handleNativeMessage(msg);
			}
			ret = true;
			break;

		case LT_MSG_UPDATEGPSBTN:
			if (simNav_gps != null) {
				MainFrameFunction.UpdateGpsBtn(simNav_gps, msg.arg1);
			}
			ret = true;
			break;

		// Scale updates go to whichever view is visible. ret stays false for this case, as it does
		// for LT_MSG_CHANGEDAYMODE, so the caller sees both as unhandled.
		case LT_MSG_SCALE_INDEX:
			if (mSimNavLayout.getVisibility() == View.VISIBLE) {
				MainFrameFunction.setScaleTextWithValue(simNav_scale, msg.arg1);
			} else if (mExpMapLayout.getVisibility() == View.VISIBLE) {
				mExpMapLayout.handleNativeMessage(msg);
			} else if (mIpBoardLayout.getVisibility() == VISIBLE) {
				mIpBoardLayout.handleNativeMessage(msg);
			}
			break;
		
		case LT_MSG_CHANGEDAYMODE:
			//改变日夜模式
			refreshUI();
			break;
		}
		return ret;
	}

	/**
	 * 更新界面
	 */
	@Override
	public void updateLayout() {
		// 设置界面可视
		if (SmartGuider.mUIState == CUIState.SimNavi) {
			// Visibility here follows the global SmartGuider.mUIState rather than a message
			// argument. Any other state leaves the three views as they are.
			mSimNavLayout.setVisibility(View.VISIBLE);
			mExpMapLayout.setVisibility(View.GONE);
			mIpBoardLayout.setVisibility(View.GONE);
		} else if (SmartGuider.mUIState == CUIState.IpBoard) {
			mSimNavLayout.setVisibility(View.GONE);
			mExpMapLayout.setVisibility(View.GONE);
			mIpBoardLayout.setVisibility(View.VISIBLE);
		} else if (SmartGuider.mUIState == CUIState.ExpMap) {
			mSimNavLayout.setVisibility(View.GONE);
			mIpBoardLayout.setVisibility(View.GONE);
			mExpMapLayout.setVisibility(View.VISIBLE);
		}

		// After the switch, a visible board is redrawn at once so it shows current information.
		if (mIpBoardLayout.getVisibility() == View.VISIBLE) {
			mIpBoardLayout.drawIpBoardInfo();
		}
	}

	/* 返回gps定位按钮的控件 */
	public ImageView getGpsButton() {
		return simNav_gps;
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		//改变指北针显示
		if(simNav_guide != null)
		{
			// Reapplies the compass image from the current mNorthUpImgID before the superclass
			// handles the change.
			simNav_guide.setBackgroundDrawable(Resource.map_guideBitmaps[MainFrameFunction.mNorthUpImgID]);
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void updateNorthUpID() {
		if(simNav_guide != null)
		{
			//根据MainFrameFunction中的状态去改变UI界面
			int imgID = MainFrameFunction.getNorthUpImgID();
			// Here the image index is read through getNorthUpImgID, and that state decides which
			// compass bitmap is shown.
			simNav_guide.setBackgroundDrawable(Resource.map_guideBitmaps[imgID]);
		}
	}

	@Override
	public void updateExpIpBoard() {
		if(mSimNavLayout != null)
		{
			mSimNavLayout.setVisibility(View.VISIBLE);
		}
		
		// The main view is shown unconditionally first. The native CG display is told to hide only
		// if the expanded map was actually visible.
		if(mExpMapLayout != null && mExpMapLayout.getVisibility() == View.VISIBLE)
		{
			//隐藏展开地图
			ScApi.JniScSetMainmapCgStatus(CgDisplayMode.CG_HIDE);
			mExpMapLayout.setVisibility(View.GONE);
		}
		
		if(mIpBoardLayout != null && mIpBoardLayout.getVisibility() == View.VISIBLE)
		{
			//隐藏IP看板
			ScApi.JniScSetIpStatus(IpDisplayMode.IP_HIDE);
			Sgc.JnisgcHideIpBoard();
			mIpBoardLayout.setVisibility(View.GONE);
		}
	}
}
