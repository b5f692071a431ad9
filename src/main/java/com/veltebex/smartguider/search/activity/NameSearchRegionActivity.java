/*
 * Lets the user pick a search district from an expandable list of provinces, or go straight to the
 * district the GPS fix lies in. Each province loads its districts the first time they are needed:
 * a "全部" entry carrying the province's own id, then the districts from JniScGetAllCountries. This
 * same build appears in three places: the located-bar click, the button_type 2 preselection and
 * the group click. Either choice stores district_id in the "search" preferences. It then puts
 * select_index, district_id, district_name, regin_id and regin_name on the launching intent,
 * returns result code 6 and finishes.
 */
package com.veltebex.smartguider.search.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.scstructs.ScDistrict;
import com.veltebex.smartguider.search.adapter.RegionAdapter;
import com.veltebex.smartguider.search.entity.DistrictItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市选择页
 */
public class NameSearchRegionActivity extends BaseActivity{
	private RegionAdapter m_adapter;
	private View m_notLocate;
	private View m_located;
	/**
	 * Index of the province group to open. It is read from the select_index extra and updated when
	 * a group's children are built on click.
	 */
	private int m_selectRegin;
	private SharedPreferences m_Preferences;
	private SharedPreferences.Editor m_editor;
	/**
	 * District of the current GPS fix. It stays null without a fix, which makes the located bar's
	 * click do nothing.
	 */
	private DistrictItem m_districtItem;
	/**
	 * The button_type extra; the value 2 makes initList pre-expand the group at m_selectRegin.
	 */
	private int mType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.name_search_region);
		Bundle bundle =getIntent().getExtras();
		mType = bundle.getInt("button_type");
		m_selectRegin = bundle.getInt("select_index");
		m_Preferences= getSharedPreferences("search", -1);
		m_editor = m_Preferences.edit();
		initStatusBar();
		initList();
	}

	
	/**
	 *	初始化状态条
	 */
	private void initStatusBar() {
		m_notLocate = findViewById(R.id.name_search_region_not_locate);
		m_located = findViewById(R.id.name_search_region_located);
		
		// GPS 状态 5 表示已定位
		if(5 != MainFrameFunction.GetGpsState()){
			m_notLocate.setVisibility(View.VISIBLE);
			m_located.setVisibility(View.GONE);
		}else{
			m_notLocate.setVisibility(View.GONE);
			m_located.setVisibility(View.VISIBLE);
			// Only assigned in this branch, so the click handler below sees null unless the GPS
			// state was 5.
			m_districtItem = ScApi.JniScGetCurGpsDistrictInfo();
			TextView tv=(TextView) findViewById(R.id.name_search_region_district_tv);
			tv.setText(m_districtItem.name.trim());
		}
		
		// Picking the located district rebuilds the same province/district lookup the list uses,
		// so the result carries the same five extras as a child click.
		m_located.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(m_districtItem != null){
					Intent intent= getIntent();
					Bundle bundle = new Bundle();
					List<DistrictItem> regions = new ArrayList<DistrictItem>();
					DistrictItem[] regionsItem =  ScApi.JniScGetAllProvinces();
					// Without the province table no result is returned and the activity stays
					// open.
					if (regionsItem == null) {
						return;
					}
					ScDistrict scGroupDistrict = new ScDistrict();
					// Integer division keeps only the digits above the 10^7 place. For example, id
					// 440306123 gives 44 and then 440000000; the code of the district looked up
					// here is matched against province ids below.
					ScApi.JniScGetDistrict(m_districtItem.id/10000000*10000000, scGroupDistrict);
					 int regionsIndex=0;
					 int i=0;
					 // Provinces are copied only up to the matching one. If none matches, every
					 // province is copied and regionsIndex stays 0, so the first province is used.
					 for (i = 0; i < regionsItem.length; i++) {
						regions.add(regionsItem[i]);
						if (regionsItem[i].id == scGroupDistrict.code) {
							regionsIndex=i;
							break;
						}
					 }
					 DistrictItem groups = regions.get(regionsIndex);
					 // Builds the children the same way the list does and stores them on the
					 // province item.
					 if (groups.children == null) {
					 	List<DistrictItem> children = new ArrayList<DistrictItem>();
					 	DistrictItem all = new DistrictItem("全部", groups.id);
						children.add(all);
						DistrictItem[] s =  ScApi.JniScGetAllCountries(groups.id);
						if (s != null) {
							for (DistrictItem item : s) {
								children.add(item);
							}
						}
						groups.children = children;
					}
					List<DistrictItem> childs = groups.children;
					int districtIndex=0;
					// The last child with the fix's id wins. With no match, districtIndex stays 0,
					// the "全部" entry, whose name is then returned.
					for ( i = 0; i < childs.size(); i++) {
						if(childs.get(i).id == m_districtItem.id){
							districtIndex=i;
						}
					 }
					// commit writes synchronously, so the preference is saved before the result is
					// sent.
					m_editor.putInt("district_id", m_districtItem.id);
					m_editor.commit();
					bundle.putInt("select_index", regionsIndex);
					bundle.putInt("district_id", m_districtItem.id);
					bundle.putInt("regin_id", scGroupDistrict.code);
					bundle.putString("regin_name", regions.get(regionsIndex).name);
					bundle.putString("district_name", childs.get(districtIndex).name);
					intent.putExtras(bundle);
					// Result code 6 is what both exit paths of this screen return.
					setResult(6,intent);
					finish();
				}
			}
		});
	}
	
	
	/**
	 *	初始化列表
	 */
	private void initList() {
		ExpandableListView list =(ExpandableListView) findViewById(R.id.name_search_region_lv);
		List<DistrictItem> regions = new ArrayList<DistrictItem>();
		// A null province table yields an empty list.
		DistrictItem[] s =  ScApi.JniScGetAllProvinces();
		if (s != null) {
			for (DistrictItem districtItem : s) {
				regions.add(districtItem);
			}
		}
		m_adapter= new RegionAdapter(regions);
		list.setAdapter(m_adapter);
		list.setGroupIndicator(null);
		// With button_type 2 the previously selected province is shown open. Expansion and
		// scrolling happen only when its children are built here, and m_selectRegin must be a
		// valid group index.
		if(mType == 2){
			 DistrictItem groups = (DistrictItem) m_adapter.getGroup(m_selectRegin);
			 if (groups.children == null) {
			 	List<DistrictItem> children = new ArrayList<DistrictItem>();
			 	// The first child reuses the province id, so choosing 全部 returns a district_id
			 	// equal to regin_id.
			 	DistrictItem all = new DistrictItem("全部", groups.id);
				children.add(all);
				DistrictItem[] item =  ScApi.JniScGetAllCountries(groups.id);
				if (item != null) {
					for (DistrictItem districtItem : item) {
						children.add(districtItem);
					}
				}
				groups.children = children;
				list.expandGroup(m_selectRegin);
				list.setSelectionFromTop(m_selectRegin, 0);
			}
		}
		
		// Loads a province's districts on first tap. Returning false lets ExpandableListView still
		// expand or collapse the group itself.
		list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View view,int groupPosition, long id) {
				DistrictItem groups = (DistrictItem) m_adapter.getGroup(groupPosition);
				 if (groups.children == null) {
				 	List<DistrictItem> children = new ArrayList<DistrictItem>();
				 	DistrictItem all = new DistrictItem("全部", groups.id);
					children.add(all);
					DistrictItem[] s =  ScApi.JniScGetAllCountries(groups.id);
					if (s != null) {
						for (DistrictItem districtItem : s) {
							children.add(districtItem);
						}
					}
					groups.children = children;
					m_selectRegin = groupPosition;
					// Tells the adapter the group now has children before the default expansion
					// runs.
					m_adapter.notifyDataSetChanged();
				}
				return false;
			}
		});
		list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id) {
				// Relies on groups.children having been built when this group was opened.
				DistrictItem groups = (DistrictItem) m_adapter.getGroup(groupPosition);
				DistrictItem districtItem =groups.children.get(childPosition);
				m_editor.putInt("district_id", districtItem.id);
				m_editor.commit();
				Intent intent = getIntent();
				Bundle bundle = new Bundle();
				bundle.putInt("select_index", groupPosition);
				bundle.putInt("district_id", districtItem.id);
				bundle.putString("district_name", districtItem.name);
				bundle.putInt("regin_id", groups.id);
				bundle.putString("regin_name", groups.name);
				intent.putExtras(bundle);
				setResult(6,intent);
				finish();
				return false;
			}
		});
		
		
	}
	
	
	
}
