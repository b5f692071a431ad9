package com.veltebex.smartguider.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.smartguider.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 当前点操作列表的adapter。每行的map中"image"为图标的drawable id，"title"为文字
 * (如Resource.curpoi_images / Resource.curpoi_title)。
 */
public class CurrPoiAdapter extends BaseAdapter {
	public final static String KEY_IMAGE = "image";
	public final static String KEY_TITLE = "title";

	private LayoutInflater mInflater;
	private ArrayList<Map<String, Object>> mData;

	public CurrPoiAdapter(Context context, ArrayList<Map<String, Object>> data) {
		this.mData = data;
		this.mInflater = LayoutInflater.from(context);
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.currpoi_adapter, null);
			holder.mImage = (ImageView) convertView.findViewById(R.id.Currpoi_Img);
			holder.mTitle = (TextView) convertView.findViewById(R.id.Currpoi_Title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mImage.setBackgroundResource((Integer) mData.get(position).get(KEY_IMAGE));
		holder.mTitle.setText((String) mData.get(position).get(KEY_TITLE));

		return convertView;
	}

	public final class ViewHolder {
		public ImageView mImage;
		public TextView mTitle;
	}
}
