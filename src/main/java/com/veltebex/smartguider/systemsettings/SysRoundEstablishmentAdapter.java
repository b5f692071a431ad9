/*
 * Expandable list adapter for the map category settings: each group row shows an icon ("icon") and
 * a category name ("group"), each child row a sub-category name ("child") and a check box whose
 * state comes from the "CHECK_BOX" flag in the matching checks entry. The adapter only draws the
 * flags; SysRoundEstablishment changes them in its child click listener, where it also enforces
 * the limit of three chosen types, and then calls notifyDataSetChanged.
 */
package com.veltebex.smartguider.systemsettings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.smartguider.R;

import java.util.List;
import java.util.Map;

public class SysRoundEstablishmentAdapter extends BaseExpandableListAdapter {
	private final static String CHECKBOX = "CHECK_BOX";
	private LayoutInflater mInflater;
	private List<Map<String, Object>> mGroups;
	private List<List<Map<String, String>>> mChilds;
	private List<List<Map<String, Boolean>>> mChecks;

	public SysRoundEstablishmentAdapter(Context context,
			List<Map<String, Object>> groups,
			List<List<Map<String, String>>> childs,
			List<List<Map<String, Boolean>>> checks) {
		mInflater = LayoutInflater.from(context);
		mGroups = groups;
		mChilds = childs;
		mChecks = checks;
	}

	@Override
	public int getGroupCount() {
		return mGroups.size();
	}

	/**
	 * Counted from the child names: a group's check list can hold more entries than it has rows.
	 */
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
			convertView = mInflater.inflate(
					R.layout.sysroundestablishmentadaptergroup, null);
			holder.shareImage = (ImageView) convertView
					.findViewById(R.id.Sys_Rounde_Ment_Adapter_Group_shareimg);
			holder.shareTitle = (TextView) convertView
					.findViewById(R.id.Sys_Rounde_Ment_Adapter_Group_sharetitle);
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}
		Map<String, Object> group = mGroups.get(groupPosition);
		holder.shareImage.setBackgroundResource((Integer) group.get("icon"));
		holder.shareTitle.setText((String) group.get("group"));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final ChildHolder holder;
		if (convertView == null) {
			holder = new ChildHolder();
			convertView = mInflater.inflate(
					R.layout.sysroundestablishmentadapterchild, null);
			holder.childTitle = (TextView) convertView
					.findViewById(R.id.Sys_Rounde_Ment_Adapter_Child_title);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.Sys_Rounde_Ment_Adapter_Child_CheckBox);
			// The row click toggles the box through onChildClick, so the box itself must not take
			// the touch or the focus.
			holder.checkBox.setFocusable(false);
			holder.checkBox.setClickable(false);
			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}
		holder.childTitle.setText(mChilds.get(groupPosition).get(childPosition)
				.get("child"));
		holder.checkBox.setChecked(mChecks.get(groupPosition).get(childPosition)
				.get(CHECKBOX));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public final class GroupHolder {
		public ImageView shareImage;
		public TextView shareTitle;
	}

	public final class ChildHolder {
		public TextView childTitle;
		public CheckBox checkBox;
	}
}
