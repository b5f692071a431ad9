/*
 * Shows the navigation app's system settings as a nine-row list and writes the user's changes back
 * to the native status layer through ScStatus and ScApi. initData reads the current native values
 * into mData, and SystemAdapter renders those rows. A row click stores its position in mSystemItem
 * and then opens a choice dialog, the eye dialog or the day-time activity, or runs an action
 * directly. Dialogs reach this activity through the static mSystemSettings, put their pick in
 * mDialogItem and call UpdtatList, which rewrites only the row at mSystemItem.
 */
package com.veltebex.smartguider.systemsettings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.ScStatus;
import com.veltebex.smartguider.application.Sgc;
import com.veltebex.smartguider.scstructs.ScEyeSetting;
import com.veltebex.smartguider.scstructs.ScRoundPOI;
import com.veltebex.smartguider.scstructs.osSystemTime;
import com.veltebex.smartguider.tools.Resource;
import com.veltebex.smartguider.tools.Tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SystemSettings extends BaseActivity{
	private Context context;
	private ListView mSystemList;
	
	private SystemAdapter mSystemAdapter;
	/**
	 * mData ，界面列表数据
	 */
	private ArrayList<Map<String, Object>> mData;
	/**
	 * 电子眼对象
	 */
	public ScEyeSetting mScEyeSetting;
	/**
	 * Dialog type for the sound row; it equals SOUND, so SystemSettingsComDlg treats type 0 as
	 * sound.
	 */
	public final static int TYPE_CHOICE = 0;
	/**
	 * Index of the option picked in the open choice dialog; SystemSettingsComDlg seeds it with the
	 * initial selection and updates it on each tap.
	 */
	public int mDialogItem = 0;
	/**
	 * mSystemItem ：选中项
	 */
	public int mSystemItem;
	/**
	 * 白天模式起止时间
	 */
	public String mAMTime, mPMTime;
	private String mTime;
	/**
	 * 小时分钟
	 * 起始——>am 
	 * 结束——>pm
	 */
	public int amHour, amMinute, pmHour, pmMinute;
	/**
	 * 对话框选项字符串数组
	 */
	private String[] mDialogData;
	/**
	 * Row positions in mData; initData adds rows in exactly this order, so a clicked position
	 * equals its constant and also indexes the Resource title, icon and Updata arrays.
	 */
	public static final int SOUND = 0;
	public static final int LAN = 1;
	public static final int EXPANSION = 2;
	public static final int ELECTRONICEYE = 3;
	public static final int MODE = 4;
	public static final int TIEM = 5;
	public static final int FONT = 6;
	public static final int CLEAR = 7;
	public static final int INIT = 8;
	/**
	 * 自定义电子眼
	 */
	public static final int zi_ding_yi_dian_zi_yan = 4;
	/**
	 * 电子眼选项下标
	 */
	public static final int CAMERA = 0;
	public static final int LIMTIT_CAMERA = 1;
	public static final int LIMTIT_ROAD = 2;
	public static final int LIMTIT_CUSTOMIZEYE = 3;
	private StringBuffer mEyeData;
	//存储分享数据
    private SharedPreferences writePreferences;  
    private SharedPreferences.Editor sharedEdit; 
    /**
	 * 当前对话框类型
	 */
    private int mType;

    /**
     * Points to the live instance so dialogs can read and write mDialogItem and call back into it;
     * it is null before onCreate and after onDestroy.
     */
    public static SystemSettings mSystemSettings;
    /**
	 *   更改更新数据的方式及类型
	 *   mUpType
	 *   普通方法(字符串数组形式)  0
	 *   电子眼数据结构形式  1 
	 *   ScTime<起始：小时，分钟;结束：小时，分钟;更新显示:是或否>形式   2
	 */
	public static final int UPTYPE_COMMON = 0;
	public static final int UPTYPE_EYE = 1;
	public static final int UPTYPE_TIME = 2;
	private String mTitle;   
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system);
		
		context = this;
		mSystemSettings = this;
		init();
	}
	@Override
	protected void onResume() {
		//修改设置之后，地图立即进行更新
		Sgc.JnisgcRefresh();
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// Clears the static only if it still refers to this instance, so a newer instance that has
		// already replaced it is not wiped.
		if (mSystemSettings == this) {
			mSystemSettings = null;
		}
		super.onDestroy();
	}
	private void init(){
		mScEyeSetting = new ScEyeSetting();
		mEyeData = new StringBuffer();
		mEstablishmentType = new StringBuffer();
		mSystemList = (ListView) findViewById(R.id.system_settings);
		mSystemList.setCacheColorHint(0);
		
		mData = new ArrayList<Map<String, Object>>();
		//初始化列表数据
		initData();
		/*适配器填充数据*/
		mSystemAdapter = new SystemAdapter(context,mData);
		//自定义适配器
		mSystemList.setAdapter(mSystemAdapter);
		//监听事件
		mSystemList.setOnItemClickListener(mOnItemClickListener);	
	}
    /**
     * 电子眼设置
     * 数据
     */ 
    public void initScEyeSettingData(){ 
		// Loads the four eye flags from native status and appends the title of each nonzero flag,
		// joined by "、". With only nLimitCamera and nCamera set, the text is titles[1] + "、" +
		// titles[0]. The method only appends, so callers must empty mEyeData first or the old text
		// stays in front.
		ScStatus.JniScStatusGetEeyeSetting(mScEyeSetting);
		if(mScEyeSetting.nLimitCamera != 0){
			mEyeData.append(Resource.ElectronicEye_titles[LIMTIT_CAMERA]);
		}
		if(mScEyeSetting.nLimitRoad != 0){
			if(mEyeData.length()>0){
				mEyeData.append("、" + Resource.ElectronicEye_titles[LIMTIT_ROAD]);
			}else{
				mEyeData.append(Resource.ElectronicEye_titles[LIMTIT_ROAD]);
			}			
		}
		if(mScEyeSetting.nCustomizeEye!= 0){//自定义电子眼
			if(mEyeData.length()>0){
				mEyeData.append("、" + Resource.ElectronicEye_titles[LIMTIT_CUSTOMIZEYE]);
			}else{
				mEyeData.append(Resource.ElectronicEye_titles[LIMTIT_CUSTOMIZEYE]);
			}
		}
		if(mScEyeSetting.nCamera != 0){
			if(mEyeData.length()>0){
				mEyeData.append("、" + Resource.ElectronicEye_titles[CAMERA]);
			}else{
				mEyeData.append(Resource.ElectronicEye_titles[CAMERA]);
			}			
		}		
    }  
    /**
     * 初始化模式  时间
     */
    private void initScMode(){
    	// Reads the stored day-mode window. The TIMEx1 keys hold hours and the TIMEx2 keys hold
    	// minutes, and each part is zero-padded to two digits. For example, 6, 30, 18 and 0 give
    	// mAMTime "06:30", mPMTime "18:00" and mTime "06:30~18:00".
    	amHour = ScStatus.JniScStatusHistoryGetLong("UI", "TIME11");
    	pmHour = ScStatus.JniScStatusHistoryGetLong("UI", "TIME21");
    	
    	amMinute = ScStatus.JniScStatusHistoryGetLong("UI", "TIME12"); 
    	pmMinute = ScStatus.JniScStatusHistoryGetLong("UI", "TIME22");
    	String aHour,pHour,aminute,pminute;
    	if(amHour < 10){
    		aHour = "0" + amHour;
    	}else{
    		aHour = "" + amHour;
    	}
    	if(pmHour < 10){
    		pHour = "0" + pmHour;
    	}else{
    		pHour = "" + pmHour;
    	}    	
    	if(amMinute < 10){
    		aminute = "0" + amMinute;
    	}else{
    		aminute = "" + amMinute;
    	}
    	if(pmMinute< 10){
    		pminute = "0" + pmMinute;
    	}else{
    		pminute = "" + pmMinute;
    	}
		mAMTime = aHour + ":" + aminute;
		mPMTime = pHour+ ":" + pminute;
		mTime  = mAMTime + "~" + mPMTime;
    }  
    //周边设施类型
    private StringBuffer mEstablishmentType;
	private void initSysRoundEstablishment() { 
		String name; 
		// StringBuffer.delete limits the end index to the current length, so deleting up to
		// capacity empties the whole buffer before the round types are listed again.
		mEstablishmentType.delete(0,mEstablishmentType.capacity());
		// Joins the name of each surrounding-facility type from the native layer with "、"; when
		// the count is zero the buffer stays empty.
		int nCount = ScApi.JniScGetRoundTypeCnt();
		for (int i = 0; i < nCount; i++) {
			ScRoundPOI roundType = new ScRoundPOI();
			ScApi.JniScGetRoundType(roundType, i);
			name = roundType.name;
			if(mEstablishmentType.length() > 0){				
				mEstablishmentType.append("、"+ name);
			}else{
				mEstablishmentType.append(name);
			}
		}
	} 

    /**
     * 初始化 <mData>
     * 适配器填充内容
     */
    private void initData(){
    	// These helpers must run first because the rows below read mTime and mEyeData, which they
    	// fill in.
    	initScMode();
    	//电子眼设置
    	initScEyeSettingData();
    	//周边搜索
    	initSysRoundEstablishment();
    	//填充列表内容
		if(mData.size() > 0){
			mData.clear();
		}
		//声音
		int sound = ScStatus.JniScStatusGetTTS();
		Map<String, Object> item0 = new HashMap<String, Object>();
		item0.put("LyoutType", 0);
	    item0.put("icon", Resource.sys_shareimages[SOUND]);
		item0.put("title", Resource.sys_sharetitles[SOUND]);
		item0.put("info",Resource.Sound_titles[sound]);
		mData.add(item0);
		
		//车道线
		int lan = ScStatus.JniScStatusGetLane();		
		// The lane row's display index is the native value with 0 and 1 swapped; any other native
		// value is used as the index unchanged.
		if(lan == 0){
			lan = 1;
		}else if(lan == 1){
			lan = 0;
		}
		Map<String, Object> item1 = new HashMap<String, Object>();
		item1.put("LyoutType", 0);
		item1.put("icon", Resource.sys_shareimages[LAN]);
		item1.put("title", Resource.sys_sharetitles[LAN]);
		item1.put("info",Resource.Lan_titles[lan]);
		mData.add(item1);
		//扩大图显示
		Map<String, Object> item2 = new HashMap<String, Object>();
		item2.put("LyoutType", 0);
		item2.put("icon", Resource.sys_shareimages[EXPANSION]);
		item2.put("title", Resource.sys_sharetitles[EXPANSION]);
		// Converts the native enlarged-view value to a title index: 1 becomes 0, 2 becomes 1 and 0
		// becomes 2. SystemSettingsComDlg reverses this mapping when it saves.
		int id = ScStatus.JniScStatusGetCg();
		if(id == 1){
			id = 0;
		}else if(id == 2){
			id = 1;
		}else if(id == 0){
			id = 2;
		}
		item2.put("info",Resource.Expansion_titles[id]);
		mData.add(item2);
		//电子眼
		Map<String, Object> item3 = new HashMap<String, Object>();
		item3.put("LyoutType", 0);
		item3.put("icon", Resource.sys_shareimages[ELECTRONICEYE]);
		item3.put("title", Resource.sys_sharetitles[ELECTRONICEYE]);
		item3.put("info",mEyeData.toString());
		mData.add(item3);				
		
		//模式 
		Map<String, Object> item4 = new HashMap<String, Object>();
		item4.put("LyoutType",0);
		item4.put("icon", Resource.sys_shareimages[MODE]);
		item4.put("title", Resource.sys_sharetitles[MODE]);
		// The stored DAYMODE value (0 day, 1 night, 2 timed, as used by setMode) indexes
		// Mode_titles directly.
		item4.put("info",Resource.Mode_titles[ScStatus.JniScStatusHistoryGetLong("UI", "DAYMODE")]);
		mData.add(item4);
		//时间 
		Map<String, Object> item5 = new HashMap<String, Object>();
		item5.put("LyoutType",0);
		item5.put("icon", Resource.sys_shareimages[TIEM]);
		item5.put("title", Resource.sys_sharetitles[TIEM]);
		item5.put("info", mTime);
		mData.add(item5);
		//地图字体大小
		Map<String, Object> item6 = new HashMap<String, Object>();
		item6.put("LyoutType",0);
		item6.put("icon", Resource.sys_shareimages[FONT]);
		item6.put("title", Resource.sys_sharetitles[FONT]);
		item6.put("info", Resource.Font_titles[ScStatus.JniScStatusGetMdBigfontSize()]);
		mData.add(item6);  
		//清空地图油价
		Map<String, Object> item7 = new HashMap<String, Object>();
		// The last two rows use layout type 2 and have no info text; they trigger actions instead
		// of showing a value.
		item7.put("LyoutType",2);
		item7.put("icon", Resource.sys_shareimages[CLEAR]);
		item7.put("title", Resource.sys_sharetitles[CLEAR]);
		mData.add(item7);
		
		//初始化
		Map<String,Object> item8 = new HashMap<String,Object>();
		item8.put("LyoutType",2);
		item8.put("icon", Resource.sys_shareimages[INIT]);
		item8.put("title", Resource.sys_sharetitles[INIT]);
		mData.add(item8);
		
    }
    /**
     * 声音选项
     * 第一项目——>进入按钮
     */
    private void initSoundData(){
    	int sound = ScStatus.JniScStatusGetTTS();
    	mType = TYPE_CHOICE;
    	mTitle = null;
    	mTitle = "声音设置";
    	mDialogData = null;
    	mDialogData = Resource.Sound_titles;
		new SystemSettingsComDlg(context, sound,  mDialogData,  mTitle,mType);
    }
    /**
     * 车道线选项
     * 第二项目——>进入按钮
     */
    private void initLanData(){
    	// Applies the same 0/1 swap as the lane row so the dialog preselects the option the row
    	// displays.
    	int lan = ScStatus.JniScStatusGetLane();
    	if(lan == 0){
    		lan = 1;
    	}else if(lan == 1){
    		lan = 0;
    	}
    	mType = LAN;
    	mTitle = null;
    	mTitle = "车道线提示设置";
    	mDialogData = null;
    	mDialogData = Resource.Lan_titles;
		new SystemSettingsComDlg(context, lan,  mDialogData,  mTitle,mType);
    }
    /**
     * 扩大图选项
     * 第三项目——>进入按钮
     */
    private void initExpansionData(){
    	mType = EXPANSION;
    	mTitle = null;
    	mTitle = "扩大图显示设置";
    	mDialogData = null;
    	mDialogData = Resource.Expansion_titles;
    	// Applies the same native-to-index remap as initData so the dialog preselects the
    	// displayed option.
    	int id = ScStatus.JniScStatusGetCg();
		if(id == 1){
			id = 0;
		}else if(id == 2){
			id = 1;
		}else if(id == 0){
			id = 2;
		}
		new SystemSettingsComDlg(context, id,  mDialogData,  mTitle,mType);
    }
    /**
     * 模式选项
     * 第五项目——>进入按钮
     */
    private void initModeData(){
    	mType = MODE;
    	mTitle = null;
    	mTitle = " 白天黑夜模式设置";
    	mDialogData = null;
    	mDialogData = Resource.Mode_titles;
		new SystemSettingsComDlg(context, ScStatus.JniScStatusHistoryGetLong("UI", "DAYMODE") ,  mDialogData,  mTitle,mType);
    }
    /**
     * 地图字体大小
     * 第七项目——>进入
     */
    private void initFontData(){
    	mType = FONT;
    	mTitle = null;
    	mTitle = " 地图字体大小设置";
    	mDialogData = null;
    	mDialogData = Resource.Font_titles;
		new SystemSettingsComDlg(context, ScStatus.JniScStatusGetMdBigfontSize(),  mDialogData,  mTitle,mType);
    }
    /**
     * 电子眼设置
     * 第四项目——> 进入
     */
    private void initElectronicEyeData(){
    	// Reloads the native eye flags into mScEyeSetting before opening SystemSettingsEyeDlg with
    	// the eye titles.
    	ScStatus.JniScStatusGetEeyeSetting(mScEyeSetting);
    	mDialogData = null;
    	mDialogData = Resource.ElectronicEye_titles;
		new SystemSettingsEyeDlg(context, mDialogData);
    }
    
    
    /**
     * 列表项点击的实现方法
     */
	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Stores the clicked row for UpdtatList, which later uses it to pick the row to
			// rewrite and its Resource entries.
			mSystemItem = position;
			mSystemAdapter.setSelectItem(position);
			switch (position) {
			case SOUND: 
				initSoundData();
				break;
			case LAN:
				initLanData();
				break;
			case EXPANSION:
				initExpansionData();
				break;
			case ELECTRONICEYE:
				initElectronicEyeData();
				break;
				/*模式显示*/ 
			case MODE:
				initModeData();
				break; 
			case TIEM:
				// Time editing happens in a separate activity rather than a dialog.
				Intent intentTiem = new Intent(SystemSettings.this,
						SysDayTimeSettig.class);
				startActivity(intentTiem);
				break;
			case FONT: 
				initFontData();
				break;
			case CLEAR:
				//清空地图油价搜索图层
				ScApi.JniScDelGasIconLayer();
				Sgc.JnisgcRefresh();
				//清空地图油价搜索结果
				SmartGuider.gSmartguider.mGasResultInfos.clear();
				AlertDialog mClearDialog = Tools.createAlertDialog("提示", "已成功清空地图油价搜索结果", "确定", SystemSettings.this);
				mClearDialog.show();
				mSystemAdapter.notifyDataSetChanged();
				break;
			case INIT:
				//初始化设置
				Initialization();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 按更新类型刷新当前选中项
	 * 普通;电子眼;时间
	 */
	public void UpdtatList(int mUpType){
		// Rebuilds only the row at mSystemItem, in a form chosen by mUpType, then invalidates the
		// adapter and redraws the map.
		switch(mUpType){
		case UPTYPE_COMMON:
			//普通
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("LyoutType",0);
			item.put("icon", Resource.sys_shareimages[mSystemItem]);
			item.put("title", Resource.sys_sharetitles[mSystemItem]);
			// Updata is indexed first by row and then by the dialog choice; for example, row FONT
			// with choice 2 shows Updata[6][2].
			item.put("info", Resource.Updata[mSystemItem][mDialogItem]);
			mData.set(mSystemItem, item);
			break;
		case UPTYPE_EYE:
			//电子眼路况条件
			//先清理
			mEyeData.delete(0,mEyeData.capacity());
			//设置新条件
			initScEyeSettingData();
			Map<String, Object> items = new HashMap<String, Object>();
			items.put("LyoutType", 0);
			items.put("icon", Resource.sys_shareimages[mSystemItem]);
			items.put("title", Resource.sys_sharetitles[mSystemItem]);
			items.put("info",mEyeData.toString());  
			mData.set(mSystemItem, items);
			break ;
		case UPTYPE_TIME:
			// Re-reads the four stored times so mTime matches what the time activity saved.
			initScMode();
			//模式--时间更改
			Map<String, Object> times = new HashMap<String, Object>();
			times.put("LyoutType", 0);
			times.put("icon", Resource.sys_shareimages[mSystemItem]);
			times.put("title", Resource.sys_sharetitles[mSystemItem]);
			times.put("info",mTime); 
			mData.set(mSystemItem, times);
			break;
		}
		//适配器刷新
		mSystemAdapter.notifyDataSetInvalidated(); 
		Sgc.JnisgcRefresh();
	}

	private  void updateRoundEstable(int mIndex){		
	}

	/**
	 * set 模式
	 */
	public void setMode(){
		Calendar c ;
		c = Calendar.getInstance(Locale.CHINA);
		int mCurentHour;
		int mCurentminute;
		// Gets the current hour and minute from the GPS clock when the GPS state is 5, and from
		// the device calendar otherwise. It then applies day, night or timed mode using the
		// current big-font size.
		int gpsstatus = MainFrameFunction.GetGpsState();
		//GPS状态为5时取GPS时间，否则取系统时间
		if (5 == gpsstatus) {
			osSystemTime time = new osSystemTime();
			ScApi.JniScGetCurrentTime(time);
			mCurentHour = time.hour;
			mCurentminute = time.minute;
		} else {
			mCurentHour = c.get(Calendar.HOUR_OF_DAY);
			mCurentminute = c.get(Calendar.MINUTE);
		}
		int bigfont = ScStatus.JniScStatusGetMdBigfontSize();
		int mUpdateSize ;
		mUpdateSize= 	ScStatus.JniScStatusHistoryGetLong("UI", "DAYMODE");
		if(mUpdateSize == 0){//白天
			ScApi.JniScSetMDMode(bigfont,"day");
		}else if(mUpdateSize == 1){
			ScApi.JniScSetMDMode(bigfont,"night");
		}else if(mUpdateSize == 2){
			int mStartHour = ScStatus.JniScStatusHistoryGetLong("UI", "TIME11");
			int mEndHour = ScStatus.JniScStatusHistoryGetLong("UI", "TIME21");
			
			int mStartminute = ScStatus.JniScStatusHistoryGetLong("UI", "TIME12");
			int mEndminute = ScStatus.JniScStatusHistoryGetLong("UI", "TIME22");
			
			// The time counts as day when the hour lies strictly between the start and end hours,
			// or on the start hour at or after the start minute, or on the end hour at or before
			// the end minute. With a window of 6:30 to 18:00, 12:00 and 18:00 are day, while 6:15
			// and 18:01 are night.
			if((mCurentHour > mStartHour && mCurentHour < mEndHour)||(mCurentHour == mStartHour && mCurentminute >= mStartminute)
					||(mCurentHour == mEndHour && mCurentminute <= mEndminute )){
				ScApi.JniScSetMDMode(bigfont,"day");
			}else{
				ScApi.JniScSetMDMode(bigfont,"night");
			}
		}
	}
	/**
	 * 恢复默认设置，并重置偏好设置中的标记
	 */
	public void Initialization(){
		// Asks for confirmation before resetting. "是" applies the defaults and "否" closes the
		// dialog with no effect.
		AlertDialog mInitSettingsDialog = new AlertDialog.Builder(this)
		.setTitle("提示")
		.setMessage(Resource.Init_titles)
		.setPositiveButton("是",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						//重置分享文件中的标记
						writePreferences = getSharedPreferences("SharedPreferences-userInfo", MODE_PRIVATE);
		                sharedEdit = writePreferences.edit();
		                sharedEdit.putBoolean("SharedPreferences-law-userInfo", false);
		                sharedEdit.putBoolean("SharedPreferences-description-userInfo", true);
		             
		                sharedEdit.commit();
						//初始化系统设置
			    		ScStatus.JniScStatusSetDefault();
			    		Calendar c ; 
						c = Calendar.getInstance(Locale.CHINA);
						int mCurentHour;
						int gpsstatus = MainFrameFunction.GetGpsState();
						if (5 == gpsstatus) {
							osSystemTime time = new osSystemTime();
							ScApi.JniScGetCurrentTime(time);
							mCurentHour = time.hour;
						} else {
							mCurentHour = c.get(Calendar.HOUR_OF_DAY);
						}
						if(mCurentHour > 7 && mCurentHour < 19){
							ScApi.JniScSetMDMode(0,"day");
						}else{
							ScApi.JniScSetMDMode(0,"night");
						}
						//更新ListView数据
						mData.clear();
						// The eye text is emptied before initData rebuilds every row from the new
						// defaults, because initScEyeSettingData only appends.
						mEyeData.delete(0,mEyeData.capacity());
			    		initData();
			    		//刷新列表
			    		mSystemAdapter.notifyDataSetInvalidated();
						//恢复路径计算方式
						if(ScApi.JniScIsHasRoute() ==  0){
							ScStatus.JniScStatusSetRCWay(3); 
			    		}else{
			    			Resource.Recovery_initialization = true;
			    		}
						ScApi.JniScDelAllType();
						updateRoundEstable(8);
						Sgc.JnisgcRefresh();
					}
				})
		.setNeutralButton("否", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		}).create();// 创建
		mInitSettingsDialog.show();
	}
}
