/*
 * Shows one place, passed in as a serialized ScPlaceItem, and offers actions on it. onCreate reads
 * the entry state. init then turns the place into display strings, builds the list rows and wires
 * the click listener. Row 0 shows the place details, and each later row is an action whose list
 * position selects its case in the click listener. Actions either call the native map APIs and
 * return to the base map, or start another activity with the current place item.
 */
package com.veltebex.smartguider.favorites;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.Application;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.Sgc;
import com.veltebex.smartguider.aroundsearch.AroundSearch;
import com.veltebex.smartguider.eye.ElectronicEyeEditor;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.tools.Resource;
import com.veltebex.smartguider.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FavoritesPoi extends BaseActivity {

	/**
	 * Set by the destination action; true when the native lookup found an entry point for the
	 * place.
	 */
	private boolean hasEntryPoint = false;
	/**
	 * These constants equal list positions: 0 is the info row that initData builds first, and 1 to
	 * 8 follow the order of Resource.fav_poi_title.
	 */
	private static final int LIST_CLICK_INFO = 0;
	private static final int LIST_CLICK_SETDEST = 1;
	private static final int LIST_CLICK_SETSTART = 2;
	private static final int LIST_CLICK_ADDFAVORITES = 3;
	private static final int LIST_CLICK_ADDEYES = 4;
	private static final int LIST_CLICK_AROUNDSEARCH = 5;
	private static final int LIST_CLICK_SEND = 6;
	private static final int LIST_CLICK_SETHOME = 7;
	private static final int LIST_CLICK_SETCOMPANY = 8;

	private Context context;
	private ListView favPoiList;
	/**
	 * Read from the "entry-point-state" extra; only 0 makes the destination action look up an
	 * entry point.
	 */
	private int mState;
	private ArrayList<Map<String, Object>> mData;
	private FavoritesPoiAdapter favAdapter;
	/**
	 * The place being shown; every action uses it, and the destination action may replace it with
	 * the place at its entry point.
	 */
	private ScPlaceItem mScPlaceItem;
	private String mPoiTitle;
	private String mPoiAddres;
	private String mPoiClass;
	private String mPoiCloding;
	private String mPoiDistance;
	private String mPoiPhone;
	/**
	 * Text sent by the share action; built in init.
	 */
	private String information ;
	private SMG_Point entryPoint;
	private ScPlaceItem entryPlaceItem;

	/**
	 *
	 * @param savedInstanceState
	 * 初始化控件
	 */
	private void init(Bundle savedInstanceState) {
		information = null;
		// Must run before the next line, because the share text uses the title and code that this
		// call fills in.
		getPoiInformation(savedInstanceState);
		information = "示例编码" + mPoiCloding + ";" + mPoiTitle + ";";
		favPoiList = (ListView) findViewById(R.id.favorites_poi_list);
		// A cache color hint of 0 is transparent, so the list background isn't painted over while
		// scrolling.
		favPoiList.setCacheColorHint(0);
		mData = new ArrayList<Map<String, Object>>();
		// mData must exist before this call, which appends to it; the adapter then reads that same
		// list.
		initData();
		favAdapter = new FavoritesPoiAdapter(context, mData);
		favPoiList.setAdapter(favAdapter);
		favPoiList.setOnItemClickListener(mOnItemClickListener);
	}

	/**
	 * 初始化界面数据
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favoritespoi);
		context = this;
		// Requires the launching intent to carry extras; if this key is missing, getInt gives 0.
		mState = getIntent().getExtras().getInt("entry-point-state");
		init(savedInstanceState);
	}

	public void initData() {
		// The first row holds the detail strings and uses the info layout type.
		Map<String, Object> mapInfo = new HashMap<String, Object>();
		mapInfo.put("LyoutType", FavoritesPoiAdapter.LAYOUT_TYPE_ITEM_INFO);
		mapInfo.put(FavoritesPoiAdapter.KEY_FAVORITESPOI_POITITLE, mPoiTitle);
		mapInfo.put(FavoritesPoiAdapter.KEY_FAVORITESPOI_POIADDRESS, mPoiAddres);
		mapInfo.put(FavoritesPoiAdapter.KEY_FAVORITESPOI_POICLASS, mPoiClass);
		mapInfo.put(FavoritesPoiAdapter.KEY_FAVORITESPOI_POICLODING, mPoiCloding);
		mapInfo.put(FavoritesPoiAdapter.KEY_FAVORITESPOI_POIDISTANCE, mPoiDistance);
		mapInfo.put(FavoritesPoiAdapter.KEY_FAVORITESPOI_POIPHONE, mPoiPhone);
		mData.add(mapInfo);

		// One action row per title; the icon array is indexed in step with it, so it must be at
		// least as long.
		for (int i = 0; i < Resource.fav_poi_title.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("LyoutType", FavoritesPoiAdapter.LAYOUT_TYPE_ITEM_TITLE);
			map.put(FavoritesPoiAdapter.KEY_FAVORITESPOI_ICON, Resource.fav_currpoi_images[i]);
			map.put(FavoritesPoiAdapter.KEY_FAVORITESPOI_TITLE, Resource.fav_poi_title[i]);
			mData.add(map);
		}
	}

	/**
	 * @param savedInstanceState
	 * 获取传过来的数据
	 */
	private void getPoiInformation(Bundle savedInstanceState) {
		// Requires a "poi_info" extra, because the rest of this method dereferences it.
		mScPlaceItem = (ScPlaceItem) getIntent().getSerializableExtra("poi_info");
	
		mPoiTitle = mScPlaceItem.name;
		mPoiAddres = 	mScPlaceItem.addr;
    	// Prefixes the district only when it is set, differs from the address and isn't already
    	// its start; e.g. district "X" with address "Y Road" gives "XY Road", while "X Y Road"
    	// stays as it is.
    	if (mScPlaceItem.districtName != null && !mScPlaceItem.districtName.equals(mScPlaceItem.addr) && mScPlaceItem.addr.startsWith(mScPlaceItem.districtName) == false)
    	{
    		mPoiAddres = mScPlaceItem.districtName + mPoiAddres;
    	}
    	
    	// Refreshes the type name from its id through the native API before it is shown.
    	mScPlaceItem.poiType.sName = ScApi.JniScGetPoiType(mScPlaceItem.poiType.nID);
		mPoiClass = mScPlaceItem.poiType.sName;
		// Type names of zero or one character are replaced by a placeholder.
		if (mPoiClass.length()<=1) 
		{
			mPoiClass = "无";
		}
		mPoiCloding = ScApi.JniSCCoord2LTCode(mScPlaceItem.pt);
		
		int distance = mScPlaceItem.distance;
		// Under 1000 m the distance shows whole meters; otherwise it shows km with one truncated
		// decimal, e.g. 2345 gives 2 and (2345-2000)/100 = 3, so "2.3km", and 1099 gives "1.0km".
		if (distance < 1000) 
		{
			mPoiDistance =distance + "m";
		}else
		{
			mPoiDistance= distance/1000+"." +((distance-(distance/1000)*1000)/100)+"km";
		}
		mPoiPhone = mScPlaceItem.tele;

	}

	/**
	 * listview子项的点击事件
	 */

	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Position 0, the info row, falls to default and does nothing.
			switch (position) {
			case LIST_CLICK_SETDEST:
				// The entry point lookup fills entryPoint; on success, the place found at that
				// point replaces mScPlaceItem, with its coordinates set to the entry point, and
				// that replacement stays for later actions too.
				if (mState == 0){
				entryPoint = new SMG_Point();
				entryPlaceItem = new ScPlaceItem();
				
				hasEntryPoint = Sgc.JnisgcGetEntryPoint(mScPlaceItem.pt.m_lLongitude,
						mScPlaceItem.pt.m_lLatitude, mScPlaceItem.name, entryPoint);
				if (hasEntryPoint) {
					ScApi.JniScGetPlaceByPos(entryPoint, entryPlaceItem);
					mScPlaceItem = entryPlaceItem;
					mScPlaceItem.pt =  entryPoint;
				}
				}
				MainFrameFunction.SetDest(mScPlaceItem.pt, mScPlaceItem,context);
				break;
			case LIST_CLICK_SETSTART:
				int nDistCode = ScApi.JniScGetDistrictCode(mScPlaceItem.pt);
				// A district code of 0 means the point is outside the map, so a toast reports the
				// failure; both branches return to the base map.
				if (nDistCode == 0) {
					Tools.createToast(context
							, "该点超出地图范围,设置起点失败!").show();

				} else {
					SmartGuider.gSmartguider.onSetStart(mScPlaceItem);// 设置起点
				}
				Application.getInstance().goToBaseMap();
				break;
			case LIST_CLICK_ADDFAVORITES:
				int nFavoritesCnt = ScApi.JniScAddrBookGetAddrCount();
				int nFavoritesMaxCnt = ScApi.JniScAddrBookGetMaxCount();
				// Warns within the last five free slots, e.g. for counts 95 to 99 when the maximum
				// is 100, but opens the editor in every case, a full list included.
				if (nFavoritesCnt >= (nFavoritesMaxCnt - 5) && nFavoritesCnt < nFavoritesMaxCnt) 
				{
					Tools.createToast(FavoritesPoi.this, Resource.g_wcsDirectoryInquiries).show();
				}
				gotoFavoritesEditor();
				break;
			case LIST_CLICK_ADDEYES:
				int nEyeCnt = ScApi.JniScCustomizeEyeGetEyeCount();
				int nMaxCnt = ScApi.JniScCustomizeEyeGetMaxCount();
				if (nEyeCnt >= (nMaxCnt - 5) && nEyeCnt < nMaxCnt) 
				{
					Tools.createToast(FavoritesPoi.this, Resource.g_wcsEyeLimit).show();
					
				}
				gotoElectronicEyeEditor();
				break;
			case LIST_CLICK_AROUNDSEARCH:
				Intent roundintent= new Intent(FavoritesPoi.this,AroundSearch.class);
				startActivity(roundintent);
				break;
			case LIST_CLICK_SEND:
				// Opens the messaging app through the SMS MIME type, with the share text as the
				// message body.
				Intent smsIntent = new Intent(Intent.ACTION_VIEW);
				smsIntent.putExtra("sms_body", information);
                smsIntent.setType("vnd.android-dir/mms-sms");
                startActivity(smsIntent);
				break;
			case LIST_CLICK_SETHOME:
				// The home and company cases differ only in isSetHome, which is set before the
				// shared call.
				SmartGuider.gSmartguider.isSetHome = true;
				SmartGuider.gSmartguider.OnSetHomeCompany(mScPlaceItem);
				Application.getInstance().goToBaseMap();
				break;
			case LIST_CLICK_SETCOMPANY:
				SmartGuider.gSmartguider.isSetHome = false;
				SmartGuider.gSmartguider.OnSetHomeCompany(mScPlaceItem);
				Application.getInstance().goToBaseMap();
				break;

			default:
				break;
			}

		}
	};
	private void gotoFavoritesEditor() {
		
        Bundle bundle = new Bundle();  
		// The editor gets the current place, which may be the entry-point place from the
		// destination action, and state 0.
		bundle.putSerializable("poi_info", mScPlaceItem);
		bundle.putInt("favorites-state",0);
		Intent saveintent=new Intent(this,FavoritesEditor.class);
		saveintent.putExtras(bundle);
		startActivity(saveintent);
	}
	private void gotoElectronicEyeEditor() {
		
		Bundle eyebundle = new Bundle();
		eyebundle.putSerializable("poi_info", mScPlaceItem);
		eyebundle.putInt("eye-state",0);
		Intent eyeintent=new Intent(this,ElectronicEyeEditor.class);
		eyeintent.putExtras(eyebundle);
		startActivity(eyeintent);
	}

	//退出当前Activity
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		switch (keyCode) 
		{
		// Back removes this activity from the application's list and still goes on to the default
		// handling below.
		case KeyEvent.KEYCODE_BACK:
			Application.getInstance().removeActivity(this);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

}
