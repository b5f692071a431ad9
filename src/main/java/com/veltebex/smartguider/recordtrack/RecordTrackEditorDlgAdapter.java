/*
 * Shows a single-choice list where each row has an icon, a title and a radio button. The chosen
 * index lives in selectItem, and mRadioLsit holds a checked flag for each position drawn so far.
 * Clicking a button stores its position as the selection, resets the map so only that entry is
 * true, and copies the index to RecordTrackEditor.mRecordTrackEditor.mSelect. It then finds each
 * button in that editor's mDialogLayout by id and sets its checked state. setSelectItem lets the
 * caller choose a row before the rows are drawn; -1 means nothing is selected.
 */
package com.veltebex.smartguider.recordtrack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.smartguider.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecordTrackEditorDlgAdapter extends BaseAdapter{
    
    public static final String KEY_COMMON_FAVORITES_TITLE = "itemShareTitle";
    public static final String KEY_COMMON_FAVORITES_ICON  = "icon";
    
    private LayoutInflater mInflater;
    private ArrayList<Map<String, Object>> mData;
    /**
     * Keys are row positions, added as getView draws each row, so the size equals the number of
     * distinct positions drawn so far.
     */
    private Map<Integer, Boolean> mRadioLsit;

    public RecordTrackEditorDlgAdapter(Context context, ArrayList<Map<String, Object>> data){
        //初始化数据和Inflater
        mData = data;
        mRadioLsit = new HashMap<Integer, Boolean>();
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	
        ViewHolder holder = new ViewHolder();;
        View view = mInflater.inflate(R.layout.recordtrackeditordlgadapter, null);
        
        holder.shareImage = (ImageView)view.findViewById(R.id.RecordTrack_Editor_DlgAdapter_ImageView);
        // The icon is stored as an Integer resource id, and Integer.hashCode returns that same int
        // value, so this passes the resource id itself.
        holder.shareImage.setBackgroundResource(mData.get(position).get(KEY_COMMON_FAVORITES_ICON).hashCode());

        holder.shareTitle = (TextView)view.findViewById(R.id.RecordTrack_Editor_DlgAdapter_TextView);
        holder.shareTitle.setText((String)mData.get(position).get(KEY_COMMON_FAVORITES_TITLE));
        
        holder.radioButton = (RadioButton)view.findViewById(R.id.RecordTrack_Editor_DlgAdapter_RadioButton);
        
        if (position == selectItem) {
            mRadioLsit.put(Integer.valueOf(position), true);
        } else {
            mRadioLsit.put(Integer.valueOf(position), false);
        }
        
        // The button's id is set to its row position, so the click handler can read the index back
        // with getId and the dialog can find the button again with findViewById(position).
        holder.radioButton.setId(position);
        holder.radioButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectRadio = ((RadioButton)v).getId();
				selectItem = selectRadio;

				// Sets every index below the map size to false, so after the next put only the
				// clicked position stays true.
				for(int i=0;i<mRadioLsit.size();i++){
					mRadioLsit.put(Integer.valueOf(i), false);
				}
				mRadioLsit.put(selectRadio, true);

				RecordTrackEditor.mRecordTrackEditor.mSelect = selectRadio;

				// Rows that are not currently inflated in mDialogLayout return null from the
				// lookup and are skipped; they pick up the right state from selectItem when they
				// are drawn.
				for(int i=0;i<mRadioLsit.size();i++){
					RadioButton rButton = (RadioButton)RecordTrackEditor.mRecordTrackEditor.mDialogLayout.findViewById(i);
					if (rButton != null) {
						rButton.setChecked(mRadioLsit.get(Integer.valueOf(i)));
					}
				}
			}

        });
        holder.radioButton.setChecked(mRadioLsit.get(position));
        
        // This final setChecked, decided by selectItem alone, is what the row shows, whatever the
        // map entry set just above.
        if(position == selectItem){
        	holder.radioButton.setChecked(true);
        }else{
        	holder.radioButton.setChecked(false);
        }
        
        return view;
    }
    
    public void setSelectItem(int selectItem){
    	this.selectItem = selectItem;
	}
    
    public int getSelectItem(){
       return selectItem;
    }
    
    public Map<Integer, Boolean> getSelectLsit(){
    	return mRadioLsit;
    }

    /**
     * Starts at -1, which matches no position, so no button is checked until a row is clicked or
     * setSelectItem is called.
     */
    private int selectItem = -1;
    private int selectRadio = -1;
    
    public final class ViewHolder{
        public ImageView aloneImage;
        public CheckBox aloneCheckBox;
        //图片显示
        public ImageView shareImage;
        //分享标题
        public TextView shareTitle;
        public RadioButton radioButton;
        
        
    }
}
