/*
 * Builds an eight-row route management menu and turns taps on its rows into navigation, route and
 * settings actions through the native ScApi, ScStatus and Sgc calls. getRouteManageResult fills
 * the shared static listItems, and RouteManageAdapter renders them and decides which rows are
 * enabled. The planning-mode row shows the current route-calculation way read from ScStatus.
 * RouteSetWayDlg lets the user pick a new way and writes it back. It then either triggers
 * recalculation when a route exists or rebuilds the rows.
 */
package com.veltebex.smartguider.route;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.Application;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.HistoryProfile;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.ScStatus;
import com.veltebex.smartguider.application.Sgc;
import com.veltebex.smartguider.histordestion.route.RouteAdjust;
import com.veltebex.smartguider.route.activity.AvoidRouteListActivity;
import com.veltebex.smartguider.route.activity.RouteDetailListActivity;
import com.veltebex.smartguider.scstructs.CUIState;
import com.veltebex.smartguider.scstructs.ScRouteInfoState;
import com.veltebex.smartguider.scstructs.ScRouteItemArray;
import com.veltebex.smartguider.tools.Resource;
import com.veltebex.smartguider.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RouteManage extends BaseActivity {
	private TextView titleText;
	private ListView listView;
	private String titleStr;
	private Context context;
	/**
	 * Static, so the dialog callbacks and any later instance share one list and adapter; each
	 * onCreate replaces both with fresh objects.
	 */
	private static RouteManageAdapter routeAdapter;
	private static ArrayList<Map<String, Object>> listItems;

	/**
	 * Raw route-calculation way from ScStatus (0 to 3); mType is the matching index into
	 * Resource.Round_SetWay_titles and the dialog, and keeps its previous value when the way is
	 * outside 0..3.
	 */
	private int mGetRCWay = 0;
	private int mType = 0;
	private final int SHORTEST_ROUTE = 0;
	private final int FASTEST_ROUTE = 1;
	private final int LESS_CHARGE = 2;
	private final int RECOMMEND = 3;

    public static final int DEST_SAVE_COUNT = 50;
	private String[] mDialogData;
	private String mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.main_list);
		titleText = (TextView) findViewById(R.id.title);
		// The starting intent must carry extras with a "title" string; getExtras() returns null
		// when there are none, which would throw here.
		titleStr = getIntent().getExtras().getString("title");
		titleText.setText(titleStr);
		listView = (ListView) findViewById(R.id.main_list);
		listItems = new ArrayList<Map<String, Object>>();

		// Rows are filled before the adapter is built because the adapter keeps this same list
		// object and reads its size in getCount.
		this.getRouteManageResult();
		routeAdapter = new RouteManageAdapter(context, listItems);
		listView.setAdapter(routeAdapter);

		listView.setOnItemClickListener(routeOnItemClickListener);
	}

	/**
	 * Appends eight rows in display order: Resource entries 0 and 1, then the planning-mode choice
	 * row at position 2, then Resource entries 3 to 7, so index 2 of route_images and route_title
	 * is never used. Calling it on a non-empty list appends duplicate rows.
	 */
	public void getRouteManageResult() {
		for (int i = 0; i < 2; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put(RouteManageAdapter.LAYOUT_TYPE,
					RouteManageAdapter.LAYOUT_TYPE_ITEM_COMMON);
			map.put(RouteManageAdapter.KEY_COMMON_ROUTEMANAGE_ICON,
					Resource.route_images[i]);
			map.put(RouteManageAdapter.KEY_COMMON_ROUTEMANAGE_TITLE,
					Resource.route_title[i]);
			listItems.add(map);
		}
		mGetRCWay = ScStatus.JniScStatusGetRCWay();
		// 将规划方式转换为对话框中的选项位置
		switch (mGetRCWay) {
		// Inverse of the dialog's confirm mapping: way 0 checks dialog position 1 (DLG_SHORTEST)
		// and way 3 checks position 0 (DLG_RECOMMEND).
		case 0:
			mType = 1;
			break;
		case 1:
			mType = 2;
			break;
		case 2:
			mType = 3;
			break;
		case 3:
			mType = 0;
			break;
		default:
			break;
		}
		Map<String, Object> mapPlan = new HashMap<String, Object>();
		mapPlan.put(RouteManageAdapter.LAYOUT_TYPE,
				RouteManageAdapter.LAYOUT_TYPE_ITEM_CHOICE);
		mapPlan.put(RouteManageAdapter.KEY_COMMON_ROUTEMANAGE_ICON,
				R.drawable.routemange_onplantype);
		mapPlan.put(RouteManageAdapter.KEY_COMMON_ROUTEMANAGE_TITLE, "规划方式");
		mapPlan.put(RouteManageAdapter.KEY_COMMON_ROUTEMANAGE_INFO,
				Resource.Round_SetWay_titles[mType]);
		mapPlan.put(RouteManageAdapter.KEY_COMMON_ROUTEMANAGE_IMAGE,
				R.drawable.list_child_on);
		listItems.add(mapPlan);
		// Starting at 3 puts these rows at list positions 3 to 7, matching ONDESTADJUST through
		// CONSTRAINT.
		for (int i = 3; i < 8; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put(RouteManageAdapter.LAYOUT_TYPE,
					RouteManageAdapter.LAYOUT_TYPE_ITEM_COMMON);
			map.put(RouteManageAdapter.KEY_COMMON_ROUTEMANAGE_ICON,
					Resource.route_images[i]);
			map.put(RouteManageAdapter.KEY_COMMON_ROUTEMANAGE_TITLE,
					Resource.route_title[i]);
			listItems.add(map);
		}
	}

	/**
	 * List positions of the eight rows; they must stay in step with the order built in
	 * getRouteManageResult and with the positions tested in RouteManageAdapter.isEnabled.
	 */
	public static final int STARTNAV = 0;
	public static final int STARTSIMNAV = 1;
	public static final int ONPLANTYPE = 2;
	public static final int ONDESTADJUST = 3;
	public static final int ONROUTEINFO = 4;
	public static final int CANCELCURROUTE = 5;
	public static final int SAVECURROUTE = 6;
	public static final int CONSTRAINT = 7;// 限制条件

	AdapterView.OnItemClickListener routeOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position is the row index itself; rows the adapter reports as disabled do not
			// deliver clicks.
			switch (position) {
			case STARTNAV:
				MainFrameFunction.OnStartRealNavi(null);
				finish();
				break;
			case STARTSIMNAV:
				MainFrameFunction.OnStartSimNavi(null);
				finish();
				break;
			case ONPLANTYPE:// 规划方式
				mTitle = "路线规划方式";
				mDialogData = Resource.Round_SetWay_titles;
				RouteSetWayDlg(mType, mDialogData, mTitle);
				break;
			case ONDESTADJUST:
				Bundle bundle = new Bundle();
				bundle.putInt("dest_adjust-state-neworold", 1);
				Intent saveintent = new Intent(RouteManage.this,
						DestAdjustment.class);
				saveintent.putExtras(bundle);
				startActivity(saveintent);

				break;
			case ONROUTEINFO:
				goToRouteInfo();
				break;
			case CANCELCURROUTE: {
				onCancelRoute();
				// Runs right after the confirm dialog is shown, because show() does not block, so
				// the avoid lines are cleared whether the user confirms or cancels.
				Sgc.JnisgcClearAvoidRouteLine();
			}
				break;
			case SAVECURROUTE:
				// RouteAdjust opens only for at least one waypoint; zero or a negative count shows
				// a toast instead.
				int iRouteNum = ScApi.JniScGetWayPointCount();
				if (iRouteNum > 0) {
					Intent intent = new Intent(RouteManage.this,
							RouteAdjust.class);
					startActivity(intent);
				} else {
					Tools.createToast(RouteManage.this, "当前无路线").show();
				}
				break;
			case CONSTRAINT:
				Intent intent = new Intent(RouteManage.this, AvoidRouteListActivity.class);
				startActivity(intent);
				break;

			default:
				break;
			}
		}

		// Nothing is deleted until the positive button; the negative button only dismisses.
		private void onCancelRoute() {
			AlertDialog.Builder ad = new AlertDialog.Builder(RouteManage.this);
			ad.setTitle("提示");
			ad.setMessage("删除当前路线吗");
			ad.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					int ret = 1;// int DeleteType:删除路线类型,
					// 1：删除当前路线  2：删除收藏夹路线
					dialog.dismiss();
					ScApi.JniScDeleteCurRoute(ret);
					// Chooses the map view from the UI state and the GPS state from
					// MainFrameFunction; any other combination goes back to the main map.
					if (SmartGuider.mUIState == CUIState.StartNavi
							&& MainFrameFunction.GetGpsState() == 5) {
						Sgc.JnisgcViewMap();
					} else {
						Sgc.JnisgcBackMainMap();
					}

					// 清除临时导航数据
					HistoryProfile.sgcSetExitState(context, 0);
					Application.getInstance().goToBaseMap();
				}
			});
			ad.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					return;
				}
			});
			ad.create().show();
		}

		// The native call fills ppItem and routeState; the detail list opens only when routeState
		// reports the info ready, otherwise a one-button notice is shown and this screen stays.
		// ppItem itself is not passed on.
		private void goToRouteInfo() {
			ScRouteItemArray ppItem = new ScRouteItemArray();
			ScRouteInfoState routeState = new ScRouteInfoState();
			ScApi.JniScGetAllRouteItem(ppItem, routeState);
			if (!routeState.isRouteInfoReady()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						RouteManage.this);
				builder.setMessage("路线详情信息没有加载完成");
	            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {      	
	                          
	                @Override
	                public void onClick(DialogInterface dialog, int which) {
	                	dialog.dismiss();
	                }
	            });
	            builder.create().show();
			} else {
				Intent routeListIntent = new Intent(RouteManage.this,
						RouteDetailListActivity.class);
				startActivity(routeListIntent);
			}
		}

	};

	private View mDialogLayout;
	private ListView mDialogListview;
	private ArrayAdapter<String> mDialogAdapter;
	/**
	 * Last tapped dialog position; reset to NO_SELECT_ITEM whenever the dialog opens, so
	 * confirming without a tap keeps the current way.
	 */
	private int mDialogItem = -1;

	private final int DLG_RECOMMEND = 0;
	private final int DLG_SHORTEST = 1;// 最短距离
	private final int DLG_FASTEST = 2;// 最快
	private final int DLG_LESS_CHARGE = 3;// 最少收费
	private final int NO_SELECT_ITEM = -1;

	// 弹出单选框，修改规划方式；有路线时重新规划
	public void RouteSetWayDlg(int initselect, String[] data, String title) {
		mDialogItem = NO_SELECT_ITEM;
		mDialogLayout = View.inflate(this, R.layout.systemcomdlg, null);
		mDialogListview = (ListView) mDialogLayout
				.findViewById(R.id.System_ComDlg_List);
		mDialogListview.setCacheColorHint(0);
		mDialogListview.setOnItemClickListener(mItemListOnItemClick);
		mDialogAdapter = new ArrayAdapter<String>(this,
				R.layout.systemdialog_radio_adapter, data);
		mDialogListview.setAdapter(mDialogAdapter);
		mDialogListview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mDialogListview.setItemChecked(initselect, true);
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(title);
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				int type = 0;
				// Dialog position to way, the inverse of getRouteManageResult: position 1 gives
				// way 0, position 0 gives way 3.
				switch (mDialogItem) {
				case NO_SELECT_ITEM:
					type = ScStatus.JniScStatusGetRCWay();
					break;
				case DLG_RECOMMEND:
					type = 3;
					break;
				case DLG_SHORTEST:
					type = 0;
					break;
				case DLG_FASTEST:
					type = 1;
					break;
				case DLG_LESS_CHARGE:
					type = 2;
					break;
				default:
					break;
				}
				ScStatus.JniScStatusSetRCWay(type);
				// Rows are cleared before the branch; only the no-route branch rebuilds them,
				// which also recomputes mType from the new way.
				listItems.clear();
				if (ScApi.JniScIsHasRoute() > 0) {
					Application.getInstance().goToBaseMap();
					// 重新规划路线
					SmartGuider.gSmartguider.routeCalculation.routeHandler
							.sendEmptyMessage(2);
				} else {
					RouteManage.this.getRouteManageResult();
				}
				// Runs in both branches; the adapter holds this same list object, so it redraws
				// from whatever the list now contains.
				routeAdapter.notifyDataSetChanged();
			}
		});
		dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dialog.setView(mDialogLayout);
		dialog.show();
	}

	AdapterView.OnItemClickListener mItemListOnItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			mDialogItem = position;
			// Redraws the radio rows after a tap; the choice is applied only when the positive
			// button is pressed.
			mDialogAdapter.notifyDataSetInvalidated();
		}

	};
}
