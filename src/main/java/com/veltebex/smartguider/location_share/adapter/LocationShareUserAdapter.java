/*
 * Binds friends to list rows showing a portrait icon, a display name and an address, reusing
 * recycled rows through a holder kept in the view tag. The display name is the alias when it has
 * non-blank text, otherwise the name. The portrait comes from
 * Resource.location_share_friend_portrait, indexed by the item's color counted from 1. It is
 * hidden when privilege is false. isNULL items show the placeholder child instead of the content.
 */
package com.veltebex.smartguider.location_share.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.smartguider.R;
import com.veltebex.smartguider.location_share.entity.FriendItem;
import com.veltebex.smartguider.tools.Resource;

import java.util.List;

public class LocationShareUserAdapter extends BaseAdapter {
    public List<FriendItem> users;

    // 适配器的构造函数
    // users:显示数据源
    public LocationShareUserAdapter(List<FriendItem> users) {
	this.users = users;
    }

    @Override
    public int getCount() {
	return this.users == null ? 0 : this.users.size();
    }

    @Override
    public Object getItem(int position) {
	// Returns null for a null list, though getView still indexes the list directly.
	return this.users == null ? null : this.users.get(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	LocationShareUserHolder holder;
	if (convertView == null) {
	    convertView = View.inflate(parent.getContext(),
		    R.layout.location_share_user_item, null);
	    holder = new LocationShareUserHolder();
	    holder.headPortraitView = (ImageView) convertView
		    .findViewById(R.id.location_share_user_item_head_portrait_iv);
	    holder.userNameView = (TextView) convertView
		    .findViewById(R.id.location_share_user_item_user_name_tv);
	    holder.nullView = convertView
		    .findViewById(R.id.location_share_user_item_null);
	    holder.contentView = convertView
		    .findViewById(R.id.location_share_user_item_content);
	    holder.addressView = (TextView) convertView
		    .findViewById(R.id.location_share_user_item_address_tv);
	    convertView.setTag(holder);
	    // A padding of 10 pixels on each side is applied only to newly inflated rows; recycled
	    // rows already carry it.
	    convertView.setPadding(10, 10, 10, 10);
	} else {
	    holder = (LocationShareUserHolder) convertView.getTag();
	}

	FriendItem user = this.users.get(position);

	holder.addressView.setText(user.address);
	// The name is set first and then overwritten when the alias is usable; an alias of only spaces
	// falls back to the name.
	holder.userNameView.setText(user.name);

	if (user.alias != null && !"".equals(user.alias.trim())) {
	    holder.userNameView.setText(user.alias);
	}

	ImageView headPortraitView = holder.headPortraitView;
	// color is counted from 1, so color 1 picks index 0; it must lie between 1 and the array
	// length.
	headPortraitView
		.setImageResource(Resource.location_share_friend_portrait[user.color - 1]);

	if (!user.privilege) {
	    // INVISIBLE keeps the icon's space in the layout, whereas GONE would remove it.
	    headPortraitView.setVisibility(View.INVISIBLE);
	} else {
	    headPortraitView.setVisibility(View.VISIBLE);
	}

	if (user.isNULL) {
	    holder.nullView.setVisibility(View.VISIBLE);
	    holder.contentView.setVisibility(View.GONE);
	} else {
	    holder.nullView.setVisibility(View.GONE);
	    holder.contentView.setVisibility(View.VISIBLE);
	}

	return convertView;
    }

    public void setUsers(List<FriendItem> users) {
	this.users = users;
    }

    private class LocationShareUserHolder {
	public ImageView headPortraitView;
	public TextView userNameView;
	public View nullView;
	public View contentView;
	public TextView addressView;
    }

}
