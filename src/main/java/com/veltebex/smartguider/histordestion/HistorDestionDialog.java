/*
 * Builds and immediately shows an editing dialog for a list entry, using the same layout and
 * adapter as the history screen's action dialog. The constructor wires up the list, its adapter
 * and the item click listener, so the dialog is on screen as soon as the object is made. A tap
 * highlights the row and then acts by position: 0 does nothing, 1 opens a delete confirmation and
 * 2 opens FavoritesPoi. The list dialog is always dismissed afterwards.
 */
package com.veltebex.smartguider.histordestion;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.smartguider.R;
import com.veltebex.smartguider.adapter.DefaultDialogAdapter;
import com.veltebex.smartguider.favorites.FavoritesPoi;

import java.util.ArrayList;
import java.util.Map;

public class HistorDestionDialog {
	
	private Context context;
	
	/**
	 * 对话框布局
	 */
	private View mDialogLayout;
	
	/**
	 * 对话框列表
	 */
	private ListView mDialogListview;
	
	/**
	 * 对话框的adapter
	 */
	private DefaultDialogAdapter mDialogAdapter;
	
	/**
	 * 对话框
	 */
	public AlertDialog mDialog;
	
	/**
	 * 历史目的地编辑列表对话框
	 * @param mContext
	 * @param data
	 * @param title
	 */
	public HistorDestionDialog(Context mContext,ArrayList<Map<String, Object>> data, String title) {
		
		context=mContext;
		mDialogLayout = View.inflate(context, R.layout.favoriteseditordlg, null);
		mDialogListview = (ListView) mDialogLayout.findViewById(R.id.Favorites_Dlg_List);
		mDialogListview.setCacheColorHint(0);
		mDialogListview.setOnItemClickListener(mListOnItemClick);

		mDialogAdapter = new DefaultDialogAdapter(context,data);

		// Row 0 starts highlighted before any tap.
		mDialogAdapter.setSelectItem(0);
		mDialogListview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		mDialogListview.setAdapter(mDialogAdapter);

		builder.setView(mDialogLayout);
		mDialog = builder.create();
		mDialog.show();
	}
	
	
	/**
	 * 各编辑功能将在对话框中实现。
	 */
	AdapterView.OnItemClickListener mListOnItemClick = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			mDialogAdapter.setSelectItem(position);

			switch(position){
			
			case 0:
				break;
			
			//删除此收藏点
			case 1:
				// This confirmation stays on screen after the list dialog is dismissed below, and
				// neither of its buttons runs any action.
				createDialog("提示", "是否删除此收藏点?", "是", "否", context).show();
				break;
			
			//收藏夹编辑
			case 2:
				Intent intentInfo = new Intent(context, FavoritesPoi.class);
				context.startActivity(intentInfo);
				break;
			}
			
			mDialogAdapter.notifyDataSetInvalidated();
			mDialog.dismiss();
		}
	};
	
	/**
	 * 创建对话框
	 * @param title
	 * @param msg
	 * @param Leftmsg
	 * @param Rightmsg
	 * @param context
	 * @return
	 */
	public Dialog createDialog( String title, String msg, String Leftmsg,
			String Rightmsg, Context context) {


		// Because the dialog is not cancelable, Back and taps outside it are ignored; the user has
		// to press one of the two buttons, and both only close it.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msg)
				.setTitle(title)
				.setCancelable(false)
				.setPositiveButton(Leftmsg, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						
					}
				}).setNegativeButton(Rightmsg, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

		return builder.create();
	}


}
