/*
 * Lets the user pick a road segment on the map and add it as a route-avoidance constraint. On
 * creation and on each configuration change the layout is rebuilt and the segment nearest the map
 * centre is picked. After that, each touch release picks again from the touch position, which
 * fills m_segid and a new m_constraint. The add button checks the five-constraint limit and
 * whether the segment is valid and new, then opens a dialog to choose how long to avoid it.
 * Confirming adds the constraint and, if a route exists, recalculates it behind a progress dialog.
 * The native result messages for that calculation then send the app back to the base map.
 */
package com.veltebex.smartguider.route.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.smartguider.R;
import com.android.smartguider.SmView;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.Application;
import com.veltebex.smartguider.application.BaseMapActivity;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.Sgc;
import com.veltebex.smartguider.scstructs.CUIState;
import com.veltebex.smartguider.scstructs.NATIVE_MSG_ENUM;
import com.veltebex.smartguider.scstructs.NativeMessage;
import com.veltebex.smartguider.scstructs.SMG_OBJID;
import com.veltebex.smartguider.scstructs.SMG_OBJIDArray;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScConstraint;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.scstructs.ScSegmentItem;
import com.veltebex.smartguider.scstructs.ScSegmentQueryOption;
import com.veltebex.smartguider.scstructs.gdiPoint;
import com.veltebex.smartguider.tools.Resource;
import com.veltebex.smartguider.tools.Tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AddAvoidRouteOnMapActivity extends BaseMapActivity {

	/**
	 * 排列方式：默认
	 */
	public static final int SC_PSORT_NO = 0;
	/**
	 * 排列方式：拼音
	 */
	public static final int SC_PSORT_PY = 1;
	/**
	 * 排列方式：关键字
	 */
	public static final int SC_PSORT_KEYWORD = 2;
	/**
	 * 排列方式：距离
	 */
	public static final int SC_PSORT_DISTANCE = 3;
	/**
	 * 排列方式：拼音关键字
	 */
	public static final int SC_PSORT_PY_KEYWORD = 4;

	/**
	 * Waypoint index used both to read the current start point and to replace it in addAvoidRoute.
	 */
	private static final int SC_WAYPOINT_START = 0;

	/**
	 * Avoid-type codes written to m_nAvoidType; getAvoidType maps dialog positions 0 to 4 onto
	 * once, day, week, month and always.
	 */
	private static final int avoid_type_always = 1;
	private static final int avoid_type_once = 2;
	private static final int avoid_type_day = 3;
	private static final int avoid_type_week = 4;
	private static final int avoid_type_month = 5;

	private TextView m_routeNameView;
	private SmView m_mapView;
	private ImageButton m_addVoid;
	private ImageButton m_goBack;
	private ImageView btn_In;
	private ImageView btn_Out;
	private ImageView mBtnCompass;
	private ImageView mBtnGPS;
	private TextView m_scaleView;
	private ProgressDialog m_progressDialog;
	/**
	 * Caps how many segment IDs the query may return; only the first, closest by the distance
	 * sort, is used.
	 */
	private final int MAX_POI_COUNT = 500;

	// 系统对话框
	private ListView m_dialogListView;
	private ArrayAdapter<String> m_DialogAdapter;

	/**
	 * Set when a route result or a switch to real navigation sends the app to the base map, so
	 * onDestroy skips its native go-back call.
	 */
	private boolean stateChangeFlag = false;

	private int m_selectedItem = 0;

	/**
	 * Replaced on every pick; if no segment is found it keeps the parts a new SMG_OBJID starts
	 * with, and checkIsAddAvoidRoute rejects it when either part is zero.
	 */
	SMG_OBJID m_segid;
	/**
	 * Built by SetSegdata for the current pick; getAvoidType fills in the type and validity just
	 * before addAvoidRoute submits it.
	 */
	private ScConstraint m_constraint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SmartGuider.gSmartguider.hideAllBubble();

		Sgc.JnisgcAddAvoid1();
		// initElements must run before initEventListener and initData, because both use the view
		// fields it looks up.
		setContentView(R.layout.add_avoid_route_on_map);
		initElements();
		initEventListener();
		initData();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Setting the layout again creates new views, so the fields and listeners must be bound
		// again; initData also picks again at the map centre, dropping any segment chosen by
		// touch.
		setContentView(R.layout.add_avoid_route_on_map);
		initElements();
		initEventListener();
		initData();
	}

	private void initEventListener() {
		m_addVoid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int count = ScApi.JniScGetConstraintCount();
				if (count >= 5) {
					showMessageDialog("您最多可以添加5条回避路线");
				} else {
					// Only result 2 (valid and not yet added) opens the duration dialog; 0 and 1
					// each show their own message.
					int nSelect = checkIsAddAvoidRoute(m_segid);
					if (nSelect == 0) {
						showMessageDialog("没有选择到有效路线");
					} else if (nSelect == 1) {
						showMessageDialog("路线已经被您添加过");
					} else {
						showTimeChoiceDlg();
					}
				}
			}
		});
		m_goBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mBtnGPS.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SmartGuider.gSmartguider.clickGPSButton();
			}
		});
		mBtnCompass.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainFrameFunction.OnNorthUpBrowser(v);
			}
		});

		btn_In.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainFrameFunction.OnZoomIn(null);
			}
		});
		btn_Out.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainFrameFunction.OnZoomOut(null);
			}
		});
	}

	private void initData() {
		mBtnGPS.setBackgroundResource(R.drawable.map_gps_unselector);

		Tools.setScaleColor(m_scaleView);
		// 罗盘btn控制
		MainFrameFunction.initCampassBtnImage(mBtnCompass);
		// The map centre is turned into screen coordinates so createAvoidRouteLine gets the same
		// kind of input as the touch handler.
		SMG_Point SMGPoint = new SMG_Point();
		ScApi.JniScGetCenterPos(SMGPoint);
		gdiPoint screenPoint = new gdiPoint();
		ScApi.JniScLPtoDP(SMGPoint, screenPoint);

		createAvoidRouteLine(screenPoint.x, screenPoint.y);

		Sgc.JnisgcCreateAvoidRouteLine(screenPoint.x, screenPoint.y);
		Sgc.JnisgcRefresh();
	}

	private void initElements() {
		m_routeNameView = (TextView) findViewById(R.id.add_avoid_route_on_map_title_tv);
		m_mapView = (SmView) findViewById(R.id.add_avoid_route_on_map_mapview);

		setMapView(m_mapView);

		m_addVoid = (ImageButton) findViewById(R.id.add_avoid_route_on_map_add_btn);
		m_goBack = (ImageButton) findViewById(R.id.add_avoid_route_on_map_goback_btn);

		// gps按钮
		mBtnGPS = (ImageView) findViewById(R.id.btn_gps);
		// 罗盘按钮
		mBtnCompass = (ImageView) findViewById(R.id.btn_compass);
		// 缩放按钮
		btn_In = (ImageView) findViewById(R.id.btn_in);
		btn_Out = (ImageView) findViewById(R.id.btn_out);
		// 比例尺
		m_scaleView = (TextView) findViewById(R.id.btn_scale);
	}

	@Override
	public int handleTouchEvent(MotionEvent me) {
		// Raw screen coordinates are used, and only ACTION_UP picks a segment, so a drag ends with
		// the segment at the release point; every event returns 0.
		int x = (int) me.getRawX();
		int y = (int) me.getRawY();

		switch (me.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
			createAvoidRouteLine(x, y);
			break;
		}

		return 0;
	}

	/**
	 * 判断是否为有效路线是否添加过
	 * 
	 * @param segid
	 * @return 1-表示已添加过，2-还未添加过, 0-表示不是有效路线
	 */
	private int checkIsAddAvoidRoute(SMG_OBJID segid) {
		// A zero LowPart or HighPart means invalid before any scan; otherwise a linear scan
		// compares both parts against each stored constraint, reusing one ScConstraint as the
		// output buffer.
		int pnCnt = ScApi.JniScGetConstraintCount();
		boolean bHave = false;

		// 判断是否为有效路线
		if(segid.LowPart == 0 || segid.HighPart == 0){
			return 0;
		}

		ScConstraint pConstraint = new ScConstraint();
		// 判断是否添加过
		for (int i = 0; i < pnCnt; i++) {
			ScApi.JniScGetConstraint(i, pConstraint);
			long lLow = pConstraint.m_segID.LowPart;
			long lHigh = pConstraint.m_segID.HighPart;
			if (segid.LowPart == lLow && segid.HighPart == lHigh) {
				bHave = true;
				break;
			}
		}
		if (bHave) {
			return 1;
		} else {
			return 2;
		}
	}

	@Override
	public void handleNativeMessage(NativeMessage msg) {
		switch (msg.what) {
		case LT_MSG_REFRESH:
			m_mapView.invalidate();
			break;
		case LT_MSG_ROUTECALCSUCCESS:
		case LT_MSG_ROUTERECALCSUCCESS:
		// All three results are handled only while m_progressDialog exists, meaning addAvoidRoute
		// started the calculation; setting it to null afterwards makes any later result message do
		// nothing here.
		case LT_MSG_ROUTECALCERROR: {
			if (m_progressDialog != null) {
				m_progressDialog.dismiss();
				stateChangeFlag = true;
				Application.getInstance().goToBaseMap();
				SmartGuider.gSmartguider.handleNativeMessage(msg);
				m_progressDialog = null;
			}
		}
			break;
		case LT_MSG_STATE_SETNEWSTATE: {
			// Of the new-state messages, only the real-navigation state leaves this screen.
			CUIState state = CUIState.getEqualUIState(msg.arg1);
			if (state == CUIState.RealNavi) {
				stateChangeFlag = true;
				Application.getInstance().goToBaseMap();
				SmartGuider.gSmartguider.handleNativeMessage(msg);
			}
			break;
		}
		case LT_MSG_UPDATENORTHBTN:
			if (mBtnCompass != null)
				MainFrameFunction.UpdateNorthBtn(mBtnCompass, msg.arg1);
			break;
		case LT_MSG_UPDATEGPSBTN:
			if (mBtnGPS != null)
				MainFrameFunction.UpdateGpsBtn(mBtnGPS, msg.arg1);
			break;
		case LT_MSG_SCALE_INDEX:
			MainFrameFunction.setScaleTextWithValue(m_scaleView, msg.arg1);
			break;
		case LT_MSG_CHANGEDAYMODE:
			Tools.setScaleColor(m_scaleView);
			break;

		default:
			break;
		}
	}

	/**
	 * Looks up a segment in a square of half-side 500 logical units around the point; for
	 * longitude 1000 and latitude 2000 the rect is left 500, right 1500, top 2500, bottom 1500. It
	 * returns false and leaves segid unchanged on null input or when nothing is found.
	 */
	private boolean getSegment(SMG_Point plogPoint, SMG_OBJID segid) {
		boolean bFlag = false;
		if (segid == null || null == plogPoint) {
			return bFlag;
		}

		// 查询矩形的半边长（逻辑坐标）
		int maxCnt = 500;
		ScSegmentQueryOption option = new ScSegmentQueryOption();
		// Tells the query that the rectangle is in logical coordinates rather than screen pixels.
		option.isLPRect = true;
		option.maxCnt = MAX_POI_COUNT;

		option.sort = SC_PSORT_DISTANCE;

		option.rect.left = (plogPoint.m_lLongitude - maxCnt);
		option.rect.right = (plogPoint.m_lLongitude + maxCnt);
		option.rect.top = (plogPoint.m_lLatitude + maxCnt);
		option.rect.bottom = (plogPoint.m_lLatitude - maxCnt);

		SMG_OBJIDArray resPtr = new SMG_OBJIDArray();

		int resCnt = ScApi.JniScQuerySegmentID(option, resPtr);
		if (resCnt > 0) {
			SMG_OBJID objID = resPtr.getSMG_OBJID(0);
			segid.LowPart = objID.LowPart;
			segid.HighPart = objID.HighPart;
			bFlag = true;
		}

		return bFlag;
	}

	/**
	 * Converts the screen point to logical coordinates, finds the nearest segment and loads its
	 * details even if no segment was found, then shows the name as the title.
	 */
	private void createAvoidRouteLine(int x, int y) {
		ScSegmentItem pPlaceResult = new ScSegmentItem();
		m_segid = new SMG_OBJID();

		gdiPoint point = new gdiPoint();
		SMG_Point logicpoint = new SMG_Point();

		point.x = x;
		point.y = y;
		ScApi.JniScDPtoLP(point, logicpoint);

		getSegment(logicpoint, m_segid);

		ScApi.JniScGetSegmentItem(m_segid, pPlaceResult);

		// A name that is empty after trimming gets the placeholder, which is stored in the
		// constraint as well as shown.
		if (pPlaceResult.name == null || "".equals(pPlaceResult.name.trim())) {
			m_routeNameView.setText("无名路");
			pPlaceResult.name = "无名路";
		} else {
			m_routeNameView.setText(pPlaceResult.name);
		}

		// SetSegdata replaces m_constraint, so each new pick discards any earlier constraint that
		// was not added.
		SetSegdata(pPlaceResult, logicpoint);
	}

	private void showTimeChoiceDlg() {
		View dialogLayout = View.inflate(this, R.layout.systemcomdlg, null);

		m_dialogListView = (ListView) dialogLayout.findViewById(R.id.System_ComDlg_List);
		m_dialogListView.setCacheColorHint(0);
		m_dialogListView.setOnItemClickListener(m_dialogItemClickListener);
		// Entries come from Resource.avoidRouteTypeDlog; their order must match the positions 0 to
		// 4 handled in getAvoidType.
		m_DialogAdapter = new ArrayAdapter<String>(this, R.layout.systemdialog_radio_adapter, Resource.avoidRouteTypeDlog);
		m_dialogListView.setAdapter(m_DialogAdapter);
		m_dialogListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		m_dialogListView.setItemChecked(0, true);
		m_selectedItem = 0;

		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle("回避设置");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The dialog is closed first because addAvoidRoute may open an error dialog or the
				// progress dialog.
				addAvoidRoute();
			}
		});
		dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.setView(dialogLayout);
		dialog.show();
	}
	
	private AdapterView.OnItemClickListener m_dialogItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			m_selectedItem = position;	
		}
	};
	
	private void addAvoidRoute(){
		// m_selectedItem keeps the last choice made in the dialog; it is reset to item 0 when the
		// dialog reopens, matching the item shown as checked.
		m_constraint.m_nAvoidType = getAvoidType(m_selectedItem);
		// A return value of 0 means the constraint was not added.
		int ret = ScApi.JniScAddConstraint(m_constraint);
		if (ret == 0) {
			showMessageDialog("添加回避路线失败");
		} else {
			// When a route exists it is deleted and recalculated. If the start waypoint differs
			// from the vehicle position by 5 or more logical units in either axis, the start is
			// replaced by the vehicle position. For example, latitudes 100 and 103 with equal
			// longitudes leave the start as is, while 100 and 106 replace it.
			int iCurRouteCnt = ScApi.JniScIsHasRoute();
			if (iCurRouteCnt != 0) {
				ScApi.JniScDeleteCurRoute(0);
				ScPlaceItem item = new ScPlaceItem();
				ScApi.JniScGetWayPoint(SC_WAYPOINT_START, item);
				SMG_Point point = new SMG_Point();
				ScApi.JniScGetVehiclePos(point);
				if (Math.abs(item.pt.m_lLatitude - point.m_lLatitude) >= 5 || Math.abs(item.pt.m_lLongitude - point.m_lLongitude) >= 5) {
					ScApi.JniScAddWayPoint(SC_WAYPOINT_START, point, null, null);
				}
				// A non-null progress dialog is what lets handleNativeMessage act on the result of
				// this calculation.
				m_progressDialog = ProgressDialog.show(this, "", "路线计算中请稍后", true);
				ScApi.JniScCalcRoute(0);
			} else {
				// With no current route there is nothing to recalculate, so the screen closes
				// right after the constraint is added.
				finish();
			}
		}
	}
	private void showMessageDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}
		});
		builder.create().show();
	}

	/**
	 * Returns the type code and, as a side effect, writes m_validTime on m_constraint as a
	 * yyyyMMdd date; any position other than 0 to 4 returns 0 and leaves m_validTime unchanged.
	 */
	private int getAvoidType(int selectedItem) {
		int type = 0;
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
		switch (selectedItem) {
		case 0:
			type = avoid_type_once;
			m_constraint.m_validTime = "11111111";
			break;
		case 1:
			type = avoid_type_day;
			// Adding to DAY_OF_WEEK moves the date forward by days, so this gives tomorrow.
			calendar.add(Calendar.DAY_OF_WEEK, 1);
			m_constraint.m_validTime = sf.format(calendar.getTime());
			break;
		case 2:
			type = avoid_type_week;
			int week = calendar.get(Calendar.DAY_OF_WEEK);
			// week == 1 表示星期日 ，不等于１表示星期 几
			if (week != 1) {
				// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so adding 9 − week lands on
				// next Monday; Wednesday (4) adds 5. Sunday adds 1, which also lands on Monday.
				week = 9 - week;
			}
			calendar.add(Calendar.DAY_OF_WEEK, week);
			m_constraint.m_validTime = sf.format(calendar.getTime());
			break;
		case 3:
			type = avoid_type_month;
			int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			int today = calendar.get(Calendar.DAY_OF_MONTH);
			int day = max - today;
			// Adding the days left in the month plus one gives the first of next month; on day 28
			// of a 30-day month it adds 3.
			calendar.add(Calendar.DAY_OF_MONTH, day + 1);
			m_constraint.m_validTime = sf.format(calendar.getTime());
			break;
		case 4:
			type = avoid_type_always;
			m_constraint.m_validTime = "99991212";
			break;
		default:
			break;
		}
		return type;
	}

	/**
	 * Starts a fresh constraint from the picked point and the segment item's own ID and name; type
	 * and validity are filled in later by getAvoidType.
	 */
	public void SetSegdata(ScSegmentItem pPlaceResult, SMG_Point logicpoint) {
		m_constraint = new ScConstraint();

		// 经纬度
		m_constraint.m_point.m_lLongitude = logicpoint.m_lLongitude;
		m_constraint.m_point.m_lLatitude = logicpoint.m_lLatitude;

		m_constraint.m_segID.HighPart = pPlaceResult.id.HighPart;
		m_constraint.m_segID.LowPart = pPlaceResult.id.LowPart;

		m_constraint.m_bufRoadName = pPlaceResult.name;
	}

	@Override
	protected void onDestroy() {
		// Go-back runs only when the screen is closed without a route result or navigation switch;
		// the avoid line is cleared and the map redrawn in every case.
		if (!stateChangeFlag) {
			Sgc.JnisgcGoBack();
		}
		Sgc.JnisgcClearAvoidRouteLine();
		Sgc.JnisgcRefresh();
		super.onDestroy();
	}

}
