/*
 * Lists saved history routes read through ScApi as title/time maps, and lets the user view, delete
 * or clear them. onCreate builds the list through initData. A tap views the route at once, or asks
 * first when waypoints are already on the map. A long press opens a one-entry action dialog that
 * leads to a delete confirmation. Every confirmation goes through createDialog, which stores the
 * dialog kind in mType and relies on the row kept in mSelect. Each change updates the native store
 * and mRouteData together, then notifies the adapter.
 */
package com.veltebex.smartguider.histordestion.route;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.adapter.DefaultDialogAdapter;
import com.veltebex.smartguider.application.Application;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.scstructs.osSystemTime;
import com.veltebex.smartguider.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HisrouteManage extends BaseActivity {
	/** 标题 */
	public static final String KEY_TITLE = "key-route-title";
	/** 时间 */
	public static final String KEY_TIME = "key-route-time";
	/** 列表数据 */
	private ArrayList<Map<String, Object>> mRouteData;
	/** 列表适配器 */
	private HisrouteManageAdapter mRouteAdapter;
	/** 上下文 */
	private Context context;
	/** 链接查看路线的列表 */
	private ListView mHistoryList;
	/** 点击选项 */
	private int mSelect;
	/** 无历史记录显示 */
	private TextView nullTextView;
	/** 无历史记录时的附加显示 */
	private TextView devTextView;
	/** 长点击时的弹出框 */
	public AlertDialog mDialog;
	/** 长点击时的弹出框列表 */
	private ListView mDialogListview;
	/** 长点击时的弹出框布局 */
	private View mDialogLayout;
	/** 长点击时的弹出框内容列表 */
	private ArrayList<Map<String, Object>> mDialogData;
	/** 长点击时的弹出框列表适配器 */
	private DefaultDialogAdapter mDialogAdapter;
	/** 长点击时的弹出框Title */
	private String mDialogTitle;
	/**
	 * 弹出框类型常量
	 */
	private final static int TYPE_MORE = 0;
	/**
	 * These are the mType values read by createDialog's positive button. TYPE_MORE shares the
	 * value 0 with LIST_CLICK_DELETE, so the tap confirmation runs the view branch.
	 */
	private final static int TYPE_CLEAR = 1;
	private final static int TYPE_DELETE = 2;

	/**
	 * 清空菜单项
	 */
	private static final int MENU_LIST_CLEAR = 1;

	/**
	 * 列表点击事件
	 */
	private static final int LIST_CLICK_DELETE = 0;

	private Menu myMenu;
	private MenuItem myMenuItem;

	/**
	 * This value is both the order used when adding the clear item and the index passed to getItem
	 * in onKeyDown. Menu.NONE is 0 and only one item is added, so index 0 is that item.
	 */
	private int orderMenuItemClear = Menu.NONE;

	/**
	 * 确认弹出框的类型
	 */
	private int mType;

	/**
	 * 功能：创建历史路线管理界面 输入参数：Bundle savedInstanceState类型为保存Activity的状态
	 * 输出参数：无 算法描述：显示历史路线管理界面
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		setContentView(R.layout.hisroutemanage);

		/** 创建历史路线数据结构 */
		mRouteData = new ArrayList<Map<String, Object>>();

		/** 历史路线列表 */
		nullTextView = (TextView) findViewById(R.id.HistoryManager_null_text);
		// The empty-state texts start hidden; initData shows them when the native route count is
		// 0.
		nullTextView.setVisibility(View.GONE);
		devTextView = (TextView) findViewById(R.id.HistoryManage_Middle_Dev);
		devTextView.setVisibility(View.GONE);
		mHistoryList = (ListView) findViewById(R.id.History_Route_List);

		/** 初始化数据 */
		initData();

		/** 创建链接创建历史路线的适配器 */
		mRouteAdapter = new HisrouteManageAdapter(context, mRouteData);

		/** 导入数据 */
		mHistoryList.setAdapter(mRouteAdapter);
		// Both listener fields are set by instance initializers at construction, so they are
		// non-null when onCreate attaches them.
		mHistoryList.setOnItemClickListener(mPoiListOnItemClick);

		mHistoryList.setOnItemLongClickListener(mPoiLongListOnItemClick);
	}

	/** 历史路线列表的点击结果处理：地图上已有路线时先确认，否则直接查看 */
	AdapterView.OnItemClickListener mPoiListOnItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int poision,
				long id) {
			// The row is kept in mSelect because ViewtoMap may run later from a dialog button and
			// reads it there.
			mSelect = poision;
			// A waypoint count above zero means a route is already on the map, and viewing a saved
			// one replaces it. LIST_CLICK_DELETE is 0, so the callback treats it as TYPE_MORE and
			// calls ViewtoMap.
			if (ScApi.JniScGetWayPointCount() > 0) {
				createDialog(LIST_CLICK_DELETE, "提示", "此操作将删除地图界面上的路线，是否继续？",
						"查看", "取消", context).show();
			} else {
				ViewtoMap();
			}
		}
	};

	/** 路线列表的长点击结果处理 */
	AdapterView.OnItemLongClickListener mPoiLongListOnItemClick = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView parent, View view,
				int position, long id) {
			mSelect = position;
			// The row title becomes the action dialog's title, and mSelect is the row that a later
			// delete confirmation removes.
			mDialogTitle = (String) mRouteData.get(position)
					.get(KEY_TITLE);
			initDialogData();
			// Returning true consumes the long press, so the plain click listener does not also
			// fire.
			return true;
		}
	};

	/**
	 * 功能：初始化数据，读取已保存的历史路线 输入参数：无 输出参数：无 算法描述：就是把所有已保存路线显示在列表中。
	 */
	private void initData() {
		// Clearing first lets initData run again without duplicate rows. List index i matches
		// native route index i, which view and delete rely on.
		if (mRouteData.size() > 0) {
			mRouteData.clear();
		}
		int num = ScApi.JniScGetRouteCount();

		if (num == 0) {
			nullTextView.setVisibility(View.VISIBLE);
			devTextView.setVisibility(View.VISIBLE);
		} else {
			nullTextView.setVisibility(View.GONE);
			devTextView.setVisibility(View.GONE);
			for (int iIndex = 0; iIndex < num; iIndex++) {

				osSystemTime sysTime = new osSystemTime();
				String pwcRouteName = ScApi.JniScGetRouteName(iIndex);
				// The native call fills sysTime; its fields are joined with "-" without zero
				// padding.
				ScApi.JniScGetRouteTime(iIndex, sysTime);
				String pwcRouteTime = sysTime.year + "-" + sysTime.month + "-"
						+ sysTime.day;

				/** 创建历史路线数据结构 */
				Map<String, Object> routeMap = new HashMap<String, Object>();
				routeMap.put(KEY_TITLE, pwcRouteName);
				routeMap.put(KEY_TIME, pwcRouteTime);
				mRouteData.add(routeMap);

			}
		}
	}

	/**
	 * 功能：长点击时初始化弹出框内容 输入参数：无 输出参数：无 算法描述：导入相应数据
	 */
	private void initDialogData() {
		mDialogData = new ArrayList<Map<String, Object>>();
		// There is only one entry, so position 0 is the one that mListOnItemClick maps to delete.
		final Map<String, Object> map = new HashMap<String, Object>();

		/** 删除 */
		map.put("title", R.string.text_favorits_delete);
		map.put("image", R.drawable.dlg_color_del);
		mDialogData.add(map);
		
		HisrouteManageDialog(mDialogData, mDialogTitle);
	}

	/**
	 * 功能：长点击时显示弹出框 输入参数：ArrayList<Map<String, Object>> data为内容表，String title为Title
	 * 输出参数：无 算法描述：显示相应布局和内容，并且加载监听函数。
	 * 
	 * @param data
	 * @param title
	 */
	public void HisrouteManageDialog(ArrayList<Map<String, Object>> data,
			String title) {

		// A fresh layout, adapter and dialog are built on every long press. mDialog always refers
		// to the latest one, which mListOnItemClick dismisses.
		mDialogLayout = View.inflate(context, R.layout.favoriteseditordlg,
				null);
		mDialogListview = (ListView) mDialogLayout
				.findViewById(R.id.Favorites_Dlg_List);
		// A cache color hint of 0 keeps the list background visible while scrolling.
		mDialogListview.setCacheColorHint(0);
		mDialogListview.setOnItemClickListener(mListOnItemClick);
		mDialogAdapter = new DefaultDialogAdapter(context, data);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);

		mDialogListview.setAdapter(mDialogAdapter);

		builder.setView(mDialogLayout);
		mDialog = builder.create();
		mDialog.show();
	}

	/**
	 * 功能：菜单处理 输入参数：Menu menu为菜单 输出参数：boolean 算法描述：设置菜单项
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		myMenu = menu;
		// The enabled state of this item is set in onKeyDown, not here.
		menu.add(Menu.NONE, MENU_LIST_CLEAR, orderMenuItemClear, "清空")
				.setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * 菜单项监听函数
	 * 
	 * @param item
	 * @return
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_LIST_CLEAR:
			createDialog(TYPE_CLEAR, "提示", "是否清空已保存路线?", "是", "否", context)
					.show();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu is opened by hand, and the clear item is enabled only when the native store
		// holds routes. myMenu must already have been set by onCreateOptionsMenu before getItem
		// runs.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			super.openOptionsMenu();
			int nCnt = ScApi.JniScGetRouteCount();
			if (nCnt == 0) {
				myMenuItem = myMenu.getItem(orderMenuItemClear);
				myMenuItem.setEnabled(false);
			} else {
				myMenuItem = myMenu.getItem(orderMenuItemClear);
				myMenuItem.setEnabled(true);
			}
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
		// Menu and Back are consumed; other keys keep their default handling.
		return true;
	}

	/**
	 * 功能：查看路线 输入参数：无 输出参数：无 算法描述：根据选择的条目让其显示在地图当中 显示该条路线并且跳转到主界面
	 */
	private void ViewtoMap() {
		// The steps run in this order: load the route at mSelect, switch to the base map, then
		// signal the handler. The handler is taken from the global SmartGuider instance, which
		// must exist at this point.
		ScApi.JniScViewSaveRouteByIndex(mSelect);
		Application.getInstance().goToBaseMap();
		Handler routeHandler = SmartGuider.gSmartguider.routeCalculation.routeHandler;
		// 通知路线计算处理器显示路线
		routeHandler.sendEmptyMessage(3);
	}

	/** 列表点击事件处理函数 */
	AdapterView.OnItemClickListener mListOnItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// This highlights the tapped entry; position 0, delete, is the only entry.
			mDialogAdapter.setSelectItem(position);

			switch (position) {
			case 0:

				createDialog(TYPE_DELETE, "提示", "是否删除此条已保存路线?", "是", "否",
						context).show();

				break;

			default:
				break;
			}

			mDialogAdapter.notifyDataSetInvalidated();
			// The action dialog closes right after the confirmation is shown. mSelect from the
			// long press stays set for the delete.
			mDialog.dismiss();

		}
	};

	/**
	 * 确认弹出框
	 * 
	 * @param type
	 * @param title
	 * @param msg
	 * @param Leftmsg
	 * @param Rightmsg
	 * @param context
	 * @return Dialog
	 */
	public Dialog createDialog(int type, String title, String msg,
			String Leftmsg, String Rightmsg, Context context) {
		// mType is a shared field, so a positive button acts on the kind of the most recently
		// created dialog.
		mType = type;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msg)
				.setTitle(title)
				.setPositiveButton(Leftmsg,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								if (mType == TYPE_MORE) {
									ViewtoMap();
								} else if (mType == TYPE_CLEAR) {
									// Clearing empties both the native store and the list, then
									// shows the empty-state texts.
									ScApi.JniScDeleteAllHisRoute();
									mRouteData.clear();
									Tools.createToast(HisrouteManage.this,
											"路线已清空").show();
									nullTextView.setVisibility(View.VISIBLE);
									devTextView.setVisibility(View.VISIBLE);
								} else if (mType == TYPE_DELETE) {
									// The native delete and the list remove use the same index, so
									// both stay aligned. For example, deleting row 2 of 4 shifts
									// old row 3 to index 2 in both.
									ScApi.JniScDeleteHisRouteByIndex(mSelect);
									mRouteData.remove(mSelect);
									if (mRouteData.size() == 0) {
										nullTextView.setVisibility(View.VISIBLE);
										devTextView.setVisibility(View.VISIBLE);
									}

								}
								// This runs for every kind, including the view branch where the
								// list did not change.
								mRouteAdapter.notifyDataSetChanged();
							}
						})
				.setNegativeButton(Rightmsg,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// cancel
							}
						});
		return builder.create();
	}
}
