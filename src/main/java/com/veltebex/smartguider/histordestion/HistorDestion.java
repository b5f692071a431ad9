/*
 * Shows the stored list of past destinations and lets the user open one on the map, route to it,
 * delete it or clear the whole list. onCreate reads the entries through initData into
 * mPoiInfoData, which backs the list adapter, while mPoiInfoArray keeps the same items by index
 * for the set-destination path. A tap opens the entry on the map screen with its distance from the
 * vehicle. A long tap records the row in mSelect and opens an action dialog, whose choices either
 * set the route destination or open a confirmation dialog. That confirmation deletes or clears the
 * entries in the native store and in the local lists, then refreshes the adapter and the
 * empty-list hint.
 */
package com.veltebex.smartguider.histordestion;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.smartguider.R;
import com.veltebex.smartguider.adapter.DefaultDialogAdapter;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.Sgc;
import com.veltebex.smartguider.aroundsearch.SearchResulttoMap;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItem;
import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItemArray;
import com.veltebex.smartguider.tools.Resource;
import com.veltebex.smartguider.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistorDestion extends BaseActivity {

	/**
	 * 历史目的地列表
	 */
	private ListView mHistoryList;

	/**
	 * 保存poi的list
	 */
	private List<ScPoiInfo10AddrItem> mPoiInfoData;
	
	/**
	 * 选中的POI的编号
	 */
	private int mSelect;

	/**
	 * 保存poi信息的数组
	 */
	private ScPoiInfo10AddrItemArray mPoiInfoArray;

	/**
	 * 自定义poi的adapter
	 */
	private HistorDestionAdapter mPoiAdapter;
	
	/**
	 * 存储数据
	 */
	private ArrayList<Map<String, Object>> mDialogData;
	
	/**
	 * 对话框的布局
	 */
	private View mDialogLayout;
	
	/**
	 * 对话框的List列表
	 */
	private ListView mDialogListview;
	
	/**
	 * 对话框
	 */
	public AlertDialog mDialog;
	
	/**
	 * 对话框的Adapter
	 */
	private DefaultDialogAdapter mDialogAdapter;
	
	/**
	 * 对话框的题目
	 */
	private String mDialogTitle;
	
	/**
	 * dialog list item: set the selected item as destination
	 */
	private static final int LIST_CLICK_SETDEST = 0;
	
	/**
	 * dialog list item: delete the selected item
	 */
	private static final int LIST_CLICK_DELETE = 1;
	
	/**
	 * the menu button of "Clear"
	 */
	private static final int MENU_LIST1 = 1;
	
	/**
	 * delete the selected item from history list
	 */
	private static final int TYPE_DELETE = 0;
	
	/**
	 * clear history list, it will delete all items from it
	 */
	private static final int TYPE_CLEAR = 1;
	
	/**
	 * 确认对话框的类型，0为删除，1为清空
	 */
	private int mType;
	
	/**
	 * the same function as "this"
	 */
	private Context context;
	
	/**
	 * 没有历史目的地提示
	 */
	private TextView nullTextView;
	
	/**
	 * 没有历史目的地时显示的视图
	 */
	private TextView devTextView;
	
	/**
	 * 清空历史目的地
	 */
	private int orderMenuItemClear = Menu.NONE;
	
	/**
	 * 菜单栏
	 */
	private Menu myMenu;
	
	/**
	 * 菜单内容
	 */
	private MenuItem myMenuItem;
	
	/**
	 * 当前区域的默认点
	 */
	private ScPlaceItem entryPlaceItem;

	/**
	 * 当前区域的默认点
	 */
	private SMG_Point entryPoint;

	/**
	 * 是否有默认点
	 */
	private boolean hasEntryPoint = false;
	
	/**
	 * 创建历史列表时调用
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar has to be removed before setContentView, because Android throws if a
		// window feature is requested after the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		context = this;
		setContentView(R.layout.histordestion);

		mPoiInfoData = new ArrayList<ScPoiInfo10AddrItem>();
		mPoiInfoArray = new ScPoiInfo10AddrItemArray();
		
		nullTextView = (TextView) findViewById(R.id.History_null_text);
		nullTextView.setVisibility(View.GONE);
		devTextView = (TextView) findViewById(R.id.History_Middle_Dev);
		devTextView.setVisibility(View.GONE);
		mHistoryList = (ListView) findViewById(R.id.History_Dest_list);
		
		// initData needs nullTextView and devTextView already looked up, and it must fill
		// mPoiInfoData before the adapter wraps that list.
		initData();
		mPoiAdapter = new HistorDestionAdapter(context, mPoiInfoData);
		mHistoryList.setAdapter(mPoiAdapter);
		mHistoryList.setOnItemClickListener(mPoiListOnItemClick);
		mHistoryList.setOnItemLongClickListener(mPoiLongListOnItemClick);

	}

	/**
	 * 传递历史目的地数据
	 */
	private void initData() {
		
		// Clearing first means a second call rebuilds the list instead of appending duplicate
		// rows.
		if(mPoiInfoData.size()>0){
			mPoiInfoData.clear();
		}
		
		// The native count decides both the empty state and how many items are copied; a count of
		// 3 copies getPoiInfo(0) through getPoiInfo(2), so the fetched array must hold at least
		// that many.
		int num = ScApi.JniScGetDestCount();
		
		if (num == 0) {
			nullTextView.setVisibility(View.VISIBLE);
			devTextView.setVisibility(View.VISIBLE);
		} else {
			
			nullTextView.setVisibility(View.GONE);
			devTextView.setVisibility(View.GONE);
			mPoiInfoArray = MainFrameFunction.getScPoiInfo10AddrItemArray();
			for (int i = 0; i < num; i++) {
				mPoiInfoData.add(mPoiInfoArray.getPoiInfo(i));
			}
		}
	}
	
	/**
	 * 初始化对话框数据
	 */
	private void initDialogData() {
		
		mDialogData = new ArrayList<Map<String, Object>>();

		// The same index picks both the title and the image, so dialog_list_images_two must be at
		// least as long as history__dialog_titles. The row order must also match
		// LIST_CLICK_SETDEST (0) and LIST_CLICK_DELETE (1).
		for (int i = 0; i < Resource.history__dialog_titles.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", Resource.history__dialog_titles[i]);
			map.put("image", Resource.dialog_list_images_two[i]);

			mDialogData.add(map);

		}
		// mDialogTitle holds the chosen POI's name, set by the long-click listener just before
		// this runs.
		HistorDestionDialog(mDialogData, mDialogTitle);
	}

    /**
     * 历史目的地编辑对话框
     * @param data
     * @param title
     */
	public void HistorDestionDialog(ArrayList<Map<String, Object>> data, String title) {
		
		mDialogLayout = View.inflate(context, R.layout.favoriteseditordlg, null);
		mDialogListview = (ListView) mDialogLayout.findViewById(R.id.Favorites_Dlg_List);
		// A cache color hint of 0 makes it transparent, so the list background does not turn solid
		// while scrolling.
		mDialogListview.setCacheColorHint(0);
		mDialogListview.setOnItemClickListener(mListOnItemClick);

		mDialogAdapter = new DefaultDialogAdapter(context, data);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		mDialogListview.setAdapter(mDialogAdapter);

		builder.setView(mDialogLayout);
		// mDialog is kept in a field so that mListOnItemClick can dismiss it after an action.
		mDialog = builder.create();
		mDialog.show();
	}

	/**
	 * 设置菜单栏
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		myMenu = menu;
		int idGroup1 = Menu.NONE;
		// The single item is added at order Menu.NONE, which is 0, and onKeyDown later uses that
		// same value as the index to look the item up.
		menu.add(idGroup1, MENU_LIST1, orderMenuItemClear, "清空")
				.setIcon(android.R.drawable.ic_menu_close_clear_cancel);

		return super.onCreateOptionsMenu(myMenu);
	}

	/**
	 * 菜单栏各按钮响应事件
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case MENU_LIST1:

			createDialog(TYPE_CLEAR, "提示", "是否清空历史目的地?", "是", "否", context).show();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 主界面按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			super.openOptionsMenu();
			// The count is read again each time the menu key is pressed, so the Clear item is
			// enabled only while the native store still has entries.
			int nCnt = ScApi.JniScGetDestCount();
			if (nCnt == 0) {
				myMenuItem = myMenu.getItem(orderMenuItemClear);
				myMenuItem.setEnabled(false);
			} else {
				myMenuItem = myMenu.getItem(orderMenuItemClear);
				myMenuItem.setEnabled(true);
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Menu and Back are consumed; other keys keep their default handling. Back just finishes
		// the activity.
		return true;
	}

	/**
	 * 列表单击事件
	 */
	AdapterView.OnItemClickListener mPoiListOnItemClick = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int poision, long id) {

			Intent intent = new Intent(HistorDestion.this, SearchResulttoMap.class);

			// The row position indexes mPoiInfoData directly; this works because the adapter is
			// always refreshed from that same list.
			ScPoiInfo10AddrItem poiInfo = mPoiInfoData.get(poision);

			Bundle b = new Bundle();
			ScPlaceItem item = new ScPlaceItem();
			ScApi.ScHelperChangePoiToPlace(poiInfo, item);

			b.putSerializable("search_result_data", item);

			SMG_Point point = new SMG_Point();
			// The distance runs from the current vehicle position to the place's point through
			// FastCalcDis, and the result is truncated to int.
			ScApi.JniScGetVehiclePos(point);
			item.distance = (int) MainFrameFunction.FastCalcDis(point.m_lLongitude,
					point.m_lLatitude, item.pt.m_lLongitude, item.pt.m_lLatitude);
			intent.putExtras(b);
			startActivity(intent);
		}
	};
	
	/**
	 * List的长按列表
	 */
	AdapterView.OnItemLongClickListener mPoiLongListOnItemClick = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
			// mSelect is stored because the set-destination and delete steps run later, in other
			// callbacks.
			mSelect = position;
			mDialogTitle = mPoiInfoData.get(position).name;
			initDialogData();
			// Returning true consumes the long press, so the normal click listener does not also
			// open the map.
			return true;
		}

	};

	/**
	 * 各编辑功能将在对话框中实现。
	 */
	AdapterView.OnItemClickListener mListOnItemClick = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			mDialogAdapter.setSelectItem(position);

			switch (position) {
			// 设置目的地
			case LIST_CLICK_SETDEST:

				// ROUTESAVE_STATE is set before the destination is handed to SetDest.
				Resource.ROUTESAVE_STATE = 1;
				ScPoiInfo10AddrItem addrItem = mPoiInfoArray.getPoiInfo(mSelect);
				ScPlaceItem secPlaceItem = new ScPlaceItem();
				ScApi.ScHelperChangePoiToPlace(addrItem, secPlaceItem);
				entryPoint = new SMG_Point();
				entryPlaceItem = new ScPlaceItem();
				// Sgc is asked for an entry point near the place, by its coordinates and name.
				// When one is found, the place looked up at that point replaces the original, and
				// its pt is set to the entry point itself.
				hasEntryPoint = Sgc.JnisgcGetEntryPoint(secPlaceItem.pt.m_lLongitude,
						secPlaceItem.pt.m_lLatitude, secPlaceItem.name, entryPoint);

				if (hasEntryPoint) {
					ScApi.JniScGetPlaceByPos(entryPoint, entryPlaceItem);
					secPlaceItem = entryPlaceItem;
					secPlaceItem.pt = entryPoint;
				}

				MainFrameFunction.SetDest(secPlaceItem.pt, secPlaceItem, HistorDestion.this);
				break;

			// 删除
			case LIST_CLICK_DELETE:
				createDialog(TYPE_DELETE, "提示", "是否删除此历史目的地?", "是", "否", context).show();
				break;

			}
			mDialogAdapter.notifyDataSetInvalidated();
			// Every choice closes the action dialog; the delete confirmation opened above is a
			// separate dialog and stays up.
			mDialog.dismiss();
		}
	};

	/**
	 * 创建对话框
	 * @param type
	 * @param title
	 * @param msg
	 * @param Leftmsg
	 * @param Rightmsg
	 * @param context
	 * @return
	 */
	public Dialog createDialog(int type, String title, String msg, String Leftmsg,
			String Rightmsg, Context context) {

		// mType lives in a field and is read only when the positive button is clicked, so the
		// button acts on the type passed to the most recent createDialog call.
		mType = type;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msg)
				.setTitle(title)
				.setPositiveButton(Leftmsg, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {

						// 如果为删除
						if (mType == TYPE_DELETE) {

							// The native entry and the items in mPoiInfoData and mPoiInfoArray are
							// all removed at mSelect, which keeps the three index-aligned. With
							// three entries, deleting position 1 moves the old third entry to
							// position 1 in each.
							ScApi.JniScDelDest(mSelect);
							ScApi.JniScSaveDest();
							mPoiInfoData.remove(mSelect);
							mPoiInfoArray.removreAddrItem(mSelect);
							// The empty hint is shown only once the native count drops to zero.
							int mCount = ScApi.JniScGetDestCount();
							if (mCount == 0) {
								nullTextView.setVisibility(View.VISIBLE);
								devTextView.setVisibility(View.VISIBLE);
							}
							// 如果为清空
						} else if (mType == TYPE_CLEAR) {

							ScApi.JniScClearDest();
							ScApi.JniScSaveDest();
							mPoiInfoData.clear();

							Tools.createToast(HistorDestion.this, "历史目的地已清空").show();

							nullTextView.setVisibility(View.VISIBLE);
							devTextView.setVisibility(View.VISIBLE);
						}
						// Both branches end by handing the current list to the adapter and
						// redrawing it.
						mPoiAdapter.setData(mPoiInfoData);
						mPoiAdapter.notifyDataSetChanged();

					}
				}).setNegativeButton(Rightmsg, new DialogInterface.OnClickListener() {

			// The negative button adds nothing to the dismissal AlertDialog already performs.
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		return builder.create();
	}
}
