/*
 * Builds a standalone action dialog: the constructor inflates the list layout, binds the given
 * rows through DefaultDialogAdapter with row 0 selected, and shows it at once. The click
 * listener maps position 1 to the eye editor, 2 to a delete confirmation and 3 to FavoritesPoi,
 * then closes the dialog; position 0 only moves the selection.
 */
package com.veltebex.smartguider.eye;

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

public class ElectronicEyeDialog {
	// 上下文
	private Context context;
	/**
	 * Public so callers can dismiss the dialog themselves.
	 */
	public AlertDialog mDialog;
	private View mLayout;
	private ListView mListview;

	private DefaultDialogAdapter mAdapter;

	public ElectronicEyeDialog(Context context,
			ArrayList<Map<String, Object>> data, String title) {
		this.context = context;

		mLayout = View.inflate(context, R.layout.favoriteseditordlg, null);

		mListview = (ListView) mLayout.findViewById(R.id.Favorites_Dlg_List);
		mListview.setCacheColorHint(0); // 黑色模式下去除黑色背景

		mListview.setOnItemClickListener(mListOnItemClick);

		mAdapter = new DefaultDialogAdapter(context, data);

		// Row 0 starts selected before any click.
		mAdapter.setSelectItem(0);
		mListview.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);

		mListview.setAdapter(mAdapter);
		builder.setView(mLayout);
		mDialog = builder.create();
		mDialog.show();

	}

	/**
	 * list item监听
	 */
	AdapterView.OnItemClickListener mListOnItemClick = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			mAdapter.setSelectItem(position);
			// The editor is started without extras.
			if (position == 1) {// 编辑
				Intent intentTiem = new Intent(context,ElectronicEyeEditor.class);
				context.startActivity(intentTiem);
			} else if (position == 2) {

				// The confirmation is not cancelable, so it closes only through one of its two
				// buttons.
				createDialog("提示", "是否删除此收藏点?", "是", "否", context).show();
			} else if (position == 3) {
				Intent intentInfo = new Intent(context,FavoritesPoi.class);
				context.startActivity(intentInfo);
			}

			mAdapter.notifyDataSetInvalidated();

			mDialog.dismiss();
		}
	};

	public Dialog createDialog(String title, String msg, String Leftmsg,
			String Rightmsg, Context context) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msg).setTitle(title)
				.setCancelable(false).setPositiveButton(Leftmsg,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						}).setNegativeButton(Rightmsg,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
							}
						});
		return builder.create();

	}
}
