/*
 * Binds a list of maps to rows that are either section titles or entries with a name, info and
 * time. Each map's "LyoutType" value picks the kind of row. Both kinds share one inflated layout,
 * with the title view and the item block shown or hidden per row. isEnabled also consults
 * MainFrameFunction for home, company and address-book state, so which rows can be clicked depends
 * on state outside the list.
 */
package com.veltebex.smartguider.favorites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.MainFrameFunction;

import java.util.ArrayList;
import java.util.Map;

@SuppressWarnings("unchecked")
public class FavoritesAdapter extends BaseAdapter {
	/**
	 * These values are stored under the "LyoutType" key of each row map.
	 */
	public static final int LAYOUT_TYPE_ITEM_TITLE = 0x00;
	public static final int LAYOUT_TYPE_ITEM_HOME = 0x01;
	public static final int LAYOUT_TYPE_ITEM_COMPANY = 0x02;
	public static final int LAYOUT_TYPE_ITEM_COMMON = 0x03;

	/**
	 * Fixed list positions that isEnabled disables depending on MainFrameFunction state.
	 */
	public static final int ITEM_NO_SETHOME = 0x01;
	public static final int ITEM_NO_SETCOMPANY = 0x03;
	public static final int ITEM_NO_FAV_POI = 0x05;

	private int selectItem = -1;
	public ArrayList<Map<String, Object>> mData;
	private LayoutInflater mInflater = null;
	/**
	 * Holds the type of the row currently being bound by getView.
	 */
	private int mType;

	public FavoritesAdapter(Context context, ArrayList<Map<String, Object>> data) {
		mInflater = LayoutInflater.from(context);
		mData = data;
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
		// The position doubles as the id, since rows have no other key.
		return position;
	}

	/**
	 * Disables the header rows, the home row while no home is set, the company row while no
	 * company is set, and the favorite POI row while the address book is empty; every other row
	 * stays clickable.
	 */
	@Override
	public boolean isEnabled(int position) {
		boolean Temp = true;
		// Every row map must carry an Integer under "LyoutType", because a missing value fails on
		// unboxing.
		Temp = (!(MainFrameFunction.getSetHomeState() == false && position == ITEM_NO_SETHOME))
				&& (!(MainFrameFunction.getSetCompanyState() == false && position == ITEM_NO_SETCOMPANY))
				&& (!(MainFrameFunction.getAddrBookCount() == 0 && position == ITEM_NO_FAV_POI))
				&& (Integer) mData.get(position).get("LyoutType") != LAYOUT_TYPE_ITEM_TITLE;
		return Temp;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		mType = (Integer) mData.get(position).get("LyoutType");

		// Recycled views reuse the holder stored in their tag, which saves repeated findViewById
		// calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.favorites_adapter, null);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.favorites_adapter_items_layout);
			holder.titleText = (TextView) convertView
					.findViewById(R.id.favorites_adapter_title);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.favorites_adapter_items_name);
			holder.infoText = (TextView) convertView
					.findViewById(R.id.favorites_adapter_items_addr);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.favorites_adapter_items_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 当取到的类型为 0 时为 标题，
		if (mType == LAYOUT_TYPE_ITEM_TITLE) {

			holder.titleText.setVisibility(View.VISIBLE);
			// 使布局中的标题栏可见，让其把标题内容显示
			holder.itemLayout.setVisibility(View.GONE);
			holder.titleText
					.setText((String) mData.get(position).get("key-favorites-title"));

		} else if (mType == LAYOUT_TYPE_ITEM_HOME
				|| mType == LAYOUT_TYPE_ITEM_COMPANY
				|| mType == LAYOUT_TYPE_ITEM_COMMON) {

			holder.itemLayout.setVisibility(View.VISIBLE);
			// 使布局中的标题栏不可见，只显示其中的listview
			holder.titleText.setVisibility(View.GONE);
			// 取Map里的内容放到listview中，item中的姓名名称等属性
			holder.nameText
					.setText((String) mData.get(position).get("key-favorites-name"));
			// item中的地址属性
			holder.infoText
					.setText((String) mData.get(position).get("key-favorites-info"));
			// item中的时间属性
			holder.timeText
					.setText((String) mData.get(position).get("key-favorites-time"));
		}
		// For any other type value, a recycled view keeps whatever it showed before.
		return convertView;
	}

	public final class ViewHolder {
		private RelativeLayout itemLayout; // 布局
		public TextView titleText; // 标题
		public TextView nameText; // 姓名
		public TextView infoText; // 地址
		public TextView timeText; // 时间
	}

	/**
	 * Stores the position; nothing in this adapter reads it.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

}
