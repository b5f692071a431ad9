/*
 * Renders Rtm's row maps as list rows, choosing between a title-only layout and a title-plus-info
 * layout from each map's LAYOUT_TYPE value. It reads the static Resource.STATE_RTM flag in both
 * isEnabled and getView, so while traffic is on the city row at position 1 is disabled and drawn
 * with gray text. The activity owns the row maps and clears and refills the same list before
 * invalidating this adapter.
 */
package com.veltebex.smartguider.rtm;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.smartguider.R;
import com.veltebex.smartguider.tools.Resource;

import java.util.List;
import java.util.Map;

// rtm适配器
public class RtmAdapter extends BaseAdapter {
	
	//数据信息
	private List<Map<String,Object>> mData;	
	//实现从xml或在代码里开启的定义文件中的对象的实例化
	private LayoutInflater mInflater;
	
	//项的布局类型
	public static final String LAYOUT_TYPE = "LyoutType";	
	public static final int LAYOUT_TYPE_ITEM_COMMON = 0;
	public static final int LAYOUT_TYPE_ITEM_CHOICE = 1;

	//内容
	public static final String KEY_COMMON_RTM_TITLE = "title";	
	public static final String KEY_COMMON_RTM_INFO = "info";
	
	/**
	 * Starts at -1; setSelectItem is the only method that changes it and getSelectItem returns it.
	 */
	private int selectItem = -1 ;					 
	
	public RtmAdapter(Context context, List<Map<String,Object>> data) {
		//获取LayoutInflater对象
		mInflater = LayoutInflater.from(context);
		mData = data;
	}
	public int getCount() {
		// 条目总数
		return mData.size();
	}
	// 获取特定位置的项
	public Object getItem(int position) {
		return mData.get(position); 
	}
	// 项的ID
	public long getItemId(int position) {
		return position;
	}
	//有时一些项需要分隔而不是选择或单击激活    
	@Override
	public boolean isEnabled(int position) {
        // 在实时交通打开时，禁止点击城市列表项。
        if(Resource.STATE_RTM == 1)
        {
			// Position 1 is the city choice row, given the order in which Rtm builds its list.
			if(position == 1){
				return false;
			}
        }
		return true;
	}
	
	// 返回列表项的视图，每次都重新加载布局
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		// Each row map must hold LAYOUT_TYPE as an Integer of 0 or 1; it is unboxed here.
		int type = (Integer) mData.get(position).get(LAYOUT_TYPE);
		ViewHolder holder = new ViewHolder();
		if((LAYOUT_TYPE_ITEM_COMMON == type)) {
			//加载布局文件
			view = mInflater.inflate(R.layout.rtm_traffic_adapter_title, null);
			holder.shareTitle = (TextView)view.findViewById(R.id.Rtm_Traffic_Adapter_Title_TextView);
			// The stored title is an Integer resource id, and Integer.hashCode returns that same
			// int, so setText(int) loads the string resource.
			holder.shareTitle.setText(mData.get(position).get(KEY_COMMON_RTM_TITLE).hashCode());
		}
		else if(LAYOUT_TYPE_ITEM_CHOICE == type){
			//加载布局文件
			view = mInflater.inflate( R.layout.rtm_traffic_adapter_choice, null);
			holder.shareTitle = (TextView)view.findViewById(R.id.Rtm_Traffic_Adapter_Choice_TextView);
			holder.shareTitle.setText(mData.get(position).get(KEY_COMMON_RTM_TITLE).hashCode());
			holder.titleInfo = (TextView)view.findViewById(R.id.Rtm_Traffic_Adapter_Choice_Info);
			holder.titleInfo.setText(((String)mData.get(position).get(KEY_COMMON_RTM_INFO)));
			// 实时交通打开时，城市列表项的字体颜色为灰色。
			if(Resource.STATE_RTM == 1){
				// Gray marks the disabled city row; the light rgb color is the normal text color.
				if(position==1){
					holder.shareTitle.setTextColor(Color.GRAY);
				} else {
					holder.shareTitle.setTextColor(Color.rgb(230, 230, 230));
				}
			}
			else { 
				holder.shareTitle.setTextColor(Color.rgb(230, 230, 230));
			}
		}
	    view.setTag(holder);
		return view;
	}
	
	//为列表项设置标记（选择项）
    public void setSelectItem(int index) {
        selectItem = index;
    }

    //获取列表项索引
    public int getSelectItem() {
         return selectItem;
    }

	public final class ViewHolder {
		//RTM选项
		public TextView shareTitle;
		//选择文字细化
		public TextView titleInfo;
		public ImageView aloneImage;
	}

}
