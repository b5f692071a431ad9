/*
 * Builds a two-level checklist of point-of-interest categories from the native ScApi and lets the
 * user keep at most three of them as stored round types. onCreate calls init, where initData and
 * initPoiData build the group and child rows, and initHistoryData then marks the types already
 * stored as checked. The adapter draws from mGroups, mChilds and the shared childCheckBox flags. A
 * child click flips a flag, adds or deletes the matching ScRoundPOI through ScApi and redraws; the
 * menu clears every stored type and flag. Leaving by back or by destruction calls
 * Sgc.JnisgcRefresh.
 */
package com.veltebex.smartguider.systemsettings;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.Sgc;
import com.veltebex.smartguider.scstructs.ScRoundPOI;
import com.veltebex.smartguider.scstructs.ScRoundPOIArray;
import com.veltebex.smartguider.tools.Resource;
import com.veltebex.smartguider.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SysRoundEstablishment extends BaseActivity {

	/**
	 * Loops run group indices 0 through GROUP_COUNTS inclusive, so they expect GROUP_COUNTS + 1
	 * entries in Child_Count and childCheckBox.
	 */
	private static final int GROUP_COUNTS = 12;
	private static final int MENU_LIST1 = 1;
	private Map<Integer, String> mGroupsData;
	private Map<Integer, String> mChildsData;
	/**
	 * One map per list group with "icon" and "group" keys; index 0 is the fixed common-facilities
	 * group and index g > 0 is subgroup g - 1 of mScRoundPoiArray.
	 */
	private List<Map<String, Object>> mGroups;
	private List<List<Map<String, String>>> mChilds;
	private Map<Integer, String> mChildData;
	private ExpandableListView mElistview;
	private ArrayList<Integer> mferencesList;
	private SysRoundEstablishmentAdapter mAdapter;
	private ScRoundPOIArray mHistoryRoundPoiArray;
	private ScRoundPOIArray mScRoundPoiArray;
	private int mSelectCount = 0;
	private final static String CHECKBOX = "CHECK_BOX";
	private ScRoundPOI mHistoryRoundPoi;
	/**
	 * Codes keyed by row position; mChildCode holds the top-level codes matched against stored
	 * types for group 0.
	 */
	private Map<Integer, Integer> mChildsCode;
	private Map<Integer, Integer> mGroupsCode;
	private Map<Integer, Integer> mChildCode;
	/**
	 * Per subgroup, per child row, a one-element list with that row's code, aligned with mChilds
	 * after the first sub-entry is dropped.
	 */
	private List<List<List<Integer>>> mChildsDataCode;
	/**
	 * Check flags under the CHECKBOX key, shared with the adapter; the click and menu handlers
	 * change them in place and then notify the adapter.
	 */
	private List<List<Map<String, Boolean>>> childCheckBox;
	/**
	 * Entry 0 is the size of mGroupsData, then one raw sub-entry count per subgroup, read by index
	 * as the row bound for childCheckBox.
	 */
	private List<Integer> Child_Count = new ArrayList<Integer>();
	private final static int DELETE_CHILD_INDEX = 0;
	private final static int OFFERSET_CHILD_INDEX = 1;

	public void onCreate(Bundle saveBundle) {
		super.onCreate(saveBundle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sysroundestablishment);
		// Created before init because initHistoryData appends the list groups to expand.
		mferencesList = new ArrayList<Integer>();
		init();
		// Built after init so the row lists and childCheckBox it receives are already filled.
		mAdapter = new SysRoundEstablishmentAdapter(this, mGroups, mChilds,
				childCheckBox);
		mElistview.setAdapter(mAdapter);
		// Expands each group holding a stored type: 0 for a top-level match, i + 1 for subgroup i.
		if (mferencesList.size() > 0) {
			for (int i = 0; i < mferencesList.size(); i++) {
				mElistview.expandGroup(mferencesList.get(i));
			}
		}
		mElistview.setOnChildClickListener(mOnChildClickListener);
	}

	/**
	 * 数据初始化
	 */
	private void init() {
		mGroups = new ArrayList<Map<String, Object>>();
		mChilds = new ArrayList<List<Map<String, String>>>();
		// initData appends to the two lists just created, so they must exist first.
		initData();
		mElistview = (ExpandableListView) findViewById(R.id.sysroundestablishment_listview);
		mElistview.setGroupIndicator(null);
	}

	/**
	 * 初始化历史数据
	 */
	private void initHistoryData() {
		mHistoryRoundPoi = new ScRoundPOI();
		mHistoryRoundPoiArray = new ScRoundPOIArray();
		// The stored-type count sizes the history array and bounds the read loop.
		mSelectCount = ScApi.JniScGetRoundTypeCnt();
		mHistoryRoundPoiArray.setArraySize(mSelectCount);
		for (int i = 0; i < mSelectCount; i++) {
			// mHistoryRoundPoi is one buffer refilled for each index, so its fields are passed on
			// every pass before the next call overwrites them.
			ScApi.JniScGetRoundType(mHistoryRoundPoi, i);
			mHistoryRoundPoiArray.setRoundPOIArray(i, mHistoryRoundPoi.code,
					mHistoryRoundPoi.childCnt, mHistoryRoundPoi.iconIndex,
					mHistoryRoundPoi.type.nID, mHistoryRoundPoi.type.nMaxID,
					mHistoryRoundPoi.hasSub, mHistoryRoundPoi.name);
		}
		// Positions j in the top-level list whose code equals a stored code; each match also
		// queues group 0 for expansion.
		List<Integer> mChildIndex = new ArrayList<Integer>();
		for (int i = 0; i < mHistoryRoundPoiArray.getArraySize(); i++) {
			for (int j = 0; j < mChildCode.size(); j++) {
				if (mHistoryRoundPoiArray.getRoundPOI(i).code == mChildCode
						.get(j)) {
					mChildIndex.add(j);
					mferencesList.add(0);
				}
			}
		}
		// mGroupIndex and mCIndex grow together: entry n holds a subgroup index and the child rows
		// in it whose code matches a stored code. Example: a stored code equal to
		// mChildsDataCode.get(2).get(4) gives subgroup 2 with rows [4], and list group 3 is queued
		// for expansion.
		List<Integer> mGroupIndex = new ArrayList<Integer>();
		List<List<Integer>> mCIndex = new ArrayList<List<Integer>>();
		int tempgroupIndex = -1;
		for (int i = 0; i < mChildsDataCode.size(); i++) {
			List<Integer> childIndex = new ArrayList<Integer>();
			for (int j = 0; j < mChildsDataCode.get(i).size(); j++) {
				for (int k = 0; k < mChildsDataCode.get(i).get(j).size(); k++) {
					// 判断哪些地方位置为true
					for (int mHistoryPoiIndex = 0; mHistoryPoiIndex < mHistoryRoundPoiArray
							.getArraySize(); mHistoryPoiIndex++) {
						if (mHistoryRoundPoiArray
								.getRoundPOI(mHistoryPoiIndex).code == mChildsDataCode
								.get(i).get(j).get(k)) {
							tempgroupIndex = i;
							childIndex.add(j);
						}
					}
				}
			}
			if (tempgroupIndex != -1) {
				mGroupIndex.add(tempgroupIndex);
				mferencesList.add(tempgroupIndex + 1);
				mCIndex.add(childIndex);
				// Reset so a subgroup with no match adds nothing.
				tempgroupIndex = -1;
			}
		}
		childCheckBox = new ArrayList<List<Map<String, Boolean>>>();
		// Every row starts false; a map holding true is then inserted at childIndex when the row
		// matched. Group 0 uses mChildIndex, and group g > 0 looks up the mGroupIndex entry equal
		// to g - 1 and uses the rows stored beside it in mCIndex.
		for (int groupsIndex = 0; groupsIndex <= GROUP_COUNTS; groupsIndex++) {
			// 存放子item的map
			List<Map<String, Boolean>> ichildCheckBox = new ArrayList<Map<String, Boolean>>();
			for (int childIndex = 0; childIndex < Child_Count.get(groupsIndex); childIndex++) {
				// 更新子项
				Map<String, Boolean> childMap = new HashMap<String, Boolean>();
				ichildCheckBox.add(childMap);
				childMap.put(CHECKBOX, false);
				if (groupsIndex == 0 && mChildIndex.size() > 0) {
					for (int i = 0; i < mChildIndex.size(); i++) {
						// 存在返回真
						if (childIndex == mChildIndex.get(i)) {
							Map<String, Boolean> temmap = new HashMap<String, Boolean>();
							temmap.put(CHECKBOX, true);
							// 替代已经选择的
							ichildCheckBox.add(childIndex, temmap);
						}
					}
				} else if (groupsIndex > 0 && mCIndex.size() > 0) {
					for (int groupIndex = 0; groupIndex < mGroupIndex.size(); groupIndex++) {
						if (groupsIndex == mGroupIndex.get(groupIndex) + 1) {
							for (int i = 0; i < mCIndex.get(groupIndex).size(); i++) {
								if (childIndex == mCIndex.get(groupIndex).get(i)) {
									Map<String, Boolean> temmap = new HashMap<String, Boolean>();
									temmap.put(CHECKBOX, true);
									ichildCheckBox.add(childIndex, temmap);
								}
							}
						}
					}
				}
			}
			childCheckBox.add(ichildCheckBox);
		}
	}

	/**
	 * 初始化
	 */
	private void initPoiData() {
		// The first call, with a null parent, fills mChildData and mChildCode with the top-level
		// list. The second reads that list's entry at index 9 and replaces the contents of
		// mScRoundPoiArray with its sub-list, so mScRoundPoiArray then holds the subgroups used by
		// initData and the click handler.
		mScRoundPoiArray = new ScRoundPOIArray();
		mChildData = new HashMap<Integer, String>();
		mChildsData = new HashMap<Integer, String>();
		mGroupsData = new HashMap<Integer, String>();
		mChildCode = new HashMap<Integer, Integer>();
		mChildsCode = new HashMap<Integer, Integer>();
		mGroupsCode = new HashMap<Integer, Integer>();
		mChildsDataCode = new ArrayList<List<List<Integer>>>();
		ScApi.JniScGetSubRoundPOI(null, mScRoundPoiArray);
		for (int i = 0; i < mScRoundPoiArray.getArraySize(); i++) {
			mChildData.put(i, mScRoundPoiArray.getRoundPOI(i).name);
			mChildCode.put(i, mScRoundPoiArray.getRoundPOI(i).code);
		}
		ScApi.JniScGetSubRoundPOI(mScRoundPoiArray.getRoundPOI(9),
				mScRoundPoiArray);
		for (int i = 0; i < mScRoundPoiArray.getArraySize(); i++) {
			mGroupsData.put(i, mScRoundPoiArray.getRoundPOI(i).name);
			mGroupsCode.put(i, mScRoundPoiArray.getRoundPOI(i).code);
		}
	}

	/**
	 * 数据遍历
	 */
	public void initData() {
		// 父类初始化
		initPoiData();
		// Group 0 is fixed and takes the first icon; subgroup i takes icon i + 1 so icons stay
		// aligned with list positions.
		Map<String, Object> groupsMap = new HashMap<String, Object>();
		groupsMap.put("icon", Resource.sys_round_images[0]);
		groupsMap.put("group", "常用设施");
		mGroups.add(groupsMap);
		List<Map<String, String>> childsMap = new ArrayList<Map<String, String>>();
		for (int i = 0; i < mChildData.size() - 1; i++) {// 减1，不取最后一项
			Map<String, String> cbMap = new HashMap<String, String>();
			cbMap.put("child", mChildData.get(i));
			childsMap.add(cbMap);
		}
		mChilds.add(childsMap);
		// 图标从下标1开始取
		for (int i = 0; i < mGroupsData.size(); i++) {
			Map<String, Object> bMap = new HashMap<String, Object>();
			bMap.put("icon", Resource.sys_round_images[i + 1]);
			bMap.put("group", mGroupsData.get(i));
			mGroups.add(bMap);
		}
		// Child_Count entry 0 must be added before the per-subgroup counts so that index g matches
		// list group g.
		Child_Count.add(mGroupsData.size());
		// For each subgroup, fetches its sub-entries and records their raw count, then builds
		// names and codes. mChildsData and mChildsCode are scratch maps cleared each pass, so
		// their keys run from 0 fresh every time.
		for (int k = 0; k < mScRoundPoiArray.getArraySize(); k++) {
			// 设施
			ScRoundPOIArray mChildPoiArray = new ScRoundPOIArray();
			ScRoundPOI mChildPoi = mScRoundPoiArray.getRoundPOI(k);
			ScApi.JniScGetSubRoundPOI(mChildPoi, mChildPoiArray);
			Child_Count.add(mChildPoiArray.getArraySize());
			for (int i = 0; i < mChildPoiArray.getArraySize(); i++) {
				mChildsData.put(i, mChildPoiArray.getRoundPOI(i).name);
				mChildsCode.put(i, mChildPoiArray.getRoundPOI(i).code);
			}
			List<Map<String, String>> cMaps = new ArrayList<Map<String, String>>();
			for (int i = 0; i < mChildsData.size(); i++) {
				Map<String, String> cMap = new HashMap<String, String>();
				cMap.put("child", mChildsData.get(i));
				cMaps.add(cMap);
			}
			List<List<Integer>> childCodeList = new ArrayList<List<Integer>>();
			for (int m = 0; m < mChildsCode.size(); m++) {
				List<Integer> childCode = new ArrayList<Integer>();
				childCode.add(mChildsCode.get(m));
				childCodeList.add(childCode);
			}
			// 不取第一个位置的
			cMaps.remove(0);
			childCodeList.remove(0);
			mChildsDataCode.add(childCodeList);
			mChildsCode.clear();
			mChilds.add(cMaps);
			mChildsData.clear();
		}
		// Runs last because it needs mChildCode, mChildsDataCode and Child_Count.
		initHistoryData();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		int idGroup1 = 0;
		int orderMenuItem1 = 0;
		// The item ID MENU_LIST1 is what onOptionsItemSelected matches.
		menu.add(idGroup1, MENU_LIST1, orderMenuItem1, "清空所选类型")
				.setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_LIST1:
			// 全部删除项目
			ScApi.JniScDelAllType();
			for (int i = 0; i <= GROUP_COUNTS; i++) {
				for (int j = 0; j < Child_Count.get(i); j++) {
					childCheckBox.get(i).get(j).put(CHECKBOX, false);
				}
			}
			mAdapter.notifyDataSetChanged();
			Tools.createToast(this, "已清空所有选项").show();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 子项监听
	 */
	ExpandableListView.OnChildClickListener mOnChildClickListener = new ExpandableListView.OnChildClickListener() {
		// The CheckBox view is toggled at once, while the childCheckBox flag is what the adapter
		// redraws from. A checked row is cleared and deleted. An unchecked row is added only when
		// fewer than three types are stored; otherwise its flag is forced false and a warning
		// shows. Group 0 row c maps to top-level entry c; group g row c maps to sub-entry c + 1 of
		// subgroup g - 1, so group 3 row 0 is sub-entry 1 of subgroup 2.
		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			CheckBox mCheckBox = (CheckBox) v
					.findViewById(R.id.Sys_Rounde_Ment_Adapter_Child_CheckBox);
			mCheckBox.toggle();
			// Reread from native storage so the limit check uses the current count.
			mSelectCount = ScApi.JniScGetRoundTypeCnt();
			if (childCheckBox.get(groupPosition).get(childPosition)
					.get(CHECKBOX)) {
				childCheckBox.get(groupPosition).get(childPosition)
						.put(CHECKBOX, false);
				if (groupPosition == 0) {
					// 字类项
					ScRoundPOIArray mChildPoiArray = new ScRoundPOIArray();
					ScApi.JniScGetSubRoundPOI(null, mChildPoiArray);
					ScRoundPOI scRoundPoi = mChildPoiArray
							.getRoundPOI(childPosition);
					mSelectCount = ScApi.JniScDelRoundType(scRoundPoi);
				} else {
					ScRoundPOI scRoundPoi = mScRoundPoiArray
							.getRoundPOI(groupPosition - 1);
					ScRoundPOIArray scRoundPoiArray = new ScRoundPOIArray();
					ScApi.JniScGetSubRoundPOI(scRoundPoi, scRoundPoiArray);
					mSelectCount = ScApi.JniScDelRoundType(scRoundPoiArray
							.getRoundPOI(childPosition + 1));
				}
			} else {
				if (groupPosition == 0) {
					// With three stored the check fails, so a fourth is refused.
					if (mSelectCount < 3) {
						childCheckBox.get(groupPosition).get(childPosition)
								.put(CHECKBOX, true);
						ScRoundPOIArray mChildPoiArray = new ScRoundPOIArray();
						ScApi.JniScGetSubRoundPOI(null, mChildPoiArray);
						ScRoundPOI scChildRoundPoi = mChildPoiArray
								.getRoundPOI(childPosition);
						mSelectCount = ScApi.JniScAddRoundType(scChildRoundPoi,
								0);
					} else {
						childCheckBox.get(groupPosition).get(childPosition)
								.put(CHECKBOX, false);
						Tools.createAlertDialog("警告", "已超过3项选择!", "确定",
								SysRoundEstablishment.this).show();
					}
				} else {
					if (mSelectCount < 3) {
						childCheckBox.get(groupPosition).get(childPosition)
								.put(CHECKBOX, true);
						// 类型
						ScRoundPOI scGroupRoundPoi = mScRoundPoiArray
								.getRoundPOI(groupPosition - 1);
						// 子类项
						ScRoundPOIArray scChildRoundPoiArray = new ScRoundPOIArray();
						ScApi.JniScGetSubRoundPOI(scGroupRoundPoi,
								scChildRoundPoiArray);
						ScRoundPOI scChildRoundPoi = scChildRoundPoiArray
								.getRoundPOI(childPosition + 1);
						mSelectCount = ScApi.JniScAddRoundType(scChildRoundPoi,
								0);
					} else {
						childCheckBox.get(groupPosition).get(childPosition)
								.put(CHECKBOX, false);
						Tools.createAlertDialog("警告", "已超过3项选择!", "确定",
								SysRoundEstablishment.this).show();
					}
				}
			}
			mAdapter.notifyDataSetChanged();
			// Returning false reports the click as not consumed.
			return false;
		}
	};

	@Override
	protected void onDestroy() {
		// Also called on the back key, so leaving either way triggers the refresh.
		Sgc.JnisgcRefresh();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Sgc.JnisgcRefresh();
			break;
		}
		// Back still goes to super, so the usual back handling still runs after the refresh.
		return super.onKeyDown(keyCode, event);
	}
}
