/*
 * Lists the user's custom electronic eyes, read from the native layer through ScApi, and lets each
 * one be shown on the map, set as the destination, edited or deleted, and the whole set cleared,
 * imported or exported. onCreate fills mEyeData in initData and binds it to a
 * HistorDestionAdapter. A long press records the row in mSelect and opens an action dialog, whose
 * click listener uses mSelect to pick the eye. Deleting and clearing go through createDialog,
 * which stores the kind in mType so its confirm button makes the right native call before saving.
 * Edit and import come back through onActivityResult, which reloads the array and refreshes the
 * rows.
 */
package com.veltebex.smartguider.eye;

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
import com.veltebex.smartguider.favorites.FileExport;
import com.veltebex.smartguider.favorites.FileImport;
import com.veltebex.smartguider.histordestion.HistorDestionAdapter;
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

public class ElectronicEye extends BaseActivity
{
	/**
	 * Rows shown in the list, copied from mPoiInfoArray in native order, so a row position is also
	 * used as the index of the eye in the native store and in the array.
	 */
	private List<ScPoiInfo10AddrItem> mEyeData;
	private ListView mEyeList;
	private HistorDestionAdapter mEyeAdapter;

	private Context context;
	private ScPoiInfo10AddrItemArray mPoiInfoArray;
	private Menu myMenu;
	private MenuItem myMenuItem;
	/**
	 * Request codes for startActivityForResult; onActivityResult tells edit and import results
	 * apart by them.
	 */
	private final int EDIT_EYE = 0;
	private final int IMPORT_EYE = 1;

	private TextView nullTextView;
	private TextView devTextView;

	/**
	 * Positions in the long-press dialog: the rows are built from Resource.eye__dialog_titles in
	 * index order, so row 0 sets the destination, row 1 edits and row 2 deletes.
	 */
	private static final int LIST_CLICK_SETDEST = 0;
	private static final int LIST_CLICK_EDITOR = 1;
	private static final int LIST_CLICK_DELETE = 2;

	private ArrayList<Map<String, Object>> mDialogData;

	private DefaultDialogAdapter mDialogAdapter;

	public AlertDialog mDialog;

	private String mDialogTitle;

	private View mDialogLayout;

	private ListView mDialogListview;

	/**
	 * Row of the last long-pressed eye; read later by the action dialog, the delete confirmation
	 * and the edit result.
	 */
	private int mSelect;

	private static final int MENU_LIST_CLEAR = 1;
	private static final int MENU_LIST_IMPORT = 2;
	private static final int MENU_LIST_EXPORT = 3;
	/**
	 * Tells the shared confirm dialog which action its positive button performs.
	 */
	private static final int TYPE_DELETE = 0;
	private static final int TYPE_CLEAR = 1;
	private int mType;
	/**
	 * Filled only when a native entry point replaces the eye's own location as the destination.
	 */
	private ScPlaceItem entryPlaceItem;
	private SMG_Point entryPoint;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Kept so listeners and dialogs built later have this activity as their context.
		context = this;
		setContentView(R.layout.electroniceye);

		mEyeData = new ArrayList<ScPoiInfo10AddrItem>();
		mPoiInfoArray = new ScPoiInfo10AddrItemArray();
		mEyeList = (ListView) findViewById(R.id.Electronic_Eye_list);

		nullTextView = (TextView) findViewById(R.id.Eye_null_text);
		// Both empty-state texts start hidden; initData shows them when the native count is zero.
		nullTextView.setVisibility(View.GONE);

		devTextView = (TextView) findViewById(R.id.Eye_Middle_Dev);
		devTextView.setVisibility(View.GONE);
		// 初始化数据
		initData();

		// 初始化ListView
		mEyeAdapter = new HistorDestionAdapter(context, mEyeData);
		mEyeList.setAdapter(mEyeAdapter);

		// 添加监听
		mEyeList.setOnItemClickListener(mEyeListOnItemClick);
		mEyeList.setOnItemLongClickListener(mEyeLongListOnItemClick);

	}

	public void onResume()
	{
		// Only redraws the current mEyeData; nothing is reloaded from the native layer here.
		mEyeAdapter.notifyDataSetChanged();
		super.onResume();
	}

	/**
	 * 获取数据
	 */
	private void initData()
	{
		// Starts from an empty row list so that repeated calls never duplicate rows.
		if (mEyeData.size() > 0)
		{
			mEyeData.clear();
		}

		int num = ScApi.JniScCustomizeEyeGetEyeCount();
		if (num == 0)
		{
			nullTextView.setVisibility(View.VISIBLE);
			devTextView.setVisibility(View.VISIBLE);
		}
		else
		{
			nullTextView.setVisibility(View.GONE);
			devTextView.setVisibility(View.GONE);
			// Fetched only when the count is non-zero; for a count of 3, entries 0, 1 and 2 are
			// added in order.
			mPoiInfoArray = MainFrameFunction.getScPoiInfo10AddrItemArray();

			for (int i = 0; i < num; i++)
			{
				mEyeData.add(mPoiInfoArray.getPoiInfo(i));
			}
		}

	}

	/**
	 * 初始化Dialog数据
	 */
	private void initDialogData()
	{
		// One map per dialog action, with "image" and "title" keys for DefaultDialogAdapter;
		// images use the same index, so dialog_list_images_three must be at least as long as the
		// titles array.
		mDialogData = new ArrayList<Map<String, Object>>();

		for (int i = 0; i < Resource.eye__dialog_titles.length; i++)
		{

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("image", Resource.dialog_list_images_three[i]);

			map.put("title", Resource.eye__dialog_titles[i]);

			mDialogData.add(map);
		}

		// 设置Dialog数据
		HistorDestionDialog(mDialogData, mDialogTitle);

	}

	/**
	 * 自定义电子眼Dialog
	 */
	public void HistorDestionDialog(ArrayList<Map<String, Object>> data, String title)
	{
		// A new layout, adapter and dialog are built on every call; mListOnItemClick dismisses
		// mDialog, so mDialog must refer to the dialog shown last.
		mDialogLayout = View.inflate(context, R.layout.favoriteseditordlg, null);
		mDialogListview = (ListView) mDialogLayout.findViewById(R.id.Favorites_Dlg_List);
		mDialogListview.setCacheColorHint(0); // 黑色模式下去除黑色背景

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
	 * 菜单部分
	 */
	private int orderMenuItemClear = 0;
	private int orderMenuItemImport = 1;
	private int orderMenuItemExport = 2;

	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Kept so onKeyDown can enable or disable items later.
		myMenu = menu;
		int idGroup = 0;
		// 清空
		menu.add(idGroup, MENU_LIST_CLEAR, orderMenuItemClear, "清空").setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		// 导入
		menu.add(idGroup, MENU_LIST_IMPORT, orderMenuItemImport, "导入").setIcon(android.R.drawable.ic_menu_upload);
		// 导出
		menu.add(idGroup, MENU_LIST_EXPORT, orderMenuItemExport, "导出").setIcon(android.R.drawable.ic_menu_upload_you_tube);

		return super.onCreateOptionsMenu(menu);

	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		Bundle bundle = null;
		Intent intent = null;
		switch (item.getItemId())
		{
		case MENU_LIST_CLEAR:
		{// 清空
			// Only asks for confirmation; the clearing itself runs in createDialog's positive
			// button.
			createDialog(TYPE_CLEAR, "提示", "是否清空电子眼?", "是", "否", context).show();
		}
			break;
		case MENU_LIST_IMPORT:
		{// 导入
			bundle = new Bundle();
			// FileImport's result comes back under IMPORT_EYE, where the rows are rebuilt.
			bundle.putInt("key-import_type", 3);
			intent = new Intent(this, FileImport.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, IMPORT_EYE);
		}
			break;
		case MENU_LIST_EXPORT:
		{// 导出
			bundle = new Bundle();
			bundle.putInt("key-export-type", 1);
			intent = new Intent(this, FileExport.class);
			intent.putExtras(bundle);
			// Started without a result because exporting does not change the list.
			startActivity(intent);
		}
			break;

		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * 重载按键事件
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Opens the menu itself, then enables Export and Clear only while at least one eye exists;
		// Import stays enabled. This needs myMenu to have been set by onCreateOptionsMenu.
		if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			super.openOptionsMenu();
			int nCnt = ScApi.JniScCustomizeEyeGetEyeCount();

			if (nCnt == 0)
			{
				myMenuItem = myMenu.getItem(orderMenuItemExport);
				myMenuItem.setEnabled(false);
				myMenuItem = myMenu.getItem(orderMenuItemClear);
				myMenuItem.setEnabled(false);
			}
			else
			{
				myMenuItem = myMenu.getItem(orderMenuItemExport);
				myMenuItem.setEnabled(true);
				myMenuItem = myMenu.getItem(orderMenuItemClear);
				myMenuItem.setEnabled(true);
			}
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}

	private boolean hasEntryPoint = false;

	/**
	 * list item监听
	 */
	AdapterView.OnItemClickListener mListOnItemClick = new AdapterView.OnItemClickListener()
	{

		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
		{
			// Highlights the chosen row before the dialog is dismissed below.
			mDialogAdapter.setSelectItem(position);
			// 设置选择
			switch (position)
			{
			case LIST_CLICK_SETDEST:
			{
				// 电子眼的item
				ScPoiInfo10AddrItem addrItem = mPoiInfoArray.getPoiInfo(mSelect);

				ScPlaceItem secPlaceItem = new ScPlaceItem();

				ScApi.ScHelperChangePoiToPlace(addrItem, secPlaceItem);

				// 进入点做为目的点的条件
				entryPoint = new SMG_Point();
				entryPlaceItem = new ScPlaceItem();

				hasEntryPoint = Sgc.JnisgcGetEntryPoint(11392836, 2252109, "深圳东华假日酒店", entryPoint);

				// When the native layer finds an entry point for this place's coordinates and
				// name, the place looked up at that point replaces the eye's own place, and the
				// entry point becomes the destination; otherwise the eye's own location is used.
				hasEntryPoint = Sgc.JnisgcGetEntryPoint(secPlaceItem.pt.m_lLongitude, secPlaceItem.pt.m_lLatitude, secPlaceItem.name, entryPoint);

				if (hasEntryPoint)
				{
					ScApi.JniScGetPlaceByPos(entryPoint, entryPlaceItem);
					secPlaceItem = entryPlaceItem;
					secPlaceItem.pt = entryPoint;
				}

				// 设置并计算目的地
				MainFrameFunction.SetDest(secPlaceItem.pt, secPlaceItem, context);
			}
				break;
			case LIST_CLICK_EDITOR:
			{// 编辑
				Bundle bundle = new Bundle();
				ScPoiInfo10AddrItem item = mPoiInfoArray.getPoiInfo(mSelect);
				// The editor gets the item, state 1 and the index; on RESULT_OK onActivityResult
				// copies the name from the reloaded array into the row at mSelect.
				bundle.putSerializable("key-eye-ScPoiInfo10AddrItem", item);
				// 1表示编辑
				bundle.putInt("eye-state", 1);

				// 将选中的item Index传递过去以便更新数据
				bundle.putInt("eye-index", mSelect);
				Intent intent = new Intent(ElectronicEye.this, ElectronicEyeEditor.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, EDIT_EYE);
			}
				break;
			case LIST_CLICK_DELETE:
			{// 删除
				// 删除前确定操作
				ElectronicEye.this.createDialog(TYPE_DELETE, "提示", "是否删除此电子眼?", "是", "否", context).show();
			}
				break;

			}
			// Runs for every choice, so this dialog closes even while the delete confirmation
			// opens.
			mDialogAdapter.notifyDataSetInvalidated();

			mDialog.dismiss();
		}
	};
	/**
	 * 单击
	 */
	AdapterView.OnItemClickListener mEyeListOnItemClick = new AdapterView.OnItemClickListener()
	{

		public void onItemClick(AdapterView<?> parent, View arg1, int poision, long id)
		{
			// 获取点击数据

			Intent intent = new Intent(ElectronicEye.this, SearchResulttoMap.class);

			// The clicked row is turned into a place and given its distance from the current
			// vehicle position before the map screen starts.
			ScPoiInfo10AddrItem poiInfo = mEyeData.get(poision);
			Bundle b = new Bundle();

			ScPlaceItem item = new ScPlaceItem();
			ScApi.ScHelperChangePoiToPlace(poiInfo, item);

			b.putSerializable("search_result_data", item);
			SMG_Point point = new SMG_Point();
			ScApi.JniScGetVehiclePos(point);

			item.distance = (int) (MainFrameFunction.FastCalcDis(point.m_lLongitude, point.m_lLatitude, item.pt.m_lLongitude, item.pt.m_lLatitude));

			intent.putExtras(b);
			startActivity(intent);
			// Marks the map screen's POI as coming from the eye list; onDestroy resets this
			// global.
			Resource.FAVORITES_POI_STATE =Resource.FAVORITES_POI_EYE;

		}
	};
	/**
	 * 长时间
	 */
	AdapterView.OnItemLongClickListener mEyeLongListOnItemClick = new AdapterView.OnItemLongClickListener()
	{

		public boolean onItemLongClick(AdapterView arg0, View view, int position, long arg3)
		{
			// The long-pressed row's name becomes the dialog title; initDialogData then builds and
			// shows the dialog.
			mSelect = position;

			mDialogTitle = mEyeData.get(position).name;

			// 初始化Dialog数据
			initDialogData();

			// Returning true consumes the long press, so the short-click listener does not also
			// fire.
			return true;
		}
	};

	/**
	 * 弹出dialog
	 */
	public Dialog createDialog(int type, String title, String msg, String Leftmsg, String Rightmsg, Context context)
	{
		// The positive button reads mType when clicked, so the type in force is the one from the
		// latest createDialog call.
		mType = type;

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msg).setTitle(title).setPositiveButton(Leftmsg, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				// Removes index mSelect from the native store, the rows and the array alike, so
				// one index keeps naming the same eye in all three; a fresh count then shows the
				// empty texts once the last eye is gone.
				if (mType == TYPE_DELETE)
				{
					// 删除此电子眼
					ScApi.JniScCustomizeEyeDelEye(mSelect);
					// 界面删除
					mEyeData.remove(mSelect);

					// 删除Array中数据
					mPoiInfoArray.removreAddrItem(mSelect);

					int mCount = ScApi.JniScCustomizeEyeGetEyeCount();
					if (mCount == 0)
					{
						nullTextView.setVisibility(View.VISIBLE);
						devTextView.setVisibility(View.VISIBLE);
					}
				}
				else if (mType == TYPE_CLEAR)
				{
					ScApi.JniScCustomizeEyeClearEye();

					mEyeData.clear();
					nullTextView.setVisibility(View.VISIBLE);
					devTextView.setVisibility(View.VISIBLE);
					Tools.createToast(ElectronicEye.this, "电子眼已清空").show();
				}
				// 保存文件
				ScApi.JniScCustomizeEyeSaveEye();

				mEyeAdapter.setData(mEyeData);
				mEyeAdapter.notifyDataSetChanged();

			}
		}).setNegativeButton(Rightmsg, new DialogInterface.OnClickListener()
		{
			// Cancelling changes nothing; the builder's button closes the dialog by itself.
			public void onClick(DialogInterface dialog, int which)
			{

			}
		});
		return builder.create();

	}

	/**
	 * 返回是重新加载数据
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// 重新加载数据
		mPoiInfoArray = MainFrameFunction.getScPoiInfo10AddrItemArray();

		if (requestCode == EDIT_EYE)
		{// 编辑电子眼返回

			if (resultCode == RESULT_OK)
			{
				// Only the name is copied into the existing row object.
				String name = mPoiInfoArray.getPoiInfo(mSelect).name;

				mEyeData.get(mSelect).name = name;
			}

		}
		else if (requestCode == IMPORT_EYE)
		{// 导入返回

			if (resultCode == RESULT_OK)
			{
				// 重新加载数据
				int mCount = ScApi.JniScCustomizeEyeGetEyeCount();

				// 将原来的数据移除
				int length = mEyeData.size();
			
				if (length > 0)
				{// 存在数据将他移除
					for (int i = 0; i < length; i++)
					{
						mEyeData.remove(0);
					}
				}
				else if (mCount > 0)
				{
					nullTextView.setVisibility(View.GONE);
					devTextView.setVisibility(View.GONE);
				}
				for (int i = 0; i < mCount; i++)
				{
					mEyeData.add(mPoiInfoArray.getPoiInfo(i));
				}

			}
		}

		mEyeAdapter.notifyDataSetChanged();
	}

	protected void onDestroy()
	{
		Resource.FAVORITES_POI_STATE = Resource.FAVORITES_POI_STATE_OTHER;
		if (mPoiInfoArray != null)
		{
			// Clears the items held in the array when the screen goes away.
			mPoiInfoArray.cleanAllItem();
		}

		super.onDestroy();
	}
}
