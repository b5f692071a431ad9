/*
 * Tourism menu screen with three paths: by region, which opens TourismRegion; by distance, through
 * a range dialog and a background search; and by name, which opens NameSearchInputActivity. The
 * distance path runs TourisDialog. mListOnItemClick then stores a range in minRange and maxRange,
 * shows a progress dialog and starts searchThread. DistSearch runs the native search from the
 * vehicle position on that thread and posts an intent to tourismHandler, which starts
 * TourSearchResult and dismisses the progress dialog.
 */
package com.veltebex.smartguider.tourism;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.smartguider.R;
import com.veltebex.smartguider.adapter.MainPageAdapter;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.TourSearch;
import com.veltebex.smartguider.scstructs.SMALL_EVENTPOT;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.SmallEventPotArray;
import com.veltebex.smartguider.search.activity.NameSearchInputActivity;
import com.veltebex.smartguider.tools.Resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Tourism extends BaseActivity {
	/**
	 * Row indexes of the distance dialog, matched against the tapped position in mListOnItemClick.
	 */
	public static final int ONDIST0_20 = 0;
	public static final int ONDIST20_50 = 1;
	public static final int ONDIST50_100 = 2;
	public static final int ONDIST100_200 = 3;

	private ListView mTourismList;
	private MainPageAdapter mAdapter;
	private ArrayList<Map<String, Object>> mData;
	private ArrayAdapter<String> mDialogAdapter;
	private ListView mDialogListview;
	private View mDialogLayout;
	private AlertDialog mDialog;

	private static final int REGION = 0x00;
	private static final int DISTANCE = 0x01;
	private static final int NAME = 0x02;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 无标题，须在 setContentView 之前调用
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tourism);

		mTourismList = (ListView) findViewById(R.id.Tourison_List);
		mData = new ArrayList<Map<String, Object>>();
		initData();
		mAdapter = new MainPageAdapter(this, mData);
		mTourismList.setAdapter(mAdapter);
		mTourismList.setOnItemClickListener(mOnItemClick);
	}

	/**
	 * Pairs title i with icon i. tourism_icon needs at least as many entries as tourism_titles, or
	 * the loop throws ArrayIndexOutOfBoundsException.
	 */
	private void initData() {
		for (int i = 0; i < Resource.tourism_titles.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", Resource.tourism_titles[i]);
			map.put("icon", Resource.tourism_icon[i]);
			mData.add(map);
		}

	}

	// 列表的监听器
	AdapterView.OnItemClickListener mOnItemClick = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			switch (position) {
			case 0: {
				Intent intent = new Intent(Tourism.this, TourismRegion.class);
				startActivity(intent);
				break;
			}
			case 1: {
				TourisDialog();
			}
				break;
			case 2: {
				Bundle mBundle = new Bundle();
				mBundle.putInt("namesearch-state", 1);
				Intent inp = new Intent(Tourism.this,
						NameSearchInputActivity.class);
				inp.putExtras(mBundle);
				startActivity(inp);

			}
			default:
				break;
			}
			return;
		}
	};

	/**
	 * Range for the next distance search. mListOnItemClick writes it on the UI thread and
	 * searchThread reads it; both values start at 0.
	 */
	private int minRange = 0;
	private int maxRange = 0;

	AdapterView.OnItemClickListener mListOnItemClick = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Each range is the label's figures times 1000, e.g. ONDIST20_50 gives 20000 to 50000.
			// A position past ONDIST100_200 keeps the previous range, which is 0 to 0 before any
			// choice.
			switch (position) {

			case ONDIST0_20:

				minRange = 0;
				maxRange = 20 * 1000;
				break;

			case ONDIST20_50:

				minRange = 20 * 1000;
				maxRange = 50 * 1000;
				break;

			case ONDIST50_100:

				minRange = 50 * 1000;
				maxRange = 100 * 1000;
				break;

			case ONDIST100_200:

				minRange = 100 * 1000;
				maxRange = 200 * 1000;
				break;

			default:
				break;
			}

			// Dismissing first means the range dialog is gone before the progress dialog from
			// tourismSearch appears.
			mDialog.dismiss();
			tourismSearch();
		}
	};

	/**
	 * Builds a new range dialog on each call. mDialog is replaced, so mListOnItemClick dismisses
	 * the dialog currently shown.
	 */
	private void TourisDialog() {
		// 载入布局并赋予ID
		LayoutInflater factory = LayoutInflater.from(this);
		mDialogLayout = factory.inflate(R.layout.tourism_dialog, null);
		mDialogListview = (ListView) mDialogLayout
				.findViewById(R.id.Tourism_ComDlg_List);

		// 初始设置
		mDialogListview.setCacheColorHint(0); // 用来在scrolling的过程中设置cache的颜色，这样会看起来更流畅

		// 添加监听器
		mDialogListview.setOnItemClickListener(mListOnItemClick);

		mDialogAdapter = new ArrayAdapter<String>(this,
				R.layout.tourism_dialog_item, Resource.tourism_dialog_titles);

		// 装载并显示对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("扩大图提示");
		mDialogListview.setAdapter(mDialogAdapter);
		builder.setView(mDialogLayout);

		mDialog = builder.create();
		// The button sets no action; pressing it only closes the dialog.
		mDialog.setButton("取消", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				// 取消，无操作
			}
		});
		mDialog.show();

		return;

	}

	private ProgressDialog m_progressDialog = null;

	private void DistSearch(int JvMinRange, int JvMaxRange) {
		SMG_Point ptMine = new SMG_Point();
		// The vehicle position is the centre of the search.
		ScApi.JniScGetVehiclePos(ptMine);

		SmallEventPotArray potArray = new SmallEventPotArray();

		ArrayList<SMALL_EVENTPOT> arrlst = new ArrayList<SMALL_EVENTPOT>();
		// The native call fills potArray and returns how many entries are valid. Only the first
		// nCount are copied, so the array must hold at least that many.
		int nCount = TourSearch.JniSearchByDistance(ptMine.m_lLongitude,
				ptMine.m_lLatitude, JvMinRange, JvMaxRange, potArray);

		for (int i = 0; i < nCount; i++) {
			SMALL_EVENTPOT temppot = potArray.m_SmallEventPotArray[i];

			arrlst.add(temppot);
		}

		Intent dfsearchIntent = new Intent(this, TourSearchResult.class);
		Bundle displaybuzhi = new Bundle();
		displaybuzhi.putSerializable("tour_search_result", arrlst);
		dfsearchIntent.putExtras(displaybuzhi);
		// DistSearch runs on searchThread, so the result screen is started through tourismHandler
		// rather than from this thread.
		Message m = tourismHandler.obtainMessage(0, dfsearchIntent);
		tourismHandler.sendMessage(m);
	}

	/**
	 * Handles the message on the thread that created this Handler and starts the result screen
	 * built by DistSearch on searchThread. The progress dialog is dismissed afterwards.
	 */
	private Handler tourismHandler = new Handler() {

		public void handleMessage(Message msg) {
			startActivity((Intent) msg.obj);

			if (m_progressDialog != null && m_progressDialog.isShowing()) {
				m_progressDialog.dismiss();
			}
		}
	};

	/**
	 * Runs the search on this thread; DistSearch posts the result to tourismHandler.
	 */
	class searchThread extends Thread {

		@Override
		public void run() {
			super.run();
			DistSearch(minRange, maxRange);
		}

	}

	private void tourismSearch() {
		// The progress dialog is kept in m_progressDialog so tourismHandler can dismiss it once
		// the result screen is started.
		m_progressDialog = ProgressDialog.show(this, "", "正在搜索 ", true);
		new searchThread().start();
	}

}
