package com.veltebex.smartguider.favorites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.smartguider.R;

import java.util.List;
import java.util.Map;

/**
 * List adapter for the import file chooser: each row shows a file name ("key-favorites-title"),
 * its modification time ("key-favorites-time") and a check box. The checked states live in the
 * caller's list, one flag per row at the same index; a row click flips the flag there and calls
 * notifyDataSetChanged, so the check box only shows the flag.
 */
public class FileImportAdapter extends BaseAdapter {

	private static final String KEY_TITLE = "key-favorites-title";
	private static final String KEY_TIME = "key-favorites-time";

	private List<Map<String, String>> mData;
	private List<Boolean> mStates;
	private LayoutInflater mInflater;

	/** Last tapped row, -1 before any tap. */
	private int selectItem = -1;

	public FileImportAdapter(Context context, List<Map<String, String>> data, List<Boolean> states) {
		mData = data;
		mStates = states;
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
			convertView = mInflater.inflate(R.layout.file_importadapter, null);
			holder = new ViewHolder();
			holder.mTitle = (TextView) convertView.findViewById(R.id.File_Import_Adapter_TitleTextView);
			holder.mTime = (TextView) convertView.findViewById(R.id.File_Import_Adapter_TimeTextView);
			holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.File_Import_Adapter_Checkbox);
			// The box must not take the touch or the focus itself: a tap on it would flip the box
			// without the flag, and a focusable child keeps the row from being clicked.
			holder.mCheckBox.setClickable(false);
			holder.mCheckBox.setFocusable(false);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.mTitle.setText(mData.get(position).get(KEY_TITLE));
		holder.mTime.setText(mData.get(position).get(KEY_TIME));
		holder.mCheckBox.setChecked(mStates.get(position));

		return convertView;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public final class ViewHolder {
		public TextView mTitle;
		public TextView mTime;
		public CheckBox mCheckBox;
	}

}
