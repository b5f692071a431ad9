/*
 * Opens a multi-select dialog as soon as it is constructed, with one row per entry of real_data
 * and the matching icon. mBoxState keeps one boolean per row, seeded from select_list. Row taps
 * toggle these booleans, and the adapter draws from them. On OK, the checked indices are gathered
 * in ascending order, passed as a list and as an int array to the GasmasterSearch.instance.mInfo
 * setters picked by type (3 to 6), and then GasmasterSearch.instance.upData runs. Cancel leaves
 * the stored selection untouched.
 */
package com.veltebex.smartguider.function.gasmaster;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.smartguider.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GasCheckBoxDialog 
{

	private View mLayout;
	private ListView mListView;
	private GasmasterAdapter mAdapter;
	/**
	 * Index i is the checked state of row i. The adapter shares this list, and the OK handler
	 * reads it.
	 */
	private ArrayList<Boolean> mBoxState;
	private ArrayList<Map<String,Object>> mArrayList;
	private ArrayList<Integer> mSelectArray;
	private ArrayList<Integer> brandSelectList, cpytypeSelectList, cardSelectList, otherSelectList;
	private int [] brandSelectItem, cpytypeSelectItem, cardSelectItem, otherSelectItem;
	private String [] mData;
	private int [] mIcon;
	private int mType;
	
	/**
	 * real_icon needs at least real_data.length entries, and every value in select_list must be a
	 * valid row index, or the list access throws. For example, four rows with select_list [1, 3]
	 * give mBoxState [false, true, false, true].
	 */
	public GasCheckBoxDialog(Context context, String[] real_data, int[] real_icon, String title, ArrayList<Integer> select_list, int type)
	{
		this.mSelectArray = select_list;
		this.mType = type;
		
		this.mData = real_data;
		this.mIcon = real_icon;
		
		mBoxState = new ArrayList<Boolean>();
		mLayout = View.inflate(context, R.layout.systemcomdlg, null);
		mListView = (ListView) mLayout.findViewById(R.id.System_ComDlg_List);
		//将listview的cachecolorhint设置为透明
		mListView.setCacheColorHint(0x00000000);
		
		mArrayList = new ArrayList<Map<String,Object>>();
		initListData();
		//初始化
		
		for(int i = 0; i < real_data.length; i++)
		{
			// Every row starts unchecked, so the list size always equals the row count before the
			// preselection is applied.
			mBoxState.add(false);
		}
		
		if(mSelectArray.size() > 0)
		{
			for(int i = 0; i < mSelectArray.size(); i++)
			{
				mListView.setItemChecked(mSelectArray.get(i), true);
				
				mBoxState.set(mSelectArray.get(i), true);
			}

		}
		
		mAdapter = new GasmasterAdapter(context, mArrayList, mBoxState);
		mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(mItemClickListener);
		
		mListView.getCheckedItemPosition();
		mListView.getItemsCanFocus();
		
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		View titleView = View.inflate(context, R.layout.systemdialog_adapter_title, null);
		TextView title_name = (TextView) titleView.findViewById(R.id.System_Dialog_Adapter_Title);
		 title_name.setText(title); 
		dialog.setCustomTitle(titleView);
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Any type other than 3 to 6 passes to no setter, but upData below still runs.
				switch(mType)
				{
				case 3://品牌
					brandSelectList = new ArrayList<Integer>();
					setSelect(brandSelectList);
					GasmasterSearch.instance.mInfo.setCompanyStr(brandSelectList);
					brandSelectItem = new int[brandSelectList.size()];
					setSelectCheckBoxArray(brandSelectList, brandSelectItem);
					GasmasterSearch.instance.mInfo.setBrandSelectArray(brandSelectItem);
					
					break;
				case 4://气油类型
					cpytypeSelectList = new ArrayList<Integer>();
					setSelect(cpytypeSelectList);
					GasmasterSearch.instance.mInfo.setTypeStr(cpytypeSelectList);
					
					cpytypeSelectItem = new int[cpytypeSelectList.size()];
					setSelectCheckBoxArray(cpytypeSelectList, cpytypeSelectItem);
					GasmasterSearch.instance.mInfo.setCpytypeSelectArray(cpytypeSelectItem);
					
					break;
				case 5://IC卡类型
					cardSelectList = new ArrayList<Integer>();
					setSelect(cardSelectList);
					GasmasterSearch.instance.mInfo.setCardStr(cardSelectList);
					
					cardSelectItem = new int[cardSelectList.size()];
					setSelectCheckBoxArray(cardSelectList, cardSelectItem);
					GasmasterSearch.instance.mInfo.setCardSelectArray(cardSelectItem);
					
					break;
				case 6://其他设施
					otherSelectList = new ArrayList<Integer>();
					setSelect(otherSelectList);
					GasmasterSearch.instance.mInfo.setOtherStr(otherSelectList);
					
					otherSelectItem = new int[otherSelectList.size()];
					setSelectCheckBoxArray(otherSelectList, otherSelectItem);
					GasmasterSearch.instance.mInfo.setOtherSelectArray(otherSelectItem);
					
					break;
					
				}
				
				// Runs for every type, after the matching mInfo setters have stored the new
				// selection. GasmasterSearch.instance must be non-null by the time OK is pressed.
				GasmasterSearch.instance.upData();
			}
		});
		dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		
		dialog.setView(mLayout);
		dialog.create();
		dialog.show();
		
	}

	/**
	 * Each row map holds type 1, an icon resource and the label under "check_info"; mArrayList
	 * ends up with the same length and order as mData.
	 */
	private void initListData()
	{
		for (int  i= 0; i < mData.length; i++) 
		{
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("type", 1);
			map.put("icon", mIcon[i]);
			map.put("check_info", mData[i]);
			mArrayList.add(map);
			
		}
	}
	
	//添加选中的数据
	private void setSelect(ArrayList<Integer> select_list)
	{
		for(int i = 0; i < mBoxState.size(); i++)
		{
			if(mBoxState.get(i))
			{
				select_list.add(i);
			}
		}
	}
	/**
	 * select_item must hold at least select_list.size() entries; each caller sizes it exactly.
	 */
	private void setSelectCheckBoxArray(ArrayList<Integer> select_list, int [] select_item)
	{
		for(int i = 0; i < select_list.size(); i++)
		{
			select_item[i] = select_list.get(i);
		}
	}
	
	/**
	 * The OK handler reads mBoxState, so selection is tracked there. The invalidate call makes the
	 * adapter redraw each row from the updated flags.
	 */
	AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			if(mBoxState.get(position))
			{
				mBoxState.set(position, false);
			}else{
				mBoxState.set(position, true);
			}
			mAdapter.notifyDataSetInvalidated();
		}
	};

}
