/*
 * Fills a list with rows built from maps, choosing one of two row layouts per entry by its
 * "LyoutType" value: a title row with a checkbox, or a title row with an info line. The checkbox
 * state, whether the row at position 1 accepts clicks, and that row's text color all read the
 * shared isChecked flag on RecordTrackEditor.mRecordTrackEditor, so that instance must exist
 * before the list is drawn. Each getView call inflates a new row view and tags it with a fresh
 * ViewHolder.
 */
package com.veltebex.smartguider.recordtrack;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.smartguider.R;

import java.util.ArrayList;
import java.util.Map;

public class RecordTrackEditorAdapter extends BaseAdapter{

	public static final String KEY_COMMON_RECORDEDITYOR_TITLE = "Title"; 
	public static final String KEY_COMMON_RECORDEDITYOR_INFO  = "Info";
	public static final int LAYOUT_TYPE_ITEM_SETSHOW = 1; 
	public static final int LAYOUT_TYPE_ITEM_SHOWCOLOR = 2;
	/**
	 * Index of the one row that depends on the isChecked flag; it is disabled and grayed while the
	 * flag is off.
	 */
	public static final int POISITON = 1;
	
	
	private LayoutInflater mInflater;
	private ArrayList<Map<String, Object>> mData;
	
	public RecordTrackEditorAdapter(Context context,ArrayList<Map<String, Object>> data){
		//初始化数据和Inflater
		mData = data;
		mInflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Disables only the row at POISITON, and only while isChecked is false: with the flag off,
	 * position 1 returns false and positions 0 or 2 return true; with the flag on, every row
	 * returns true.
	 */
	public boolean isEnabled(int position){
		
		if(RecordTrackEditor.mRecordTrackEditor.isChecked||(position!=POISITON))
		{
			return true;
		}
		else 
		{
			return false;
		}
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder = new ViewHolder();
		// The type is stored as an Integer under the key "LyoutType" and is unboxed here, so every
		// entry must carry 1 or 2 under that key.
		int layoutType = (Integer)mData.get(position).get("LyoutType");
		if(LAYOUT_TYPE_ITEM_SETSHOW==layoutType)
		{
			view = mInflater.inflate(R.layout.recordtrack_common_adapter_item_choice, null);
			holder.mTitle = (TextView)view.findViewById(R.id.RecordTrack_Com_Adapter_Item_Choice_TextView);
			holder.mTitle.setText((String)mData.get(position).get(KEY_COMMON_RECORDEDITYOR_TITLE));
			holder.mCheckBox = (CheckBox)view.findViewById(R.id.RecordTrack_Com_Adapter_Item_Choice_CheckBox);
            // The checkbox shows the editor's shared flag rather than any value stored in the row
            // map.
            holder.mCheckBox.setChecked(RecordTrackEditor.mRecordTrackEditor.isChecked);
		}else if(LAYOUT_TYPE_ITEM_SHOWCOLOR==layoutType) {
			view = mInflater.inflate(R.layout.recordtrack_common_adapter_item_info, null);
			holder.mTitle = (TextView)view.findViewById(R.id.RecordTrack_Com_Adapter_Item_Info_Title);
			holder.mTitle.setText((String)mData.get(position).get(KEY_COMMON_RECORDEDITYOR_TITLE));
			holder.mInfo = (TextView)view.findViewById(R.id.RecordTrack_Com_Adapter_Item_Info_Info);
			holder.mInfo.setText((String)mData.get(position).get(KEY_COMMON_RECORDEDITYOR_INFO));
			// Uses the same condition as isEnabled so that the disabled row also looks dimmed.
			if(!RecordTrackEditor.mRecordTrackEditor.isChecked&&position==POISITON)
			{
				holder.mTitle.setTextColor(Color.GRAY);
				holder.mInfo.setTextColor(Color.GRAY);
			}
			else 
			{
				// Opaque light gray for rows that can be clicked.
				holder.mTitle.setTextColor(0XFFE6E6E6);
				holder.mInfo.setTextColor(0XFFE6E6E6);
			}
				
			
		}
		 view.setTag(holder);
		 return view;
	}
	
	public final class ViewHolder{
		public TextView mTitle;
		public CheckBox mCheckBox;
		
		public TextView mInfo;
		
	}

}
