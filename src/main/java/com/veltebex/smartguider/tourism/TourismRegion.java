/*
 * Shows a province list whose groups expand into county lists fetched from ScApi, plus a status
 * bar that shows the current GPS district once located. Tapping a county, or the located bar,
 * sets provinceIndex and cityIndex and calls tourismSearch, which shows a progress dialog
 * and starts searchThread. That thread only posts a message to tourismHandler, whose handleMessage
 * runs TourSearch.JniSearchByDistrict with the two indices, copies the hits into a list and opens
 * TourSearchResult with it. A province's children are loaded lazily and cached on its
 * DistrictItem, so each province is queried at most once.
 */
package com.veltebex.smartguider.tourism;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.TourSearch;
import com.veltebex.smartguider.scstructs.SMALL_EVENTPOT;
import com.veltebex.smartguider.scstructs.SmallEventPotArray;
import com.veltebex.smartguider.search.adapter.RegionAdapter;
import com.veltebex.smartguider.search.entity.DistrictItem;

import java.util.ArrayList;
import java.util.List;

public class TourismRegion extends BaseActivity {
	private RegionAdapter m_adapter;// 列表适配器
	private View m_notLocate;
	private View m_located;
	/**
	 * Set only when a group click loads children; it is still 0 when initList reads it, so the
	 * first province is the one preloaded.
	 */
	private int m_selectRegin;// 列表中选择的位置
	private ProgressDialog m_progressDialog;
	/**
	 * Read by the search in tourismHandler.
	 */
	public int provinceIndex = 0;
	/**
	 * Holds childPosition - 1 because child 0 is the inserted 全部 entry: tapping it gives -1,
	 * tapping the first real county gives 0.
	 */
	public int cityIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.name_search_region);
		initStatusBar();
		initList();
	}

	/** 初始化状态栏 */
	private void initStatusBar() {
		m_notLocate = findViewById(R.id.name_search_region_not_locate);
		m_located = findViewById(R.id.name_search_region_located);

		// Only state 5 fills in the district text and attaches the click-to-search listener; in
		// every other state the located bar has no listener.
		if (5 != MainFrameFunction.GetGpsState()) {
			// GPS未定位
			m_notLocate.setVisibility(View.VISIBLE);
			m_located.setVisibility(View.GONE);
		} else {
			// GPS已定位
			m_notLocate.setVisibility(View.GONE);
			m_located.setVisibility(View.VISIBLE);
			final DistrictItem districtItem = ScApi.JniScGetCurGpsDistrictInfo();// 获取当前区域
			TextView tv = (TextView) findViewById(R.id.name_search_region_district_tv);
			tv.setText(districtItem.name.trim());// 设置当前区域
			// 已定位状态栏，如果已定位则监听点击进入搜索
			m_located.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// 当前区域所在的省份和城市
					DistrictItem[] provinces = ScApi.JniScGetAllProvinces();
					for (int i = 0; i < provinces.length; i++) {
						if (provinces[i].id == districtItem.id / 10000000 * 10000000) {
							provinceIndex = i;
							cityIndex = -1;
							DistrictItem[] cities = ScApi.JniScGetAllCountries(provinces[i].id);
							for (int j = 0; cities != null && j < cities.length; j++) {
								if (cities[j].id == districtItem.id) {
									cityIndex = j;
								}
							}
						}
					}
					tourismSearch();
				}
			});

		}
	}

	/** 初始化List */
	private void initList() {
		ExpandableListView list = (ExpandableListView) findViewById(R.id.name_search_region_lv);
		// 初始化列表数据
		List<DistrictItem> regions = new ArrayList<DistrictItem>();

		// 设置区域数组

		DistrictItem[] districtItems = ScApi.JniScGetAllProvinces();

		// A null province array leaves the list empty instead of failing here.
		if (districtItems != null) {
			for (DistrictItem districtItem : districtItems) {
				regions.add(districtItem);
			}
		}

		m_adapter = new RegionAdapter(regions);
		list.setAdapter(m_adapter);
		// 不显示列表图标
		list.setGroupIndicator(null);
		// 展开已选区域
		DistrictItem districtItem = (DistrictItem) m_adapter
				.getGroup(m_selectRegin);
		// Preloads the children of group m_selectRegin with the same steps as the group click
		// listener; null children marks a province not yet loaded.
		if (districtItem.children == null) {
			List<DistrictItem> districtItemList = new ArrayList<DistrictItem>();
			DistrictItem allDistrictItem = new DistrictItem("全部",
					districtItem.id);
			districtItemList.add(allDistrictItem);

			DistrictItem[] districtItems2 = ScApi
					.JniScGetAllCountries(districtItem.id);
			if (districtItems2 != null) {
				for (DistrictItem districtItem2 : districtItems2) {
					districtItemList.add(districtItem2);
				}
			}
			// Caching on the item means later expansions of this province skip the native query.
			districtItem.children = districtItemList;
		}

		// 分组或子节点点击监听
		list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {

				DistrictItem districtItem = (DistrictItem) m_adapter
						.getGroup(groupPosition);
				// 第一级省份列表点击
				// 展开点击的省份

				provinceIndex = groupPosition;

				// Only the first click on a province queries and notifies the adapter; later
				// clicks go straight to the default handling.
				if (districtItem.children == null) {
					List<DistrictItem> districtItemList = new ArrayList<DistrictItem>();

					// 第一个标记全部，ID为省份的ID
					DistrictItem allDistrictItem = new DistrictItem("全部",
							districtItem.id);
					districtItemList.add(allDistrictItem);

					DistrictItem[] districtItems2 = ScApi
							.JniScGetAllCountries(districtItem.id);
					if (districtItems2 != null) {
						for (DistrictItem districtItem2 : districtItems2) {
							districtItemList.add(districtItem2);
						}
					}
					districtItem.children = districtItemList;
					m_selectRegin = groupPosition;
					m_adapter.notifyDataSetChanged();
				}

				// Returning false lets ExpandableListView perform its own expand or collapse after
				// the children are filled in.
				return false;
			}
		});

		// 处理监听事件
		list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// 第二级城市列表点击
				DistrictItem districtItem = (DistrictItem) m_adapter
						.getGroup(groupPosition);
				provinceIndex = groupPosition;
				// 记录城市当前城市位置
				cityIndex = childPosition - 1;
				// 跳转搜索结果页面
				tourismSearch();
				return false;
			}
		});
	}

	/**
	 * Built as the activity is constructed, so it is bound to the main looper; handleMessage starts
	 * the result screen that searchThread built.
	 */
	private Handler tourismHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {

			// search result activity
			startActivity((Intent) msg.obj);

			// hide progressdialog
			if (m_progressDialog != null && m_progressDialog.isShowing()) {
				// Dismissed only after startActivity, so the dialog stays up through the search
				// and the launch request.
				m_progressDialog.dismiss();
			}
		};
	};

	/**
	 * 旅游兴趣搜索
	 */
	private void tourismSearch() {
		// progressdialog
		m_progressDialog = ProgressDialog.show(TourismRegion.this, "",
				"正在搜索 ", true);
		new searchThread().start();
	}

	/**
	 * 搜索子线程
	 */
	class searchThread extends Thread {

		public void run() {
			super.run();
			SmallEventPotArray potArray = new SmallEventPotArray();
			ArrayList<SMALL_EVENTPOT> list = new ArrayList<SMALL_EVENTPOT>();

			// search
			int result = TourSearch.JniSearchByDistrict(provinceIndex,
					cityIndex, potArray);

			// The return value serves as the count of filled entries in potArray; 0 or a negative
			// value passes an empty list on.
			for (int i = 0; i < result; i++) {
				SMALL_EVENTPOT pot = potArray.m_SmallEventPotArray[i];
				list.add(pot);
			}
			// pass value to search result activity
			Intent intent = new Intent(TourismRegion.this,
					TourSearchResult.class);
			Bundle bundle = new Bundle();
			// TourSearchResult must read the list under this key; the ArrayList is stored as a
			// Serializable.
			bundle.putSerializable("tour_search_result", list);
			intent.putExtras(bundle);
			Message msg = tourismHandler.obtainMessage(0, intent);
			tourismHandler.sendMessage(msg);
		}
	}

}
