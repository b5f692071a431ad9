/*
 * Binds entries that each hold an icon, a title and a checked flag to rows with an ImageView, a
 * TextView and a CheckBox. Recycled rows are reused through a holder kept in the view tag. The
 * check state shown always comes from each entity's checked field, so the CheckBox reflects the
 * entities rather than keeping its own state.
 */
package com.veltebex.smartguider.location_share.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.smartguider.R;

import java.util.List;

public class SingleChoiceAdapter extends BaseAdapter {

	public static final int SINGLE_CHOICE_WITH_ICON = 0;
	public static final int SINGLE_CHOICE_NO_ICON = 1;
	public List<SingleChoiceEntity> items; 
	public int singleChoiceType;
	
	public SingleChoiceAdapter(int type, List<SingleChoiceEntity> items) {
		this.singleChoiceType = type;
		this.items = items;
	}
	
	@Override
	public int getCount() {
		// Unlike the other adapters here, a null list is not treated as empty.
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SingleChoiceHolder holder;
		if (convertView == null) {
			holder = new SingleChoiceHolder();
			convertView = View.inflate(parent.getContext(), R.layout.single_choice_adapter, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.single_choice_adapter_icon_imv);
			holder.titleView = (TextView) convertView.findViewById(R.id.single_choice_adapter_title_tv);
			holder.cbxView = (CheckBox) convertView.findViewById(R.id.single_choice_adapter_cbx);
			convertView.setTag(holder);
		}
		
		// The tag is read on both paths; for a new row it returns the holder stored just above.
		holder = (SingleChoiceHolder) convertView.getTag();

		SingleChoiceEntity item = this.items.get(position);
		
		holder.iconView.setImageResource(item.iconID);
		holder.titleView.setText(item.title);
		// The checked state is set on every bind so a recycled row never keeps an earlier row's
		// tick.
		holder.cbxView.setChecked(item.checked);
		
		return convertView;
	}

	class SingleChoiceHolder {
		ImageView iconView;
		TextView titleView;
		CheckBox cbxView;
	}
}
