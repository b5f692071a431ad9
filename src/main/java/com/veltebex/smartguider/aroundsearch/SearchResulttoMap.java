/*
 * Shows one place on the map, with a floating bubble over it and buttons to set it as destination,
 * open its details, zoom or go back. The "page_type" extra picks what is shown: a search result, a
 * shared friend, a gas station or the map centre. initBaseInfo reads the extras, asks the native
 * map engine (ScApi/Sgc) to locate the point and queues a bubble message. The engine then reports
 * screen positions through handleNativeMessage, which stores them in m_screenPoint and posts to
 * the UI handler that places the bubble. The m_show* flags record which bubble is visible, so map
 * moves and configuration changes reposition or re-show it, while a map touch hides all three.
 */
package com.veltebex.smartguider.aroundsearch;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.smartguider.R;
import com.android.smartguider.SmView;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.Application;
import com.veltebex.smartguider.application.BaseMapActivity;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.Sgc;
import com.veltebex.smartguider.favorites.FavoritesPoi;
import com.veltebex.smartguider.function.gasmaster.GasResultInfo;
import com.veltebex.smartguider.function.gasmaster.GasmasterCurInfo;
import com.veltebex.smartguider.location_share.activity.LocationShareMainActivity;
import com.veltebex.smartguider.location_share.entity.FriendItem;
import com.veltebex.smartguider.location_share.entity.FriendItemArray;
import com.veltebex.smartguider.route.DestAdjustment;
import com.veltebex.smartguider.route.RouteCalculation;
import com.veltebex.smartguider.scstructs.CUIState;
import com.veltebex.smartguider.scstructs.NATIVE_MSG_ENUM;
import com.veltebex.smartguider.scstructs.NativeMessage;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.scstructs.gdiPoint;
import com.veltebex.smartguider.tools.Resource;
import com.veltebex.smartguider.tools.Tools;

public class SearchResulttoMap extends BaseMapActivity {

	private ImageButton m_btnDel;
	private ImageButton m_btnGoback;
	private ImageButton m_btnCurrent;
	private TextView m_scaleView;
	private ImageButton m_btnDest;// 目的地
	private ImageButton m_btnDestiAdjustGoback;
	private ImageView btn_GPS;
	private ImageView btn_Compass;
	private ImageView btn_In;
	private ImageView btn_Out;
	private SmView m_mapView;
	/**
	 * Geographic point that initBaseInfo hands to JniScLocatePoi; in page type 4 it becomes the
	 * station's point object.
	 */
	private SMG_Point m_geo = new SMG_Point();
	/**
	 * Last screen position reported by the engine's bubble and LPTODP messages; each handler case
	 * reads it when it runs, not when the message was posted.
	 */
	private gdiPoint m_screenPoint = new gdiPoint();
	/**
	 * Place shown by the pin bubble and compared against the map centre by the destination button;
	 * page types 1, 2 and 4 build a fresh one holding only the point.
	 */
	private ScPlaceItem m_POIItem = new ScPlaceItem();
	private View m_menuViewDefault;
	private View m_menuViewDestiAdjust;
	private View m_bubbleView;
	private TextView m_bubbleText;
	private TextView m_gasBubbleText;
	/**
	 * Entry point found by JnisgcGetEntryPoint when the destination button is pressed while the
	 * map centre sits exactly on m_POIItem.
	 */
	private SMG_Point entryPoint;
	private ScPlaceItem entryPlaceItem;
	private boolean hasEntryPoint = false;
	/**
	 * Read from the "page_type" extra, with 0 when absent; it decides the bubble, the bottom menu,
	 * the click targets and the cleanup in onDestroy.
	 */
	private int m_pageType = 0;

	private Context context;
	/**
	 * With a zero delay the bubble message is still queued, so it runs after onCreate or
	 * onConfigurationChanged has returned and the new layout is in place.
	 */
	final private int delayTime = 0;
	// page type: 1 and 2 show a friend, 4 a gas station, 5 destination adjustment
	private RelativeLayout.LayoutParams m_pin_layoutParam;
	/**
	 * Each LayoutParams object is taken from its bubble view, has its margins rewritten by an
	 * update method and is set back on that view.
	 */
	private RelativeLayout.LayoutParams m_gas_layoutParam;
	private RelativeLayout.LayoutParams m_location_share_layoutParam;

	private FriendItem m_friend = new FriendItem();

	/**
	 * Message codes for the UI handler: even codes place a bubble and make it visible, odd codes
	 * only move a bubble that is already shown.
	 */
	private static final int flag_show_pinBubble = 0;
	private static final int flag_update_pinBubble = 1;
	private static final int flag_show_gasBubble = 2;
	private static final int flag_update_gasBubble = 3;
	private static final int flag_show_locationShareBubble = 4;
	private static final int flag_update_locationShareBubble = 5;

	private GasResultInfo m_gasInfo = new GasResultInfo();

	/**
	 * True while the matching bubble is visible; sendUpdateMessage and onConfigurationChanged rely
	 * on these flags, and handleTouchEvent clears all three.
	 */
	private boolean m_showPinBubble = false;
	private boolean m_showGasBubble = false;
	private boolean m_showLocationShareBubble = false;

	private View m_gasBubbleView;
	private View m_locationShareView;
	private TextView m_LocationShareBubbleText;

	/**
	 * Created on the thread that builds the activity, so bubble views are changed on the UI thread
	 * even though native messages only store coordinates and post here.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case flag_show_pinBubble:
				updateBubbleLocation(m_screenPoint.x, m_screenPoint.y);
				m_bubbleView.setVisibility(View.VISIBLE);
				m_showPinBubble = true;
				break;
			case flag_update_pinBubble:
				updateBubbleLocation(m_screenPoint.x, m_screenPoint.y);
				break;
			case flag_show_gasBubble:
				updateGasBubbleLocation(m_screenPoint.x, m_screenPoint.y);
				m_gasBubbleView.setVisibility(View.VISIBLE);
				m_showGasBubble = true;
				break;
			case flag_update_gasBubble:
				updateGasBubbleLocation(m_screenPoint.x, m_screenPoint.y);
				break;
			case flag_show_locationShareBubble:
				updateLocationShare(m_screenPoint.x, m_screenPoint.y);
				m_locationShareView.setVisibility(View.VISIBLE);
				m_showLocationShareBubble = true;
				break;
			case flag_update_locationShareBubble:
				updateLocationShare(m_screenPoint.x, m_screenPoint.y);
				break;
			}
		}
	};

	/**
	 * Set when onCreate switched the engine into map viewing from the MarkPoi or RealNavi state;
	 * onDestroy then calls JnisgcGoBack to restore that state.
	 */
	private boolean browserFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//隐藏所有气泡
		SmartGuider.gSmartguider.hideAllBubble();		
		
		context = this;
		setContentView(R.layout.search_result_view);
		
		// 如果当前为路线查看状态
		if ((SmartGuider.mUIState == CUIState.MarkPoi || SmartGuider.mUIState == CUIState.RealNavi))	{
			// 设置当前状态
			browserFlag = true;
			// 查看状态
			Sgc.JnisgcViewMap();
		}
		
		// Views must be looked up before initBaseInfo, which writes the bubble texts, and
		// refreshBtnImage must follow initBaseInfo because it reads the m_pageType that
		// initBaseInfo sets.
		initeElements();
		initUI();
		initBaseInfo();

		refreshBtnImage(m_pageType);

		initOnClickListener();
	}

	/**
	 * Each page type loads its point, centres the engine on it with JniScLocatePoi, passes the
	 * place to Sgc and queues the matching bubble; type 3 only centres on the current map centre
	 * and shows no bubble.
	 */
	private void initBaseInfo() {
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// getExtras is used without a null check, so this screen must always be started with an
		// extras bundle.
		m_pageType = bundle.getInt("page_type", 0);

		switch (m_pageType) {
		case 0:
		case 5:
			m_POIItem = (ScPlaceItem) bundle.getSerializable("search_result_data");
			m_geo.m_lLongitude = m_POIItem.pt.m_lLongitude;
			m_geo.m_lLatitude = m_POIItem.pt.m_lLatitude;
			// Adds the marker layer with id 0 at the point; finish and onDestroy remove that same
			// layer id.
			ScApi.JniScAddJavaMDLayer(0, m_POIItem.pt.m_lLongitude, m_POIItem.pt.m_lLatitude, null);
			ScApi.JniScLocatePoi(m_geo);
			Sgc.JnisgcUpdatePlaceItem(m_POIItem);
			// update bubble text
			m_bubbleText.setText(m_POIItem.name);
			handler.sendEmptyMessageDelayed(flag_show_pinBubble, delayTime);
			break;
		case 1:
			m_POIItem = new ScPlaceItem();
			m_friend = (FriendItem) bundle.getSerializable("friend");
			m_POIItem.pt.m_lLongitude = m_friend.longitude;
			m_POIItem.pt.m_lLatitude = m_friend.latitude;

			m_geo.m_lLongitude = m_POIItem.pt.m_lLongitude;
			m_geo.m_lLatitude = m_POIItem.pt.m_lLatitude;
			ScApi.JniScAddJavaMDLayer(0, m_POIItem.pt.m_lLongitude, m_POIItem.pt.m_lLatitude, null);
			ScApi.JniScLocatePoi(m_geo);
			Sgc.JnisgcUpdatePlaceItem(m_POIItem);

			m_LocationShareBubbleText.setText(m_friend.name);
			handler.sendEmptyMessageDelayed(flag_show_locationShareBubble, delayTime);
			break;
		case 2:
			// Same as case 1 except that no marker layer is added for the friend.
			m_POIItem = new ScPlaceItem();
			m_friend = (FriendItem) bundle.getSerializable("friend");
			m_POIItem.pt.m_lLongitude = m_friend.longitude;
			m_POIItem.pt.m_lLatitude = m_friend.latitude;
			m_geo.m_lLongitude = m_POIItem.pt.m_lLongitude;
			m_geo.m_lLatitude = m_POIItem.pt.m_lLatitude;
			ScApi.JniScLocatePoi(m_geo);
			Sgc.JnisgcUpdatePlaceItem(m_POIItem);

			m_LocationShareBubbleText.setText(m_friend.name);
			handler.sendEmptyMessageDelayed(flag_show_locationShareBubble, delayTime);
			break;
		case 3:
			ScApi.JniScGetCenterPos(m_geo);
			ScApi.JniScLocatePoi(m_geo);
			ScApi.JniScZoomMap(6);
			break;
		case 4:
			m_POIItem = new ScPlaceItem();
			m_gasInfo = SmartGuider.gSmartguider.info;
			m_geo = m_gasInfo.getStationGeo();
			// m_POIItem.pt now refers to the same point object as m_geo, so a later change to one
			// shows in the other.
			m_POIItem.pt = m_geo;
			ScApi.JniScLocatePoi(m_geo);
			Sgc.JnisgcUpdatePlaceItem(m_POIItem);

			m_gasBubbleText.setText(SmartGuider.gSmartguider.info.getStationName());
			handler.sendEmptyMessageDelayed(flag_show_gasBubble, delayTime);
			break;
		}

	}

	/**
	 * A new layout is inflated, so every view reference, listener and LayoutParams must be fetched
	 * again; bubbles whose flags are still set are then re-shown at the stored m_screenPoint.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		setContentView(R.layout.search_result_view);// 加载布局
		initeElements();
		initOnClickListener();
		initUI();
		refreshBtnImage(m_pageType);
		Sgc.JnisgcRefresh();
		if (m_showLocationShareBubble) {
			m_LocationShareBubbleText.setText(m_friend.name);
			handler.sendEmptyMessageDelayed(flag_show_locationShareBubble, delayTime);
		}
		if (m_showPinBubble) {
			m_bubbleText.setText(m_POIItem.name);
			handler.sendEmptyMessageDelayed(flag_show_pinBubble, delayTime);
		}
		if (m_showGasBubble) {
			m_gasBubbleText.setText(SmartGuider.gSmartguider.info.getStationName());
			handler.sendEmptyMessageDelayed(flag_show_gasBubble, delayTime);
		}
	}

	/**
	 * Page type 5 swaps the default bottom menu for the destination-adjust menu, which holds the
	 * delete and its own back button.
	 */
	private void refreshBtnImage(int type) {
		switch (type) {
		case 5:
			m_menuViewDefault.setVisibility(View.INVISIBLE);
			m_menuViewDestiAdjust.setVisibility(View.VISIBLE);
			break;
		default:
			m_menuViewDefault.setVisibility(View.VISIBLE);
			m_menuViewDestiAdjust.setVisibility(View.INVISIBLE);
			break;

		}
	}

	private void initUI() {
		btn_GPS.setBackgroundResource(R.drawable.map_gps_unselector);

		MainFrameFunction.initCampassBtnImage(btn_Compass);
		Tools.setScaleColor(m_scaleView);
	}
	
    /**
     * 发送更新气泡的消息
     * */
	public void sendUpdateMessage(){
		// Each visible bubble gets a reposition message; hidden bubbles are skipped, so a map move
		// never brings back a bubble that a touch dismissed.
		if(m_showLocationShareBubble){
			handler.sendEmptyMessage(flag_update_locationShareBubble);
		}
		if(m_showPinBubble){
			handler.sendEmptyMessage(flag_update_pinBubble);
		}
		if(m_showGasBubble){
			handler.sendEmptyMessage(flag_update_gasBubble);
		}
	}

	@Override
	public void handleNativeMessage(NativeMessage msg) {		

		switch (msg.what) {
		case LT_MSG_REFRESH:
			m_mapView.postInvalidate();
			break;
		case LT_MSG_STATE_SETNEWSTATE:
			// Moving into navigation or marking drops this screen: browserFlag is cleared first so
			// onDestroy skips JnisgcGoBack, and the message is passed on to the main screen.
			CUIState state = CUIState.getEqualUIState(msg.arg1);
			if (state == CUIState.RealNavi || state == CUIState.MarkPoi) {
				//设置当前状态为引擎状态
				browserFlag = false;
				Application.getInstance().goToBaseMap();
				// update BaseMapActivity
				SmartGuider.gSmartguider.handleNativeMessage(msg);
			}
			break;
		// The engine reports the point's new screen position, for example after a pan or zoom, and
		// only visible bubbles follow it.
		case LT_MSG_LPTODP:
			m_screenPoint.x = msg.arg1;
			m_screenPoint.y = msg.arg2;
			sendUpdateMessage();
			break;
		case LT_MSG_BUBBLE:
			m_screenPoint.x = msg.arg1;
			m_screenPoint.y = msg.arg2;

			// Only page type 1 uses the friend bubble here; every other page type shows the pin
			// bubble with m_POIItem's name.
			if (m_pageType == 1) {
				m_LocationShareBubbleText.setText(m_friend.name);
				handler.sendEmptyMessage(flag_show_locationShareBubble);
			} else {
				m_bubbleText.setText(m_POIItem.name);
				handler.sendEmptyMessage(flag_show_pinBubble);
			}
			break;
		case LT_MSG_UPDATENORTHBTN:
			if (btn_Compass != null) {
				MainFrameFunction.UpdateNorthBtn(btn_Compass, msg.arg1);
			}
			break;
		case LT_MSG_UPDATEGPSBTN:
			if (btn_GPS != null) {
				MainFrameFunction.UpdateGpsBtn(btn_GPS, msg.arg1);
			}
			break;
		case LT_MSG_SCALE_INDEX:
			MainFrameFunction.setScaleTextWithValue(m_scaleView, msg.arg1);
			break;
		case LT_MSG_GAS_BUBBLE:
			m_screenPoint.x = msg.arg1;
			m_screenPoint.y = msg.arg2;

			handler.sendEmptyMessage(flag_show_gasBubble);
			break;

		// Stores the selected gas result index in the shared SmartGuider state and refreshes the
		// gas bubble text; it does not make the bubble visible.
		case LT_MSG_GAS_RESULT_INDEX:
			SmartGuider.gSmartguider.mSelect = msg.arg1;
			SmartGuider.gSmartguider.showBubbleTitle = true;
			SmartGuider.gSmartguider.info = SmartGuider.gSmartguider.mGasResultInfos.get(SmartGuider.gSmartguider.mSelect);
			m_gasInfo = SmartGuider.gSmartguider.info;
			m_gasBubbleText.setText(SmartGuider.gSmartguider.info.getStationName());
			break;
		case LT_MSG_LOCATION_SHARE_BUBBLE:
			m_screenPoint.x = msg.arg1;
			m_screenPoint.y = msg.arg2;
			FriendItemArray friends = new FriendItemArray();
			// When the engine reports selected friends, the first one replaces m_friend and is
			// marked as a friend, which lowers its bubble offset to 10; with none, the previous
			// m_friend is shown.
			ScApi.Jni_ScGetSelectedFriends(friends);
			if (friends.getArraySize() > 0) {
				m_friend = friends.m_FriendItemArray[0];
				m_friend.isFriend = true;
			}
			m_LocationShareBubbleText.setText(m_friend.name);
			handler.sendEmptyMessage(flag_show_locationShareBubble);
			break;
		case LT_MSG_CHANGEDAYMODE:
			Tools.setScaleColor(m_scaleView);
			break;
		}
	}

	/**
	 * Centres the bubble horizontally over m_screenPoint and puts its bottom edge 50 pixels above
	 * it, reading m_screenPoint directly; example: point (400,300) with a 200x80 bubble gives
	 * leftMargin 400-100-2=298 and topMargin 300-80-50=170.
	 */
	private void updateBubbleLocation(int x, int y) {
		int offSetY = 50;
		int offsetX = 2;
		// get bubbleview width and height
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		m_bubbleView.measure(w, h);
		int width = m_bubbleView.getMeasuredWidth(); // 控件寬度
		int height = m_bubbleView.getMeasuredHeight(); // 控件高度
		// If either coordinate is 0, the bubble is placed as if the point were at the screen
		// centre given by SmartGuider.nWidth and nHeight.
		if (m_screenPoint.x != 0 && m_screenPoint.y != 0) {
			// update bubble location
			m_pin_layoutParam.leftMargin = m_screenPoint.x - width / 2 - offsetX;
			m_pin_layoutParam.topMargin = m_screenPoint.y - height - offSetY;
		} else {
			m_pin_layoutParam.leftMargin = (SmartGuider.nWidth - width) / 2 - offsetX;
			m_pin_layoutParam.topMargin = SmartGuider.nHeight / 2 - height - offSetY;
		}
		m_bubbleView.setLayoutParams(m_pin_layoutParam);
	}

	/**
	 * Works like updateBubbleLocation with a 20 pixel vertical gap and a 3 pixel left shift: for
	 * point (400,300) and a 200x80 bubble, leftMargin is 297 and topMargin is 200.
	 */
	private void updateGasBubbleLocation(int x, int y) {
		int offSetY = 20;
		int offsetX = 3;
		// get bubbleview width and height
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		m_gasBubbleView.measure(w, h);
		int width = m_gasBubbleView.getMeasuredWidth(); // 控件寬度
		int height = m_gasBubbleView.getMeasuredHeight(); // 控件高度
		if (m_screenPoint.x != 0 && m_screenPoint.y != 0) {
			// update bubble location
			m_gas_layoutParam.leftMargin = m_screenPoint.x - width / 2 - offsetX;
			m_gas_layoutParam.topMargin = m_screenPoint.y - height - offSetY;
		} else {
			m_gas_layoutParam.leftMargin = (SmartGuider.nWidth - width) / 2 - offsetX;
			m_gas_layoutParam.topMargin = SmartGuider.nHeight / 2 - height - offSetY;
		}

		m_gasBubbleView.setLayoutParams(m_gas_layoutParam);
	}

	/**
	 * Friend bubble placement with a 3 pixel left shift; the vertical gap is 50, or 10 once
	 * m_friend.isFriend is set by a location-share bubble message.
	 */
	private void updateLocationShare(int x, int y) {

		int offSetY = 50;
		if (m_friend.isFriend) {
			offSetY = 10;
		}
		// get bubbleview width and height
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int offsetX = 3;
		m_locationShareView.measure(w, h);
		int width = m_locationShareView.getMeasuredWidth(); // 控件寬度
		int height = m_locationShareView.getMeasuredHeight(); // 控件高度
		if (m_screenPoint.x != 0 && m_screenPoint.y != 0) {
			// update bubble location
			m_location_share_layoutParam.leftMargin = m_screenPoint.x - width / 2 - offsetX;
			m_location_share_layoutParam.topMargin = m_screenPoint.y - height - offSetY;
		} else {
			m_location_share_layoutParam.leftMargin = (SmartGuider.nWidth - width) / 2 - offsetX;
			m_location_share_layoutParam.topMargin = SmartGuider.nHeight / 2 - height - offSetY;
		}

		m_locationShareView.setLayoutParams(m_location_share_layoutParam);
	}

	/**
	 * Also gives the map view to the base activity through setMapView, and keeps each bubble's
	 * LayoutParams for the update methods to reuse.
	 */
	private void initeElements() {
		m_menuViewDefault = findViewById(R.id.search_result_view_bottom_menu);
		m_menuViewDestiAdjust = findViewById(R.id.search_result_view_bottom_menu_dest_adjust);
		m_mapView = (SmView) findViewById(R.id.search_result_view_map_view);
		setMapView(m_mapView);
		m_bubbleView = findViewById(R.id.search_result_view_bubble);
		m_pin_layoutParam = (RelativeLayout.LayoutParams) m_bubbleView.getLayoutParams();
		m_bubbleText = (TextView) findViewById(R.id.search_result_view_bubble_text);
		btn_GPS = (ImageView) findViewById(R.id.btn_gps);
		btn_Compass = (ImageView) findViewById(R.id.btn_compass);
		btn_In = (ImageView) findViewById(R.id.btn_in);
		btn_Out = (ImageView) findViewById(R.id.btn_out);
		m_btnGoback = (ImageButton) findViewById(R.id.search_result_view_goback_btn);
		m_btnCurrent = (ImageButton) findViewById(R.id.search_result_view_current_btn);
		m_scaleView = (TextView) findViewById(R.id.btn_scale);
		m_btnDest = (ImageButton) findViewById(R.id.search_result_view_destination_btn);
		m_btnDel = (ImageButton) findViewById(R.id.search_result_view_delete_btn);
		m_btnDestiAdjustGoback = (ImageButton) findViewById(R.id.dstiadjust_goback_btn);

		m_gasBubbleView = findViewById(R.id.gas_bubble);
		m_gas_layoutParam = (RelativeLayout.LayoutParams) m_gasBubbleView.getLayoutParams();
		m_gasBubbleText = (TextView) findViewById(R.id.gas_bubble_text);

		m_locationShareView = findViewById(R.id.location_share_bubble_view);
		m_location_share_layoutParam = (RelativeLayout.LayoutParams) m_locationShareView.getLayoutParams();
		m_LocationShareBubbleText = (TextView) findViewById(R.id.location_share_bubble_text);

	}

	/**
	 * Opens the favourites screen for m_POIItem; in page type 5 it first puts the shared
	 * favourites state into destination mode, which onDestroy resets.
	 */
	private void gotoPOI() {
		Intent intent = new Intent(SearchResulttoMap.this, FavoritesPoi.class);
		Bundle bundle = new Bundle();

		switch (m_pageType) {
		case 5:
			Resource.FAVORITES_POI_STATE = Resource.FAVORITES_POI_DESTION;
			bundle.putSerializable("poi_info", m_POIItem);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			bundle.putSerializable("poi_info", m_POIItem);
			bundle.putInt("entry-point-state", 0);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}

	}

	/**
	 * Acts only when the map centre lies in a district with a nonzero code; otherwise an
	 * out-of-map-range alert is shown and nothing else happens.
	 */
	private void gotoCuttent() {
		SMG_Point SMGPoint = new SMG_Point(); 
		ScApi.JniScGetCenterPos(SMGPoint);
		int code = ScApi.JniScGetDistrictCode(SMGPoint);
		if (code == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle("错误提示");
			builder.setMessage("超出地图范围");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			Dialog dialog = builder.create();
			dialog.show();
			return;
		}
		switch (m_pageType) {
	
		case 0:
			SmartGuider.gSmartguider.gotoCuttent(this,m_POIItem);
			break;
		case 1: // LocationShare
		case 2:

			// Coordinates must match exactly: when the map centre is still on the friend, that
			// friend's details open; after a pan, the main screen handles the centre point
			// instead.
			if ( m_friend.latitude == SMGPoint.m_lLatitude
					&&  m_friend.longitude == SMGPoint.m_lLongitude) {
				LocationShareMainActivity.g_locationShareMain.handleFriendClick(m_friend, context);
			} else {
				SmartGuider.gSmartguider.gotoCuttent(this,null);
			}
			break;
		case 4:// Gas
			GasResultInfo  curInfo =  SmartGuider.gSmartguider.info;
			// Same exact-match rule as the friend case, opening the station detail screen when the
			// map centre is still on the station.
			if ( curInfo.getStationGeo().m_lLatitude == SMGPoint.m_lLatitude
					&&  curInfo.getStationGeo().m_lLongitude == SMGPoint.m_lLongitude) {
				Intent intent = new Intent(context, GasmasterCurInfo.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("all_item_data", curInfo);
				bundle.putInt("entry-point-state", 0);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				SmartGuider.gSmartguider.gotoCuttent(this,null);
			}
			break;
		// Page types 3 and 5 do nothing here beyond the district check.
		default:
			break;
		}
	}

	/**
	 * Gives the chosen place the friend's or station's name, chosen by page type, but only when
	 * its point equals that point exactly; otherwise the engine's name for the place is kept.
	 */
	private void renamePOI(ScPlaceItem POIItem, int pageType) {
		switch (m_pageType) {
		case 1:
		case 2:
			if (POIItem.pt.m_lLongitude == m_friend.longitude && POIItem.pt.m_lLatitude == m_friend.latitude) {
				POIItem.name = m_friend.name;
			}
			break;
		case 4:
			SMG_Point gasPOI = m_gasInfo.getStationGeo();
			if (POIItem.pt.m_lLongitude == gasPOI.m_lLongitude && POIItem.pt.m_lLatitude == gasPOI.m_lLatitude) {
				POIItem.name = m_gasInfo.getStationName();
			}
			break;
		default:
			break;
		}
	}

	private void initOnClickListener() {

		// Sets the map centre as destination, using the shown place when the centre still sits on
		// it and its entry point when the engine has one.
		m_btnDest.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// set destiny, return to MainScreen

				SMG_Point centerPoint = new SMG_Point(); 
				ScPlaceItem centerScPlaceItem = new ScPlaceItem();
				ScApi.JniScGetCenterPos(centerPoint);
				int code = ScApi.JniScGetDistrictCode(centerPoint);
				if (code == 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("错误提示");
					builder.setMessage("超出地图范围");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					Dialog dialog = builder.create();
					dialog.show();
					return;
				}
				ScApi.JniScGetPlaceByPos(centerPoint, centerScPlaceItem);
				// The place looked up by position gets the exact centre point, so the coordinate
				// comparisons below and in renamePOI use the map centre itself.
				centerScPlaceItem.pt = centerPoint;
				if (m_POIItem.pt.m_lLongitude == centerScPlaceItem.pt.m_lLongitude
						&& m_POIItem.pt.m_lLatitude == centerScPlaceItem.pt.m_lLatitude) {
					// This makes centerScPlaceItem the same object as m_POIItem, so renamePOI
					// below also changes m_POIItem.name, which the pin bubble shows.
					centerScPlaceItem = m_POIItem;

					entryPoint = new SMG_Point();
					entryPlaceItem = new ScPlaceItem();

					hasEntryPoint = com.veltebex.smartguider.application.Sgc
							.JnisgcGetEntryPoint(centerPoint.m_lLongitude, centerPoint.m_lLatitude, centerScPlaceItem.name, entryPoint);

					if (hasEntryPoint) {
						ScApi.JniScGetPlaceByPos(entryPoint, entryPlaceItem);
						centerScPlaceItem = entryPlaceItem;
						centerScPlaceItem.pt = entryPoint;
					}

				}
				renamePOI(centerScPlaceItem, m_pageType);
				
				int count = ScApi.JniScGetWayPointCount();
				// With two or more waypoints, RouteCalculation shows a choice dialog for the new
				// point and this screen stays open.
				if (count >= 2) {
					RouteCalculation m_routeCalculation = new RouteCalculation(SearchResulttoMap.this);
					m_routeCalculation.SetCurrPoi(centerScPlaceItem.pt);
					m_routeCalculation.SetDestPoi(centerScPlaceItem);
					m_routeCalculation.ChoiceDiaolg(count);
				} else {
					SMG_Point ptVehicle = new SMG_Point();
					ScApi.JniScGetVehiclePos(ptVehicle);
					double distance = MainFrameFunction.FastCalcDis(ptVehicle.m_lLongitude, ptVehicle.m_lLatitude, centerScPlaceItem.pt.m_lLongitude,
							centerScPlaceItem.pt.m_lLatitude);
					// A destination closer than 50 by FastCalcDis to the vehicle only shows a
					// toast; either way the app then returns to the base map.
					if (distance < 50) {
						Tools.createToast(SearchResulttoMap.this, Resource.StartDestinationTooClose).show();
					} else {
						SmartGuider.gSmartguider.routeCalculation.SetCurrPoi(centerScPlaceItem.pt);
						SmartGuider.gSmartguider.routeCalculation.SetDestPoi(centerScPlaceItem);
						// start route planning
						SmartGuider.gSmartguider.routeCalculation.routeHandler.sendEmptyMessage(0);
					}					
					Application.getInstance().goToBaseMap();
				}
			}
		});

		btn_Compass.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				MainFrameFunction.OnNorthUpBrowser(v);
			}
		});

		m_bubbleView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				gotoPOI();
			}
		});
			
		// Opens the detail screen for the gas result currently selected in the shared SmartGuider
		// state, which LT_MSG_GAS_RESULT_INDEX may have changed.
		m_gasBubbleView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(context, GasmasterCurInfo.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("all_item_data", SmartGuider.gSmartguider.info);
				bundle.putInt("entry-point-state", 0);
				intent.putExtras(bundle);
				context.startActivity(intent);
				
			}
		});
		m_locationShareView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				LocationShareMainActivity.g_locationShareMain.handleFriendClick(m_friend, context);
			}
		});
		btn_GPS.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				SmartGuider.gSmartguider.clickGPSButton();
			}
		});

		btn_In.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				MainFrameFunction.OnZoomIn(null);
			}
		});

		btn_Out.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				MainFrameFunction.OnZoomOut(null);
			}
		});

		m_btnGoback.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				finish();
			}
		});

		m_btnDestiAdjustGoback.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				finish();
			}
		});

		m_btnCurrent.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				gotoCuttent();
			}
		});

		m_btnDel.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The static delete flag and RESULT_OK tell the destination-adjust caller to
				// remove this destination.
				DestAdjustment.mIsDelete = true;
				Intent i = new Intent();
				setResult(RESULT_OK, i);
				finish();
			}
		});

	}

	/**
	 * Any touch on the map hides all three bubbles and clears their flags, so later position
	 * updates do not bring them back until the engine sends a new bubble message.
	 */
	@Override
	public int handleTouchEvent(MotionEvent event) {
		m_bubbleView.setVisibility(View.INVISIBLE);
		m_showPinBubble = false;
		
		m_gasBubbleView.setVisibility(View.INVISIBLE);
		m_showGasBubble = false;
		
		m_locationShareView.setVisibility(View.INVISIBLE);
		m_showLocationShareBubble = false;
		
		return 0;
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		Sgc.JnisgcRefresh();
	}
	
    /**
     * Removes marker layer 0 before closing; onDestroy removes it again, so every path out of the
     * screen clears it.
     */
    public void finish(){
    	ScApi.JniScDeleteJavaMdLayer(0);
    	super.finish();
    }
	
	@Override
	protected void onDestroy() {
		// Undoes the destination mode that gotoPOI set for page type 5.
		if (m_pageType == 5) {
			Resource.FAVORITES_POI_STATE = Resource.FAVORITES_POI_STATE_OTHER;
		}
		ScApi.JniScDeleteJavaMdLayer(0);

		// 如果当前为路线查看状态
		if (browserFlag) {
			// 引擎返回
			Sgc.JnisgcGoBack();
			browserFlag = false;
		}
		
		// Redraws the engine's map after the layer and state changes, before the previous screen
		// shows it.
		Sgc.JnisgcRefresh();
		super.onDestroy();
	}
}
