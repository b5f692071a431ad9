/*
 * Builds a two-level list of nearby place categories and, when a subcategory is tapped, searches
 * for places of that type around the map centre. On creation, init fills mGroups and mChilds in
 * parallel through ScApi calls, and the adapter then shows them. A child click stores the chosen
 * ScRoundPOI in mSelectScRoundPOI and starts SearchThread. That thread calls searchroundResult and
 * posts the list to handler. The handler either opens SearchResult with the items or reports an
 * empty result. The shared Resource flags are set on a child click and reset in onDestroy.
 */
package com.veltebex.smartguider.aroundsearch;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScPOITypeRangeArray;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.scstructs.ScPlaceItemArray;
import com.veltebex.smartguider.scstructs.ScRoundPOI;
import com.veltebex.smartguider.scstructs.ScRoundPOIArray;
import com.veltebex.smartguider.tools.Resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AroundSearch extends BaseActivity{
	private TextView mTitleCenter;
	private ExpandableListView mElistview;
	private AroundSearchAdapter mAdapter;
	/**
	 * mGroups.get(i) is group i and mChilds.get(i) is its list of children, so both lists must
	 * stay the same length and in the same order.
	 */
	private List<Map<String, Object>> mGroups;
	private List<List<Map<String, String>>> mChilds;
	private Map<Integer, String> mChildData;
	private Map<Integer, String> mChildsData;
	private Map<Integer, String> mGroupsData;
	/**
	 * After initPoiData this holds the sub-entries of top-level entry 9, and group g (g >= 1) of
	 * the list is element g - 1 of it.
	 */
	private ScRoundPOIArray mScRoundPoiArray = null;
	private ProgressDialog m_progressDialog;
	
	public ScPlaceItemArray mPstInfos;// 一个查询EstabID的模块，查询中心点周围给定半径内指定类别POI信息
	private ScRoundPOI mSelectScRoundPOI = null;
	private SMG_Point mStCurrentPt;
	private ScPOITypeRangeArray mStTypeRange;
	/*
	 * 返回按钮
	 */
	View.OnClickListener mButtonListenr = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	};
	
	/*
	 * 以下是二级列表点击事件
	 */
	ExpandableListView.OnChildClickListener mOnChildClickListener = new ExpandableListView.OnChildClickListener(){
		// Sets the selected category, starts the background search and returns false so the list
		// still handles the click normally.
		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			// Group 0 was built from the top-level list (null parent), so the same query is
			// repeated here and childPosition indexes it directly.
			if(0 == groupPosition){
				ScRoundPOIArray mChildPoiArray = new ScRoundPOIArray();
				ScApi.JniScGetSubRoundPOI(null, mChildPoiArray);
				ScRoundPOI scChildRoundPoi = mChildPoiArray.getRoundPOI(childPosition);
				mSelectScRoundPOI = scChildRoundPoi;
			}else{
				// Group 0 is the extra common-facilities group, so group 3, for example, maps to
				// element 2 of mScRoundPoiArray.
				ScRoundPOI scGroupRoundPoi = mScRoundPoiArray.getRoundPOI(groupPosition - 1);
				ScRoundPOIArray scChildRoundPoiArray = new ScRoundPOIArray();
				ScApi.JniScGetSubRoundPOI(scGroupRoundPoi, scChildRoundPoiArray);
				ScRoundPOI scChildRoundPoi = scChildRoundPoiArray.getRoundPOI(childPosition);
				// The first child of each group sets the shared result index to 1 and every other
				// child sets it to 0.
				if(0 == childPosition){
					Resource.STATE_AROUND_SEARCH_RESULT_INDEX=1;
				}else{
					Resource.STATE_AROUND_SEARCH_RESULT_INDEX=0;
				}
				mSelectScRoundPOI = scChildRoundPoi;
			}
			// The dialog stays up until handler dismisses it, whether or not the search found
			// anything.
			m_progressDialog = ProgressDialog.show(AroundSearch.this, "", "正在搜索 ", true);
			new SearchThread().start();
			Resource.FAVORITES_POI_STATE = Resource.FAVORITES_POI_STATE_AROUND;
			return false;
		}
	};
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
        	// Runs on the main thread; the search itself is done in SearchThread, which passes
        	// the result list in msg.obj.
        	@SuppressWarnings("unchecked")
        	ArrayList<ScPlaceItem> resultItems = (ArrayList<ScPlaceItem>) msg.obj;
			// A non-empty list opens SearchResult with state 1, which makes that screen start
			// sorted by distance.
			int size = resultItems.size();
			if (size > 0) {
				Intent intent = new Intent(AroundSearch.this,
						SearchResult.class);
				Bundle bundle = new Bundle();
				bundle.putInt("search-result-state", 1);

				bundle.putSerializable("search_result_data", resultItems);
				intent.putExtras(bundle);
				startActivity(intent);
				if (null != m_progressDialog
						&& m_progressDialog.isShowing()) {
					m_progressDialog.dismiss();
				}
			} else {
				if (null != m_progressDialog
						&& m_progressDialog.isShowing()) {
					m_progressDialog.dismiss();
				}
				showMessageDialog("搜索结果为空，请重新选择");
			}
        }
    };
	
	/**
	 * Looks up the place at the current map centre and returns its name after a fixed label.
	 */
	private String centerName(){
		SMG_Point ptCenter = new SMG_Point();
		ScPlaceItem placeItem = new ScPlaceItem();
		ScApi.JniScGetCenterPos(ptCenter);
		ScApi.JniScGetPlaceByPos(ptCenter, placeItem);
		return "中心点:" + placeItem.name;
	}
	
	private void init(){
		mTitleCenter = (TextView)findViewById(R.id.Around_text_center);
		mTitleCenter.setText(centerName());
		mGroups = new ArrayList<Map<String, Object>>();  
        mChilds = new ArrayList<List<Map<String, String>>>();
        // initData runs before the list view is looked up, but it only fills the data lists, and
        // onCreate binds them to the adapter afterwards.
        initData(); 
        mElistview = (ExpandableListView)findViewById(R.id.aroundsearch_listview);
        mElistview.setGroupIndicator(null);
	}
	
	@Override
	protected void onDestroy() {
		// Undoes the around-search flag that a child click set, so later favourites handling sees
		// the default state.
		Resource.FAVORITES_POI_STATE = Resource.FAVORITES_POI_STATE_OTHER;
		super.onDestroy();
	}
	@Override
	public void onCreate(Bundle saveBundle){
		super.onCreate(saveBundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aroundsearch);
		init(); 
		// init must already have run, because the adapter receives the mGroups and mChilds lists
		// it filled.
		mAdapter = new AroundSearchAdapter(this, mGroups, mChilds); 
        mElistview.setAdapter(mAdapter);
        mElistview.setOnChildClickListener(mOnChildClickListener);
	}
	private long mPOITypeCnt = 1;
	/**
	 * Together with mPOITypeCnt it is passed unchanged to JniScGetEstabPlaceInfoByClassID. The
	 * count of 1 matches the single type range set in searchroundResult.
	 */
	private long mSearchRadius=6000;
    /*
     * 初始化POi
     */
    private void initPoiData(){
		mScRoundPoiArray = new ScRoundPOIArray();
		mChildData = new HashMap<Integer, String>();
		mChildsData = new HashMap<Integer, String>();
		mGroupsData = new HashMap<Integer, String>();
		// A null parent asks for the top-level categories, and their names are keyed 0..n-1, so
		// size() equals the count.
		ScApi.JniScGetSubRoundPOI(null, mScRoundPoiArray);
		for (int i = 0; i < mScRoundPoiArray.getArraySize(); i++) {
			mChildData.put(i, mScRoundPoiArray.getRoundPOI(i).name);
		}
		// The same array object is refilled with the sub-entries of element 9, which replaces the
		// top-level list that was read before.
		ScApi.JniScGetSubRoundPOI(mScRoundPoiArray.getRoundPOI(9), mScRoundPoiArray);
		for (int i = 0; i < mScRoundPoiArray.getArraySize(); i++) {
	        mGroupsData.put(i, mScRoundPoiArray.getRoundPOI(i).name);
		}
    }
	public void initData() {
		initPoiData();
		Map<String, Object> map = new HashMap<String, Object>();
        map.put("group", "常用设施");  
        map.put("icon", Resource.sys_round_images[0]);
        mGroups.add(map);  
        
        List<Map<String, String>> childname= new ArrayList<Map<String, String>>();  
        // Stops at size() - 1, so the last top-level entry gets no child row under the first
        // group.
        for(int i = 0; i < mChildData.size() -1; i++){
        	Map<String, String> childMap = new HashMap<String, String>();
    		childMap.put("child", mChildData.get(i));
    		childname.add(childMap);
        }
        mChilds.add(childname);
		// The icon array is indexed from 1 here because index 0 belongs to the first group, so it
		// needs at least one more image than there are groups.
		for(int i = 0; i < mGroupsData.size(); i++){
			map = new HashMap<String, Object>();
			map.put("icon", Resource.sys_round_images[i + 1]);
			map.put("group", mGroupsData.get(i));
			mGroups.add(map);
		}
		
		// Each group's children come from a separate sub-query. They are appended to mChilds in
		// the same order the groups were added above.
		for(int i = 0; i < mScRoundPoiArray.getArraySize(); i++){
			ScRoundPOI scRoundPoi = mScRoundPoiArray.getRoundPOI(i);
			ScRoundPOIArray scRoundPoiArray = new ScRoundPOIArray();
			ScApi.JniScGetSubRoundPOI(scRoundPoi, scRoundPoiArray);
			for(int j = 0; j < scRoundPoiArray.getArraySize(); j++){
				mChildsData.put(j, scRoundPoiArray.getRoundPOI(j).name);
			}
			childname= new ArrayList<Map<String, String>>();  
	        for(int k = 0; k < mChildsData.size(); k++){
	        	Map<String, String> childMap = new HashMap<String, String>();
	    		childMap.put("child", mChildsData.get(k));
	    		childname.add(childMap);
	        }
	        mChilds.add(childname);
	        // The map is reused for every group. Clearing it stops keys left from a larger earlier
	        // group from showing up under a smaller later one.
	        mChildsData.clear();
		}
	}
	
    /*
     * 在线程中搜索选中的POI类别，把结果交给handler
     */
	class SearchThread extends Thread {
		@Override
		public void run() {
			super.run();
			// The search uses the shared mSelectScRoundPOI and the message carries its result list.
			ArrayList<ScPlaceItem> resultItems = searchroundResult(mSelectScRoundPOI);
            // The result list travels as msg.obj, and handler casts it back on the main thread.
            Message msg = handler.obtainMessage(0,resultItems);  

            handler.sendMessage(msg);
		}
	}
	/*
	 * 以下是搜索代码
	 */
	public ArrayList<ScPlaceItem> searchroundResult(ScRoundPOI roundPOI){
		mStTypeRange = new ScPOITypeRangeArray();
		// Writes one range, at index 0, covering the type IDs from nID to nMaxID of the chosen
		// category.
		mStTypeRange.setPoiTypeRangeArray(0, roundPOI.type.nID, roundPOI.type.nMaxID);
		mStCurrentPt = new SMG_Point();
		ScApi.JniScGetCenterPos(mStCurrentPt);
		mPstInfos = new ScPlaceItemArray();
		// The native call fills mPstInfos with places of that range within mSearchRadius of the
		// current centre.
		ScApi.JniScGetEstabPlaceInfoByClassID(mStTypeRange, mPOITypeCnt, mSearchRadius, 
				mPstInfos, mStCurrentPt);
		ScPlaceItem[] items = mPstInfos.m_PlaceItemArray;
    	int size = mPstInfos.getArraySize();
		ArrayList<ScPlaceItem> resultItems = new ArrayList<ScPlaceItem>();
    	// Only the first getArraySize() entries of the backing array are copied. An empty result
    	// gives an empty list, which handler reports as no result.
    	for(int i = 0; i < size;  i++){
    		resultItems.add(items[i]);
    	}
    	return resultItems;
	}
	
	/**
	 * Shows a dialog with a single confirm button that only closes it.
	 */
	private void showMessageDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				});
		builder.create().show();
	}
}
