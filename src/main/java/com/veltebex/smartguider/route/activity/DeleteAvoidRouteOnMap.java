/*
 * Shows one stored avoid-route constraint at a time on a map, lets the user step through the list,
 * and lets them delete the constraint on screen, after which the current route is recalculated or
 * the app returns to the base map. onCreate and onConfigurationChanged build the views and call
 * locateRoute with m_index. locateRoute reads that constraint from the native engine into m_con,
 * fits and centres the map on it, and refreshes the title and the previous/next buttons. When a
 * route exists, reCalculate shows a progress dialog and starts a calculation; handleNativeMessage
 * closes the dialog when a success or error message arrives.
 */
package com.veltebex.smartguider.route.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.smartguider.R;
import com.android.smartguider.SmView;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.Application;
import com.veltebex.smartguider.application.BaseMapActivity;
import com.veltebex.smartguider.application.HistoryProfile;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.Sgc;
import com.veltebex.smartguider.scstructs.CUIState;
import com.veltebex.smartguider.scstructs.NATIVE_MSG_ENUM;
import com.veltebex.smartguider.scstructs.NativeMessage;
import com.veltebex.smartguider.scstructs.SMG_OBJID;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.SMG_Rect;
import com.veltebex.smartguider.scstructs.ScConstraint;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.tools.Tools;

/**
 * 删除回避路段显示页面
 * @FileName DeleteAvoidRouteOnMap.java 
 */
public class DeleteAvoidRouteOnMap extends BaseMapActivity
{
	/**
	 * Waypoint index passed to the get/add waypoint calls to mean the route start.
	 */
	private static final int SC_WAYPOINT_START = 0;
	private SmView m_mapView = null;
	private ImageButton m_gobackBtn;
	private TextView m_title;
	private ImageButton m_previousBtn;
	private ImageButton m_nextBtn;
	private ImageButton m_deleteBtn;
	/**
	 * Position of the shown constraint in the engine's list, changed by the previous/next buttons;
	 * as a field it outlives view rebuilds.
	 */
	private int m_index = 0;
	/**
	 * Constraint last loaded by locateRoute; refreshUI reads it and may overwrite its road name.
	 */
	private ScConstraint m_con;
	/**
	 * Non-null only once reCalculate has started a calculation, which handleNativeMessage uses to
	 * react only to calculations begun here.
	 */
	private ProgressDialog m_progressDialog;
	private Dialog m_dialog;
	private ImageView mBtnGPS;
	private ImageView mBtnCompass;
	private ImageView btn_In;
	private ImageView btn_Out;
	private TextView m_scaleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delete_avoid_route_on_map);
		
        // getInt gives 0 when the key is absent, so the first constraint is shown by default.
        m_index = getIntent().getExtras().getInt("avoid_route_detail");
		
		initElements();
		
		initEventListener();
		
		mBtnGPS.setBackgroundResource(R.drawable.map_gps_unselector);
		Tools.setScaleColor(m_scaleView);
		MainFrameFunction.initCampassBtnImage(mBtnCompass);
		
		locateRoute(m_index);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// The layout is inflated again, so every view must be looked up and its listener attached
		// again before locateRoute uses them; m_index is kept, so the same constraint reappears.
		setContentView(R.layout.delete_avoid_route_on_map);
		
		initElements();
		initEventListener();
		
		mBtnGPS.setBackgroundResource(R.drawable.map_gps_unselector);
		Tools.setScaleColor(m_scaleView);
		MainFrameFunction.initCampassBtnImage(mBtnCompass);
		
		locateRoute(m_index);
		super.onConfigurationChanged(newConfig);
	}
	
	
	/**
	 * 重新计算路径
	 */
	private void reCalculate()
	{
		int iCurRouteCnt = ScApi.JniScIsHasRoute();
		
		// A non-zero result is treated as "a route exists"; with no route nothing is recalculated.
		if (iCurRouteCnt != 0)
		{
			// 删除当前路径
			ScApi.JniScDeleteCurRoute(0);
			
			// 起点与车辆位置相差5及以上时，把起点设为车辆位置
			// 取得起点
			ScPlaceItem item = new ScPlaceItem();
			ScApi.JniScGetWayPoint(SC_WAYPOINT_START, item);
			// 取得车辆位置
			SMG_Point point = new SMG_Point();
			ScApi.JniScGetVehiclePos(point);
			
			// Compares raw coordinate units, e.g. a start latitude of 1000 against a vehicle
			// latitude of 1004 differs by 4 and keeps the start, while 1005 replaces the start
			// with the vehicle position.
			if (Math.abs(item.pt.m_lLatitude - point.m_lLatitude) >= 5
					|| Math.abs(item.pt.m_lLongitude - point.m_lLongitude) >= 5)
			{
				ScApi.JniScAddWayPoint(SC_WAYPOINT_START, point, null, null);
			}
						
			// The indeterminate dialog stays up until a calculation message reaches
			// handleNativeMessage.
			m_progressDialog = ProgressDialog.show(this, "", "路线计算中请稍后", true);
			
			ScApi.JniScCalcRoute(0);
		}
	}
	
	private void locateRoute(int index)
	{
		int avoidRouteCount = ScApi.JniScGetConstraintCount();
		
		// Accepts only 0 to count-1, e.g. 0..2 for three constraints; otherwise m_con and the map
		// stay as they were.
		if (index < 0 || index >= avoidRouteCount)
		{
			return;
		}
		
		m_con = new ScConstraint();
		ScApi.JniScGetConstraint(index, m_con);
		
		SMG_Rect tmpRect = new SMG_Rect();
		SMG_OBJID scObjId = m_con.m_segID;
		// The segment's bounding box is fetched first so the zoom fits the whole segment, then the
		// map is centred on the constraint's stored point.
		ScApi.JniScGetRoundBoxBySegID(scObjId, tmpRect);
		ScApi.JniScZoomMapToRect(tmpRect);		
		ScApi.JniScMapLocate(m_con.m_point.m_lLongitude, m_con.m_point.m_lLatitude);
		// 刷新界面
		refreshUI();
		// Asks the native map to redraw, which arrives back as LT_MSG_REFRESH.
		Sgc.JnisgcRefresh();
	}
	
	private void refreshUI()
	{
		// Both buttons are enabled, then disabled at the ends; with a single constraint, index 0
		// is both first and last, so both end up disabled.
		m_nextBtn.setEnabled(true);
		m_previousBtn.setEnabled(true);
		
		if(m_con.m_bufRoadName == null 
		        || "".equalsIgnoreCase(m_con.m_bufRoadName.trim()))
		{
			// Blank or whitespace-only names are replaced in m_con itself, so the title is never
			// empty.
			m_con.m_bufRoadName = "无名路";
		}
		
		m_title.setText(m_con.m_bufRoadName);
		
		int avoidRouteCount = ScApi.JniScGetConstraintCount();
		if (m_index == 0)
		{
			m_previousBtn.setEnabled(false);
		}
		
		if (m_index == (avoidRouteCount - 1))
		{
			m_nextBtn.setEnabled(false);
		}
	}
	
	private void initEventListener()
	{
		mBtnGPS.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				SmartGuider.gSmartguider.clickGPSButton();
			}
		});
		mBtnCompass.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				MainFrameFunction.OnNorthUpBrowser(v);
			}
		});
		btn_In.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				MainFrameFunction.OnZoomIn(null);
			}
		});
		btn_Out.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				MainFrameFunction.OnZoomOut(null);
			}
		});
		
		m_gobackBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
			}
		});
		
		m_previousBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// refreshUI disables this button at index 0, so the step normally stays in range.
				m_index--;
				locateRoute(m_index);
			}
		});
		
		m_nextBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				m_index++;
				locateRoute(m_index);
			}
		});
		
		m_deleteBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
				// Ignores repeated taps while a confirmation dialog is already open.
				if (m_dialog != null && m_dialog.isShowing())
				{
					return;
				}
				
				AlertDialog.Builder builder = new AlertDialog.Builder(DeleteAvoidRouteOnMap.this);
				builder.setTitle("提示"); 
				builder.setMessage("删除此回避路段并重算路线吗"); 
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
				{
					
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						Sgc.JnisgcClearAvoidRouteLine();
						// Removes the constraint at the current index from the engine after the
						// avoid line has been cleared from the map.
						ScApi.JniScDeleteConstraint(m_index);
						HistoryProfile.sgcSetExitState(DeleteAvoidRouteOnMap.this, 1);
						
						int iCurRouteCnt = ScApi.JniScIsHasRoute();
						// With a route, reCalculate rebuilds it without the deleted constraint;
						// without one, the screen goes straight back to the base map.
						if (iCurRouteCnt > 0)
						{
							reCalculate();
						}
						else
						{
							Sgc.JnisgcRefresh();
							Application.getInstance().goToBaseMap();
						}
					}
				});
				
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
				{
					
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
				
				m_dialog = builder.create();
				m_dialog.show();
			}
		});
	}
	
	private void initElements()
	{
		mBtnGPS = (ImageView) findViewById(R.id.btn_gps);
		mBtnCompass = (ImageView) findViewById(R.id.btn_compass);
		btn_In = (ImageView) findViewById(R.id.btn_in);
		btn_Out = (ImageView) findViewById(R.id.btn_out);
		m_scaleView = (TextView) findViewById(R.id.btn_scale);
		m_mapView = (SmView) findViewById(R.id.delete_avoid_route_on_map_mapview);
		
		setMapView(m_mapView);
		
		m_gobackBtn = (ImageButton) findViewById(R.id.delete_avoid_route_on_map_back_btn);
		m_title = (TextView) findViewById(R.id.delete_avoid_route_on_map_title_tv);
		m_previousBtn = (ImageButton) findViewById(R.id.delete_avoid_route_on_map_previous_btn);
		m_nextBtn = (ImageButton) findViewById(R.id.delete_avoid_route_on_map_next_btn);
		m_deleteBtn = (ImageButton) findViewById(R.id.delete_avoid_route_on_map_del_btn);
	}

	@Override
	public void handleNativeMessage(NativeMessage msg)
	{
		switch (msg.what)
		{
		case LT_MSG_REFRESH:
			// Redraws the map view after a native refresh.
			m_mapView.invalidate();
			break;
		case LT_MSG_ROUTECALCSUCCESS:
		case LT_MSG_ROUTERECALCSUCCESS:
		case LT_MSG_ROUTECALCERROR:
			// Reacts only to a calculation this screen started; it returns to the base map and
			// forwards the message to the main guider.
			if (m_progressDialog != null)
			{
				m_progressDialog.dismiss();
				Sgc.JnisgcRefresh();
				Application.getInstance().goToBaseMap();
				SmartGuider.gSmartguider.handleNativeMessage(msg);
			}
			break;
		case LT_MSG_STATE_SETNEWSTATE:
			// A switch to real navigation leaves this screen and hands the state change to the
			// main guider.
			CUIState state = CUIState.getEqualUIState(msg.arg1);
			if (state == CUIState.RealNavi)
			{
				Application.getInstance().goToBaseMap();
				SmartGuider.gSmartguider.handleNativeMessage(msg);
			}
			break;
		case LT_MSG_UPDATENORTHBTN:
			// Null checks guard against messages that arrive before initElements has run.
			if(mBtnCompass != null)
			{
				MainFrameFunction.UpdateNorthBtn(mBtnCompass, msg.arg1);
			}
			break;
		case LT_MSG_UPDATEGPSBTN:
			if(mBtnGPS != null)
			{
				MainFrameFunction.UpdateGpsBtn(mBtnGPS, msg.arg1);
			}
			break;
		case LT_MSG_SCALE_INDEX:
			MainFrameFunction.setScaleTextWithValue(m_scaleView,msg.arg1);
			break;
		default:
			break;
		}
	}
}
