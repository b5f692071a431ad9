package com.veltebex.smartguider.search.crosssearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.smartguider.R;
import com.veltebex.smartguider.scstructs.ScRoadInfo;

import java.util.List;

/**
 * 道路列表适配器：每行显示一条道路（或交叉道路）的名称
 */
public class CrossResultAdapter extends BaseAdapter {
	/**
	 * 数据容器
	 */
	private List<ScRoadInfo> mData;
	/**
	 * 布局器
	 */
	private LayoutInflater mInflater;

	/**
	 * The list may still be null here; callers supply it through setData before the list is shown.
	 */
	public CrossResultAdapter(Context context, List<ScRoadInfo> data) {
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.crosssearch_adapter, null);
			holder.mTitle = (TextView) convertView
					.findViewById(R.id.CrossSearch_Adapter_Title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mTitle.setText(mData.get(position).szRoadName);
		return convertView;
	}

	/**
	 * 对象
	 */
	public final class ViewHolder {
		public TextView mTitle;
	}

	/**
	 * Only swaps the reference; callers must call notifyDataSetChanged afterwards.
	 */
	public void setData(List<ScRoadInfo> data) {
		mData = data;
	}
}
