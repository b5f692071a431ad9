/*
 * Adapter that turns a list of SMALL_EVENTPOT scenic spots into rows showing the name, a district
 * name found from the spot's coordinates through ScApi, and a grade label such as 5A级. Each
 * getView call inflates a fresh row and runs the native district lookup for that row.
 */
package com.veltebex.smartguider.tourism;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.scstructs.SMALL_EVENTPOT;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScDistrict;

import java.util.List;

public class TourResultAdapter extends BaseAdapter {
	/**
	 * Scratch objects reused by every getView call. Each call overwrites them, so after a row is
	 * built they hold that row's values until the next call.
	 */
	public SMG_Point point = new SMG_Point();
	public ScDistrict district = new ScDistrict();
	private List<SMALL_EVENTPOT> mData;
	private LayoutInflater mInflater;
	private int selectItem = -1;

	public TourResultAdapter(Context context, List<SMALL_EVENTPOT> data) {
		this.mData = data;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return mData.size();
	}

	/**
	 * Returns the position itself, not the SMALL_EVENTPOT at that position.
	 */
	public Object getItem(int position) {

		return position;
	}

	public long getItemId(int position) {

		return position;
	}

	public int getSelectItem() {
		return selectItem;
	}

	public List<SMALL_EVENTPOT> getData() {
		return mData;
	}

	/**
	 * Only swaps the list reference; the adapter sends no change notification here.
	 */
	public void setData(List<SMALL_EVENTPOT> data) {
		this.mData = data;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = new ViewHolder();
		convertView = mInflater.inflate(R.layout.histordestion_adapter, null);
		holder.tourResultName = (TextView) convertView
				.findViewById(R.id.HistorDest_Adapter_Title);
		holder.tourResultName.setText(mData.get(position).cName);

		holder.tourResultDistrict = (TextView) convertView
				.findViewById(R.id.HistorDest_Adapter_Infor);
		point.m_lLongitude = mData.get(position).lLongitude;
		point.m_lLatitude = mData.get(position).lLatitude;
		// The coordinates give a district code, and that code then fills district, whose name is
		// shown.
		int districtId = ScApi.JniScGetDistrictCode(point);
		ScApi.JniScGetDistrict(districtId, district);
		holder.tourDistrict = district.name;
		holder.tourResultDistrict.setText(holder.tourDistrict);

		holder.tourResultGrade = (TextView) convertView
				.findViewById(R.id.HistorDest_Adapter_Time);

		// Maps the grade string by exact match, e.g. "AAAA" gives 4A级. Any other value leaves the
		// label empty, since the holder is new on each call. A null cGrade throws
		// NullPointerException.
		if (mData.get(position).cGrade.equals("AAAAA")) {
			holder.tourGrade = "5A级";
		} else if (mData.get(position).cGrade.equals("AAAA")) {
			holder.tourGrade = "4A级";
		} else if (mData.get(position).cGrade.equals("AAA")) {
			holder.tourGrade = "3A级";
		} else if (mData.get(position).cGrade.equals("AA")) {
			holder.tourGrade = "2A级";
		} else if (mData.get(position).cGrade.equals("A")) {
			holder.tourGrade = "1A级";
		}
		holder.tourResultGrade.setText(holder.tourGrade);

		convertView.setTag(holder);
		return convertView;
	}

	public final class ViewHolder {
		public TextView tourResultName;
		public TextView tourResultDistrict;
		public TextView tourResultGrade;

		public String tourDistrict = "";
		public String tourGrade = "";
	}

}
