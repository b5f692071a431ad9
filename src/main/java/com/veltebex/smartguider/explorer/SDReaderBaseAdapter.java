/*
 * Turns a File array into rows for the picker's list or grid, one row per entry showing its name
 * and an icon. Rows are inflated from the list or grid layout chosen by
 * SDReaderActivity.listorgrid and reused through a ViewHolder kept in the row's tag. The activity
 * replaces the array with changeFile and then notifies the adapter.
 */
package com.veltebex.smartguider.explorer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.smartguider.R;

import java.io.File;

class SDReaderBaseAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Same array object as the activity's mFileslist, so positions match its click callbacks.
	 */
	private File[] filelist;
	
	

	public File[] getFilelist() {
		return filelist;
	}

	/**
	 * Leaves context and filelist unset; getCount then reports zero.
	 */
	public SDReaderBaseAdapter() {
	}

	public SDReaderBaseAdapter(Context context, File[] file) {
		this.filelist = file;
		this.context = context;
	}

	/**
	 * Does not notify; the caller must call notifyDataSetChanged.
	 */
	public void changeFile(File[] file) {
		filelist = file;
	}

	@Override
	public int getCount() {
		return filelist == null ? 0 : filelist.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the File.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RelativeLayout layout;

		ViewHolder holder;

		// A new row is inflated and its child views looked up once; the holder in the tag spares
		// later lookups.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);

			holder = new ViewHolder();

			// The layout is fixed when the row is inflated, from the flag's value at that moment.
			if (SDReaderActivity.listorgrid) {
				layout = (RelativeLayout) inflater.inflate(
						R.layout.sd_reader_filelist, null);

				holder.tv = (TextView) layout.findViewById(R.id.filelist_tv1);
				holder.iv = (ImageView) layout.findViewById(R.id.filelist_iv1);

			} else {
				layout = (RelativeLayout) inflater.inflate(
						R.layout.sd_reader_filegrid, null);

				holder.tv = (TextView) layout.findViewById(R.id.grid_tv);
				holder.iv = (ImageView) layout.findViewById(R.id.grid_iv);

			}
			layout.setTag(holder);

		} else {
			// Recycled rows already carry a holder from their first inflation.
			layout = (RelativeLayout) convertView;
			holder = (ViewHolder) layout.getTag();
		}

		// 判断文件文件夹，设置图标
		if (filelist[position].isDirectory()) {
			File[] listFiles = filelist[position].listFiles();
			// A folder with entries gets sd_reader_folder_, an empty or unreadable one gets
			// sd_reader_folder; this lists the folder on each row render.
			if (listFiles != null && listFiles.length != 0) {

				holder.iv.setImageResource(R.drawable.sd_reader_folder_);
			} else {
				holder.iv.setImageResource(R.drawable.sd_reader_folder);
			}

		} else {
			holder.iv.setImageResource(R.drawable.sd_reader_file);
		}
		
		//判断文件类型
		if (filelist[position].getName().endsWith(".txt")) {
			holder.iv.setImageResource(R.drawable.sd_reader_text);
		} else if (filelist[position].getName().endsWith(".excel")) {
			holder.iv.setImageResource(R.drawable.sd_reader_excel);
		} else if (filelist[position].getName().endsWith(".chm")) {
			holder.iv.setImageResource(R.drawable.sd_reader_chm);
		} else if (filelist[position].getName().endsWith(".flash")) {
			holder.iv.setImageResource(R.drawable.sd_reader_format_flash);
		} else if (filelist[position].getName().endsWith(".avi")
				|| filelist[position].getName().endsWith(".rm")
				|| filelist[position].getName().endsWith(".rmvb")
				|| filelist[position].getName().endsWith(".flv")
				|| filelist[position].getName().endsWith(".mp4")
				|| filelist[position].getName().endsWith(".3gp")) {
			holder.iv.setImageResource(R.drawable.sd_reader_format_media);
		} else if (filelist[position].getName().endsWith(".mp3")
				|| filelist[position].getName().endsWith(".wma")) {
			holder.iv.setImageResource(R.drawable.sd_reader_format_music);
		} else if (filelist[position].getName().endsWith(".jpg")
				|| filelist[position].getName().endsWith(".gif")
				|| filelist[position].getName().endsWith(".png")) {
			holder.iv.setImageResource(R.drawable.sd_reader_format_picture);
		} else if (filelist[position].getName().endsWith(".html")
				|| filelist[position].getName().endsWith(".xml")
				|| filelist[position].getName().endsWith(".htm")) {
			holder.iv.setImageResource(R.drawable.sd_reader_html);
		}

		holder.tv.setText(filelist[position].getName());

		return layout;
	}

	// 创建ViewHolder
	class ViewHolder {
		TextView tv;
		ImageView iv;
	}

}
