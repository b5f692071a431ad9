/*
 * Expandable list adapter for the map category settings: the group rows are the nearby search's
 * (an icon "icon" and a category name "group"), each child row a sub-category name ("child") and a
 * check box whose state comes from the "CHECK_BOX" flag in the matching checks entry. The adapter
 * only draws the flags; SysRoundEstablishment changes them in its child click listener, where it
 * also enforces the limit of three chosen types, and then calls notifyDataSetChanged.
 */
package com.veltebex.smartguider.systemsettings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.smartguider.R;
import com.veltebex.smartguider.aroundsearch.AroundSearchAdapter;

import java.util.List;
import java.util.Map;

public class SysRoundEstablishmentAdapter extends AroundSearchAdapter {
	private final static String CHECKBOX = "CHECK_BOX";

	private LayoutInflater mInflater;
	private List<List<Map<String, Boolean>>> mChecks;

	/**
	 * Children are counted from the child names: a group's check list can hold more entries than
	 * it has rows.
	 */
	public SysRoundEstablishmentAdapter(Context context,
			List<Map<String, Object>> groups,
			List<List<Map<String, String>>> childs,
			List<List<Map<String, Boolean>>> checks) {
		super(context, groups, childs);
		mInflater = LayoutInflater.from(context);
		mChecks = checks;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final CheckHolder holder;
		if (convertView == null) {
			holder = new CheckHolder();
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
			holder = (CheckHolder) convertView.getTag();
		}
		holder.childTitle.setText(((Map<String, String>) getChild(groupPosition, childPosition))
				.get("child"));
		holder.checkBox.setChecked(mChecks.get(groupPosition).get(childPosition)
				.get(CHECKBOX));
		return convertView;
	}

	public final class CheckHolder {
		public TextView childTitle;
		public CheckBox checkBox;
	}
}
