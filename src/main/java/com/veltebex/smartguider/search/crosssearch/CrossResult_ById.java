/*
 * Lists the roads that cross a chosen road and lets the user view a crossing on the map or route
 * to it. onCreate reads the crossings and the base road from the intent extras, titles the screen
 * with the base road's name and binds the list. A tap builds a place item for that crossing and
 * opens SearchResulttoMap. A long press records the row in mSelect and mRoadName and opens a
 * one-entry dialog whose item starts route calculation towards that crossing.
 */
package com.veltebex.smartguider.search.crosssearch;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.adapter.DefaultDialogAdapter;
import com.veltebex.smartguider.application.Application;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.aroundsearch.SearchResulttoMap;
import com.veltebex.smartguider.route.RouteCalculation;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScDistrict;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.scstructs.ScRoadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 根据RoadId查询与本街道交叉的其他道路，显示结果列表
 */

public class CrossResult_ById extends BaseActivity {
	private TextView mTitle;
	private String mRoadName;
	private View mLayout;
	private ListView mListview;
	/**
	 * Row chosen by the last long press. The dialog's click handler reads the crossing from it,
	 * not from its own position.
	 */
	private int mSelect;
	/**
	 * Crossings passed in the cross_search_result_data extra; list positions index straight into
	 * it.
	 */
	private ArrayList<ScRoadInfo> mData;
	private CrossResultAdapter mAdapter;
	private ListView mList;
	private DefaultDialogAdapter mDialogAdapter;
	private List<Map<String, Object>> mDialogData;
	/**
	 * Dialog from the latest long press, dismissed once its entry is handled.
	 */
	public AlertDialog mDialog;

	AdapterView.OnItemClickListener mListOnItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			Intent intent = new Intent(CrossResult_ById.this, SearchResulttoMap.class);
			// The item starts with the road name and crossing position; addr and distance are
			// filled below.
			ScPlaceItem m_nPlaceItem = new ScPlaceItem();
			m_nPlaceItem.name = mData.get(position).szRoadName;
			m_nPlaceItem.pt = mData.get(position).stPos;
			ScPlaceItem item = new ScPlaceItem();
			// The place found at the crossing position, with 300 passed as the extra argument,
			// supplies only a district code. That district's name becomes the displayed address.
			ScApi.JniScGetPlaceByPos(m_nPlaceItem.pt, item, 300);
			ScDistrict district = new ScDistrict();
			ScApi.JniScGetDistrict(item.districtcode, district);
			m_nPlaceItem.addr = district.name;
			
			SMG_Point point = new SMG_Point();
			ScApi.JniScGetVehiclePos(point);
			// Distance from the current vehicle position to the crossing, truncated to int.
			m_nPlaceItem.distance = (int)MainFrameFunction.FastCalcDis(point.m_lLongitude, point.m_lLatitude, mData.get(position).stPos.m_lLongitude, mData.get(position).stPos.m_lLatitude);
			Bundle b = new Bundle();
			b.putSerializable("search_result_data", m_nPlaceItem);
			
			intent.putExtras(b);
			startActivity(intent);
		}

	};

	AdapterView.OnItemLongClickListener mListOnLongItemClick = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView arg0, View arg1, int position,
				long arg3) {
				// Stored for SearchResultDialog's title and for mOnItemClick, which runs after
				// this handler returns.
				mRoadName = mData.get(position).szRoadName;
				mSelect = position;
				SearchResultDialog();
			return true;
		}
	};

	AdapterView.OnItemClickListener mOnItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {

			// Uses the long-pressed row; position here is only the row within the one-entry
			// dialog.
			SMG_Point ptCenter = mData.get(mSelect).stPos;
			ScPlaceItem secPlaceItem = new ScPlaceItem();
			ScApi.JniScGetPlaceByPos(ptCenter, secPlaceItem);
			int count = ScApi.JniScGetWayPointCount();
			// With two or more way points, a RouteCalculation on this activity shows its choice
			// dialog for that count. Otherwise the crossing is set as destination directly, using
			// the SmartGuider.gSmartguider context, and the app returns to the base map.
			if(count>=2){
				RouteCalculation calculation = new RouteCalculation(CrossResult_ById.this);
				calculation.SetCurrPoi(ptCenter);
				calculation.SetDestPoi(secPlaceItem);
				calculation.ChoiceDiaolg(count);
			}else{
				RouteCalculation calculation = new RouteCalculation(SmartGuider.gSmartguider);
				calculation.SetCurrPoi(ptCenter);
				calculation.SetDestPoi(secPlaceItem);
				
				calculation.SetDest(ptCenter, secPlaceItem);
				Application.getInstance().goToBaseMap();
			}
			mDialog.dismiss();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crossresult);
		
		mTitle = (TextView) findViewById(R.id.Cross_title);
		ScRoadInfo info = (ScRoadInfo) getIntent().getExtras().getSerializable(
				"cross_search_result_data_name");
		mData = (ArrayList<ScRoadInfo>) getIntent().getExtras().getSerializable(
				"cross_search_result_data");
		// The adapter gets mData at construction; initData hands it over again and refreshes.
		mAdapter = new CrossResultAdapter(this, mData);

		initComponents();
		mTitle.setText("与" + info.szRoadName + "交叉的路口");
	}

	private void initComponents() {
		initData();
		mList = (ListView) findViewById(R.id.Cross_List);		
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(mListOnItemClick);
		mList.setOnItemLongClickListener(mListOnLongItemClick);
	}

	private void initData() {
		mAdapter.setData(mData);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds a fresh dialog on each long press, titled with the road name and holding a single
	 * entry: the set-destination string and icon.
	 */
	private void SearchResultDialog() {
		mDialogData = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", R.string.text_favoritspoi_dest);
		map.put("image", R.drawable.currpoi_color_setdest);
		mDialogData.add(map);
		mLayout = View.inflate(this, R.layout.systemcomdlg, null);
		mListview = (ListView) mLayout.findViewById(R.id.System_ComDlg_List);
		mListview.setOnItemClickListener(mOnItemClick);
		mDialogAdapter = new DefaultDialogAdapter(this, mDialogData);
		mListview.setAdapter(mDialogAdapter);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(mRoadName);
		mListview.setAdapter(mDialogAdapter);
		builder.setView(mLayout);
		mDialog = builder.create();
		mDialog.show();
	}
}
