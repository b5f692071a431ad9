/*
 * Binds nearby users to list rows showing each user's name and address. Recycled row views are
 * reused through a holder kept in the view tag, so findViewById runs only when a row is first
 * inflated. Items marked isNULL swap the content child for a placeholder child. setUsers only
 * replaces the list reference.
 */
package com.veltebex.smartguider.location_share.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.smartguider.R;
import com.veltebex.smartguider.location_share.entity.FriendItem;

import java.util.List;

public class LocationShareNearbyUserAdapter extends BaseAdapter {

	private List<FriendItem> users;

	public LocationShareNearbyUserAdapter(List<FriendItem> users) {
		this.users = users;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows; getItem and getView assume the list is non-null.
		return this.users == null ? 0 : this.users.size();
	}

	@Override
	public Object getItem(int position) {
		return this.users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocationShareUserHolder holder;
		// A new row is inflated and its child lookups cached in a holder stored as the tag; later
		// calls read the holder back from getTag.
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.location_share_nearby_user_item, null);
			holder = new LocationShareUserHolder();
			holder.userNameView = (TextView)convertView.findViewById(R.id.location_share_nearby_user_item_user_name_tv);
	        holder.nullView = convertView.findViewById(R.id.location_share_nearby_user_item_null);
	        holder.contentView = convertView.findViewById(R.id.location_share_nearby_user_item_content);
	        holder.addressView = (TextView)convertView.findViewById(R.id.location_share_nearby_user_item_address_tv);
			convertView.setTag(holder);
		} else {
			holder = (LocationShareUserHolder) convertView.getTag();
		}
		
		FriendItem user = this.users.get(position);
		holder.userNameView.setText(user.name);
		holder.addressView.setText(user.address);
        
        // Both visibilities are set in each branch because a recycled row may still carry the
        // state of an earlier item.
        if (user.isNULL) {
        	holder.nullView.setVisibility(View.VISIBLE);
    		holder.contentView.setVisibility(View.GONE);
		}
        else {
        	holder.nullView.setVisibility(View.GONE);
    		holder.contentView.setVisibility(View.VISIBLE);
		}

        return convertView;
	}
	
	public void setUsers(List<FriendItem> users) {
		this.users = users;
	}
	
	/**
	 * Caches the child views of one row so rebinding skips view lookups.
	 */
	private class LocationShareUserHolder {
		public TextView userNameView;
        public View nullView;
        public View contentView;
        public TextView addressView;
	}
}
