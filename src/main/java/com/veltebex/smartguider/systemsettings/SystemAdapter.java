/*
 * List adapter for a settings screen; each row is a map whose LAYOUT_TYPE value chooses one of two
 * layouts, with an icon and title from the map and, only in the common layout, an info line. Rows
 * 5 and 7 are disabled and greyed according to the stored day mode and to whether
 * SmartGuider.gSmartguider.mGasResultInfos is empty. isEnabled and getView test the same
 * conditions so clickability and colour agree. selectItem holds a position set by callers, -1 by
 * default.
 */
package com.veltebex.smartguider.systemsettings;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.ScStatus;

import java.util.ArrayList;
import java.util.Map;

public class SystemAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	public static final String LAYOUT_TYPE = "LyoutType";

	public static final String KEY_COMMON_SYSTEM_TITLE = "title";
	public static final String KEY_COMMON_SYSTEM_ICON = "icon";
	public static final String KEY_COMMON_SYSTEM_INFO = "info";
	public static final int LAYOUT_TYPE_ITEM_COMMON = 0;
	public static final int LAYOUT_TYPE_ITEM_INIT = 2;
	private int mode;

	private ArrayList<Map<String, Object>> mData;
	private int selectItem = -1;
	ViewHolder holder = null;

	public SystemAdapter(Context context, ArrayList<Map<String, Object>> listData) {
		mData = listData;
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
	public boolean isEnabled(int position) {
		// Mode is reread on every call; any mode other than 2 disables row 5, as getView greys it.
		mode = ScStatus.JniScStatusHistoryGetLong("UI", "DAYMODE");
		if (mode != 2 && position == 5) {
			return false;
		}
		// Row 7 is disabled while the gas result list is empty.
		if (position == 7
				&& SmartGuider.gSmartguider.mGasResultInfos.size() == 0) {
			return false;
		}
		return true;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		// Every row map must hold an Integer under LAYOUT_TYPE; other values inflate no layout.
		int type = (Integer) mData.get(position).get(LAYOUT_TYPE);
		// A fresh view and holder are made on every call; convertView is not reused.
		holder = new ViewHolder();
		if (type == LAYOUT_TYPE_ITEM_COMMON) {
			view = mInflater.inflate(R.layout.system_common_adapter_item_common,
					null);
			holder.shareImage = (ImageView) view
					.findViewById(R.id.System_Common_Adapter_Item_Common_Shareimg);
			// Icon and title are stored as Objects; an Integer's hashCode equals its value, so the
			// map must hold Integer resource IDs.
			holder.shareImage.setBackgroundResource(mData.get(position)
					.get(KEY_COMMON_SYSTEM_ICON).hashCode());
			holder.shareTitle = (TextView) view
					.findViewById(R.id.System_Common_Adapter_Item_Common_Sharetitle);
			holder.shareTitle.setText(mData.get(position)
					.get(KEY_COMMON_SYSTEM_TITLE).hashCode());
			holder.titleInfo = (TextView) view
					.findViewById(R.id.System_Common_Adapter_Item_Common_Infotitle);
			holder.titleInfo.setText((String) mData.get(position)
					.get(KEY_COMMON_SYSTEM_INFO));
		} else if (LAYOUT_TYPE_ITEM_INIT == type) {
			view = mInflater.inflate(R.layout.system_common_adapter_item_show,
					null);
			holder.shareImage = (ImageView) view
					.findViewById(R.id.System_Common_Adapter_Item_Show_Shareimg);
			holder.shareImage.setBackgroundResource(mData.get(position)
					.get(KEY_COMMON_SYSTEM_ICON).hashCode());
			holder.shareTitle = (TextView) view
					.findViewById(R.id.System_Common_Adapter_Item_Show_Sharetitle);
			holder.shareTitle.setText(mData.get(position)
					.get(KEY_COMMON_SYSTEM_TITLE).hashCode());
		}
		// titleInfo is set only by the common layout, so row 5 must use LAYOUT_TYPE_ITEM_COMMON.
		if (position == 5) {
			mode = ScStatus.JniScStatusHistoryGetLong("UI", "DAYMODE");
			if (mode != 2) {
				holder.shareTitle.setTextColor(Color.GRAY);
				holder.titleInfo.setTextColor(Color.GRAY);
			} else {
				holder.shareTitle.setTextColor(0xffe6e6e6);
				holder.titleInfo.setTextColor(0xffe6e6e6);
			}
		} else if (position == 7
				&& SmartGuider.gSmartguider.mGasResultInfos.size() == 0) {
			holder.shareTitle.setTextColor(Color.GRAY);
		} else {
			holder.shareTitle.setTextColor(0xffe6e6e6);
		}
		view.setTag(holder);
		return view;
	}

	public final class ViewHolder {
		public ImageView shareImage;
		public TextView shareTitle;
		public TextView titleInfo;
		public CheckBox aloneCheckBox;
		public ImageView aloneImage;
	}

	public void setSelectItem(final int selectItem) {
		this.selectItem = selectItem;
	}

	public int getSelectItem() {
		return selectItem;
	}

}
