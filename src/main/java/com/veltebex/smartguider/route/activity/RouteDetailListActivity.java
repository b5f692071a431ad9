/*
 * Shows the current route as a turn-by-turn list: a header with the start name, the destination
 * name and the total length, followed by one row per route item. In onCreate it reads waypoints,
 * route length and route items from ScApi native calls. initDetail must run before initList,
 * because initList adds the header view and copies the first and last waypoints that initDetail
 * stores. The list is bracketed with a start item and an arrival item and drawn by the inner
 * adapter. Tapping a row passes the whole list and the tapped index to RouteDetailOnMapActivity.
 */
package com.veltebex.smartguider.route.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.scstructs.ScRouteInfoState;
import com.veltebex.smartguider.scstructs.ScRouteItem;
import com.veltebex.smartguider.scstructs.ScRouteItemArray;
import com.veltebex.smartguider.tools.Resource;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RouteDetailListActivity extends BaseActivity {


	/**
	 * Rows shown by the adapter: a start item, then the native route items in order, then an
	 * arrival item; it stays empty when the native call returns no items.
	 */
	private ArrayList<ScRouteItem> m_items;
	private BaseAdapter m_adapter;
	/**
	 * First and last waypoints, read in initDetail; they stay null when the waypoint count is
	 * zero.
	 */
	private ScPlaceItem m_start;
	private ScPlaceItem m_end;
	private View detailView;
	/**
	 * Fixed labels of the start and arrival rows, kept so onResume can put them back after a click
	 * has overwritten them with waypoint names.
	 */
	private String m_startName;
	private String m_endName;
	
	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onCreate, so the list already exists here. A click writes the
		// waypoint names into the first and last items before opening the map screen; restoring
		// the labels here makes the list show them again on return, and the size check avoids
		// indexing an empty list.
		if(!m_items.isEmpty()){
			m_items.get(0).sRoadName = m_startName;
			m_items.get(m_items.size()-1).sRoadName = m_endName;
		}
		m_adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.route_detail_list);
		
		initDetail();
		initList();
	}

	private void initDetail() {
		detailView = View.inflate(this, R.layout.route_detail_title, null);
		
		// With no waypoints the header keeps its layout defaults and m_start and m_end stay null.
		int wayPoints = ScApi.JniScGetWayPointCount();
		if(wayPoints > 0){
			m_start = new ScPlaceItem();
			ScApi.JniScGetWayPoint(0, m_start);
			m_end = new ScPlaceItem();
			// Index wayPoints-1 is the destination; with a single waypoint, start and end are read
			// from the same entry.
			ScApi.JniScGetWayPoint(wayPoints-1, m_end);
			// 起点
			TextView startView = (TextView) detailView.findViewById(R.id.route_detail_list_start_content_tv);
			// 终点
			TextView endView = (TextView) detailView.findViewById(R.id.route_detail_list_end_content_tv);
			// A null, blank or whitespace-only name falls back to a generic start label; the
			// destination below uses its own fallback.
			if(m_start.name != null && !"".equals(m_start.name.trim())){
				startView.setText(m_start.name);
			}else{
				startView.setText("起点");
			}
			if(m_end.name != null && !"".equals(m_end.name.trim())){
				endView.setText(m_end.name);
			}else{
				endView.setText("目的地");
			}
			// 总长度
			int totalDistance = ScApi.JniScGetRouteLength();
			TextView distanceView = (TextView) detailView.findViewById(R.id.route_detail_list_total_distance_content_tv);
			distanceView.setText(calcTotalDistance(totalDistance));
		}
	}

	

	

	private void initList() {
		ListView list = (ListView) findViewById(R.id.route_detail_list_list_lv);
		// The header is added with isSelectable false and takes list position 0, so in click
		// events every adapter row sits one position lower.
		list.addHeaderView(detailView, null, false);
		ScRouteItemArray ppItem = new ScRouteItemArray();
		ScRouteInfoState routeState = new ScRouteInfoState();
		
		ScApi.JniScGetAllRouteItem(ppItem , routeState);
		ScRouteItem[] itemArray = ppItem.m_RouteItemArray;
		
		ScRouteItem start = new ScRouteItem();
		start.sRoadName = "出发";
		m_startName = start.sRoadName;
		// 起点的转向图标类型
		start.nTurnType = 42;
		// Coordinates are copied only when a waypoint was found; otherwise the item keeps whatever
		// a new ScRouteItem holds.
		if(m_start != null){
			start.point.m_lLongitude = m_start.pt.m_lLongitude;
			start.point.m_lLatitude = m_start.pt.m_lLatitude;
		}
		
		ScRouteItem end = new ScRouteItem();
		end.sRoadName = "到达目的地";
		m_endName = end.sRoadName;
		// 终点的转向图标类型
		end.nTurnType = 33;
		if(m_end != null){
			end.point.m_lLongitude = m_end.pt.m_lLongitude;
			end.point.m_lLatitude = m_end.pt.m_lLatitude;
		}
		
		m_items = new ArrayList<ScRouteItem>();
		// Start and arrival rows are added only around a non-empty native list, so an empty route
		// gives an empty list rather than two lone bracketing rows.
		if(itemArray != null && itemArray.length>0){
			m_items.add(start);
			for(int i=0;i<itemArray.length;i++){
				m_items.add(itemArray[i]);
			}
			m_items.add(end);
		}
		
		m_adapter = new RouteDetailListAdapter(m_items);
		list.setAdapter(m_adapter);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the non-selectable header.
				if(position == 0){
					return; 
				}
				// The map screen gets the waypoint names on the end rows instead of the fixed
				// labels; onResume puts the labels back.
				m_items.get(0).sRoadName = m_start.name;
				m_items.get(m_items.size()-1).sRoadName = m_end.name;
				
				Intent intent = new Intent(RouteDetailListActivity.this,RouteDetailOnMapActivity.class);
			    Bundle bundle = new Bundle(); 
			    bundle.putSerializable("search_result_data",m_items);
			    // Subtracting one turns the list position into an m_items index: tapping the start
			    // row, at list position 1, sends 0.
			    bundle.putInt("click_position", position-1);
				intent.putExtras(bundle);
				
				startActivity(intent);
			}
		
		});
	}


	/**
     * 计算距离的字符串显示
     * @param dist    距离（米）
     */
    public static String calculateDistanceStr(int dist){
    	String distanceStr;  
    	DecimalFormat df = new DecimalFormat();
    	// Below 1000 the output is whole metres, so 850 gives "850m". From 1000 to 9999 it is
    	// kilometres with one decimal, so 2300 gives "2.3km". From 10000 up it is whole
    	// kilometres, so 12600 gives "13km". Negative values take the metre branch.
    	if(dist >= 1000 && dist < 10000){
    		double kmDist = (double)dist/1000;
    		df.applyPattern("0.0km");
    		distanceStr = df.format(kmDist);
    	}
    	else if(dist >= 10000){
    		double kmDist = (double)dist/1000;
    		df.applyPattern("0km");
    		distanceStr = df.format(kmDist);
    	}
    	else{
    		df.applyPattern("0m");
    		distanceStr = df.format(dist);
    	}
    	return distanceStr;
    }
    
    
    /**
     * Header format for the total length: from 1000 up it is kilometres with two decimals, so 1500
     * gives "1.50km"; otherwise whole metres, so 999 gives "999m".
     */
    private String calcTotalDistance(int dist){
    	String distanceStr;  
    	DecimalFormat df = new DecimalFormat();
    	if(dist >= 1000){
    		double kmDist = (double)dist/1000;
    		df.applyPattern("0.00km");
    		distanceStr = df.format(kmDist);
    	}
    	else{
    		df.applyPattern("0m");
    		distanceStr = df.format(dist);
    	}
    	return distanceStr;
    }
   
	class RouteDetailListAdapter extends BaseAdapter{
		private List<ScRouteItem> items;
		
		public RouteDetailListAdapter(List<ScRouteItem> items){
			this.items = items;
		}
		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}

		@Override
		public Object getItem(int position) {
			return items == null ? null : items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RouteItemViewHolder holder;
			// The three child views are inflated and cached in a holder only for a new row; a
			// recycled row reuses the holder from its tag.
			if(convertView == null){
				convertView = View.inflate(parent.getContext(), R.layout.route_detail_item, null);
				holder = new RouteItemViewHolder();
				holder.iconView = (ImageView) convertView.findViewById(R.id.route_detail_item_icon_img);
				holder.nameView = (TextView) convertView.findViewById(R.id.route_detail_item_name_tv);
				holder.distanceView = (TextView) convertView.findViewById(R.id.route_detail_item_distance_tv);
				convertView.setTag(holder);
			}else{
				holder = (RouteItemViewHolder) convertView.getTag();
			}
			
			ScRouteItem item = items.get(position);
			holder.iconView.setImageDrawable(Resource.ipBordDrawable[item.nTurnType]);
			// The first and last positions are the start and arrival rows: they show their name
			// alone and hide the distance view, which a recycled middle row may have left visible.
			if(position == 0 || position == items.size()-1){
				holder.nameView.setText(item.sRoadName);
				holder.distanceView.setVisibility(View.GONE);
			}else{
				// An empty road name shows a generic unnamed-road label, and distance2next is
				// formatted by calculateDistanceStr.
				String s = item.sRoadName.equals("") ? "无名路" : item.sRoadName;
				holder.nameView.setText("驶入 " + s);
				holder.distanceView.setText("行驶 " + calculateDistanceStr(item.distance2next));
				holder.distanceView.setVisibility(View.VISIBLE);
			}
			return convertView;
		}
		
	}
	
	class RouteItemViewHolder{
		public ImageView iconView;
		public TextView nameView;
		public TextView distanceView;
	}
	
}
