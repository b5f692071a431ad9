/*
 * Shows each destination title in a one-text row, cutting off any duplicate marker, and hides the
 * row at the drop position so the drag view can stand in its place. The hosting screen sets that
 * position while a row is dropped and puts it back to -1 when the drag is over.
 */
package com.veltebex.smartguider.route;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.android.smartguider.R;

import java.util.ArrayList;

/**
 * 修改
 * @Description: 返回列表内容
 */
public class DestAdjustAdapter extends ArrayAdapter<String> {

	/**
	 * -1 hides no row; any valid index makes that row invisible until it is reset.
	 */
	private int mDropPos = -1;
	private LayoutInflater mInflater;
	private ArrayList<String> mData;
	private int mLyouyId;
	
	public DestAdjustAdapter(Context context, int textViewResourceId,
			ArrayList<String> data) {
		super(context, textViewResourceId, data);
		mInflater = LayoutInflater.from(context);
		mData = data;
		mLyouyId=textViewResourceId;
	}
	
    @Override
	public int getCount() {
		return mData.size();
	}
    
    public ArrayList<String> getList(){
    	return mData;
    }

	public View getView(int position, View convertView, ViewGroup parent){
		View myView = convertView;
		if (myView == null) {
			myView = mInflater.inflate(mLyouyId, parent, false);
		}
		
		// A recycled view is made VISIBLE again unless it is the row being dragged.
		if (position == mDropPos){
			myView.setVisibility(View.INVISIBLE);
		} else {
			myView.setVisibility(View.VISIBLE);
		}
		TextView Title=(TextView) myView.findViewById(R.id.Dest_Draggable_Item_TextView);
		Title.setText(wipeOutDuplicateFlag(mData.get(position)));
		
		return myView;
		
	}
	
	public void setDopPos(int pos) {
		mDropPos = pos;
	}
	
	/**
	 * Cuts the title at the first flag it finds, so "Park_+_1" becomes "Park"; a title without the
	 * flag comes back unchanged.
	 */
	private String wipeOutDuplicateFlag(String PoiName){
		int DuplicateIndex = PoiName.indexOf(DestAdjustment.mDuplicateFlag);  
		if (DuplicateIndex!=-1) 
		{
			PoiName = PoiName.substring(0, DuplicateIndex);
		}
		return PoiName;
	}

}
