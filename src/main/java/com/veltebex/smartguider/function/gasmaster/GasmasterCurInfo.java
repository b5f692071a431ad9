/*
 * Shows one gas station's details, passed in through the launching Intent, and offers actions on
 * it: set as destination, set as start, add to favorites, search around, and share by SMS.
 * onCreate reads the entry-point state, then getResultInfo builds the place item and share text
 * from the serialized GasResultInfo. getHeadInfo copies its fields into display strings, and
 * initList builds a list whose first row is the header and whose other rows are menu entries.
 * Clicks are dispatched by row position, so the positions must match the LIST_CLICK constants.
 */
package com.veltebex.smartguider.function.gasmaster;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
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
import com.veltebex.smartguider.favorites.FavoritesEditor;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.tools.Resource;
import com.veltebex.smartguider.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GasmasterCurInfo extends BaseActivity 
{
	/**
	 * Row positions in the list: 0 is the header row built in getInfoData and has no click action,
	 * and 1 to 5 follow the order of Resource.gas_curInfo_list_title, so reordering that array
	 * changes which action each row runs.
	 */
	private static final int LIST_CLICK_INFO         =0;//头部加油站信息
	private static final int LIST_CLICK_SETDEST      =1;//设置目的地 
	private static final int LIST_CLICK_SETSTART     =2;//设置起点
	private static final int LIST_CLICK_ADDFAVORITES =3;//收藏
	private static final int LIST_CLICK_AROUNDSEARCH =4;//周边搜索
	private static final int LIST_CLICK_SEND         =5;//短信分享
	private SMG_Point entryPoint;//出口坐标
	private ScPlaceItem entryPlaceItem;
	private GasmasterCurAdapter mAdapter;
	private GasResultInfo info;
	private ListView mListView;
	private SMG_Point point;
	private ArrayList<Map<String, Object>> mArrayList;
	private Context context;
	/**
	 * Read from the extra "entry-point-state"; only the value 0 makes set-destination look for an
	 * entry point.
	 */
	private int mState;
	private String oilStationNam=null;//名称
	private String oilStationAdd=null;//地址
	private String oilPrice=null;//价格
	private String oilAttri=null;//类型,折扣,供油方式
	private String oilPreferentialTerm=null;//优惠时间
	private String oilPromotion=null;//优惠说明
	private String oilStationExplain=null;//简单说明
	private String oilLTCode=null;//位置编码
	private String oilDistance=null;//距离
	private ScPlaceItem scPlaceItem;
	private String information;
	/**
	 * Starts empty; getAttriStr sets it to the discount text and then appends the gas type.
	 */
	private String tempAttri="";
	private boolean hasEntryPoint = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.favoritespoi);
		context = GasmasterCurInfo.this;
		// The launching Intent must carry extras, and getResultInfo must run before getHeadInfo
		// because getHeadInfo reads info.
		mState = getIntent().getExtras().getInt("entry-point-state");
		getResultInfo();
		getHeadInfo(savedInstanceState);
		initList(savedInstanceState);
	}
	
	private void getResultInfo(){
		info = new GasResultInfo();
		info = (GasResultInfo) getIntent().getExtras().getSerializable("all_item_data");
		point = new SMG_Point();
		scPlaceItem = new ScPlaceItem();
		point = info.getStationGeo();
		// The native lookup fills scPlaceItem from the position, then the next lines overwrite its
		// point, name, address and district with the station's own values.
		ScApi.JniScGetPlaceByPos(point, scPlaceItem);
		scPlaceItem.pt = point;
		scPlaceItem.name = info.getStationName();
		scPlaceItem.addr = info.getStationAdd();
		scPlaceItem.districtName = info.getDistrictName();
		// SMS share text, with the code, name, price and address joined by "*".
		information ="星途编码" +info.getLtCode()+ "*"+
		info.getStationName()+"*"+info.getPrice()+"*"+info.getStationAdd();
	}
	
	private void getHeadInfo(Bundle mBundle)
	{
		oilStationNam=info.getStationName();

		oilStationAdd=info.getStationAdd();

		oilPrice=info.getPrice();
		// Gas type text followed by the attributes; for example, a discount flag of 1 and an inc
		// value of 2 give the type, then "打折 ", then gas_typeStr[1].
		oilAttri=""+info.getStype()+getAttriStr();
		oilPreferentialTerm=info.getDTime();
		oilPromotion=info.getDisctdesc();
		oilStationExplain=info.getDesc();
		oilLTCode=info.getLtCode();
		oilDistance=info.getDistance()+"KM";
		
	}
	private String getAttriStr(){
		if(info.getHasDisct()==1){
			tempAttri = "打折 ";
		}
		
		// An inc of 1 or 2 maps to gas_typeStr index 0 or 1, and any other value adds nothing.
		if(info.getInc()==1||info.getInc()==2){

			tempAttri +=Resource.gas_typeStr[info.getInc()-1];			
		}
		
		return tempAttri;		
	}
	private void initList(Bundle mBundle)
	{
		mListView = (ListView)findViewById(R.id.favorites_poi_list);
		mListView.setCacheColorHint(0);		
		mArrayList = new ArrayList<Map<String,Object>>();
		getInfoData();
		mAdapter = new GasmasterCurAdapter(context, mArrayList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(mOnItemClickListener);
	}

	private void getInfoData()
	{
		//在mArrayList中添加头部信息，其后为列表的各项内容
		Map<String, Object> gasCurInfoMap = new HashMap<String, Object>();		
		// gasType 0 marks the header row and 1 marks a menu row.
		gasCurInfoMap.put("gasType", 0);
		gasCurInfoMap.put("oilStationName", oilStationNam);
		gasCurInfoMap.put("oilStationAdd", oilStationAdd);
		gasCurInfoMap.put("oilPrice", oilPrice);
		gasCurInfoMap.put("oilAttr", oilAttri);
		gasCurInfoMap.put("oilPreferentialTerm", oilPreferentialTerm);
		gasCurInfoMap.put("oilPromotion", oilPromotion);
		gasCurInfoMap.put("oilStationExplain", oilStationExplain);
		gasCurInfoMap.put("ltCode", oilLTCode);
		gasCurInfoMap.put("oilDistance", oilDistance);
		mArrayList.add(gasCurInfoMap);
		// Loops over the title array and indexes the image array with the same i, so the image
		// array must be at least as long.
		for (int i = 0; i < Resource.gas_curInfo_list_title.length; i++) {
			Map<String, Object> listMap = new HashMap<String, Object>();
			//		listMap 设置list列表中内容
			listMap.put("gasType", 1);  		
			listMap.put("listImage", Resource.gas_curInfo_list_img[i]);
			listMap.put("listItem", Resource.gas_curInfo_list_title[i]);
			mArrayList.add(listMap);
		}
	}
	
	private void gotoFavoritesEditor()
	{
		Bundle bundle = new Bundle();
		bundle.putSerializable("poi_info", scPlaceItem);
		bundle.putInt("favorites-state", 0);
		Intent saveintent=new Intent(GasmasterCurInfo.this, FavoritesEditor.class);
		saveintent.putExtras(bundle);
		startActivity(saveintent);
	}

	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() 
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		{
			switch (position) {
			case LIST_CLICK_SETDEST:
				//在进行路径规划时将的目的点进行捕捉
				if (mState == 0) 
				{
					entryPoint = new SMG_Point();
					entryPlaceItem = new ScPlaceItem();
					// The native call fills entryPoint and returns whether one exists. If it does,
					// point and scPlaceItem are replaced by the entry point's place for the rest
					// of this activity, so set-start and favorites also use it afterwards.
					hasEntryPoint = Sgc.JnisgcGetEntryPoint(point.m_lLongitude, point.m_lLatitude, scPlaceItem.name, entryPoint);
					//有出口
					if (hasEntryPoint) 
					{
						ScApi.JniScGetPlaceByPos(entryPoint, entryPlaceItem);
						scPlaceItem = entryPlaceItem;
						point = entryPoint;
					}
				}

				MainFrameFunction.SetDest(point,scPlaceItem,GasmasterCurInfo.this);
				break;
			case LIST_CLICK_SETSTART:
				// A district code of 0 means the point is outside the map, so the start is not
				// set.
				int startDistrictCode = ScApi.JniScGetDistrictCode(point);
				if(startDistrictCode == 0)
				{
					Tools.createToast(context, "该点超出地图范围,设置起点失败!").show();
				}
				else
				{
					SmartGuider.gSmartguider.onSetStart(scPlaceItem);
				}
				// Returns to the base map whether or not the start was set.
				Application.getInstance().goToBaseMap();
				break;
			case LIST_CLICK_ADDFAVORITES:
				int nFavoritesCnt = ScApi.JniScAddrBookGetAddrCount();
				int nFavoritesMaxCnt = ScApi.JniScAddrBookGetMaxCount();
				// Warns only when the address book is within five of its limit; for example, with
				// a maximum of 100, counts 95 to 99 show the toast. The editor opens in every
				// case.
				if (nFavoritesCnt >= (nFavoritesMaxCnt - 5) &&
						nFavoritesCnt < nFavoritesMaxCnt) 
				{
					Tools.createToast(GasmasterCurInfo.this, Resource.g_wcsDirectoryInquiries).show();
				}

				gotoFavoritesEditor();
				break;
			case LIST_CLICK_AROUNDSEARCH:
				Intent intent = new Intent(GasmasterCurInfo.this,AroundSearch.class);
				startActivity(intent);
				break;
			case LIST_CLICK_SEND:
				// Opens the SMS app with information as the message body.
				Intent it = new Intent("android.intent.action.VIEW");
				it.putExtra("sms_body", information);	
				it.setType("vnd.android-dir/mms-sms");
				startActivity(it);
				break;
			}

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// On back, removes this activity from the application's list before the default
			// handling.
			Application.getInstance().removeActivity(GasmasterCurInfo.this);
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
