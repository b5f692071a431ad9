package com.veltebex.smartguider.histordestion.route;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.smartguider.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * List adapter for the saved routes: each row shows the route name (HisrouteManage.KEY_TITLE) and
 * its save date (HisrouteManage.KEY_TIME), both Strings in the row's map.
 */
public class HisrouteManageAdapter extends BaseAdapter {

	/** The caller's list itself, so removals there show after notifyDataSetChanged. */
	private ArrayList<Map<String, Object>> mData;
	private LayoutInflater mInflater;

	public HisrouteManageAdapter(Context context, ArrayList<Map<String, Object>> data) {
		this.mData = data;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.hisroutemanage_adapter, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.HistorRoute_Adapter_Title);
			holder.time = (TextView) convertView.findViewById(R.id.HistorRoute_Adapter_Time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.title.setText((String) mData.get(position).get(HisrouteManage.KEY_TITLE));
		holder.time.setText((String) mData.get(position).get(HisrouteManage.KEY_TIME));

		return convertView;
	}

	public final class ViewHolder {
		public TextView title;
		public TextView time;
	}

}
