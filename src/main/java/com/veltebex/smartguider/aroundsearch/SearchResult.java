/*
 * Displays a list of ScPlaceItem results passed in through the Intent and lets the user switch
 * between name order and distance order. The name list doubles as the adapter's starting data. The
 * distance list is a sorted copy made on first use. Tapping an item opens SearchResulttoMap with
 * that item. A long press opens a one-item dialog that sets the item, or its entry point if Sgc
 * finds one, as the destination. Every lookup by position reads the list that matches m_bNameSort,
 * which keeps it in step with what the adapter shows.
 */
package com.veltebex.smartguider.aroundsearch;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.smartguider.R;
import com.veltebex.smartguider.adapter.DefaultDialogAdapter;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.Sgc;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScPlaceItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果页
 */
public class SearchResult extends BaseActivity{
	private ListView mList;
	private Button m_nameSortBtn;
	private Button m_distanceSortBtn;
	private int mType;
	/**
	 * The same list object is given to the adapter. A name sort for mType 1 reorders it in place.
	 */
	private List<ScPlaceItem> mData_name_sorted;
	/**
	 * Stays null until distance order is first needed, and is then reused for every later switch.
	 */
	private List<ScPlaceItem> mData_distance_sorted;
	private SearchResultAdapter mAdapter;
	private boolean m_bNameSort = true; // 是否按名称排序
	private SMG_Point entryPoint = new SMG_Point();
	private ScPlaceItem entryPlaceItem = new ScPlaceItem();
	private boolean hasEntryPoint = false;
	private TextView nullTextView;
	
	private List<Map<String, Object>> mDialogData;
	public AlertDialog mDialog;
	private ListView mListview;
	private DefaultDialogAdapter mDialogAdapter;
	private View mLayout;
	private TextView devTextView;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchresult);
		nullTextView =(TextView) findViewById(R.id.Searchresult_null_text);
		nullTextView.setVisibility(View.GONE);
		devTextView = (TextView) findViewById(R.id.Search_Middle_Dev);
		devTextView.setVisibility(View.GONE);
		// AroundSearch always sends 1 here. A value of 0 keeps the list in the order it was
		// received.
		mType = getIntent().getExtras().getInt("search-result-state");
		mData_name_sorted = (List<ScPlaceItem>) getIntent().getSerializableExtra("search_result_data");
		if(mData_name_sorted.size() == 0){
			nullTextView.setVisibility(View.VISIBLE);
			devTextView.setVisibility(View.VISIBLE);
		}
		mAdapter = new SearchResultAdapter(SearchResult.this,mData_name_sorted);
		initComponents();
		refreshUI();
	}

	private void refreshUI(){
		if (m_bNameSort) {
			m_nameSortBtn.setBackgroundResource(R.drawable.tab_pressed);
			m_nameSortBtn.setTextColor(Color.WHITE);
			m_distanceSortBtn.setBackgroundResource(R.drawable.tab_normal);
			m_distanceSortBtn.setTextColor(Color.GRAY);
		} else {
			m_nameSortBtn.setBackgroundResource(R.drawable.tab_normal);
			m_nameSortBtn.setTextColor(Color.GRAY);
			m_distanceSortBtn.setBackgroundResource(R.drawable.tab_pressed);
			m_distanceSortBtn.setTextColor(Color.WHITE);
		}
	}
	
	private void initComponents() {
		// Runs before the buttons are looked up, so refreshUI, not the default colours set below,
		// decides how the tabs look.
		if (mType == 0) {
			m_bNameSort = true;
		} else if (mType == 1) {
			m_bNameSort = false;
			distanceSortData();
		}
		m_nameSortBtn = (Button) findViewById(R.id.searchresult_name_sort_btn);
		m_nameSortBtn.setTextColor(Color.WHITE);
		m_nameSortBtn
				.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						m_bNameSort = true;
						refreshUI();
						nameSortData();
					}
				});
		m_distanceSortBtn = (Button) findViewById(R.id.searchresult_distance_sort_btn);
		m_distanceSortBtn.setTextColor(Color.GRAY);
		m_distanceSortBtn
				.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						m_bNameSort = false;
						refreshUI();
						distanceSortData();
					}
				});
		// 列表
		mList = (ListView) findViewById(R.id.searchresult_result_lv);
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(mListOnItemClick);
		mList.setOnItemLongClickListener(mListOnLongItemClick);
	}

	// 排序
	private void nameSortData() {
		// For state 1 the list is sorted with Comparent. For state 0 the received order is treated
		// as name order and shown unchanged.
		if(mType == 1){
			Comparent comparent = new Comparent();
			Collections.sort(mData_name_sorted, comparent);
			mAdapter.setData(mData_name_sorted);
			mAdapter.notifyDataSetChanged();
		}else if (mType == 0){
			mAdapter.setData(mData_name_sorted);
			mAdapter.notifyDataSetChanged();
		}
	}

	private void distanceSortData() {
		// The copy keeps the name list's order intact, so switching back does not need it
		// restored.
		if (mData_distance_sorted == null) {
			mData_distance_sorted = new ArrayList<ScPlaceItem>(mData_name_sorted);
			// Without a comparator, the sort depends on ScPlaceItem's own Comparable ordering.
			Collections.sort(mData_distance_sorted);// 对象后台排序要重写排序方法
		}
		mAdapter.setData(mData_distance_sorted);
		mAdapter.notifyDataSetChanged();
	}
	
	private String mPoiName;
	private int mSelect;

	OnItemClickListener mListOnItemClick = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Log.e("test", "点击"+arg2);
			Intent intent= new Intent(SearchResult.this,SearchResulttoMap.class);
			ScPlaceItem resulttoItem;
			// The list is chosen by m_bNameSort so that arg2 indexes the same list the adapter is
			// currently showing.
			if (m_bNameSort) {
				resulttoItem =mData_name_sorted.get(arg2);
			} else {
				resulttoItem =mData_distance_sorted.get(arg2);
			}
            Bundle b=new Bundle();
            b.putSerializable("search_result_data", resulttoItem);
            intent.putExtras(b);
            startActivity(intent); 
		 }
	};
	OnItemLongClickListener mListOnLongItemClick =new OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView parent, View view, int position,
				long id) {
			// mSelect and mPoiName must be set before the dialog is built, because the title and
			// the later item click both read them.
			mSelect = position;
			if(m_bNameSort){
				mPoiName = mData_name_sorted.get(position).name;
			}else{
				mPoiName = mData_distance_sorted.get(position).name;
			}
			SearchResultDialog();
			return true;
		}
	};
	
	private void SearchResultDialog() {
		mDialogData = new ArrayList<Map<String, Object>>();
		
		Map<String, Object> map0 = new HashMap<String, Object>();
		// The dialog has one entry, so mOnItemClick ignores location and always sets the
		// destination.
		map0.put("image", R.drawable.currpoi_color_setdest);
		map0.put("title", R.string.text_favoritspoi_dest);
		mDialogData.add(map0);
		mLayout = View.inflate(SearchResult.this, R.layout.systemcomdlg, null);
		mListview = (ListView) mLayout.findViewById(R.id.System_ComDlg_List);
		mListview.setOnItemClickListener(mOnItemClick);
    	mListview.setCacheColorHint(0);
		mDialogAdapter = new DefaultDialogAdapter(SearchResult.this, mDialogData);// new
																					// 适配器
		mListview.setAdapter(mDialogAdapter);
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				this);
		View titleView = View.inflate(this, R.layout.systemdialog_adapter_title, null);
		TextView title_name = (TextView)titleView.findViewById(R.id.System_Dialog_Adapter_Title);
		title_name.setText(mPoiName);
		builder.setCustomTitle(titleView);
		mListview.setAdapter(mDialogAdapter);
		builder.setView(mLayout);
		
		mDialog = builder.create();
		mDialog.show();
	}

	/*
	 * 以下添加了设置对话框的响应
	 */
	OnItemClickListener mOnItemClick = new OnItemClickListener() {
		public void onItemClick(
				AdapterView<?> parent, // 事件产生的对象
				View view, int location, // 所选择项的索引，从0开始，第一项为0，第二项为1...
				long id // 指单击的选项，所对应 ListAdapter 中数据集的行 ID
		) {
			SMG_Point ptCenter;
			ScPlaceItem scItem;
			if (m_bNameSort) {
				ptCenter = mData_name_sorted.get(mSelect).pt;
				scItem = mData_name_sorted.get(mSelect);
			} else {
				ptCenter = mData_distance_sorted.get(mSelect).pt;
				scItem = mData_distance_sorted.get(mSelect);
			}
			// If an entry point exists for the place, the destination switches to that point and
			// to the place found there.
			hasEntryPoint = Sgc.JnisgcGetEntryPoint(ptCenter.m_lLongitude,ptCenter.m_lLatitude, scItem.name, entryPoint);
			if (hasEntryPoint) {
				ScApi.JniScGetPlaceByPos(entryPoint, entryPlaceItem);
				scItem = entryPlaceItem;
				ptCenter = entryPoint;
			}
			// Uses the list chosen by m_bNameSort, as the long press did, so mSelect still points
			// to the same item.
			MainFrameFunction.SetDest(ptCenter, scItem, SearchResult.this);
			mDialog.dismiss();
		}
	};
	
}
