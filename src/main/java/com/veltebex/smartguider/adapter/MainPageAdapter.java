package com.veltebex.smartguider.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.smartguider.R;

import java.util.List;
import java.util.Map;

/**
 * 菜单页面列表的adapter。每行的map中"icon"为图标的drawable id，"title"为文字。
 */
public class MainPageAdapter extends BaseAdapter {
	public final static String KEY_ICON = "icon";
	public final static String KEY_TITLE = "title";

	private LayoutInflater mInflater;
	private List<Map<String, Object>> mData;

	public MainPageAdapter(Context context, List<Map<String, Object>> data) {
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
			convertView = mInflater.inflate(R.layout.search_list, null);
			holder.mIcon = (ImageView) convertView.findViewById(R.id.search_list_img);
			holder.mTitle = (TextView) convertView.findViewById(R.id.search_list_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mIcon.setBackgroundResource((Integer) mData.get(position).get(KEY_ICON));
		holder.mTitle.setText((String) mData.get(position).get(KEY_TITLE));

		return convertView;
	}

	public final class ViewHolder {
		public ImageView mIcon;
		public TextView mTitle;
	}
}
