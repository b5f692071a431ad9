/*
 * Binds location-share messages to list rows, building a new row view on every getView call
 * instead of reusing convertView. Each row shows a friend name, an optional yyyy-MM-dd date and a
 * message text. Items of type 2 are shown as friend requests, with a blue name and a fixed
 * invitation sentence in place of the stored message. Items flagged isNULL show the placeholder
 * child and hide the content child. setNotices only swaps the list reference and does not notify
 * observers itself.
 */
package com.veltebex.smartguider.location_share.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.smartguider.R;
import com.veltebex.smartguider.location_share.entity.LocationShareMessageItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LocationShareMessageNoticeAdapter extends BaseAdapter {

	public List<LocationShareMessageItem> notices;
	
	public LocationShareMessageNoticeAdapter(List<LocationShareMessageItem> notices) {
		this.notices = notices;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, but getItem and getView index the list directly, so
		// they need a non-null list.
		return this.notices == null ? 0 : this.notices.size();
	}

	@Override
	public Object getItem(int position) {
		return this.notices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
        LocationShareMessageItem notice = this.notices.get(position);
    	// The recycled convertView is discarded and a fresh layout inflated each time, so no
    	// holder or tag is involved.
    	convertView =View.inflate(context, R.layout.location_share_message_notice_request_item, null);
        TextView nameView = (TextView)convertView.findViewById(R.id.location_share_message_notice_request_item_username_tv);
        // Type 2 equals LOCATION_SHARE_MESSAGE_REQUEST; every other type shows the friend name in
        // the normal list color.
        if (notice.type == 2) {
        	nameView.setText(notice.friendname+"的交友请求");
        	nameView.setTextColor(context.getResources().getColor(R.color.blue));
        }
        else {
            nameView.setText(notice.friendname);
            nameView.setTextColor(context.getResources().getColor(R.color.main_list_font_color));
        }
        TextView dateView = (TextView)convertView.findViewById(R.id.location_share_message_notice_request_item_date_tv);
        // With a null time the date view keeps the text the layout gives it.
        if(notice.time!=null){
        	dateView.setText(""+formatDate(notice.time));
        }
        TextView messageView = (TextView)convertView.findViewById(R.id.location_share_message_notice_request_item_username2_tv);
        if (notice.type == 2) {
            messageView.setText(notice.friendname+"希望和您成为朋友");
        }
        else {
            // Non-request items show the stored message, which may be null.
            messageView.setText(notice.message);
        }
        View nullView = convertView.findViewById(R.id.location_share_message_notice_request_item_null);
        View contentView = convertView.findViewById(R.id.location_share_message_notice_request_item_content);
        // Both branches set both visibilities, so the row always shows exactly one of the two
        // children.
        if(notice.isNULL){
        	nullView.setVisibility(View.VISIBLE);
        	contentView.setVisibility(View.GONE);
        }else{
        	nullView.setVisibility(View.GONE);
        	contentView.setVisibility(View.VISIBLE);
        }
        return convertView;
	}
	
	public void setNotices(List<LocationShareMessageItem> notices){
    	this.notices = notices;
    }
	
	/**
	 * Builds a new SimpleDateFormat per call using the device's default locale and time zone,
	 * giving a four-digit year, two-digit month and two-digit day joined by hyphens.
	 */
	private String formatDate(Date date){
		// 对日期进行格式化显示 yyyy-MM-dd
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		return sf.format(date);
	}

}
