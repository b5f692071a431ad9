/*
 * Runs the real-time navigation screen, which stacks three views in one container: the live
 * guidance panel inflated from real_nav, an expanded map layout and an intersection board layout.
 * The overlays start hidden; UI state messages and updateLayout then show one of the three and
 * hide the other two. Native messages drive updates: LT_MSG_REFRESH redraws the map and, while no
 * overlay is visible, pulls turn, distance and time data into the shared pDI and formats it. Other
 * messages go to whichever overlay is visible. The panel's buttons call into MainFrameFunction,
 * ScApi and Sgc, or start the HUD activity.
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
import com.veltebex.smartguider.scstructs.NativeMessage;
import com.veltebex.smartguider.scstructs.ScDrawInfo;
import com.veltebex.smartguider.tools.Resource;
import com.veltebex.smartguider.tools.Tools;

public class RealNavLayout extends MainFrameLayout {
	private LaneView m_laneView;
	private ExpMapLayout mExpMapLayout = null;
	/**
	 * Public, and also handed to IpBoardGestureListener in the constructor, so gesture handling
	 * reaches this instance.
	 */
	public IpBoardLayout mIpBoardLayout = null;
	private View mRealNavLayout = null;
	private ImageView realNavi_gps;//real_navi_gps
	private ImageView realNavi_guide;//real_navi_guide
	private ImageView realNavi_ipboard;//real_navi_board
	private ImageView realNavi_hud;//real_navi_hud
	private ImageView realNavi_in,realNavi_out;//real_navi_in  real_navi_out
	private TextView realNavi_scale;//real_navi_scale
	private ImageView realNavi_turn_to;//方向图标
	private TextView realNavi_next_corss_dis;//路口距离
	private TextView realNavi_next_road_name;//real_navi_nextRoadName
	private TextView realNavi_last_time;//   real_navi_last_time
	private TextView realNavi_last_distance;//  real_navi_last_distance
	private TextView realNavi_cur_road_name;//当前路名
	private TextView realNavi_punctuation;//标点
	private TextView realNavi_round;//周边
	/**
	 * Reused on every updateRealNavInfo call: JniScGetNavInfo fills it in place, and the same
	 * object is then passed to notifyNavInfo.
	 */
	private ScDrawInfo pDI = new ScDrawInfo();
	
	/**
	 * Kept so the HUD click handler can start ProjectionNaviActivity.
	 */
	private Context context;
	
	public RealNavLayout(Context context, SmView  mapView, int orientation) {
		super(context, mapView,orientation);
		this.context = context;
		//1.实时导航布局
		mRealNavLayout = View.inflate(context, R.layout.real_nav, null);
		// The panel is added before initRealWidget because findViewById on this layout searches
		// its children; before addView the lookups would find nothing.
		addView(mRealNavLayout);
		initRealWidget();
		
		//2.放大图布局
		mExpMapLayout = new ExpMapLayout(context, mapView, orientation);
		//3.路口放大图布局
		mIpBoardLayout = new IpBoardLayout(context, mapView, orientation);
		IpBoardGestureListener.setIpBoardLayout(mIpBoardLayout);
		//初始状态下，隐藏放大图和路口放大图布局
		mExpMapLayout.setVisibility(View.GONE);
		mIpBoardLayout.setVisibility(View.GONE);
		// The overlays are added only after the widget lookups, so initRealWidget searched just
		// the real_nav tree.
		addView(mExpMapLayout);
		addView(mIpBoardLayout);
	}
	
	@Override
	public void refreshUI() {
		//刷新实时导航图
		if (mRealNavLayout.getVisibility() == View.VISIBLE) {
			Tools.setScaleColor(realNavi_scale);
			MainFrameFunction.setScaleText(realNavi_scale);
		}
		//刷新路口放大图
		if (mIpBoardLayout.getVisibility() == View.VISIBLE) {
			mIpBoardLayout.refreshUI();
		}
		//刷新放大图
		if (mExpMapLayout.getVisibility() == View.VISIBLE)
			mExpMapLayout.refreshUI();
	}
	
	private void initRealWidget(){
		m_laneView = (LaneView)findViewById(R.id.real_navi_lane);
		realNavi_gps = (ImageView) findViewById(R.id.real_navi_gps);
		realNavi_gps.setBackgroundResource(R.drawable.map_gps_selector);
		if (realNavi_gps != null) {
			realNavi_gps.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					SmartGuider.gSmartguider.clickGPSButton();
				}
			});
		}
		realNavi_guide = (ImageView) findViewById(R.id.real_navi_guide);
		realNavi_guide.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_guide_carup));
		if (realNavi_guide != null) {
			realNavi_guide.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					MainFrameFunction.OnNorthUp(view);
				}
			});
		}
		realNavi_ipboard= (ImageView) findViewById(R.id.real_navi_board);
		if (realNavi_ipboard != null) {
			realNavi_ipboard.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					// The native IP status is set to shown before Sgc is asked to show the board.
					ScApi.JniScSetIpStatus(IpDisplayMode.IP_SHOW);
					Sgc.JnisgcShowIpBoard();
				}
			});
		}
		realNavi_hud= (ImageView) findViewById(R.id.real_navi_hud);
		if (realNavi_hud != null) {
			realNavi_hud.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					//跳转到Hud界面
					Intent  intent =new Intent (context ,ProjectionNaviActivity.class);
					context.startActivity(intent);
				}
			});
		}
		realNavi_in= (ImageView) findViewById(R.id.real_navi_in);
		if (realNavi_in != null) {
			realNavi_in.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					// The scale label is written before the zoom; for the visible panel, a later
					// LT_MSG_SCALE_INDEX or refreshUI rewrites it.
					MainFrameFunction.setScaleText(realNavi_scale);
					MainFrameFunction.OnZoomIn(view);
					updateMapView();
				}
			});
		}
		realNavi_out= (ImageView) findViewById(R.id.real_navi_out);
		if (realNavi_out != null) {
			realNavi_out.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					MainFrameFunction.setScaleText(realNavi_scale);
					MainFrameFunction.OnZoomOut(view);
					updateMapView();
				}
			});
		}
		realNavi_scale = (TextView)findViewById(R.id.real_navi_scale);
		if (realNavi_scale != null) {
			MainFrameFunction.setScaleText(realNavi_scale);
			Tools.setScaleColor(realNavi_scale);
		}
		
		realNavi_turn_to=(ImageView)findViewById(R.id.real_navi_turn);
		realNavi_next_corss_dis=(TextView)findViewById(R.id.real_navi_next_cross_distance);
		// The cross distance uses the shared numeric typeface; other labels keep the layout's
		// font.
		realNavi_next_corss_dis.setTypeface(SmartGuider.gSmartguider.NumTypeface);
		realNavi_next_road_name=(TextView)findViewById(R.id.real_navi_nextRoadName);
		realNavi_last_distance=(TextView)findViewById(R.id.real_navi_last_distance);
		realNavi_last_time=(TextView)findViewById(R.id.real_navi_last_time);
		realNavi_cur_road_name=(TextView)findViewById(R.id.real_navi_curRoad_name);
		realNavi_punctuation =(TextView)findViewById(R.id.real_navi_punctuation);
		if (realNavi_punctuation != null) {
			realNavi_punctuation.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					//标点
					MainFrameFunction.OnMarkPoi(view);
				}
			});
		}
		
		realNavi_round = (TextView)findViewById(R.id.real_navi_round);
		if (realNavi_round != null) {
			realNavi_round.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					//周边
					MainFrameFunction.OnRunDetour(view);
				}
			});
		}
	}
	
	
	
	public TextView getTxtScale(){
		return realNavi_scale;
	}
	
	/**
	 * 更新实时导航信息
	 */
	public void updateRealNavInfo() {
		// Must run before the labels are set, since every value below is read from the freshly
		// filled pDI.
		ScApi.JniScGetNavInfo(pDI);
		realNavi_next_road_name.setText(pDI.szNextName);
		realNavi_cur_road_name.setText(pDI.szRoadName);
		int nextCroDis=pDI.nCrossDis;
		// Under 1000 shows whole meters; 1000 to 9999 shows kilometers to one decimal, e.g. 2345
		// gives 2345/1000f*10 = 23.45, rounded to 23, divided by 10.0 gives 2.3; 9960 rounds up to
		// 10.0.
		if(nextCroDis<1000){
			realNavi_next_corss_dis.setText(nextCroDis+Resource.formatM);
		} else
		if(nextCroDis<10000){
			float  FloatNextCroDis=(float)(Math.round(nextCroDis/1000f*10)/10.0);
			realNavi_next_corss_dis.setText(FloatNextCroDis+Resource.formatKM);
		} else{
			// From 10000 up, integer division truncates, so 12800 shows 12 kilometers.
			realNavi_next_corss_dis.setText((nextCroDis/1000)+Resource.formatKM);
		}

		int DirectionID = 0;
		// Only crossing types up to 30 index turnDrawable; -1 and values above 30 fall back to
		// icon 0.
		if(pDI.nCrossType != -1 && pDI.nCrossType <=30)
			DirectionID = pDI.nCrossType;
		realNavi_turn_to.setImageDrawable(Resource.turnDrawable[DirectionID]);
		
		int lastDistance=pDI.nTargetDis;
		// The target distance uses <= 1000, so exactly 1000 shows as 1000 meters here, while a
		// cross distance of 1000 shows as 1.0 km.
		if(lastDistance<=1000){
			realNavi_last_distance.setText(lastDistance+Resource.formatM);
		} else
		if(lastDistance<10000){
			float  FloatLastDis=(float)(Math.round(lastDistance/1000f*10)/10.0);
			realNavi_last_distance.setText(FloatLastDis+Resource.formatKM);
		} else{
			realNavi_last_distance.setText((lastDistance/1000)+Resource.formatKM);
		}
		// Minutes come from the remainder within the hour: 5430 s gives 1830 % ... that is 1830 /
		// 60 = 30 and 5430 / 3600 = 1 hour, so the label reads 01:30.
		int nMinute = ((pDI.nLeftTime%3600)/60);
		// A remaining time under one minute is raised to 1, so 30 s shows 00:01; 3600 s shows
		// 01:00.
		if (nMinute < 1 && pDI.nLeftTime < 3600)
			nMinute = 1;
		int tempHour = pDI.nLeftTime / 3600;
		String mHour = String.format("%02d", tempHour);
		String mMinute = String.format("%02d", nMinute);
		realNavi_last_time.setText(mHour + ":" + mMinute);
		// The listener receives the already formatted remaining-distance text, not just the raw
		// meters in pDI.
		SmartGuider.gSmartguider.notifyNavInfo(pDI, realNavi_last_distance.getText().toString());
	}

	@Override
	public boolean handleNativeMessage(NativeMessage msg) {
		switch (msg.what) {
		case LT_MSG_REFRESH:
			updateMapView();
			// Guidance labels update only while neither overlay is shown, so hidden labels are not
			// rewritten under an overlay.
			if (mExpMapLayout.getVisibility() != View.VISIBLE&&mIpBoardLayout.getVisibility()!=View.VISIBLE){
				updateRealNavInfo();
			}
			return true;
		case LT_MSG_GPSEVENT:
			// The expanded map gets the GPS message itself; the intersection board is only
			// redrawn, and only when the expanded map is hidden.
			if (mExpMapLayout.getVisibility() == View.VISIBLE) {
				mExpMapLayout.handleNativeMessage(msg);
			} else 
			if(mIpBoardLayout.getVisibility()==View.VISIBLE){
				mIpBoardLayout.drawIpBoardInfo();
			}
			return true;
		case LT_MSG_EXP_MAP_PROGRESS:
			if (mExpMapLayout.getVisibility() == View.VISIBLE) {
				mExpMapLayout.handleNativeMessage(msg);
			}
			return true;
		case LT_MSG_UPDATEGPSBTN:
			if (realNavi_gps != null) {
				MainFrameFunction.UpdateGpsBtn(realNavi_gps ,msg.arg1);
			}
			return true;
		case LT_MSG_STATE_SETNEWSTATE: {
			boolean handled = false;
			//当前状态是放大图
			if(CUIState.getEqualUIState(msg.arg1) == CUIState.ExpMap){
				mRealNavLayout.setVisibility(View.GONE);
				mIpBoardLayout.setVisibility(View.GONE);
				mExpMapLayout.setVisibility(View.VISIBLE);
				handled = true;
			}else
			//当前状态是路口放大图
			if(CUIState.getEqualUIState(msg.arg1) == CUIState.IpBoard){
				mRealNavLayout.setVisibility(View.GONE);
				mExpMapLayout.setVisibility(View.GONE);
				mIpBoardLayout.setVisibility(View.VISIBLE);
				handled = true;
			}else
			if (CUIState.getEqualUIState(msg.arg1) == CUIState.RealNavi) {
				mRealNavLayout.setVisibility(View.VISIBLE);
				mExpMapLayout.setVisibility(View.GONE);
				mIpBoardLayout.setVisibility(View.GONE);
				handled = true;
			}
			refreshUI();  
			return handled;
		}
		case LT_MSG_SCALE_INDEX:
			// The scale value goes to the first visible of the panel, expanded map or board,
			// checked in that order.
			if (mRealNavLayout.getVisibility() == View.VISIBLE) {
				MainFrameFunction.setScaleTextWithValue(realNavi_scale, msg.arg1);
			}
			else
			if (mExpMapLayout.getVisibility() == View.VISIBLE) {
				mExpMapLayout.handleNativeMessage(msg);
			}
			else	
			if(mIpBoardLayout.getVisibility()==View.VISIBLE){
				mIpBoardLayout.handleNativeMessage(msg);
			}
			break;
		case LT_MSG_ROUTERECALCSUCCESS:
			// The board button is disabled when an off-route recalculation begins and enabled
			// again once recalculation succeeds.
			realNavi_ipboard.setEnabled(true);
			break;
		case LT_MSG_ROUTEAWAYCALCBEGIN:
			realNavi_ipboard.setEnabled(false);
			break;
		case LT_MSG_CHANGEDAYMODE:
			refreshUI();
			break;
		case LT_MSG_IPBOARD_STATE:
			updateIpboardState();
			return true;
		default:
			break;
		}
		return false;
	}

	@Override
	public void updateLayout() {
		//当前状态是实时导航
		if (SmartGuider.mUIState == CUIState.RealNavi) {
			mRealNavLayout.setVisibility(View.VISIBLE);
			mExpMapLayout.setVisibility(View.GONE);
			mIpBoardLayout.setVisibility(View.GONE);
		}else
		//当前状态是路口放大图
		if (SmartGuider.mUIState == CUIState.IpBoard) {
			mRealNavLayout.setVisibility(View.GONE);
			mExpMapLayout.setVisibility(View.GONE);
			mIpBoardLayout.setVisibility(View.VISIBLE);
		}else
			//当前状态是放大图
		if (SmartGuider.mUIState == CUIState.ExpMap) {
			mRealNavLayout.setVisibility(View.GONE);
			mIpBoardLayout.setVisibility(View.GONE);
			mExpMapLayout.setVisibility(View.VISIBLE);
			// Entering the expanded map through this path also resets its progress; the message
			// path does not.
			mExpMapLayout.resetProgress();
		}
		
		// Runs after the visibility switch, so the board is drawn as soon as it becomes visible.
		if (mIpBoardLayout.getVisibility() == View.VISIBLE)
			mIpBoardLayout.drawIpBoardInfo();
	}

	public ImageView getGpsButton() {
		return realNavi_gps;
	}
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		// Reapplies the guide icon from mNorthUpImgID, since a configuration change can leave the
		// button with its initial drawable.
		if(realNavi_guide != null)
		realNavi_guide.setBackgroundDrawable(Resource.map_guideBitmaps[MainFrameFunction.mNorthUpImgID]);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void updateIpboardState() {
		if (realNavi_ipboard != null) {
			// The board button's enabled state mirrors MainFrameFunction.getIpboardState, which
			// the LT_MSG_IPBOARD_STATE message triggers.
			if (MainFrameFunction.getIpboardState()) {
				realNavi_ipboard.setEnabled(true);
			} else {
				realNavi_ipboard.setEnabled(false);
			}
		}		
	}

	@Override
	public void updateNorthUpID() {	
		if (realNavi_guide != null) {
			int imgID = MainFrameFunction.getNorthUpImgID();
			realNavi_guide.setBackgroundDrawable(Resource.map_guideBitmaps[imgID]);
		}
	}

	@Override
	public void updateExpIpBoard() {
		// Returns to the guidance panel; each overlay that was visible first tells the native side
		// to hide its content, then is hidden, and overlays already hidden trigger no native call.
		if (mRealNavLayout != null){
			mRealNavLayout.setVisibility(View.VISIBLE);
		}
		if ((mExpMapLayout != null) && (mExpMapLayout.getVisibility() == View.VISIBLE)){
			ScApi.JniScSetMainmapCgStatus(CgDisplayMode.CG_HIDE);
			mExpMapLayout.setVisibility(View.GONE);
		}		
		if ((mIpBoardLayout != null) && (mIpBoardLayout.getVisibility() == View.VISIBLE)){
			ScApi.JniScSetIpStatus(IpDisplayMode.IP_HIDE);
			Sgc.JnisgcHideIpBoard();
			mIpBoardLayout.setVisibility(View.GONE);
		} 
	}
	
}
