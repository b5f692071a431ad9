/*
 * Screen listing scenic spots passed in the "tour_search_result" extra, shown through
 * TourResultAdapter. A tap looks up the full record with TourSearch.JniGetPotInfo and opens
 * SearchResulttoMap with it packed into a ScPlaceItem. A long press stores the row index and name
 * in mSelect and tourPoiName and opens a one-option dialog. Choosing that option routes to the
 * stored spot through RouteCalculation. mSelect is the only link between the long press and the
 * dialog click, so the dialog acts on the row last long-pressed.
 */
package com.veltebex.smartguider.tourism;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.adapter.DefaultDialogAdapter;
import com.veltebex.smartguider.application.Application;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.TourSearch;
import com.veltebex.smartguider.aroundsearch.SearchResulttoMap;
import com.veltebex.smartguider.route.RouteCalculation;
import com.veltebex.smartguider.scstructs.EVENTPOT;
import com.veltebex.smartguider.scstructs.SMALL_EVENTPOT;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScPlaceItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TourSearchResult extends BaseActivity {

	private ListView tourResultList;
	private TourResultAdapter mAdapter;
	private TextView tourResultNull;
	private TextView tourResultDev;
	private List<SMALL_EVENTPOT> tourListInfo;
	/**
	 * Holds the last tapped spot and is overwritten on each tap.
	 */
	private SMALL_EVENTPOT pot = new SMALL_EVENTPOT();
	private Context context;
	// 显示listview
	private ListView mListView;

	private ArrayList<Map<String, Object>> mArrayList;
	// 选择位置
	private int mSelect = 0;

	// 点击结果项，在地图上显示该景点
	AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			Intent searchisShowintent = new Intent(TourSearchResult.this,
					SearchResulttoMap.class);
			pot = tourListInfo.get(position);
			Bundle resultbuzhi = new Bundle();
			ScPlaceItem placeitem = new ScPlaceItem();
			EVENTPOT temp = new EVENTPOT();
			// Fills temp with the full record for the short pot. When it returns false, the tap
			// does nothing.
			boolean flg = TourSearch.JniGetPotInfo(pot, temp);

			if (flg) {

				// 设置地点当前点
				placeitem.pt.m_lLongitude = temp.lLongitude;
				placeitem.pt.m_lLatitude = temp.lLatitude;

				// 名字和地址
				placeitem.name = temp.cName;
				placeitem.addr = temp.cAddress;
				placeitem.distance = temp.lDist;
				// SearchResulttoMap receives the place under this key, with the distance copied
				// from the full record's lDist.
				resultbuzhi.putSerializable("search_result_data", placeitem);

				searchisShowintent.putExtras(resultbuzhi);

				startActivity(searchisShowintent);
			}
			return;
		}
	};
	// 长按结果项，弹出操作对话框
	AdapterView.OnItemLongClickListener mItemLongClickListener = new AdapterView.OnItemLongClickListener() {

		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			mSelect = position;
			tourPoiName = tourListInfo.get(position).cName;
			tourResultDialog();
			return true;
		}
	};

	private AlertDialog mDialog;
	private DefaultDialogAdapter mDialogAdapter;
	private View mLayout;
	private String tourPoiName = null;

	// 对话框选项的点击响应
	AdapterView.OnItemClickListener mDialogClickListener = new AdapterView.OnItemClickListener() {

		// The tapped dialog position is ignored because the dialog holds a single option; the spot
		// comes from mSelect.
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			SMG_Point ptCenter = new SMG_Point();
			ScPlaceItem placeitem = new ScPlaceItem();
			// 取选中景点的坐标
			ptCenter.m_lLongitude = tourListInfo.get(mSelect).lLongitude;
			ptCenter.m_lLatitude = tourListInfo.get(mSelect).lLatitude;
			// The current way point count decides the branch below.
			int nCount = ScApi.JniScGetWayPointCount();
			// 取地址信息
			ScApi.JniScGetPlaceByPos(ptCenter, placeitem);

			// With two or more way points, RouteCalculation is built on this screen and
			// ChoiceDiaolg is given the count. Otherwise it is built on the main SmartGuider
			// instance, the spot is set directly through SetDest, and the app returns to the base
			// map.
			if (nCount >= 2) {
				RouteCalculation mRouteCalculation = new RouteCalculation(
						TourSearchResult.this);
				mRouteCalculation.SetCurrPoi(ptCenter);
				mRouteCalculation.SetDestPoi(placeitem);
				mRouteCalculation.ChoiceDiaolg(nCount);
			} else {
				RouteCalculation mRouteCalculation = new RouteCalculation(
						SmartGuider.gSmartguider);
				mRouteCalculation.SetCurrPoi(ptCenter);
				mRouteCalculation.SetDestPoi(placeitem);
				mRouteCalculation.SetDest(ptCenter, placeitem);
				// 返回地图主界面
				Application.getInstance().goToBaseMap();
			}
			// Runs in both branches, so the dialog closes whichever way the route was set.
			mDialog.dismiss();

			return;
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tourismsearchresult);
		context = this;

		tourResultNull = (TextView) findViewById(R.id.Tourism_null_text);
		tourResultNull.setVisibility(View.GONE);

		tourResultDev = (TextView) findViewById(R.id.Tourism_Middle_Dev);
		tourResultDev.setVisibility(View.GONE);

		tourResultList = (ListView) findViewById(R.id.Tourism_SearchResult_List);

		// The extra must be present, because a missing extra leaves tourListInfo null and size()
		// throws. An empty list shows the two empty-result text views and still sets an empty
		// adapter.
		tourListInfo = (List<SMALL_EVENTPOT>) getIntent()
				.getSerializableExtra("tour_search_result");

		if (tourListInfo.size() == 0) {
			tourResultNull.setVisibility(View.VISIBLE);
			tourResultDev.setVisibility(View.VISIBLE);
		}
		mAdapter = new TourResultAdapter(context, tourListInfo);
		tourResultList.setAdapter(mAdapter);
		tourResultList.setOnItemClickListener(mItemClickListener);
		tourResultList.setOnItemLongClickListener(mItemLongClickListener);

	}

	/**
	 * Builds a fresh one-item option list and a new dialog on each long press. mDialog is
	 * replaced, so the click listener dismisses the dialog currently shown.
	 */
	private void tourResultDialog() {
		mArrayList = new ArrayList<Map<String, Object>>();

		Map<String, Object> mMap = new HashMap<String, Object>();
		mMap.put("image", R.drawable.currpoi_color_setdest);
		mMap.put("title", R.string.text_favoritspoi_dest);
		mArrayList.add(mMap);

		// 载入布局并赋予ID
		LayoutInflater factory = LayoutInflater.from(this);
		mLayout = factory.inflate(R.layout.systemcomdlg, null);
		mListView = (ListView) mLayout.findViewById(R.id.System_ComDlg_List);

		// 添加监听器
		mListView.setOnItemClickListener(mDialogClickListener);

		// 初始设置
		mListView.setCacheColorHint(0); // 用来在scrolling的过程中设置cache的颜色，这样会看起来更流畅
		mDialogAdapter = new DefaultDialogAdapter(this, mArrayList);

		mListView.setAdapter(mDialogAdapter);

		// 装载并显示对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(tourPoiName);
		builder.setView(mLayout);
		mDialog = builder.create();

		mDialog.show();
		return;
	}

}
