/*
 * Builds the browse-map overlay for the main map screen: it inflates the browsemap layout, stacks
 * a hidden IpBoardLayout beside it and wires each button to a MainFrameFunction or SmartGuider
 * action. Native engine events reach handleNativeMessage, which sets button visibility from the
 * new UI state, stores screen points in mgdiPoint and posts to mHandler to show or hide the
 * gas-station bubble and the location-share bubble. Bubble flags, the selected gas info and the
 * toast text live on SmartGuider.gSmartguider, so updateLayout can replay them when the layout is
 * rebuilt. The constructor must inflate the browse map before initWidget runs, because initWidget
 * looks up every widget in that tree.
 */
package com.veltebex.smartguider.navigation;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.smartguider.R;
import com.android.smartguider.SmView;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.ScStatus;
import com.veltebex.smartguider.application.Sgc;
import com.veltebex.smartguider.function.gasmaster.GasmasterCurInfo;
import com.veltebex.smartguider.location_share.activity.LocationShareMainActivity;
import com.veltebex.smartguider.location_share.entity.FriendItem;
import com.veltebex.smartguider.location_share.entity.FriendItemArray;
import com.veltebex.smartguider.scstructs.CUIState;
import com.veltebex.smartguider.scstructs.IpDisplayMode;
import com.veltebex.smartguider.scstructs.NativeMessage;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.gdiPoint;
import com.veltebex.smartguider.tools.Resource;
import com.veltebex.smartguider.tools.Tools;

public class BrowseMapLayout extends MainFrameLayout
{
	/**
	 * Static, so it is shared by every instance; the nav button's return-to-vehicle branch reads
	 * it to force north-up once, then clears it, and nothing here sets it back to true.
	 */
	private static boolean ToMarkPoi = true;
	/**
	 * Reused buffers that JniScGetCenterPos and JniScGetVehiclePos fill in updateLayout before
	 * their coordinates are compared.
	 */
	private SMG_Point centerPoint = new SMG_Point();
	private SMG_Point carPoint = new SMG_Point();
	/**
	 * Last screen point sent by LT_MSG_LPTODP, LT_MSG_GAS_BUBBLE or LT_MSG_LOCATION_SHARE_BUBBLE;
	 * both bubble positioners read it instead of their x/y arguments, and a 0 in either coordinate
	 * makes them centre on the screen.
	 */
	private gdiPoint mgdiPoint = new gdiPoint();
	
	/**
	 * First selected friend, set when the location-share bubble is shown and handed to the
	 * bubble's click handler; null until a show message finds at least one friend.
	 */
	private FriendItem m_friendItem ;
	private FriendItemArray friends =new FriendItemArray();
	private TextView m_locationBubbleFriends;
	/**
	 * Static, and reassigned by every initWidget call, so it refers to the toast view of the most
	 * recently built instance.
	 */
	public static TextView mToast;
	
	/**
	 * Codes for mHandler; the literal 0 sent elsewhere in this class equals MAP_SHOW_BUBBLE.
	 */
	public static final int MAP_SHOW_BUBBLE = 0;
	public static final int MAP_HIDE_BUBBLE = 1;
	
	public static final int MAP_SHOW_LOCATION_SHARE_BUBBLE = 3;
	public static final int MAP_HIDE_LOCATION_SHARE_BUBBLE = 4;
	
	/**
	 * Both this view and mBubble come from R.id.map_bubble; params holds its layout params, which
	 * updateBubble edits in place and reapplies.
	 */
	private RelativeLayout mResultView;
	private View mBrowseMapLayout = null;
	public IpBoardLayout mIpBoardLayout = null;
	private RelativeLayout.LayoutParams params;
	/**
	 * Layout params of m_locationBubble, edited in place by updateLocationShareBubble.
	 */
	private RelativeLayout.LayoutParams m_location_share_layout;
	
	private View mBubble;
	private View m_locationBubble;
	private TextView mBubbleTxt;
	private ImageView mBtnGPS;

	private ImageView mBtnCompass;

	private TextView mTxtCurPointInfo;
	
	private TextView mTxtScale;

	private ImageView mBtnIpBorad;
	private ImageView mBtnHud;
	private ImageView mBtnZoomIn;
	private ImageView mBtnZoomOut;
	public ImageView mBtnNav;
	private ImageView mBtnSearch;
	private ImageView mBtnCurPoint;
	private ImageView mBtnRoute;
	private ImageView mBtnFun;
	
	private Context context;
	
	/**
	 * Adds the browse map first and the IP board second, registers the board with
	 * IpBoardGestureListener, keeps it GONE until a state change shows it, and only then looks up
	 * the widgets.
	 */
	public BrowseMapLayout(Context context, SmView mapView, int nOrientation) 
	{
		super(context, mapView, nOrientation);
		this.context = context;
		mBrowseMapLayout = View.inflate(context, R.layout.browsemap, null);  
		addView(mBrowseMapLayout);  

		mIpBoardLayout = new IpBoardLayout(context, mapView, nOrientation);
		IpBoardGestureListener.setIpBoardLayout(mIpBoardLayout);
		mIpBoardLayout.setVisibility(View.GONE);
		addView(mIpBoardLayout);

		initWidget();
	}
	/**
	 * Measures the bubble with no size limits to get its natural size, then places it so its
	 * bottom centre sits just above mgdiPoint (3 px left, 10 px up); the x and y arguments are not
	 * read.
	 */
	private void updateLocationShareBubble(int x, int y) {
		
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
	    int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    	m_locationBubble.measure(w, h);
		    
    	 int width =  m_locationBubble.getMeasuredWidth();
    	 int height =  m_locationBubble.getMeasuredHeight();
    	 
    	 int woffset = 3;
		 int hoffset = 10;
		if(mgdiPoint.x != 0 && mgdiPoint.y != 0) 
		{	
			// With x=400 and width=100, leftMargin is 400-50-3=347.
			m_location_share_layout.leftMargin = mgdiPoint.x - (width/2) - woffset;
			m_location_share_layout.topMargin = mgdiPoint.y - height - hoffset;
			
		} else {
			
			// Fallback when either coordinate is 0: with nWidth 800 and width 100 the left margin
			// is (800-100)/2-3=347, and with nHeight 480 and height 60 the top margin is
			// 240-60-10=170.
			m_location_share_layout.leftMargin = (SmartGuider.nWidth - width) / 2 - woffset;
			
			m_location_share_layout.topMargin = SmartGuider.nHeight / 2 - height - hoffset;
			
		}
		 m_locationBubble.setLayoutParams(m_location_share_layout);
		
	}
	/**
	 * Refreshes only whichever layer is visible; the compass image is reset in every case.
	 */
	public void refreshUI() {
		if (mBrowseMapLayout != null
				&& mBrowseMapLayout.getVisibility() == View.VISIBLE)
		{
			Tools.setScaleColor(mTxtScale);
			MainFrameFunction.setScaleText(mTxtScale);
		}
		if (mIpBoardLayout != null
				&& mIpBoardLayout.getVisibility() == View.VISIBLE)
		{
			mIpBoardLayout.refreshUI();
		}
		
		MainFrameFunction.initCampassBtnImage(mBtnCompass);
	}
	private void initWidget()
	{
		//LocationShare Bubble 
		
		
		m_locationBubble  = mBrowseMapLayout.findViewById(R.id.search_result_view_bubble);
		m_locationBubbleFriends =  (TextView) mBrowseMapLayout.findViewById(R.id.search_result_view_bubble_text);
		
		// Hands the current m_friendItem to the location-share screen; it still holds the last
		// friend found even after the bubble is hidden.
		m_locationBubble.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				LocationShareMainActivity.g_locationShareMain.handleFriendClick(m_friendItem, context);
			}
		});
		
		mResultView = (RelativeLayout) findViewById(R.id.map_bubble);
		// Captured once; updateBubble mutates this same object on every reposition.
		params = (RelativeLayout.LayoutParams) mResultView.getLayoutParams();
		m_location_share_layout = (RelativeLayout.LayoutParams) m_locationBubble.getLayoutParams();
		mBubble = findViewById(R.id.map_bubble);
		if (mBubble != null) 
		{
			// Opens GasmasterCurInfo with the gas info chosen by LT_MSG_GAS_RESULT_INDEX, passed
			// as a Serializable under "all_item_data".
			mBubble.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent(BrowseMapLayout.this.context,
							GasmasterCurInfo.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("all_item_data", SmartGuider.gSmartguider.info);
					intent.putExtras(bundle);
					BrowseMapLayout.this.context.startActivity(intent);
				}
			});
		}
		mBubbleTxt = (TextView) findViewById(R.id.map_bubble_text);

		mBtnGPS = (ImageView) findViewById(R.id.btn_gps);
		mBtnGPS.setBackgroundResource(R.drawable.map_gps_unselector);
		if (mBtnGPS != null) 
		{
			mBtnGPS.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) {
					SmartGuider.gSmartguider.clickGPSButton();
				}
			});
		}
		
		mBtnCompass = (ImageView) findViewById(R.id.btn_compass);
		mBtnCompass.setBackgroundDrawable(Resource.map_guideBitmaps[0]);
		if (mBtnCompass != null) 
		{
			mBtnCompass.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// Browsing states use the browser north-up toggle and RealNavi or MarkPoi use
					// the navigation one; any other state ignores the tap.
					if((SmartGuider.mUIState == CUIState.MainPage) 
							|| (SmartGuider.mUIState == CUIState.StartNavi)
							|| (SmartGuider.mUIState == CUIState.BackTrack))
					{
						MainFrameFunction.OnNorthUpBrowser(v);
					}else if ((SmartGuider.mUIState == CUIState.RealNavi) || (SmartGuider.mUIState == CUIState.MarkPoi))
					{
						MainFrameFunction.OnNorthUp(v);
					}
				}
			});
		}

		mTxtCurPointInfo = (TextView) findViewById(R.id.txt_routeInfo);
		mTxtScale = (TextView) findViewById(R.id.btn_scale);
		MainFrameFunction.setScaleText(mTxtScale);
		Tools.setScaleColor(mTxtScale);

		mBtnZoomIn = (ImageView) findViewById(R.id.btn_in);
		if (mBtnZoomIn != null) 
		{
			// After zooming, the scale label is rewritten and the map redrawn so the label matches
			// the new zoom.
			mBtnZoomIn.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v)
				{
					MainFrameFunction.OnZoomIn(v);
					if (mTxtScale != null) 
					{
						MainFrameFunction.setScaleText(mTxtScale);
					}
					updateMapView();
				}
			});
		}
		mBtnZoomOut = (ImageView) findViewById(R.id.btn_out);
		if (mBtnZoomOut != null) 
		{
			mBtnZoomOut.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					MainFrameFunction.OnZoomOut(v);
					if (mTxtScale != null) 
					{
						MainFrameFunction.setScaleText(mTxtScale);
					}
					updateMapView();
				}
			});
		}
		
		mBtnIpBorad = (ImageView) findViewById(R.id.btn_ipboard);
		if (mBtnIpBorad != null) 
		{
			mBtnIpBorad.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// The native IP status is set to IP_SHOW before the board is asked to show.
					ScApi.JniScSetIpStatus(IpDisplayMode.IP_SHOW);
					Sgc.JnisgcShowIpBoard();
				}
			});
			
			mBtnIpBorad.setVisibility(View.GONE);//去掉界面上的按钮
		}

		mBtnHud = (ImageView) findViewById(R.id.btn_hud);
		if (mBtnHud != null) 
		{
			if (mBtnHud != null) 
			{
				// The listener opens ProjectionNaviActivity; the button is then hidden, and no
				// method here makes it visible again.
				mBtnHud.setOnClickListener(new OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						Intent	intent = new Intent(BrowseMapLayout.this.context, ProjectionNaviActivity.class);
						BrowseMapLayout.this.context.startActivity(intent);
					}
				});
			}
			
			mBtnHud.setVisibility(View.GONE);
		}


		mBtnNav = (ImageView) findViewById(R.id.btn_nav);
		if (mBtnNav != null) 
		{
			mBtnNav.setOnClickListener(new OnClickListener() 
			{
				@Override
				public void onClick(View arg0) 
				{
					// One action per tap, chosen by state: StartNavi starts real navigation,
					// BackTrack runs back-track, otherwise the backVehicle flag set by
					// updateLayout returns to the vehicle, hides the button and clears the flag.
					if((SmartGuider.mUIState == CUIState.StartNavi))
					{
						MainFrameFunction.OnStartRealNavi(arg0);
					}else if(SmartGuider.mUIState == CUIState.BackTrack)
					{
						MainFrameFunction.OnBackTrack(arg0);
					}else if(SmartGuider.gSmartguider.backVehicle){
						mBtnNav.setVisibility(View.GONE);
						MainFrameFunction.OnGoBackToVehicle(arg0);
						SmartGuider.gSmartguider.backVehicle = false;
						if (ToMarkPoi) {
							// Only on the first return to the vehicle: if north-up is 0 it is set
							// to 1, and mNorthUpImgID is kept equal so the compass image index
							// matches the native setting.
							if(ScStatus.JniScStatusGetNorthUp() == 0)
							{
								ScStatus.JniScStatusSetNorthUp(1);
								MainFrameFunction.mNorthUpImgID = 1;
								MainFrameFunction.initCampassBtnImage(mBtnCompass);
							}
							ToMarkPoi = false;
						}
					}
				}
			});
		}

		mBtnSearch = (ImageView) findViewById(R.id.btn_find);
		if (mBtnSearch != null) {
			mBtnSearch.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					MainFrameFunction.OnMainSearch(v);
				}
			});
		}
		
		mBtnCurPoint = (ImageView) findViewById(R.id.btn_cur);
		if (mBtnCurPoint != null) 
		{
			mBtnCurPoint.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					SmartGuider.gSmartguider.CurrentPoint();
				}
			});
		}
		mBtnRoute = (ImageView) findViewById(R.id.btn_route);
		if (mBtnRoute != null) {
			mBtnRoute.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					MainFrameFunction.OnRouteManagement(v);
				}
			});
		}
		mBtnFun = (ImageView) findViewById(R.id.btn_fun);
		if (mBtnFun != null) {
			mBtnFun.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					MainFrameFunction.OnMainMenu(v);
				}
			});
		}
		
		mToast = (TextView) mBrowseMapLayout.findViewById(R.id.map_toast);
		// Alpha 240 of 255 makes the toast background almost opaque; it stays GONE until
		// updateLayout sees toastView set.
		mToast.getBackground().setAlpha(240);
		mToast.setVisibility(View.GONE);
	}
	
	@Override
	public boolean handleNativeMessage(NativeMessage msg) {
		boolean ret = false;
		switch (msg.what) {
		case LT_MSG_REFRESH:
			updateMapView();
			ret = true;
			break;
		case LT_MSG_ROUTERECALCSUCCESS:
			mBtnIpBorad.setEnabled(true);
			break;
		case LT_MSG_ROUTEAWAYCALCBEGIN:
			mBtnIpBorad.setEnabled(false);
			break;
		case LT_MSG_STATE_SETNEWSTATE:
			// The code in msg.arg1 is mapped to a CUIState; MarkPoi and BackTrack change only
			// button visibility and leave ret false, and every branch ends with refreshUI.
			if(CUIState.getEqualUIState(msg.arg1) == CUIState.MarkPoi){
				if(mBtnNav != null){
					mBtnNav.setVisibility(View.GONE);
				}
				if(mBtnIpBorad != null){
					mBtnIpBorad.setVisibility(View.GONE);
				}
			}else if((CUIState.getEqualUIState(msg.arg1) == CUIState.BackTrack)){
				if(mBtnNav != null){
					mBtnNav.setVisibility(View.VISIBLE);
				}
			}else if ((CUIState.getEqualUIState(msg.arg1) == CUIState.MainPage))
			{
				if(mIpBoardLayout != null)
				{
					mIpBoardLayout.setVisibility(View.GONE);
				}
				if(mBtnIpBorad != null)
				{
					mBtnIpBorad.setVisibility(View.GONE);
				}
				if(mBtnHud != null)
				{
					mBtnHud.setVisibility(View.GONE);
				}
				if(mBtnNav != null)
				{
					mBtnNav.setVisibility(View.VISIBLE);
				}
				ret = true;
			} 
			else if	((CUIState.getEqualUIState(msg.arg1) == CUIState.StartNavi)) 
			{
				if(mBrowseMapLayout != null)
				{
					mBrowseMapLayout.setVisibility(View.VISIBLE);
				}

				if(mIpBoardLayout != null)
				{
					mIpBoardLayout.setVisibility(View.GONE);
				}
				if(mBtnIpBorad != null)
				{
					mBtnIpBorad.setVisibility(View.VISIBLE);
					updateIpboardState();
				}
				if(mBtnNav != null)
				{
					mBtnNav.setVisibility(View.VISIBLE);
				}
				ret = true;
			}else 
			if(CUIState.getEqualUIState(msg.arg1) == CUIState.IpBoard)
			{
				if(mIpBoardLayout != null)
				{
					// In the IpBoard state the browse map is hidden, the board shown and its info
					// drawn.
					mBrowseMapLayout.setVisibility(View.GONE);
					mIpBoardLayout.setVisibility(View.VISIBLE);
					mIpBoardLayout.drawIpBoardInfo();
				}
				ret = true;
			}
			
			refreshUI();	
			
			break;
		case LT_MSG_LPTODP:
			// Repositions both bubbles at once without changing whether they are visible.
			mgdiPoint.x = msg.arg1;
			mgdiPoint.y = msg.arg2;
			updateBubble(mgdiPoint.x, mgdiPoint.y);
			updateLocationShareBubble(mgdiPoint.x, mgdiPoint.y);
			break;
		case LT_MSG_UPDATEGPSBTN:
			if (mBtnGPS != null) 
			{
				MainFrameFunction.UpdateGpsBtn(mBtnGPS, msg.arg1);
			}
			ret = true;
			break;
		case LT_MSG_UPDATECENTERINFO:
			if (mTxtCurPointInfo != null) 
			{
				MainFrameFunction.UpdateCenterPoiInfo(mTxtCurPointInfo, msg.arg1, msg.arg2, SmartGuider.mUIState);
			}
			ret = true;
			break;
		case LT_MSG_SCALE_INDEX:
			// The scale index goes to whichever layer is visible; the IP board gets the message
			// itself.
			if(mBrowseMapLayout.getVisibility() == View.VISIBLE)
			{
				MainFrameFunction.setScaleTextWithValue(mTxtScale, msg.arg1);
			}
			else if (mIpBoardLayout.getVisibility() == View.VISIBLE)
			{
				mIpBoardLayout.handleNativeMessage(msg);
			}
			
			// hide the bubble below scale index 10
			if(msg.arg1 < 10)
			{
				mHandler.sendEmptyMessage(MAP_HIDE_BUBBLE);
			}
			break;
		case LT_MSG_GAS_BUBBLE:
			mgdiPoint.x = msg.arg1;
			mgdiPoint.y = msg.arg2;
			// 0 is MAP_SHOW_BUBBLE, so showing and positioning happen later when mHandler runs the
			// message.
			mHandler.sendEmptyMessage(0);
			ret = true;
			break;
		case LT_MSG_LOCATION_SHARE_BUBBLE:
			
			mgdiPoint.x = msg.arg1;
			mgdiPoint.y = msg.arg2;
			mHandler.sendEmptyMessage(MAP_SHOW_LOCATION_SHARE_BUBBLE);
			break;	
		case LT_MSG_GAS_RESULT_INDEX:
			// msg.arg1 indexes mGasResultInfos; the chosen info is shared with the bubble click,
			// and showBubbleTitle lets updateLayout restore the title.
			SmartGuider.gSmartguider.mSelect = msg.arg1;
			SmartGuider.gSmartguider.showBubbleTitle = true;
			SmartGuider.gSmartguider.info = SmartGuider.gSmartguider.mGasResultInfos
					.get(SmartGuider.gSmartguider.mSelect);
			mBubbleTxt.setText(SmartGuider.gSmartguider.info.getStationName());
			ret = true;
			break;
		case LT_MSG_CHANGEDAYMODE:
			refreshUI();
			break;
		case LT_MSG_IPBOARD_STATE:
			updateIpboardState();
			break;
		}
		return ret;
	}

	/**
	 * Places the gas bubble centred above mgdiPoint with a 17 px gap; for x=400, y=300, width 120,
	 * height 50 the margins are 340 and 233, and the screen centre is used when either coordinate
	 * is 0.
	 */
	private void updateBubble(int x, int y)
	{
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		mBubble.measure(w, h);
		int width = mBubble.getMeasuredWidth();
		int height = mBubble.getMeasuredHeight();
		if(mgdiPoint.x != 0 && mgdiPoint.y != 0) 
		{	
			params.leftMargin = mgdiPoint.x - width / 2;
			 params.topMargin = mgdiPoint.y - height - 17;
		} else {
		params.leftMargin = (SmartGuider.nWidth - width) / 2;
		params.topMargin = SmartGuider.nHeight / 2 - height - 17;
		}
		mBubble.setLayoutParams(params);
	}
	
	/**
	 * Rebuilds visibility from SmartGuider.mUIState rather than from a message, then sets the nav
	 * button from the vehicle position, then replays bubble, title and toast flags.
	 */
	@Override
	public void updateLayout() 
	{
		if ((SmartGuider.mUIState == CUIState.MainPage)) 
		{
			if(mIpBoardLayout != null)
			{
				mIpBoardLayout.setVisibility(View.GONE);
			}
			if(mBtnIpBorad != null)
			{
				mBtnIpBorad.setVisibility(View.GONE);
			}
			if(mBtnHud != null)
			{
				mBtnHud.setVisibility(View.GONE);
			}
			if(mBtnNav != null)
			{
				mBtnNav.setVisibility(View.VISIBLE);
			}
		}
		else if ((SmartGuider.mUIState == CUIState.StartNavi)) {
			if(mBrowseMapLayout != null)
			{
				mBrowseMapLayout.setVisibility(View.VISIBLE);
			}

			if(mIpBoardLayout != null)
			{
				mIpBoardLayout.setVisibility(View.GONE);
			}
			if(mBtnIpBorad != null)
			{
				mBtnIpBorad.setVisibility(View.VISIBLE);
				updateIpboardState();
			}
			if(mBtnNav != null)
			{
				mBtnNav.setVisibility(View.VISIBLE);
			}
		}else if((SmartGuider.mUIState == CUIState.MarkPoi)){
			if(mBtnNav != null){
				mBtnNav.setVisibility(View.GONE);
			}
		}else if((SmartGuider.mUIState == CUIState.BackTrack)){
			if(mBtnNav != null){
				mBtnNav.setVisibility(View.VISIBLE);
			}
		}else 
		if(SmartGuider.mUIState == CUIState.IpBoard)
		{
			if(mBrowseMapLayout != null)
			{
				mBrowseMapLayout.setVisibility(View.GONE);
			}
			if(mIpBoardLayout != null)
			{
				mIpBoardLayout.setVisibility(View.VISIBLE);
			}
		}
		
		// Runs after the state branches, so when GetGpsState() is not 5 it can override their
		// nav-button choice.
		if(MainFrameFunction.GetGpsState() != 5 && mBtnNav != null){
			if(!SmartGuider.gSmartguider.backVehicle){
				ScApi.JniScGetCenterPos(centerPoint);
				ScApi.JniScGetVehiclePos(carPoint);
				// Exact equality: if the map centre is on the vehicle the nav button hides;
				// otherwise it shows and backVehicle is set so the next nav tap returns to the
				// vehicle.
				if((centerPoint.m_lLongitude == carPoint.m_lLongitude) && 
						(centerPoint.m_lLatitude == carPoint.m_lLatitude)){
					mBtnNav.setVisibility(View.GONE);
				}else{
					mBtnNav.setVisibility(View.VISIBLE);
					SmartGuider.gSmartguider.backVehicle = true;
				}
			}else{
				mBtnNav.setVisibility(View.VISIBLE);
			}
		}

		if (SmartGuider.gSmartguider.showBubble) 
		{
			// Posted rather than run directly, so the bubble is shown after this method returns.
			mHandler.sendEmptyMessage(0);
		}
		if (SmartGuider.gSmartguider.showLocationshareBubble ) {
			mHandler.sendEmptyMessage(MAP_SHOW_LOCATION_SHARE_BUBBLE );
		}
		if (SmartGuider.gSmartguider.showBubbleTitle) 
		{
			mBubbleTxt.setText(SmartGuider.gSmartguider.info.getStationName());
		}
		if (SmartGuider.gSmartguider.toastView) 
		{
			mToast.setVisibility(View.VISIBLE);
			mToast.setText(SmartGuider.gSmartguider.toastStr);
		}

	}
	
	/**
	 * Created with no Looper, so it runs on the thread that built this layout; the show and hide
	 * cases also write the shared flags that updateLayout replays.
	 */
	public Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			switch(msg.what)
			{
			case MAP_SHOW_BUBBLE:
				mBubble.setVisibility(View.VISIBLE);
				SmartGuider.gSmartguider.showBubble = true;
				updateBubble(mgdiPoint.x,mgdiPoint.y );
				break;

			case MAP_HIDE_BUBBLE:
				mBubble.setVisibility(View.GONE);
				SmartGuider.gSmartguider.showBubble = false;
				break;
			case MAP_SHOW_LOCATION_SHARE_BUBBLE:
				 // Only the first selected friend is used; with an empty array the previous friend
				 // and text stay.
				 ScApi.Jni_ScGetSelectedFriends(friends);
				 if (friends.getArraySize()> 0) {
					 m_friendItem = friends.m_FriendItemArray[0];
					 m_locationBubbleFriends.setText(m_friendItem.name);
				 }
				 
				updateLocationShareBubble(mgdiPoint.x,mgdiPoint.y );
				SmartGuider.gSmartguider.showLocationshareBubble = true;
				m_locationBubble.setVisibility(View.VISIBLE);
				break;
			case MAP_HIDE_LOCATION_SHARE_BUBBLE:
				m_locationBubble.setVisibility(View.GONE);
				SmartGuider.gSmartguider.showLocationshareBubble = false;
				break;
	
			}
		}
	};
	
	public ImageView getGpsButton() {
		return mBtnGPS;
	}

	@Override
	public TextView getTxtScale() 
	{
		return mTxtScale;
	}
	
	
	@Override
	protected void onConfigurationChanged(Configuration newConfig) 
	{
		if (mBtnCompass != null) 
		{
			// mNorthUpImgID indexes the compass images, so the image matches the current north-up
			// mode after the change.
			mBtnCompass.setBackgroundDrawable(Resource.map_guideBitmaps[MainFrameFunction.mNorthUpImgID]);
		}
		if(mBtnIpBorad != null){
			updateIpboardState();
		}
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Enables the IP board button exactly when MainFrameFunction.getIpboardState() is true.
	 */
	public void updateIpboardState(){
		if(MainFrameFunction.getIpboardState()){
			mBtnIpBorad.setEnabled(true);
		}else{
			mBtnIpBorad.setEnabled(false);
		}
	}
	
	@Override
	public void updateNorthUpID() {
		if (mBtnCompass != null) {
			int imgID = MainFrameFunction.getNorthUpImgID();
			mBtnCompass.setBackgroundDrawable(Resource.map_guideBitmaps[imgID]);
		}
	}
	
	@Override
	public void updateExpIpBoard(){
		if(mBrowseMapLayout != null){
			mBrowseMapLayout.setVisibility(View.VISIBLE);
		}
		if(mIpBoardLayout != null && mIpBoardLayout.getVisibility() == View.VISIBLE){
			ScApi.JniScSetIpStatus(IpDisplayMode.IP_HIDE);
			Sgc.JnisgcHideIpBoard();
			mIpBoardLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * MarkPoi makes the nav button INVISIBLE, which keeps its space, unlike the GONE used
	 * elsewhere; every other state makes it visible.
	 */
	public void updateBtnNav(int state){
		if(CUIState.getEqualUIState(state) == CUIState.MarkPoi){
			if(mBtnNav != null){
				mBtnNav.setVisibility(View.INVISIBLE);
			}
		}else{
			if(mBtnNav != null){
				mBtnNav.setVisibility(View.VISIBLE);
			}
		}
	}
}
