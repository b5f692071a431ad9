/*
 * Shows a dialog of checkable rows for the electronic eye settings, seeded from and written back
 * to the shared SystemSettings.mSystemSettings.mScEyeSetting. The constructor builds and shows the
 * dialog at once. Each nonzero field checks a fixed row. The OK button turns the row states back
 * into 1 or 0 fields, hands the whole struct to ScStatus.JniScStatusSetEeyeSetting and refreshes
 * the settings list. Row order is fixed by index: 0 nCamera, 1 nLimitCamera, 2 nLimitRoad, 3
 * nCustomizeEye, 4 nZi_ding_yi_dian_zi_yan.
 */
package com.veltebex.smartguider.systemsettings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.ScStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子眼设置对话框
 */

public class SystemSettingsEyeDlg
{
	private View mLayout;
	private ListView mListview;
	private ArrayAdapter<String> mAdapter;
	
	/**
	 * Rebuilt by setSelect on each OK press, holding one entry per row: 1 when the row is checked,
	 * 0 otherwise.
	 */
	private List<Integer> mSelectList;
	
	public SystemSettingsEyeDlg(final Context pParent, String[] pCaption)
	{
		// 载入布局并赋予ID
		LayoutInflater factory 	= LayoutInflater.from(pParent);
		mLayout = factory.inflate(R.layout.systemcomdlg, null);
		mListview  = (ListView)mLayout.findViewById(R.id.System_ComDlg_List);
		
		// 初始设置
		mListview.setCacheColorHint(0); 	// 用来在scrolling的过程中设置cache的颜色，这样会看起来更流畅
		
		// 添加监听器
		mListview.setOnItemClickListener(mLeftListOnItemClick);
		
		// 填充主显示
		mAdapter = new ArrayAdapter<String>(pParent, R.layout.systemdialog_check_adapter,pCaption);
		
		// Multiple-choice mode makes the ListView keep the checked state of each row, which
		// setSelect later reads through getCheckedItemPositions.
		mListview.setChoiceMode (ListView.CHOICE_MODE_MULTIPLE);
		mListview.setAdapter(mAdapter);		
		
		// 设置listview 选择状态
		if(SystemSettings.mSystemSettings.mScEyeSetting.nLimitCamera != 0)
		{
			// Any nonzero value counts as on. The row index used here must match the index read
			// back in setSelect, or a setting would be saved to the wrong field.
			int position = 1;
			mListview.setItemChecked(position, true);
		}
		if(SystemSettings.mSystemSettings.mScEyeSetting.nLimitRoad != 0)
		{
			int position = 2;
			mListview.setItemChecked(position, true);
		}
		if(SystemSettings.mSystemSettings.mScEyeSetting.nCustomizeEye != 0)
		{
			int position = 3;
			mListview.setItemChecked(position, true);
		}
		if(SystemSettings.mSystemSettings.mScEyeSetting.nCamera != 0)
		{
			int position = 0;
			mListview.setItemChecked(position, true);
		}
		if(SystemSettings.mSystemSettings.mScEyeSetting.nZi_ding_yi_dian_zi_yan != 0)
		{
			int position = 4;
			mListview.setItemChecked(position, true);
		}

		// 获取当前选择位置
		mListview.getCheckedItemPosition();
		// 查询子项能否获得焦点
		mListview.getItemsCanFocus();
		
		// 装载并显示对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(pParent);
		
        LayoutInflater inflater = LayoutInflater.from(pParent) ;
        View myTitleView = inflater.inflate(R.layout.systemdialog_adapter_title , null );
        TextView title=(TextView)myTitleView.findViewById(R.id.System_Dialog_Adapter_Title);
        title.setText("电子眼设置");
		builder.setCustomTitle(myTitleView);
		
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{
			// setSelect must update the struct fields before the native call, because the call
			// receives the whole shared struct. The list refresh comes last so it shows the saved
			// values.
			public void onClick(DialogInterface dialog, int which)
			{
				// 确定按钮
				setSelect();
				
				// 设置SC电子眼参数
				ScStatus.JniScStatusSetEeyeSetting(SystemSettings.mSystemSettings.mScEyeSetting);
				
				// 刷新列表
				SystemSettings.mSystemSettings.UpdtatList(1);
			}
		});

		builder.setNeutralButton("取消", new DialogInterface.OnClickListener()
		{

			public void onClick(DialogInterface dialog, int which)
			{
				// 取消按钮，无操作
			}
		});
		builder.setView(mLayout);
		builder.show(); 
	}
	
	/**
	 * Reads the checked rows and stores them as 1 or 0 into the five setting fields. Rows never
	 * toggled report false from the sparse array, so they save as 0. The list needs at least five
	 * rows because index 4 is read; with fewer captions, get throws IndexOutOfBoundsException.
	 */
	private void setSelect()
	{
		SparseBooleanArray bArrayTemp = mListview.getCheckedItemPositions();
    	int i = 0;
    	mSelectList = new ArrayList<Integer>();
    	int len = mListview.getCount();
        for(i=0; i<len; i++)
        { 
        	if(bArrayTemp.get(i) == true)
        	{
        		mSelectList.add(1);
        	}
        	else
        	{
        		mSelectList.add(0);
        	}
        }
        
        SystemSettings.mSystemSettings.mScEyeSetting.nLimitCamera = mSelectList.get(1);
        SystemSettings.mSystemSettings.mScEyeSetting.nLimitRoad = mSelectList.get(2);
        SystemSettings.mSystemSettings.mScEyeSetting.nCustomizeEye = mSelectList.get(3);
        SystemSettings.mSystemSettings.mScEyeSetting.nCamera = mSelectList.get(0);
        SystemSettings.mSystemSettings.mScEyeSetting.nZi_ding_yi_dian_zi_yan = mSelectList.get(4);

	}
	
	// 列表的监听器
	AdapterView.OnItemClickListener mLeftListOnItemClick = new AdapterView.OnItemClickListener() 
	{
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
		{
			// Only asks the list to redraw its rows after a tap. The checked state itself is kept
			// by the ListView, and nothing is saved until OK is pressed.
			mAdapter.notifyDataSetInvalidated();
			return;
		}
	};
}
