/*
 * Turns a List of ScPlaceItem into list rows showing name, district, direction and distance, and
 * reuses row views through a ViewHolder kept in the view tag. The list can be replaced with
 * setData, and the caller then calls notifyDataSetChanged, as SearchResult does after each sort
 * switch.
 */
package com.veltebex.smartguider.aroundsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.smartguider.R;
import com.veltebex.smartguider.scstructs.ScPlaceItem;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
	/**
	 * 数据容器
	 */
	private List<ScPlaceItem> mData;
	/**
	 * 布局器
	 */
	private LayoutInflater mInflater;
	private int selectItem = -1;

	public SearchResultAdapter(Context context, List<ScPlaceItem> data) {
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		ScPlaceItem item = mData.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.searchresult_adapter,
					null);
			holder.mTitle = ((TextView) convertView
					.findViewById(R.id.Search_Adapter_Title));
			holder.mInfo = ((TextView) convertView
					.findViewById(R.id.Search_Adapter_Infor));
			holder.mTime = ((TextView) convertView
					.findViewById(R.id.Search_Adapter_Time));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mTitle.setText(item.name);
		holder.mInfo.setText(item.districtName);
		int dist = item.distance;
		// Distances of 1000 or more show one decimal that is cut off, not rounded. For example,
		// 2350 gives kk = 2 and mm = 3, shown as "2.3km", while 950 is shown as "950m".
		if(dist >= 1000){
			int kk = dist /1000;
			int mm = ((dist - kk * 1000)/100);
			String str = kk+"."+ mm+ "km";
			holder.mTime.setText((String.valueOf(item.direction)) + " " +str);
		}else{
			holder.mTime.setText(String.valueOf(item.direction) + " " + String.valueOf(dist)+"m");
		}
		convertView.setTag(holder);
		return convertView;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public int getSelectItem() {
		return selectItem;
	}

	/**
	 * 对象
	 */
	public final class ViewHolder {
		public TextView mTitle;
		public TextView mInfo;
		public TextView mTime;
	}

	public List<ScPlaceItem> getData() {
		return mData;
	}

	/**
	 * Only swaps the list reference, and the view updates only after the caller calls
	 * notifyDataSetChanged.
	 */
	public void setData(List<ScPlaceItem> data) {
		mData = data;
	}

}
