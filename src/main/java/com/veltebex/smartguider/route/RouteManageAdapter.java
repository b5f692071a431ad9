/*
 * Renders menu rows held as maps, choosing by LAYOUT_TYPE between a plain icon-and-title row and a
 * choice row that also shows an info text and a trailing image. Whether a route exists and whether
 * simulated navigation is possible are read once from ScApi in the constructor. isEnabled and the
 * title colours in getView both depend on these cached values, so later notifyDataSetChanged calls
 * do not refresh them.
 */
package com.veltebex.smartguider.route;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.ScApi;

import java.util.ArrayList;
import java.util.Map;

public class RouteManageAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<Map<String, Object>> listItems;

	public static final String LAYOUT_TYPE = "layout";

	public static final int LAYOUT_TYPE_ITEM_COMMON = 0;
	public static final int LAYOUT_TYPE_ITEM_CHOICE = 1;

	public static final String KEY_COMMON_ROUTEMANAGE_ICON = "icon";

	public static final String KEY_COMMON_ROUTEMANAGE_TITLE = "title";

	public static final String KEY_COMMON_ROUTEMANAGE_INFO = "info";
	public static final String KEY_COMMON_ROUTEMANAGE_IMAGE = "image";
	/**
	 * Snapshots taken at construction; they are not re-read afterwards.
	 */
	private int iCurRouteCnt = 0;
	private int canSimNav = 0;

	private int selectItem = -1;

	public RouteManageAdapter(Context context,
			ArrayList<Map<String, Object>> listItems) {

		this.listItems = listItems;
		mInflater = LayoutInflater.from(context);
		iCurRouteCnt = ScApi.JniScIsHasRoute();
		canSimNav = ScApi.JniScCanSimNav();
	}

	@Override
	public int getCount() {

		return listItems.size();
	}

	@Override
	public Object getItem(int position) {

		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// With no route only positions 2 (planning mode) and 7 (constraints) are enabled; with a
		// route but canSimNav 0, position 1 is disabled. Example: iCurRouteCnt 0 and position 4
		// give !(true && true && true) = false.
		return !((iCurRouteCnt == 0) && position != 2 && position != 7)
				&& !((canSimNav == 0)
						&& (iCurRouteCnt > 0) && (position == 1));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		int type = (Integer) listItems.get(position).get(
				RouteManageAdapter.LAYOUT_TYPE);
		// convertView is ignored, so a fresh row is inflated on every call.
		ViewHolder holder = new ViewHolder();
		if (type == RouteManageAdapter.LAYOUT_TYPE_ITEM_COMMON) {
			v = mInflater.inflate(R.layout.search_list, null);
			holder.mIcon = (ImageView) v.findViewById(R.id.search_list_img);
			// hashCode() of a boxed Integer equals its value, so this yields the drawable id
			// stored in the map.
			holder.mIcon
					.setBackgroundResource(listItems
							.get(position)
							.get(RouteManageAdapter.KEY_COMMON_ROUTEMANAGE_ICON)
							.hashCode());
			holder.mTitle = (TextView) v.findViewById(R.id.search_list_text);
			holder.mTitle
					.setText((String) listItems
							.get(position)
							.get(RouteManageAdapter.KEY_COMMON_ROUTEMANAGE_TITLE));
		} else if (type == RouteManageAdapter.LAYOUT_TYPE_ITEM_CHOICE) {
			v = mInflater.inflate(R.layout.routemanage_list, null);
			holder.mIcon = (ImageView) v.findViewById(R.id.Route_List_Icon);
			holder.mIcon
					.setBackgroundResource((Integer) listItems
							.get(position)
							.get(RouteManageAdapter.KEY_COMMON_ROUTEMANAGE_ICON));
			holder.mTitle = (TextView) v.findViewById(R.id.Route_List_Title);
			holder.mTitle
					.setText((String) listItems
							.get(position)
							.get(RouteManageAdapter.KEY_COMMON_ROUTEMANAGE_TITLE));
			holder.mInfo = (TextView) (v.findViewById(R.id.Route_List_Info));
			holder.mInfo
					.setText((String) listItems
							.get(position)
							.get(RouteManageAdapter.KEY_COMMON_ROUTEMANAGE_INFO));
			holder.mImage = (ImageView) (v.findViewById(R.id.Route_List_Img));
			holder.mImage
					.setBackgroundResource(listItems
							.get(position)
							.get(RouteManageAdapter.KEY_COMMON_ROUTEMANAGE_IMAGE)
							.hashCode());
		}
		// Grey titles mark the same positions that isEnabled disables, so the two conditions must
		// change together.
		if ((iCurRouteCnt == 0)
				&& ((position == 0) || (position == 1) || (position == 3)
						|| (position == 4) || (position == 5) || (position == 6))) {
			// 设置没有路线时的显示颜色
			holder.mTitle.setTextColor(Color.GRAY);
		} else if ((canSimNav == 0) && (iCurRouteCnt > 0) && (position == 1)) {
			holder.mTitle.setTextColor(Color.GRAY);
		} else {
			// 0xFFFFFFFF minus 0x00191919 gives 0xFFE6E6E6, an opaque light grey used for enabled
			// rows.
			holder.mTitle.setTextColor(Color.WHITE - 0x00191919);
		}
		v.setTag(holder);
		return v;
	}

	public final class ViewHolder {
		public ImageView mIcon;
		public TextView mTitle;
		public ImageView mImage;
		public TextView mInfo;
	}

	/**
	 * selectItem is only stored and returned here; getView does not read it.
	 */
	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public int getSelectItem() {
		return this.selectItem;
	}

}
