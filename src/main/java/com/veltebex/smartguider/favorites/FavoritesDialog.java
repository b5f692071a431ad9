/*
 * Builds a list dialog over the given maps and shows it at once from the constructor. Tapping row
 * 1 opens FavoritesEditor, and row 2 shows a delete confirmation whose buttons only close it.
 * Every tap then invalidates the adapter and dismisses the list dialog.
 */
package com.veltebex.smartguider.favorites;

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

import java.util.ArrayList;
import java.util.Map;

public class FavoritesDialog {
	private Context context;
	private View mLayout;
	private ListView mListview;
	public AlertDialog mDialog;
	private DefaultDialogAdapter mAdapter;

	AdapterView.OnItemClickListener mListOnItemClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			mAdapter.setSelectItem(position);

			switch (position) {
			case 1: {
				Intent intentTiem = new Intent(context, FavoritesEditor.class);
				context.startActivity(intentTiem);
			}
				break;
			case 2: {
				// The confirmation is shown before the list dialog is dismissed. With
				// setCancelable(false) it closes only through its buttons.
				Dialog dialog = createDialog("提示",
						"是否删除此收藏点?", "是", "否", context);
				dialog.show();
			}
				break;
			default:

				break;
			}
			// Runs for every position, including the default case.
			mAdapter.notifyDataSetInvalidated();

			mDialog.dismiss();
		}
	};

	public Dialog createDialog(String title, String string, String Strleft,
			String Strright, Context context) {
		AlertDialog yn = null;
		AlertDialog.Builder yn_builder = new AlertDialog.Builder(context);
		yn_builder
				.setMessage(string)
				.setTitle(title)
				.setCancelable(false)
				.setPositiveButton(Strleft,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						})
				.setNegativeButton(Strright,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
		yn = yn_builder.create();
		return yn;
	}

	/**
	 * mDialog is assigned before show, so the item listener can dismiss it on the first tap.
	 */
	public FavoritesDialog(Context context, ArrayList<Map<String, Object>> List,
			String strTitle) {
		this.context = context;
		mLayout = View.inflate(context, R.layout.favoriteseditordlg, null);
		mListview = (ListView) mLayout.findViewById(R.id.Favorites_Dlg_List);
		// A cache color hint of 0 is transparent, which keeps the list background unchanged while
		// scrolling.
		mListview.setCacheColorHint(0);
		mListview.setOnItemClickListener(mListOnItemClick);
		mAdapter = new DefaultDialogAdapter(context, List);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(strTitle);
		mListview.setAdapter(mAdapter);
		
		builder.setView(mLayout);
		mDialog = builder.create();
		mDialog.show();
	}
}
