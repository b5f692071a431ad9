package com.veltebex.smartguider.aroundsearch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.smartguider.R;

import java.util.List;
import java.util.Map;

/**
 * 周边搜索类别列表适配器：分组显示图标("icon")和类别名("group")，子项显示子类别名("child")
 */
public class AroundSearchAdapter extends BaseExpandableListAdapter {
	/**
	 * 布局器
	 */
	private LayoutInflater mInflater;
	private List<Map<String, Object>> mGroups;
	private List<List<Map<String, String>>> mChilds;

	public AroundSearchAdapter(Context context, List<Map<String, Object>> groups,
			List<List<Map<String, String>>> childs) {
		mInflater = LayoutInflater.from(context);
		mGroups = groups;
		mChilds = childs;
	}

	@Override
	public int getGroupCount() {
		return mGroups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mChilds.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mChilds.get(groupPosition).get(childPosition);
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
		final GroupHolder holder;
		if (convertView == null) {
			holder = new GroupHolder();
			// The category groups have the same icon and title rows as the map category settings.
			convertView = mInflater.inflate(
					R.layout.sysroundestablishmentadaptergroup, null);
			holder.mIcon = (ImageView) convertView
					.findViewById(R.id.Sys_Rounde_Ment_Adapter_Group_shareimg);
			holder.mTitle = (TextView) convertView
					.findViewById(R.id.Sys_Rounde_Ment_Adapter_Group_sharetitle);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		Map<String, Object> group = mGroups.get(groupPosition);
		holder.mIcon.setBackgroundResource((Integer) group.get("icon"));
		holder.mTitle.setText((String) group.get("group"));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildHolder holder;
		if (convertView == null) {
			holder = new ChildHolder();
			convertView = mInflater.inflate(R.layout.aroundsearchadapterchild,
					null);
			holder.mTitle = (TextView) convertView
					.findViewById(R.id.Arounde_Search_Adapter_Child_title);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		holder.mTitle.setText(mChilds.get(groupPosition).get(childPosition)
				.get("child"));
		return convertView;
	}

	// 子项可点击，点击后开始搜索
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public final class GroupHolder {
		public ImageView mIcon;
		public TextView mTitle;
	}

	public final class ChildHolder {
		public TextView mTitle;
	}
}
