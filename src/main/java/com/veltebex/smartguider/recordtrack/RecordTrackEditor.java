/*
 * Edits one track's name, its always-visible flag and its colour. The track index and name come
 * from RecordTrack's extras. init reads the track's attributes twice, into mTrlAttr for editing
 * and mOldTrlAttr for restoring. The list and the colour dialog change only mTrlAttr. Saving
 * renames the track, writes mTrlAttr, refreshes the map and returns RESULT_OK. The back key
 * instead writes mOldTrlAttr back and returns RESULT_CANCELED.
 */
package com.veltebex.smartguider.recordtrack;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.Sgc;
import com.veltebex.smartguider.scstructs.ScTvlAttr;
import com.veltebex.smartguider.tools.Resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecordTrackEditor extends BaseActivity
{
	private Context context;
	
	private Colors mColors;
	
	/** Whether the track is always shown on the map */
	public boolean isChecked = false;
	
	private Button mSaveBtn;
	
	private EditText mNameEdit;
	
	private ListView mList;
	
	private ArrayList<Map<String, Object>> mData;
	
	private RecordTrackEditorAdapter mAdapter;
	
	public static RecordTrackEditor mRecordTrackEditor;
	
	/** Attributes being edited */
	private ScTvlAttr mTrlAttr = new ScTvlAttr();
	
	/** Attributes restored when leaving without saving */
	private ScTvlAttr mOldTrlAttr = new ScTvlAttr();
	
	/** Index of the track passed from RecordTrack */
	private int selectFlg;
	
	private String selectName;
	
	/**
	 * Passed unchanged as the last argument of every JniScTvlSetAttr call here.
	 */
	private int flg = 1;
	
	private static final int LIST_CLICK_SHOW = 0;
	
	private static final int LIST_CLICK_SETCOLOR = 1;
	
	private ArrayList<Map<String, Object>> mDialogData;
	
	private RecordTrackEditorDlgAdapter mDialogAdapter;
	
	public View mDialogLayout;
	
	private ListView mDialogListview;
	
	/** Limits the track name to 31 characters */
	TextWatcher mTextWatcher = new TextWatcher()
	{
		private CharSequence mCharSequence;
		
		private int editStart;
		
		
		public void onTextChanged( CharSequence s, int start, int before, int count )
		{
			// onTextChanged runs before afterTextChanged, so afterTextChanged sees the new text
			// here.
			mCharSequence = s;
		}
		
		public void beforeTextChanged( CharSequence s, int start, int count, int after )
		{
			
		}
		
		public void afterTextChanged( Editable s )
		{
			editStart = mNameEdit.getSelectionStart();
			if (mCharSequence.length() > 31)
			{
				Toast.makeText(RecordTrackEditor.this, "\u4f60\u8f93\u5165\u7684\u5b57\u6570\u5df2\u7ecf\u8d85\u8fc7\u4e86\u9650\u5236\uff01", Toast.LENGTH_LONG).show();
				// Deletes the characters beyond the limit from just before the cursor, or from the
				// start when fewer precede it. For example, typing a 32nd character at the end with
				// the cursor at 32 deletes range 31–32, which is the character just typed.
				int excess = s.length() - 31;
				int delStart = Math.max(editStart - excess, 0);
				s.delete(delStart, delStart + excess);
				int tempSelection = delStart;
				// setText fires this watcher again, but the text is now within the limit, so
				// nothing more is deleted. The cursor is then put back, since setText moves it.
				mNameEdit.setText(s);
				mNameEdit.setSelection(tempSelection);
			}
		}
	};
	
	/** Saves the name and attributes */
	View.OnClickListener mButtonListenr = new View.OnClickListener()
	{
		public void onClick( View v )
		{
			// An empty name is refused with a toast and the screen stays open.
			if (mNameEdit.getText().toString().length() == 0)
			{
				Toast.makeText(RecordTrackEditor.this, "\u8f68\u8ff9\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a\uff01", Toast.LENGTH_SHORT).show();
			}
			else
			{
				ScApi.JniScTvlRenameTrack(selectFlg, mNameEdit.getText().toString());
				// Attributes are written only here and by the back key. The colour and visibility
				// changes made on this screen have no effect until then.
				ScApi.JniScTvlSetAttr(selectFlg, mTrlAttr, flg);
				/* Refresh the map */
				Sgc.JnisgcRefresh();
				setResult(RESULT_OK);
				finish();
			}
		}
	};
	
	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener()
	{
		public void onItemClick( AdapterView<?> parent, View view, int position, long id )
		{
			switch (position)
			{
			case LIST_CLICK_SHOW:
				// Row 0 toggles visibility, written as 1 or 0 into mTrlAttr.visible. The adapter
				// is then told to redraw the row state.
				if (isChecked == true)
				{
					isChecked = false;
					mTrlAttr.visible = 0;
				}
				else
				{
					isChecked = true;
					mTrlAttr.visible = 1;
				}
				mAdapter.notifyDataSetChanged();
				break;
			case LIST_CLICK_SETCOLOR:
				// Row 1 opens the colour dialog. The row order set in initData must match these
				// constants.
				initDialog();
				break;
			default:
				break;
			}
		}
		
	};
	
	private void init()
	{
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null)
		{
			selectFlg = bundle.getInt("key-RecordTrack-Index");
			selectName = bundle.getString("key-RecordTrack-Name");
		}
		
		// Two separate reads give two separate objects, so editing mTrlAttr leaves mOldTrlAttr as
		// it was. Both calls rely on selectFlg already being read from the extras.
		ScApi.JniScTvlGetAttr(selectFlg, mOldTrlAttr);
		ScApi.JniScTvlGetAttr(selectFlg, mTrlAttr);
		// Any visible value other than 1 or 0 leaves isChecked at its initial false.
		if (1 == mTrlAttr.visible)
		{
			isChecked = true;
		}
		else if (mTrlAttr.visible == 0)
		{
			isChecked = false;
		}
		
		// Created before initData, which needs it to name the current colour.
		mColors = new Colors();
		
		mSaveBtn = (Button) findViewById(R.id.RecordTrack_Editor_Button);
		mNameEdit = (EditText) findViewById(R.id.RecordTrack_Editor_Editor);
		mNameEdit.setText(selectName);
		mNameEdit.setSelection(selectName.length());
		mNameEdit.addTextChangedListener(mTextWatcher);
		mSaveBtn.setOnClickListener(mButtonListenr);
		
		mList = (ListView) findViewById(R.id.RecordTrack_Editor_List);
		mList.setCacheColorHint(0);
		mData = new ArrayList<Map<String, Object>>();
		initData();
		mAdapter = new RecordTrackEditorAdapter(context, mData);
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(mOnItemClickListener);
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recordtrackeditor);
		context = this;
		mRecordTrackEditor = this;
		init();
	}
	
	@Override
	protected void onDestroy()
	{
		if (mRecordTrackEditor == this)
		{
			mRecordTrackEditor = null;
		}
		super.onDestroy();
	}
	
	/** Fills the list with the visibility and colour entries */
	public void initData()
	{
		if (mData.size() > 0)
		{
			mData.clear();
		}
		Map<String, Object> mapShow = new HashMap<String, Object>();
		mapShow.put("LyoutType", 1);
		mapShow.put("Title", "\u59cb\u7ec8\u5728\u5730\u56fe\u663e\u793a");
		mData.add(mapShow);
		Map<String, Object> mapColor = new HashMap<String, Object>();
		mapColor.put("LyoutType", 2);
		mapColor.put("Title", "\u663e\u793a\u989c\u8272");
		// getColor maps the packed colour to a title index. An unrecognised colour therefore shows
		// the title at index 2.
		mapColor.put("Info", Resource.RecordTrack_EditorDlg_titles[mColors.getColor(mTrlAttr)]);
		mData.add(mapColor);
	}
	
	/** Colour index chosen in the dialog */
	public int mSelect = 0;
	
	public int initIndex = 0;
	
	/** Shows the colour selection dialog */
	private void initDialog()
	{
		mDialogLayout = View.inflate(context, R.layout.favoriteseditordlg, null);
		mDialogListview = (ListView) mDialogLayout.findViewById(R.id.Favorites_Dlg_List);
		mDialogListview.setCacheColorHint(0);
		mDialogListview.setOnItemClickListener(mDialgListOnItemClick);
		initDialogData();
		mDialogAdapter = new RecordTrackEditorDlgAdapter(context, mDialogData);
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setTitle("\u8f68\u8ff9\u989c\u8272");
		dialog.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener()
		{
			public void onClick( DialogInterface dialog, int which )
			{
				// Packs the chosen table entry. For example, index 5, (40, 124, 223), packs to
				// 0xDF7C28. initData then rebuilds the rows so the colour row shows the new title.
				mTrlAttr.color = mColors.setColor(mSelect);
				initData();
				mAdapter.notifyDataSetChanged();
			}
		});
		// Cancel leaves mTrlAttr untouched.
		dialog.setNeutralButton("\u53d6\u6d88", new DialogInterface.OnClickListener()
		{
			public void onClick( DialogInterface dialog, int which )
			{
				
			}
		});
		mDialogListview.setAdapter(mDialogAdapter);
		// Highlights the track's current colour when the dialog opens; OK without a tap keeps it.
		mDialogAdapter.setSelectItem(mColors.getColor(mTrlAttr));
		mSelect = mColors.getColor(mTrlAttr);
		dialog.setView(mDialogLayout);
		dialog.show();
	}
	
	/** Builds the list data for the colour dialog */
	private void initDialogData()
	{
		mDialogData = new ArrayList<Map<String, Object>>();
		// Icons and titles are parallel arrays read by the same index, so the icon array must be
		// at least as long as the title array.
		for (int i = 0; i < Resource.RecordTrack_EditorDlg_titles.length; i++)
		{
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("icon", Resource.recordtrack_editor_dialog_images[i]);
			map.put("itemShareTitle", Resource.RecordTrack_EditorDlg_titles[i]);
			mDialogData.add(map);
		}
	}
	
	AdapterView.OnItemClickListener mDialgListOnItemClick = new AdapterView.OnItemClickListener()
	{
		public void onItemClick( AdapterView<?> arg0, View arg1, int poision, long arg3 )
		{
			mSelect = poision;
			// Only marks the row. The colour reaches mTrlAttr only through the confirm button.
			mDialogAdapter.setSelectItem(poision);
			mDialogAdapter.notifyDataSetChanged();
		}
	};
	
	/** Back key restores the original attributes */
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Writes back the attributes read at start, so the stored attributes end as they
			// began. The name is not touched.
			ScApi.JniScTvlSetAttr(selectFlg, mOldTrlAttr, flg);
			setResult(RESULT_CANCELED);
			finish();
			return true;
		}
		// Other keys keep their default handling.
		return super.onKeyDown(keyCode, event);
	}
	
}
