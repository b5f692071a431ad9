/*
 * Lists the tracks held by the native track store. From this screen the user can open a track on
 * the map, edit or delete one, clear them all, and switch recording on or off. init reads the
 * recording state and builds the rows through initData. Taps and long presses store the row in
 * mSelect, which the edit, delete and activity-result paths then use as both the mData index and
 * the native track index. Every removal therefore updates the native store and mData together. The
 * recording switch is written back only on the back key, and only if it changed.
 */
package com.veltebex.smartguider.recordtrack;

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
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.smartguider.R;
import com.veltebex.smartguider.adapter.DefaultDialogAdapter;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.ScStatus;
import com.veltebex.smartguider.application.Sgc;
import com.veltebex.smartguider.scstructs.ScTvlInfo;
import com.veltebex.smartguider.tools.Resource;
import com.veltebex.smartguider.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecordTrack extends BaseActivity
{
	/** Request code for showing a track on the map */
	public static final int RecordTrackToMapCode = 1;
	
	/** Request code for editing a track */
	public static final int RecordTrackEdit = 2;
	
	/**
	 * Row positions in the long-press chooser, so they follow the order of
	 * Resource.recordrrack__dialog_titles.
	 */
	private static final int LIST_CLICK_EDITOR = 0;
	
	private static final int LIST_CLICK_DELETE = 1;
	
	/**
	 * Stored in mType by createDialog so the confirm button knows which action to run.
	 */
	private static final int TYPE_DELETE = 0;
	
	private static final int TYPE_CLEAR = 1;
	
	private Context context;
	
	/** Recording state when the screen was opened */
	private boolean mbPreRecord;
	
	/** Whether track recording is switched on */
	private boolean mbRecord;
	
	private CheckBox mCheckBox;
	
	private TextView mCheckTextView;
	
	private ListView mRecordList;
	
	private ArrayList<Map<String, Object>> mData;
	
	private RecordTrackAdapter mAdapter;
	
	/** Shown when there are no tracks */
	private TextView nullTextView;
	
	private TextView devTextView;
	
	private Menu myMenu;
	
	private MenuItem myMenuItem;
	
	private final static int MENU_LIST_CLEAR = Menu.FIRST;
	
	/**
	 * Used both as the order value when adding the clear item and as its position for
	 * myMenu.getItem, which works because it is the only item added.
	 */
	private int orderMenuItemClear = 0;
	
	/** Number of tracks */
	private int lCnt;
	
	public AlertDialog mDialog;
	
	private View mDialogLayout;
	
	private ListView mDialogListview;
	
	private ArrayList<Map<String, Object>> mDialogData;
	
	private DefaultDialogAdapter mDialogAdapter;
	
	/** Index of the selected track */
	private int mSelect;
	
	/** Action confirmed by the dialog: TYPE_DELETE or TYPE_CLEAR */
	private int mType;
	
	/** Handles the edit/delete choice for a long-pressed track */
	AdapterView.OnItemClickListener mListOnItemClick = new AdapterView.OnItemClickListener()
	{
		// which is the tapped chooser row. mSelect was already set by the long press that opened
		// the chooser.
		public void onItemClick( AdapterView<?> arg0, View arg1, int which, long arg3 )
		{
			Intent intentTiem;
			Bundle bundle;
			ScTvlInfo tvlInfo;
			switch (which)
			{
			case LIST_CLICK_EDITOR:
				bundle = new Bundle();
				// The editor reads this index and name from its extras, and later writes the new
				// name and attributes back to the same index.
				bundle.putInt("key-RecordTrack-Index", mSelect);
				tvlInfo = new ScTvlInfo();
				ScApi.JniScTvlGetInfo(mSelect, tvlInfo);
				bundle.putString("key-RecordTrack-Name", tvlInfo.filename);
				intentTiem = new Intent(context, RecordTrackEditor.class);
				intentTiem.putExtras(bundle);
				// On RESULT_OK, onActivityResult rereads track mSelect and replaces only that row.
				startActivityForResult(intentTiem, RecordTrackEdit);
				break;
			case LIST_CLICK_DELETE:
				createDialog(TYPE_DELETE, "\u63d0\u793a", "\u662f\u5426\u5220\u9664\u8be5\u6761\u8f68\u8ff9?", "\u662f", "\u5426", context).show();
				break;
			default:
				break;
			}
			// Runs for both choices, so the chooser closes before the confirmation dialog or the
			// editor takes over.
			mDialogAdapter.notifyDataSetInvalidated();
			mDialog.dismiss();
		}
	};
	
	/** Opens the selected track on the map */
	AdapterView.OnItemClickListener mOnItemClick = new AdapterView.OnItemClickListener()
	{
		public void onItemClick( AdapterView<?> arg0, View arg1, int poision, long arg3 )
		{
			// Kept so onActivityResult can remove this same track if the map screen returns
			// RESULT_OK.
			mSelect = poision;
			Intent intent = new Intent(RecordTrack.this, RecordtoMap.class);
			ScTvlInfo tvlInfo = new ScTvlInfo();
			ScApi.JniScTvlGetInfo(poision, tvlInfo);
			Bundle bundle = new Bundle();
			// putSerializable requires ScTvlInfo to be Serializable.
			bundle.putSerializable("key-RecordTrack-data", tvlInfo);
			bundle.putInt("key-RecordTrack-Index", poision);
			intent.putExtras(bundle);
			startActivityForResult(intent, RecordTrackToMapCode);
			Sgc.JnisgcPrepareTravel();
		}
	};
	
	/** Long press opens the edit/delete dialog */
	AdapterView.OnItemLongClickListener mOnLongItemClick = new AdapterView.OnItemLongClickListener()
	{
		public boolean onItemLongClick( AdapterView arg0, View arg1, int position, long id )
		{
			// Returning true consumes the long press, so the plain item click does not also fire
			// and open the map.
			mSelect = position;
			initDialogData();
			return true;
		}
	};
	
	private void init()
	{
		int state;
		state = ScStatus.JniScStatusIsGpsRecordTrack();
		// The native state is 1 when recording is on. Any other value is treated as off.
		// mbPreRecord keeps the starting value so the back key can tell whether it changed.
		if (1 == state)
		{
			mbRecord = true;
			mbPreRecord = mbRecord;
		}
		else
		{
			mbRecord = false;
			mbPreRecord = mbRecord;
		}
		mCheckBox = (CheckBox) findViewById(R.id.RecordTrack_Choice_CheckBox);
		mCheckBox.setChecked(mbRecord);
		// Only updates the field. Nothing reaches the native store until the back key.
		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
			{
				if (isChecked)
				{
					mbRecord = true;
				}
				else
				{
					mbRecord = false;
				}
			}
		});
		mCheckTextView = (TextView) findViewById(R.id.RecordTrack_Choice_TextView);
		mCheckTextView.setOnClickListener(new View.OnClickListener()
		{
			public void onClick( View v )
			{
				// Toggling the box fires the listener above, so tapping the label changes mbRecord
				// too.
				if (mCheckBox.isChecked())
				{
					mCheckBox.setChecked(false);
				}
				else
				{
					mCheckBox.setChecked(true);
				}
			}
		});
		
		mRecordList = (ListView) findViewById(R.id.RecordTrack_list);
		nullTextView = (TextView) findViewById(R.id.RecordTrack_null_text);
		nullTextView.setVisibility(View.GONE);
		devTextView = (TextView) findViewById(R.id.Record_Middle_Dev);
		devTextView.setVisibility(View.GONE);
		mRecordList.setCacheColorHint(0);
		mData = new ArrayList<Map<String, Object>>();
		mDialogData = new ArrayList<Map<String, Object>>();
		// Must come after the empty-text views are found and mData is created, because initData
		// sets their visibility and fills mData.
		initData();
		mAdapter = new RecordTrackAdapter(context, mData);
		mRecordList.setAdapter(mAdapter);
		mRecordList.setOnItemClickListener(mOnItemClick);
		mRecordList.setOnItemLongClickListener(mOnLongItemClick);
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recordtrack);
		context = this;
		init();
	}
	
	/** Rescans the tracks and fills the list data */
	public void initData()
	{
		
		// The scan runs first so that the count and the per-index info below reflect the current
		// track files.
		ScApi.JniScTvlScan();
		lCnt = ScApi.JniScTvlGetTrackNum();
		// Rows are rebuilt from scratch, so a rescan never leaves stale entries behind.
		if (mData.size() != 0)
		{
			mData.clear();
		}
		if (0 == lCnt)
		{
			nullTextView.setVisibility(View.VISIBLE);
			devTextView.setVisibility(View.VISIBLE);
		}
		else
		{
			nullTextView.setVisibility(View.GONE);
			devTextView.setVisibility(View.GONE);
			for (int i = 0; i < lCnt; i++)
			{
				ScTvlInfo tvlInfo = new ScTvlInfo();
				ScApi.JniScTvlGetInfo(i, tvlInfo);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("title", tvlInfo.filename);
				map.put("time", tvlInfo.starttimeStr);
				mData.add(map);
			}
		}
	}
	
	/** Refreshes an edited track, or removes the track when the map screen asks for it */
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		if (requestCode == RecordTrackEdit)
		{
			// -1 is Activity.RESULT_OK, which the editor sets only after saving.
			if (resultCode == -1)
			{
				ScTvlInfo tvlInfo = new ScTvlInfo();
				ScApi.JniScTvlGetInfo(mSelect, tvlInfo);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("title", tvlInfo.filename);
				map.put("time", tvlInfo.starttimeStr);
				// Remove-then-insert at the same position replaces the row, keeping its place in
				// the list.
				mData.remove(mSelect);
				mData.add(mSelect, map);
				mAdapter.notifyDataSetChanged();
			}
		}
		else if (requestCode == RecordTrackToMapCode)
		{
			if (resultCode == -1)
			{
				// Removes the track at the same index from both the store and mData, so the later
				// rows shift down together and stay aligned.
				ScApi.JniScTvlRemoveTrack(mSelect);
				lCnt--;
				mData.remove(mSelect);
				showEmptyTexts();
				mAdapter.notifyDataSetChanged();
			}
		}
	}

	/** Shows the empty-state texts once the last track is gone. */
	private void showEmptyTexts()
	{
		if (0 == lCnt)
		{
			nullTextView.setVisibility(View.VISIBLE);
			devTextView.setVisibility(View.VISIBLE);
		}
	}
	
	/** Builds the edit/delete entries and shows the dialog */
	private void initDialogData()
	{
		if (mDialogData.size() > 0)
		{
			mDialogData.clear();
		}
		for (int i = 0; i < Resource.recordrrack__dialog_titles.length; i++)
		{
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", Resource.recordrrack__dialog_titles[i]);
			map.put("image", Resource.dialog_recordlist_images_two[i]);
			mDialogData.add(map);
		}
		// The title string is passed through as the dialog title.
		RecordTrackDialog(mDialogData, "\u8def\u4e66\u8f68\u8ff9");
	}
	
	public void RecordTrackDialog( ArrayList<Map<String, Object>> data, String title )
	{
		// A fresh layout and adapter are built on every long press. mDialog is kept in a field so
		// mListOnItemClick can dismiss it.
		mDialogLayout = View.inflate(context, R.layout.favoriteseditordlg, null);
		mDialogListview = (ListView) mDialogLayout.findViewById(R.id.Favorites_Dlg_List);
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
	
	public boolean onCreateOptionsMenu( Menu menu )
	{
		myMenu = menu;
		// MENU_LIST_CLEAR is Menu.FIRST. onKeyDown later enables or disables this item through
		// myMenu.
		menu.add(0, MENU_LIST_CLEAR, orderMenuItemClear, "\u6e05\u7a7a").setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		return super.onCreateOptionsMenu(menu);
	}
	
	public boolean onOptionsItemSelected( MenuItem item )
	{
		switch (item.getItemId())
		{
		case MENU_LIST_CLEAR:
			// The dialog does nothing until confirmed. The actual clearing happens in
			// createDialog's positive handler.
			createDialog(TYPE_CLEAR, "\u63d0\u793a", "\u662f\u5426\u6e05\u7a7a\u6240\u6709\u8def\u4e66?", "\u662f", "\u5426", context).show();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/** Confirmation dialog for deleting the selected track or clearing all tracks */
	public Dialog createDialog( final int type, String title, String msg, String Leftmsg, String Rightmsg,
			Context context )
	{
		// The click handler reads the field rather than the type parameter, so it acts on the type
		// given by the most recent createDialog call.
		mType = type;
		final AlertDialog dialog;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(msg).setTitle(title)
				.setPositiveButton(Leftmsg, new DialogInterface.OnClickListener()
				{
					public void onClick( DialogInterface dialog, int id )
					{
						// For a delete, mSelect is the long-pressed row. The native track, lCnt
						// and mData drop it together.
						if (mType == TYPE_DELETE)
						{
							ScApi.JniScTvlRemoveTrack(mSelect);
							lCnt--;
							mData.remove(mSelect);
							showEmptyTexts();
							mAdapter.notifyDataSetChanged();
						}
						else if (mType == TYPE_CLEAR)
						{
							// Removes from the highest index down, so each call targets an index
							// below all those already removed. With lCnt 3, the calls are 2, 1, 0.
							for (int i = (lCnt - 1); i >= 0; i--)
							{
								ScApi.JniScTvlRemoveTrack(i);
							}
							mData.clear();
							// The list is now empty, so the empty-state views are shown without a
							// rescan. lCnt itself is left as it was.
							nullTextView.setVisibility(View.VISIBLE);
							devTextView.setVisibility(View.VISIBLE);
							mAdapter.notifyDataSetChanged();
							Tools.createToast(RecordTrack.this, "\u8def\u4e66\u5df2\u6e05\u7a7a").show();
						}
					}
				}).setNegativeButton(Rightmsg, new DialogInterface.OnClickListener()
				{
					public void onClick( DialogInterface dialog, int id )
					{
						
					}
				});
		dialog = builder.create();
		return dialog;
	}
	
	/** Menu key enables "clear" only when tracks exist; back key stores the recording switch */
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			// Enables the clear item only if the native store currently has tracks, counted fresh
			// rather than taken from lCnt. This relies on myMenu having been set by
			// onCreateOptionsMenu.
			super.openOptionsMenu();
			int nCnt;
			nCnt = ScApi.JniScTvlGetTrackNum();
			if (0 == nCnt)
			{
				myMenuItem = myMenu.getItem(orderMenuItemClear);
				myMenuItem.setEnabled(false);
			}
			else
			{
				myMenuItem = myMenu.getItem(orderMenuItemClear);
				myMenuItem.setEnabled(true);
			}
		}
		else if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Writes the native state, 1 for on and 0 for off, only when the switch differs from
			// the value read in init.
			if (mbPreRecord != mbRecord)
			{
				int state;
				if (mbRecord)
					state = 1;
				else
					state = 0;
				ScStatus.JniScStatusSetGpsRecordTrack(state);
			}
			finish();
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
		// The menu and back keys are consumed; other keys keep their default handling.
		return true;
	}
}
