/*
 * Shows the gas stations passed in through the Intent as a list that can be sorted by fuel price
 * or by distance from the vehicle, and draws a price icon for each station on the map through
 * ScApi. onCreate reads the vehicle position and the GasView list, then initTab wires the tab
 * buttons and calls refreshTab. Each refreshTab rebuilds mGasResultInfos from mGasView in
 * getGasData, sorts it with the comparator for the active tab, and redraws the icons. A tap opens
 * the station on SearchResulttoMap, and a long press offers a dialog that sets the station as the
 * route destination.
 */
package com.veltebex.smartguider.function.gasmaster;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.adapter.DefaultDialogAdapter;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.aroundsearch.SearchResulttoMap;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScPlaceItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GasmasterResultTab extends BaseActivity{

	/**
	 * Both comparators treat prices or distances that differ by no more than this as equal, so
	 * 6.120 and 6.1205 compare as 0.
	 */
	private final static double DELTA = 0.001; // 价格的精确度 
	public final static double EARTH_RADIUS = 6378.137; //地球半径*1000m  
	/**
	 * fo and the gas* fields below are scratch values that getGasData overwrites for every
	 * station, so after the loop they hold only the last station's data.
	 */
	public GasView fo;
	public String gasName; // 加油站名称
	public String gasAdd; // 加油站地址
	public String gasDesc; //描述
	public String[] gasType; // 油品类型
	public String gasStype;
	public String oilPrice; //用于显示字符串
	public int gasDisct; //是否折扣 
	public String gasDisctdesc; //折扣描述

	public String gasTime; //暂不用
	public String gasDistance; //暂不用
	public double[] gasPrice; //各型号价格
	public String gasLTCode;
	public double n_Latitude;
	public double n_Longitude;
	public String gasDtime;
	/**
	 * Rebuilt as a new list on every refreshTab and also stored in SmartGuider.gSmartguider.
	 */
	public ArrayList<GasResultInfo> mGasResultInfos;
	public GasResultInfo mGasResultInfo;

	/**
	 * True selects the price ordering, false the distance ordering; set by the tab buttons before
	 * each refreshTab.
	 */
	private boolean m_isPrice = false;

	private int gasInc = 0;
	private String gasDistrictName;
	/**
	 * Vehicle position read once in onCreate; every station distance is measured from it.
	 */
	private SMG_Point point;
	private GasResultTabAdapter mAdapter;
	private ListView gasResultListView;
	private DefaultDialogAdapter mDialogAdapter;
	private AlertDialog mDialog;
	private List<Map<String,Object>> mList;
	private View mLayout;
	private ListView mListView;

	// 价格和远近的选项卡
	private Button mPriceBtn;
	private Button mDistanceBtn;
	// 显示全部选项卡
	private Button mShowAll;
	// 加油站地址信息
	public String[] gasGeo;
	public String[] gasAttrib;
	public ArrayList<GasView> mGasView;
	// 油品信息
	private String[] showGasType;
	// 油品价格
	private String[] tempGasPrice;
	private SMG_Point indexPoint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gas_result_show);

		// The position has to be filled before initTab, because initTab's first refreshTab already
		// computes distances from it.
		point = new SMG_Point();
		ScApi.JniScGetVehiclePos(point);

		// The Intent must carry an ArrayList of GasView under "gas_view"; a missing extras bundle
		// makes getExtras() return null and this line throws.
		mGasView = (ArrayList<GasView>) GasmasterResultTab.this
				.getIntent().getExtras().getSerializable("gas_view");
		initTab();
	}

	// tab 标签对应的内容
	private void initTab(){   
		// The price tab is the starting selection.
		m_isPrice = true;
		mPriceBtn = (Button) findViewById(R.id.gas_result_show_price);
		mPriceBtn.setTextColor(Color.WHITE);
		mPriceBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				m_isPrice = true;
				refreshTab();
			}
		});

		mDistanceBtn = (Button) findViewById(R.id.gas_result_show_distance);
		mDistanceBtn.setTextColor(Color.GRAY);
		mDistanceBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				m_isPrice = false;
				refreshTab();
			}
		});
		// First fill of the list and first icon drawing, done before the "show all" button is
		// wired.
		refreshTab();

		mShowAll = (Button) findViewById(R.id.gas_result_price_btnAll);
		mShowAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GasmasterResultTab.this,  
						com.veltebex.smartguider.aroundsearch.SearchResulttoMap.class);
				Bundle bundle = new Bundle();				   
				// SearchResulttoMap receives page_type 3 here for all stations, and 4 from the
				// item click for a single station.
				bundle.putInt("page_type", 3);				   
				intent.putExtras(bundle);				   
				startActivity(intent);
			}
		});
	}
	//设置tab

	private void refreshTab(){
		//	获取加油站信息
		if(m_isPrice) {
			mPriceBtn.setBackgroundResource(R.drawable.tab_pressed);
			mPriceBtn.setTextColor(Color.WHITE);
			mDistanceBtn.setBackgroundResource(R.drawable.tab_normal);
			mDistanceBtn.setTextColor(Color.GRAY);
			// showItem re-parses every GasView into a fresh list, so the sort that follows always
			// starts from the Intent's order.
			showItem();
			PriceCompare compare = new PriceCompare();
			Collections.sort(mGasResultInfos, compare);
		}else {
			mPriceBtn.setBackgroundResource(R.drawable.tab_normal);
			mPriceBtn.setTextColor(Color.GRAY);
			mDistanceBtn.setBackgroundResource(R.drawable.tab_pressed);
			mDistanceBtn.setTextColor(Color.WHITE);
			showItem();
			itemCompare compare = new itemCompare();
			Collections.sort(mGasResultInfos, compare);
		}
		// 增加加油图标
		DrawGasIcon();
	}

	//listviiew  显示 
	private void showItem()
	{
		gasResultListView = (ListView) findViewById(R.id.gas_result_price_list);
		// A new list on each call; entries from an earlier tab are dropped.
		mGasResultInfos = new ArrayList<GasResultInfo>();
		getGasData();
		mAdapter = new GasResultTabAdapter(this, mGasResultInfos);
		gasResultListView.setAdapter(mAdapter);
		gasResultListView.setOnItemClickListener(gasInfoItemClickListener);	
		gasResultListView.setOnItemLongClickListener(mListOnLongPressItem);
	}

	// 获取加油站信息
	private void getGasData(){
		for (int i = 0; i < mGasView.size(); i++) {
			mGasResultInfo = new GasResultInfo();
			fo = mGasView.get(i);

			gasName = fo.gas_name;
			gasAdd = fo.gas_add;
			mGasResultInfo.setStationName(gasName);  

			mGasResultInfo.setStationAdd(gasAdd);
			// gas_disct must be plain integer text, otherwise parseInt throws
			// NumberFormatException.
			gasDisct = Integer.parseInt(fo.gas_disct);
			mGasResultInfo.setHasDisct(gasDisct);
			mGasResultInfo.setBrd(fo.gas_brd);
			mGasResultInfo.setBrdId(fo.gas_brd_id);
			if(fo.gas_adna!=null){
			// Commas are stripped from the district name, e.g. "A,B" becomes "AB".
			gasDistrictName = fo.gas_adna.replaceAll(",", "");
			mGasResultInfo.setDistrictName(gasDistrictName);
			}
			
			//inc ==0 则不保存
			if(fo.gas_inc!=null)
			{
				// Only 1 and 2 are stored; any other number leaves inc as GasResultInfo sets it,
				// and a null field stores 0.
				gasInc = Integer.parseInt(fo.gas_inc.trim());	
				if(gasInc == 1 || gasInc == 2)
				{
					mGasResultInfo.setInc(gasInc);
				}
			}
			else{
				mGasResultInfo.setInc(0);
			}
			
			// Types and prices are parallel comma lists; the price list needs at least as many
			// entries as the type list, or gasPrice[j] below goes out of bounds.
			gasType = fo.gas_type.split(",");
			tempGasPrice = fo.gas_price.split(",");

			gasPrice = new double[tempGasPrice.length];

			for(int jj=0; jj < tempGasPrice.length; jj++)
			{
				String temp = tempGasPrice[jj].trim();
				gasPrice[jj] = Double.parseDouble(temp);
			}
			//服务信息
			gasStype = "";
			// Numeric service codes become labels and anything else is skipped, e.g. "1, 5,x,6"
			// gives "信用卡支付 便利店 ".
			if(fo.gas_stype!= null&&!fo.gas_stype.equals("")){
			String[] tempgasStype = fo.gas_stype.split(",");
			for (int j = 0; j < tempgasStype.length; j++) {
				String temp = tempgasStype[j].trim();
				if(temp.matches("\\d+")){
				int StypeNum = Integer.parseInt(temp);

				if(StypeNum == 1)
					gasStype += "信用卡支付 " ;
				else if(StypeNum == 2)
					gasStype += "洗车服务 " ;
				else if(StypeNum == 3)
					gasStype += "加油卡 " ;
				else if(StypeNum == 4)
					gasStype += "银联卡 " ;
				else if(StypeNum == 5)
					gasStype += "便利店 " ;
				else if(StypeNum == 7)
					gasStype += "自助加油机 " ;
				}
			}
			}

			mGasResultInfo.setStype(gasStype);
			gasDtime = fo.gas_dtime;
			mGasResultInfo.setDTime(gasDtime);
			gasDisctdesc = fo.gas_disctdesc;
			mGasResultInfo.setDisctdesc(gasDisctdesc);
			gasDesc = fo.gas_desc;
			mGasResultInfo.setDesc(gasDesc);

			//经纬度
			gasGeo = fo.gas_geo.split(",");
			SMG_Point oilPoint = new SMG_Point();
			// gas_geo holds integer "longitude,latitude"; a missing second value throws.
			oilPoint.m_lLongitude = Integer.parseInt(gasGeo[0]);
			oilPoint.m_lLatitude = Integer.parseInt(gasGeo[1]);
			double distance = CalcDistance(point,oilPoint);
			mGasResultInfo.setLtCode(oilPoint);
			mGasResultInfo.setStationGeo(oilPoint);
			//获取油站价格
			oilPrice = "";
			for(int j=0; j < gasType.length; j++)
			{
				//用于显示的字符串
				oilPrice += gasType[j] + gasPrice[j] +"元/升 ";
				// The display string grows on each pass and is stored every time, so the final
				// call holds all types, e.g. type "92" at 6.5 adds "926.5元/升 ".
				mGasResultInfo.setPrice(oilPrice);
				//根据品牌取出油站价格
				if(GasmasterSearch.selectGasType.indexOf('/') >= 0)
				{	
					int k = 0;
					showGasType = GasmasterSearch.selectGasType.split("/");
					for(k=0; k < showGasType.length; k++)
					{
						if(showGasType[k].equals(gasType[j]))
						{
							mGasResultInfo.setOilPrice(gasPrice[j]);		
							mGasResultInfo.setType(showGasType[k]);
							break;
						}
					}
				}else
				{
					if(gasType[j].equals(GasmasterSearch.selectGasType))
					{
						mGasResultInfo.setOilPrice(gasPrice[j]);		
						mGasResultInfo.setType(gasType[j]);
					}
				}
			}
			mGasResultInfo.setDistance(distance);
			// The global is given this same list after each add, so it ends up referring to the
			// full list this screen sorts.
			mGasResultInfos.add(mGasResultInfo);	
			//gasinfo存入
			SmartGuider.gSmartguider.mGasResultInfos = mGasResultInfos;
		}
	}

	/* 
	 * 描述：计算两点的距离
	 * 
	 * 输入：两个坐标
	 * */  
	public static double CalcDistance(SMG_Point newPot,SMG_Point oldPot)
	{	  
		double distance;
		double horDistance;
		double verDistance;
		int meanLatitude;

		// Points are in 1/100000 degree; the longitude gap is scaled by the cosine of the mean
		// latitude and combined with the latitude gap by Pythagoras. E.g. same longitude,
		// latitudes 3000000 apart gives sqrt 3000000, about 3335.7 km.
		horDistance = newPot.m_lLongitude -oldPot.m_lLongitude;
		verDistance = newPot.m_lLatitude -oldPot.m_lLatitude;

		// The shift halves the sum, rounding toward negative infinity for negative sums.
		meanLatitude = (newPot.m_lLatitude + oldPot.m_lLatitude) >> 1;

		// 纬度(1/100000度)转弧度
		horDistance *= Math.cos( meanLatitude*1.7453292519943294e-07);

		horDistance *= horDistance;
		verDistance *= verDistance;

		// Each 1/100000 degree is about 1.11 m, so the root is scaled by 1.1119104, giving
		// metres; dividing by 1000 yields kilometres.
		distance = Math.sqrt(horDistance+verDistance) *1.1119104 / 1000;

		// Rounds to one decimal, e.g. 3.46 becomes 34.6, then 35, then 3.5.
		distance = Math.round(distance * 10) / 10.0;
		return distance;
	}

	private int nCount = 0;
	private int iconIndex = -1;
	private long nColor;
	private String nPrice;
	private int nSize = 22;

	/**
	 * Passes the station count to the native layer first, then adds one icon per station in the
	 * current sorted order.
	 */
	private void DrawGasIcon() {
		indexPoint = new SMG_Point();
		// 获取加油站数量
		nCount = mGasResultInfos.size();
		ScApi.JniScGetGasIconCount(nCount);

		for (int i = 0; i < nCount; i++) {
			// 加载加油站坐标
			mGasResultInfo = mGasResultInfos.get(i);
			indexPoint = mGasResultInfo.getStationGeo();

			// 加载加油站图标
			if(mGasResultInfo.getBrdId()==0||mGasResultInfo.getBrdId()==1)
			{     
				// Brand 0 starts at 0 and brand 1 at 6, plus two per inc step, e.g. brand 1 with
				// inc 2 gives 10, and 11 without a discount.
				iconIndex = mGasResultInfo.getBrdId()*6;
				if(mGasResultInfo.getInc()>0)
				{
					iconIndex = iconIndex+mGasResultInfo.getInc()*2;
				}
			}
			else if(mGasResultInfo.getBrdId()==12)
			{       
				iconIndex = 10;
			}
			else if(mGasResultInfo.getBrdId()==13||mGasResultInfo.getBrdId()==14)
			{
				// Brands 13 and 14 give 32 and 34, brands 16 and 17 below give 36 and 38, and
				// other brands give brdId*2+8, e.g. brand 2 gives 12.
				iconIndex = mGasResultInfo.getBrdId()*2+6;
			}
			else if(mGasResultInfo.getBrdId()==15)
			{ 	
				iconIndex = 4;
			}
			else if(mGasResultInfo.getBrdId()==16||mGasResultInfo.getBrdId()==17)
			{	
				iconIndex = mGasResultInfo.getBrdId()*2+4;
			}
			else
			{
				iconIndex = mGasResultInfo.getBrdId()*2+8;
			}

			// 按是否折扣设置图标和颜色
			if (mGasResultInfo.getHasDisct() == 0) {
				iconIndex++;
				nColor=0xff0000;
			} else if (mGasResultInfo.getHasDisct() == 1) {
				nColor=0xff;
			} 
			
			// Indexes outside 0..40 draw nothing, e.g. brand 18 gives 44 and negative brand ids go
			// below 0.
			if((iconIndex<0)||(iconIndex>40))
				continue;
			// 加载油价，颜色，大小
			nPrice = mGasResultInfo.getOilPrice()+"";
			ScApi.JniScAddGasIconLayer(indexPoint,iconIndex,nPrice, nColor, nSize);
		}		
		
	}

	// 距离排序方法
	public class itemCompare implements Comparator<GasResultInfo>{

		/**
		 * Orders by ascending distance, so Collections.sort puts the nearest station first.
		 */
		public int compare(GasResultInfo object1, GasResultInfo object2) {
			double a = object1.getDistance();
			double b = object2.getDistance();
			double c = a - b;

			if(c > DELTA)
				return 1;
			else if ( c < -DELTA ) 
				return -1;
			else
				return 0;
		}

	}

	// 油价排序方法
	public class PriceCompare implements Comparator<GasResultInfo>{

		/**
		 * Orders by ascending selected-type price, cheapest first.
		 */
		public int compare(GasResultInfo object1, GasResultInfo object2){
			double a = object1.getOilPrice();
			double b = object2.getOilPrice();
			double c = a - b;
			if(c > DELTA)
				return 1;
			else if ( c < -DELTA ) 
				return -1;
			else
				return 0;
		}

	}

	// 地图显示item click事件处理
	AdapterView.OnItemClickListener gasInfoItemClickListener = new AdapterView.OnItemClickListener() {

		@SuppressWarnings("static-access")
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes the list in its current sorted order; the chosen station reaches
			// the map through the global info field.
			mGasResultInfo = mGasResultInfos.get(position);
			Bundle bundle = new Bundle();		    
			SmartGuider.gSmartguider.info = mGasResultInfo;

			bundle.putInt("page_type", 4);
			Intent intent = new Intent(GasmasterResultTab.this,
					SearchResulttoMap.class);		   
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};
		
	private int mSelect = 0;
	private String gasStationName = "";
	private SMG_Point longPress_Point = new SMG_Point();
	private ScPlaceItem longPress_PlaceItem = new ScPlaceItem();
	
	AdapterView.OnItemLongClickListener mListOnLongPressItem = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent,
				View view, int position, long id) {

			// Remembered so that the dialog's click handler knows which station was long-pressed.
			mSelect = position;

			LongPressDialog();
			return true;
		}

	};
	AdapterView.OnItemClickListener mOnItemClick = new AdapterView.OnItemClickListener() {


		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			// The dialog has a single entry, so any click sets the long-pressed station as
			// destination, renamed to the list's station name in place of the looked-up place
			// name.
			longPress_Point = mGasResultInfos.get(mSelect).getStationGeo();
			ScApi.JniScGetPlaceByPos(longPress_Point, longPress_PlaceItem);
			longPress_PlaceItem.name = gasStationName;	
			MainFrameFunction.SetDest(longPress_Point, longPress_PlaceItem, GasmasterResultTab.this);		
			
			mDialog.dismiss();	
		}
	};

	/**
	 * Builds a one-entry dialog titled with the station name; gasStationName is set here and read
	 * later by mOnItemClick.
	 */
	private void LongPressDialog()
	{
		gasStationName = mGasResultInfos.get(mSelect).getStationName();
		mList = new ArrayList<Map<String,Object>>();
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("image", R.drawable.currpoi_color_setdest);
		map.put("title", R.string.text_favoritspoi_dest);
		mList.add(map);

		mLayout = View.inflate(GasmasterResultTab.this, R.layout.systemcomdlg, null);
		mListView = (ListView)mLayout.findViewById(R.id.System_ComDlg_List);
		mListView.setOnItemClickListener(mOnItemClick);
		mListView.setCacheColorHint(0);
		mDialogAdapter = new DefaultDialogAdapter(GasmasterResultTab.this,mList);

		mListView.setAdapter(mDialogAdapter);
		AlertDialog.Builder builder = new AlertDialog.Builder(GasmasterResultTab.this);

		View titleView = View.inflate(GasmasterResultTab.this,R.layout.systemdialog_adapter_title, null);
		TextView title_name = (TextView)titleView.findViewById(R.id.System_Dialog_Adapter_Title);
		title_name.setText(gasStationName);

		builder.setCustomTitle(titleView);
		mListView.setAdapter(mDialogAdapter);

		builder.setView(mLayout);
		mDialog = builder.create();
		mDialog.show();
	}
}
