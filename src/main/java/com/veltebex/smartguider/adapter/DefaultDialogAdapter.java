package com.veltebex.smartguider.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.smartguider.R;

import java.util.List;
import java.util.Map;

/**
 * 对话框列表的adapter。每行的map中"image"为图标的drawable id，"title"为字符串资源id(Integer)
 * 或文字(String)。
 */
public class DefaultDialogAdapter extends BaseAdapter {
	public final static String KEY_IMAGE = "image";
	public final static String KEY_TITLE = "title";

	private LayoutInflater mInflater;
	private List<Map<String, Object>> mData;
	// 所选条目
	private int selectItem = -1;

	public DefaultDialogAdapter(Context context, List<Map<String, Object>> data) {
		this.mData = data;
		this.mInflater = LayoutInflater.from(context);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.defaultdialog_adapter, null);
			holder.mImage = (ImageView) convertView
					.findViewById(R.id.Default_Dialog_Adapter_Img);
			holder.mTitle = (TextView) convertView
					.findViewById(R.id.Default_Dialog_Adapter_TextView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Map<String, Object> item = mData.get(position);
		holder.mImage.setBackgroundResource((Integer) item.get(KEY_IMAGE));
		Object title = item.get(KEY_TITLE);
		if (title instanceof Integer) {
			holder.mTitle.setText((Integer) title);
		} else {
			holder.mTitle.setText((String) title);
		}

		return convertView;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
	}

	public final class ViewHolder {
		public ImageView mImage;
		public TextView mTitle;
	}
}
