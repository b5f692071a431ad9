package com.veltebex.smartguider.recordtrack;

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
 * List adapter for the recorded tracks: each row shows the track file name ("title") and the
 * time span it was recorded in ("time"), both Strings in the row's map.
 */
public class RecordTrackAdapter extends BaseAdapter {

	private static final String KEY_TITLE = "title";
	private static final String KEY_TIME = "time";

	/** The caller's list itself, so its changes show after notifyDataSetChanged. */
	private ArrayList<Map<String, Object>> mData;
	private LayoutInflater mInflater;

	public RecordTrackAdapter(Context context, ArrayList<Map<String, Object>> data) {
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

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.recordtrack_common_adapter_title, null);
			holder = new ViewHolder();
			holder.mTitle = (TextView) convertView.findViewById(R.id.RecordTrack_Com_Adapter_Title_Title);
			holder.mTime = (TextView) convertView.findViewById(R.id.RecordTrack_Com_Adapter_Title_Time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mTitle.setText((String) mData.get(position).get(KEY_TITLE));
		holder.mTime.setText((String) mData.get(position).get(KEY_TIME));

		return convertView;
	}

	public final class ViewHolder {
		public TextView mTitle;
		public TextView mTime;
	}

}
