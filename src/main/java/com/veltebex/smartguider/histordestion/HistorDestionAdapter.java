package com.veltebex.smartguider.histordestion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.smartguider.R;
import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItem;

import java.util.List;

/**
 * List adapter for saved POI records (history destinations, custom electronic eyes): each row
 * shows the name, the area name and the save date as year-month-day without zero padding.
 */
public class HistorDestionAdapter extends BaseAdapter {

	/**
	 * The list given by the caller, not a copy; callers change it and then call
	 * notifyDataSetChanged.
	 */
	private List<ScPoiInfo10AddrItem> mData;
	private LayoutInflater mInflater;

	public HistorDestionAdapter(Context context, List<ScPoiInfo10AddrItem> data) {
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

	public void setData(List<ScPoiInfo10AddrItem> data) {
		this.mData = data;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.histordestion_adapter, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.HistorDest_Adapter_Title);
			holder.infor = (TextView) convertView.findViewById(R.id.HistorDest_Adapter_Infor);
			holder.time = (TextView) convertView.findViewById(R.id.HistorDest_Adapter_Time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ScPoiInfo10AddrItem item = mData.get(position);
		holder.title.setText(item.name);
		holder.infor.setText(item.wLocateName);
		// Same form as the dates on the favorites screen, e.g. 2020-3-7.
		holder.time.setText(item.nSaveTime.year + "-" + item.nSaveTime.month + "-"
				+ item.nSaveTime.day);

		return convertView;
	}

	public final class ViewHolder {
		public TextView title;
		public TextView infor;
		public TextView time;
	}

}
