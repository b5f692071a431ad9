/*
 * Settings screen for real-time traffic with two rows: one turns the service on or off, the other
 * picks the city. onCreate reads the saved city index from preferences and starts the native
 * traffic manager once per process through the static mInitFlag. It then loads the city names,
 * builds the row maps in initData and sends the selected city to the native side. Row clicks flip
 * the shared Resource.STATE_RTM flag and start or close the service, or open a dialog whose taps
 * update mSelect; OK saves and applies the choice, and Cancel reloads the saved index.
 */
package com.veltebex.smartguider.rtm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.Application;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.RtmApi;
import com.veltebex.smartguider.application.Sgc;
import com.veltebex.smartguider.navigation.BrowseMapLayout;
import com.veltebex.smartguider.scstructs.ScCityListArray;
import com.veltebex.smartguider.tools.Resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// rtm界面
public class Rtm extends BaseActivity {
	// 实时交通接口初始化标志，只初始化一次
	public static boolean mInitFlag = false;

	// 列表适配器
	private RtmAdapter mRtmAdapter;
	// 列表界面
	private ListView mRtmList;
	// 列表数据
	private ArrayList<Map<String, Object>> mRtmData;

	/**
	 * Holds the saved city index under "SharedPreferences-rtm-userInfo"; the dialog's OK button
	 * writes to it through this editor.
	 */
	private SharedPreferences mPreferences;
	private SharedPreferences.Editor sharedEdit;

	/**
	 * These values are row indices in the click switch and also LAYOUT_TYPE values matching
	 * RtmAdapter's LAYOUT_TYPE_ITEM_COMMON and LAYOUT_TYPE_ITEM_CHOICE, so initData must add the
	 * rows in this order.
	 */
	private static final int Open = 0;
	private static final int CHOICE = 1;

	private View mLayout;
	// 选择项
	private ListView mListview;
	private ArrayAdapter<String> mAdapter;
	/**
	 * Index into rtm_info of the chosen city; each tap in the dialog changes it before the choice
	 * is confirmed.
	 */
	private int mSelect = 0;
	public String[] rtm_info;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 加载页面布局
		setContentView(R.layout.rtm_traffic);

		// 获取系统参数
		mPreferences = getSharedPreferences("SharedPreferences-userInfo",
				Context.MODE_PRIVATE);
		sharedEdit = mPreferences.edit();

		// RTM界面列表
		mRtmList = (ListView) findViewById(R.id.Rtm_Traffic_List);
		// 列表数据
		mRtmData = new ArrayList<Map<String, Object>>();

		mSelect = mPreferences.getInt("SharedPreferences-rtm-userInfo", 0);
		// 实时交通接口初始化标志，只初始化一次
		if (mInitFlag == false) {
			mInitFlag = true;
			//初始化实时交通
			RtmApi.JniInitRtmManager();
		}
		ScCityListArray arr = new ScCityListArray();
		// 获取实时交通城市列表
		RtmApi.JnigetCityList(arr);
		// 获取实时交通城市名称列表
		rtm_info = arr.getNameArray();
		// 初始化列表数据
		initData();

		// Sends the saved city to the native side each time the screen is created, not only when
		// the dialog is confirmed.
		RtmApi.JniSetSelectCity(mSelect);

		// RTM适配器
		mRtmAdapter = new RtmAdapter(this, mRtmData);
		// 为列表设置适配器
		mRtmList.setAdapter(mRtmAdapter);

		// RTM列表点击事件响应
		mRtmList.setOnItemClickListener(mOnItemClick);
	}

	// 列表数据初始化
	private void initData() {

		Map<String, Object> mapTitle = new HashMap<String, Object>();
		mapTitle.put(RtmAdapter.LAYOUT_TYPE, Open);
		// A STATE_RTM of 1 means traffic is on, so the toggle row gets the close title; any other
		// value gets the open title. The stored values are string resource ids, which RtmAdapter
		// resolves.
		if (Resource.STATE_RTM == 1) {
			mapTitle.put(RtmAdapter.KEY_COMMON_RTM_TITLE,
					R.string.text_rtmtraffic_closetitle);
		} else {
			mapTitle.put(RtmAdapter.KEY_COMMON_RTM_TITLE,
					R.string.text_rtmtraffic_opentitle);
		}
		mRtmData.add(mapTitle);
		// 填充项2
		Map<String, Object> mapChoice = new HashMap<String, Object>();
		mapChoice.put(RtmAdapter.LAYOUT_TYPE, CHOICE);
		mapChoice.put(RtmAdapter.KEY_COMMON_RTM_TITLE,
				R.string.text_rtmtraffic_choicetitle);
		// mSelect must be a valid index into rtm_info, so the saved preference has to fit the
		// current city list.
		mapChoice.put(RtmAdapter.KEY_COMMON_RTM_INFO, rtm_info[mSelect]);
		mRtmData.add(mapChoice);

	}

	private final int RTM_OK = 0;
	private final int RTM_LOAD_ERROR = 1;

	// RTM列表点击事件响应
	AdapterView.OnItemClickListener mOnItemClick = new AdapterView.OnItemClickListener() {
		// These are fields of the listener, so the last result and message persist between clicks.
		int ret = RTM_OK;
		String strRtm = null;

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			switch (position) {
			// 打开关闭实时交通
			case Open:
				// The flag is set to 1 before starting and reset to 0 on failure, so after a
				// failed start RtmAdapter and later clicks see traffic as off again.
				if (Resource.STATE_RTM == 0) {
					Resource.STATE_RTM = 1;
					SmartGuider.gSmartguider.mHandler.sendEmptyMessage(1005);
					ret = RtmApi.JniStartUpRtm();
					// On success no list rebuild happens here; the app moves on through
					// Application.goToBaseMap.
					if (ret == RTM_OK) {
						Application.getInstance().goToBaseMap();
					} else {
						if (ret == RTM_LOAD_ERROR) {
							strRtm = Resource.its_readLoad_error;
						} else {
							strRtm = "实时交通启动失败!";
						}
						if (BrowseMapLayout.mToast != null) {
							SmartGuider.gSmartguider.mHandler.sendEmptyMessage(1006);
						}
						Toast.makeText(Rtm.this, strRtm, Toast.LENGTH_SHORT)
								.show();
						Resource.STATE_RTM = 0;
					}
				} else {
					// Clearing the flag before initData makes the rebuilt toggle row show the open
					// title and lets RtmAdapter enable the city row again. The native service is
					// closed and the map refreshed after the list is updated.
					Resource.STATE_RTM = 0;
					// 清空列表数据
					mRtmData.clear();
					// 再次初始化列表数据
					initData();
					// 更新列表数据
					mRtmAdapter.notifyDataSetInvalidated();
					// 告诉服务要关了
					RtmApi.JniCloseRtm();
					Sgc.JnisgcRefresh();
					Toast.makeText(Rtm.this, Resource.closeRtm,
							Toast.LENGTH_SHORT).show();
					if (BrowseMapLayout.mToast != null) {
						SmartGuider.gSmartguider.mHandler.sendEmptyMessage(1006);
					}
				}
				break;
			// 选择实时交通
			case CHOICE:
				// Reachable only while traffic is off, since RtmAdapter disables row 1 when
				// STATE_RTM is 1.
				RtmDialog(mSelect, rtm_info);
				break;
			default:
				break;
			}
		}
	};

	// 选择实时交通城市
	public void RtmDialog(int initselect, String[] data) {

		mLayout = View.inflate(this, R.layout.systemcomdlg, null);

		// 初始化列表
		mListview = (ListView) mLayout.findViewById(R.id.System_ComDlg_List);
		// 设置缓存颜色（滚动时颜色）
		mListview.setCacheColorHint(0);

		mListview.setOnItemClickListener(mLeftListOnItemClick);

		mAdapter = new ArrayAdapter<String>(this,
				R.layout.systemdialog_radio_adapter, data);

		// 为列表设置适配器
		mListview.setAdapter(mAdapter);

		// 设置一个列表项将被选择
		mListview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Pre-checks the current city in the single-choice list.
		mListview.setItemChecked(initselect, true);

		// 建立对话框
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		// 设置标题
		View v = View.inflate(this, R.layout.systemdialog_adapter_title, null);
		TextView tv = (TextView) v
				.findViewById(R.id.System_Dialog_Adapter_Title);
		tv.setText("城市");
		dialog.setCustomTitle(v);

		// 点击确定按钮
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// Rebuilding the rows puts the new city name into the choice row; the index is
				// then sent to the native side and saved.
				mRtmData.clear();
				initData();
				mRtmAdapter.notifyDataSetInvalidated();

				RtmApi.JniSetSelectCity(mSelect);

				sharedEdit.putInt("SharedPreferences-rtm-userInfo", mSelect);
				sharedEdit.commit();
			}
		});
		// 点击取消按钮
		dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Restores the saved index so that an unconfirmed tap does not carry over into a
				// later OK or the next dialog.
				mSelect = mPreferences.getInt("SharedPreferences-rtm-userInfo", 0);
			}
		});
		// 向对话框设置view
		dialog.setView(mLayout);
		// 弹出对话框
		dialog.show();
	}

	// 单击列表项，设置选择索引
	AdapterView.OnItemClickListener mLeftListOnItemClick = new ListView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Records the tapped index only; nothing is applied until OK is pressed.
			mSelect = position;
		}
	};

}
