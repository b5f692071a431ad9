/*
 * Adapts a list of GasResultInfo to rows that reuse their inflated views through a ViewHolder
 * stored as the view tag. Each row shows the numeric price with "元", the name, the type, the
 * address and the distance with "KM". The price is red when the discount flag equals DISCT_TYPE
 * and light grey otherwise. setData swaps the backing list without notifying observers, and
 * selectItem is only stored and returned.
 */
package com.veltebex.smartguider.function.gasmaster;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.smartguider.R;

import java.util.ArrayList;

public class GasResultTabAdapter extends BaseAdapter
{
	private ArrayList<GasResultInfo> mData;
	private LayoutInflater mInflater;
	/**
	 * -1 stands for no selection; getView doesn't read this value.
	 */
	private int selectItem = -1;
	public final static int DISCT_TYPE = 1;
	
	public GasResultTabAdapter(Context context, ArrayList<GasResultInfo> data)
	{
		this.mData = data;
		this.mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() 
	{
		return mData.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		ViewHolder holder;
		GasResultInfo gas = mData.get(position);
		// Inflates and looks up the five views only for a new row; a recycled row gets its holder
		// back from the tag.
		if(convertView == null)
		{
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.gas_result_tab_price, null);
			holder.oil_price = (TextView) convertView.findViewById(R.id.gas_result_tab_price_rmb);
			holder.oil_name = (TextView) convertView.findViewById(R.id.gas_result_tab_price_name);
			holder.oil_type = (TextView) convertView.findViewById(R.id.gas_result_tab_price_tab);
			holder.oil_add = (TextView) convertView.findViewById(R.id.gas_result_tab_price_add);
			holder.oil_km = (TextView) convertView.findViewById(R.id.gas_result_tab_price_km);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// The price is a double, so 7.0 shows as "7.0元".
		holder.oil_price.setText(gas.getOilPrice() + "元");
		holder.oil_name.setText(gas.getStationName());
		holder.oil_type.setText(gas.getType());
		holder.oil_add.setText(gas.getStationAdd());
		holder.oil_km.setText(gas.getDistance() + "KM");

		
		// Both branches set the colour because a recycled row keeps the colour of the row it
		// showed before.
		if(mData.get(position).getHasDisct() == DISCT_TYPE)
		{				
			holder.oil_price.setTextColor(Color.RED);
		}else{
			// An opaque light grey in ARGB form.
			holder.oil_price.setTextColor(0xffe6e6e6);
		}
		
		return convertView;
	}

	public final class ViewHolder
	{
		public TextView oil_price;
		public TextView oil_name;
		public TextView oil_type;
		public TextView oil_add;
		public TextView oil_km;
	}
	
	public void setSelectItem(int selectItem)
	{
		this.selectItem = selectItem;
	}
	
	public int getSelectItem()
	{
		return selectItem;
	}
	
	//更新数据
	public void setData(ArrayList<GasResultInfo> mData)
	{
		this.mData = mData;
	}
	public ArrayList<GasResultInfo> getData()
	{
		return mData;
	}

}
