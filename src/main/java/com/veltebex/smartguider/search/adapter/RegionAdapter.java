package com.veltebex.smartguider.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.android.smartguider.R;
import com.veltebex.smartguider.search.entity.DistrictItem;

import java.util.List;

/**
 * 区域列表适配器：省份为分组，其 children 为子项
 */
public class RegionAdapter extends BaseExpandableListAdapter {
	/**
	 * 省份列表
	 */
	private List<DistrictItem> mGroups;

	public RegionAdapter(List<DistrictItem> groups) {
		mGroups = groups;
	}

	@Override
	public int getGroupCount() {
		return mGroups.size();
	}

	/**
	 * A province whose children are not loaded yet has no child rows.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		List<DistrictItem> children = mGroups.get(groupPosition).children;
		if (children == null) {
			return 0;
		}
		return children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mGroups.get(groupPosition).children.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		DistrictItem item = mGroups.get(groupPosition);
		return getItemView(item, convertView, parent);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		DistrictItem item = mGroups.get(groupPosition).children.get(childPosition);
		return getItemView(item, convertView, parent);
	}

	/**
	 * Group and child rows share the district layout, whose root is the TextView showing the name.
	 */
	private View getItemView(DistrictItem item, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.district, parent, false);
		}
		TextView name = (TextView) convertView;
		name.setText(item.name);
		return convertView;
	}

	// 子项可点击
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
