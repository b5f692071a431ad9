/*
 * Renders the rows that FavoritesPoi builds: each row is a map whose "LyoutType" entry picks
 * either the info layout or the action layout. One inflated view holds both layouts, and getView
 * shows one and hides the other, so a recycled view can serve either type. isEnabled and getView
 * both read the shared Resource.FAVORITES_POI_STATE to disable and grey out at most one action
 * row, chosen by that state.
 */
package com.veltebex.smartguider.favorites;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.smartguider.R;
import com.veltebex.smartguider.tools.Resource;

import java.util.ArrayList;
import java.util.Map;

public class FavoritesPoiAdapter extends BaseAdapter{
    /**
     * Values of the "LyoutType" entry.
     */
    public final static int LAYOUT_TYPE_ITEM_INFO = 0;
    public final static int LAYOUT_TYPE_ITEM_TITLE = 1;
	/**
	 * Map keys; FavoritesPoi writes its rows with these same keys.
	 */
	public final static String KEY_FAVORITESPOI_POITITLE = "PoiTitle";
	public final static String KEY_FAVORITESPOI_POIADDRESS = "PoiAddres";
	public final static String KEY_FAVORITESPOI_POICLASS = "PoiClass";
	public final static String KEY_FAVORITESPOI_POICLODING = "PoiCloding";
	public final static String KEY_FAVORITESPOI_POIDISTANCE = "PoiDistance";
	public final static String KEY_FAVORITESPOI_POIPHONE = "PoiPhone";
	public final static String KEY_FAVORITESPOI_ICON = "icon";
	public final static String KEY_FAVORITESPOI_TITLE = "title";
	/**
	 * Row positions, equal to the matching action positions in FavoritesPoi.
	 */
	private static final int LIST_SETDEST = 1;
	private static final int LIST_ADDFAVORITES = 3;
	private static final int LIST_ADDEYES = 4;
	private static final int LIST_AROUNDSEARCH = 5;
	private LayoutInflater mInflater;
	private ArrayList<Map<String, Object>> mData;
	/**
	 * Stored through the setter and returned by the getter; it is -1 before any call.
	 */
	private int selectItem=-1;
	public FavoritesPoiAdapter(Context context, ArrayList<Map<String, Object>> data){

		// Keeps a reference to the caller's list, not a copy, so the count and rows follow later
		// changes to it.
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
		// The id is the position itself.
		return position;
	}
	public boolean isEnabled(int position)
	{
		// Each state disables one position, e.g. the around state with position 5; keep these
		// pairs the same as the grey-out checks in getView so that disabled rows and grey rows
		// match.
		if((Resource.FAVORITES_POI_STATE==Resource.FAVORITES_POI_STATE_AROUND && position==LIST_AROUNDSEARCH)||(Resource.FAVORITES_POI_STATE==Resource.FAVORITES_POI_FAVORITES &&position==LIST_ADDFAVORITES)||(Resource.FAVORITES_POI_STATE==Resource.FAVORITES_POI_EYE && position==LIST_ADDEYES)||(Resource.FAVORITES_POI_STATE==Resource.FAVORITES_POI_DESTION && position==LIST_SETDEST))
			return false;
        else
        return true;
	}
	@Override
	public View getView(int position, View convertView,ViewGroup parent) {
		
		ViewHolder holder ;
        // Unboxes the stored type, so every row needs this entry.
        int type=(Integer) mData.get(position).get("LyoutType");
		// Inflates only when no view is recycled; the holder saved in the tag skips the view
		// lookups on reuse.
		if(convertView ==null) 
		{
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.favoritespoi_info_adapter, null);
			holder.mFavorites_infoLayout = (LinearLayout)convertView.findViewById(R.id.favoritespoi_info_showInfo);
			holder.mFavorites_itemLayout  = (RelativeLayout)convertView.findViewById(R.id.favoritespoi_info_showItem);
			holder.mTitle = (TextView)convertView.findViewById(R.id.FavoritesPoi_Adapter_Item_Info_Name);
			holder.mAddres = (TextView)convertView.findViewById(R.id.FavoritesPoi_Adapter_Item_Info_Addres);
			holder.mClass = (TextView)convertView.findViewById(R.id.FavoritesPoi_Adapter_Item_Info_Class);
			holder.mCloding= (TextView)convertView.findViewById(R.id.FavoritesPoi_Adapter_Item_Info_Clding);
			holder.mDistance = (TextView)convertView.findViewById(R.id.FavoritesPoi_Adapter_Item_Info_Distance);
			holder.mPhone = (TextView)convertView.findViewById(R.id.FavoritesPoi_Adapter_Item_Info_Phone);
			holder.phoneTitle = (TextView)convertView.findViewById(R.id.FavoritesPoi_Adapter_Item_Info_Phone_Title);

			holder.shareTitle = (TextView)convertView.findViewById(R.id.FavoritesPoi_Adapter_Item_Title_TextView);	
			holder.shareIcon = (ImageView)convertView.findViewById(R.id.FavoritesPoi_Adapter_Item_Title_ImageView);

			convertView.setTag(holder);

		}else
		{
			holder = (ViewHolder)convertView.getTag();  
		}		
		
		// Both layouts' visibility is set every time, since a recycled view may last have shown
		// the other type.
		if (type == LAYOUT_TYPE_ITEM_INFO) {
			holder.mFavorites_infoLayout.setVisibility(View.VISIBLE);
			holder.mFavorites_itemLayout.setVisibility(View.GONE);
			
			holder.mTitle.setText((String)mData.get(position).get(KEY_FAVORITESPOI_POITITLE));
			holder.mAddres.setText((String)mData.get(position).get(KEY_FAVORITESPOI_POIADDRESS));
			holder.mClass.setText((String)mData.get(position).get(KEY_FAVORITESPOI_POICLASS));
			holder.mCloding.setText((String)mData.get(position).get(KEY_FAVORITESPOI_POICLODING));
			holder.mDistance.setText((String)mData.get(position).get(KEY_FAVORITESPOI_POIDISTANCE));
			String phone = (String)mData.get(position).get(KEY_FAVORITESPOI_POIPHONE);
			holder.mPhone.setText(phone);
			// Hides the phone label when the number is empty; the phone value must be a non-null
			// string for this check.
			if (phone.length()<1) 
			{
				holder.phoneTitle.setVisibility(View.GONE);
			}else
			{
				holder.phoneTitle.setVisibility(View.VISIBLE);
			}
			
		} else if (type == LAYOUT_TYPE_ITEM_TITLE){
			holder.mFavorites_infoLayout.setVisibility(View.GONE);
			holder.mFavorites_itemLayout.setVisibility(View.VISIBLE);

			// The stored values are passed as resource ids through hashCode, which for a boxed
			// Integer is the int itself.
			holder.shareTitle.setText(mData.get(position).get(KEY_FAVORITESPOI_TITLE).hashCode());
			holder.shareIcon.setBackgroundResource(mData.get(position).get(KEY_FAVORITESPOI_ICON).hashCode());
			
			// Greys out the same row that isEnabled disables.
			if(Resource.FAVORITES_POI_STATE==Resource.FAVORITES_POI_STATE_AROUND && position==LIST_AROUNDSEARCH)
			{
				holder.shareTitle.setTextColor(Color.GRAY);
			}
			else if(Resource.FAVORITES_POI_STATE==Resource.FAVORITES_POI_FAVORITES && position==LIST_ADDFAVORITES)
			{
				holder.shareTitle.setTextColor(Color.GRAY);
			}
			else if(Resource.FAVORITES_POI_STATE==Resource.FAVORITES_POI_EYE && position==LIST_ADDEYES)
			{
				holder.shareTitle.setTextColor(Color.GRAY);
			}
		    else if(Resource.FAVORITES_POI_STATE==Resource.FAVORITES_POI_DESTION && position==LIST_SETDEST)
			{
				holder.shareTitle.setTextColor(Color.GRAY);
			}
		    else
		    {
		    	// Opaque light grey for enabled rows; it must be set because a recycled view may
		    	// still carry the grey color.
		    	holder.shareTitle.setTextColor(0xFFE6E6E6);
		    }

			
		}
		return convertView;
	}

	public void setSelectItem(int selectItem) { 
		this.selectItem = selectItem; 
	}
	
	
	public int getSelectItem() { 
		return selectItem; 
	}
	/**
	 * Caches the views of one inflated row and is stored as that row's tag.
	 */
	public final class ViewHolder
	{
		
		public LinearLayout mFavorites_infoLayout;
		public RelativeLayout mFavorites_itemLayout;
		public TextView mTitle;
		public TextView mAddres;
		public TextView mClass;
		public TextView mCloding;
		public TextView mDistance;
		public TextView mPhone;
		public TextView phoneTitle;
		
		public TextView shareTitle;
		public ImageView shareIcon;
	}
}
