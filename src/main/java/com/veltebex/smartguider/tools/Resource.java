/*
 * Holds the navigator's shared constants and lookup tables: Chinese UI labels, drawable and string
 * resource ids, names for preference stores, string keys and the int values stored under them,
 * gas-station search options, and a few mutable static flags. initSmartguiderResources takes a
 * Context's Resources and turns several id arrays into Drawable arrays and single Drawables, plus
 * one decoded Bitmap. Those Drawable and Bitmap fields stay null until it has run. Many tables
 * pair a label array with an id or number array at matching positions, so an entry added to or
 * removed from one must be matched in the other. Every member is public and static, and most are
 * not final, so any class can read or overwrite them.
 */
package com.veltebex.smartguider.tools;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.android.smartguider.R;

/**
 * All members are static and initSmartguiderResources is the only method; the Drawable and Bitmap
 * fields it fills are read by array index, at the same positions as the id arrays they come from.
 */
public class Resource {
	
	/**
	 * Filled by initSmartguiderResources from turn, one Drawable per id at the same index, so it
	 * has 31 entries.
	 */
	public static Drawable[] turnDrawable;	//转向图标
	/**
	 * Filled from ipBorad with 43 entries, one per id.
	 */
	public static Drawable[] ipBordDrawable;
	public static Drawable projection_navi_camera;
	/**
	 * Each GPS icon is loaded once and kept as a single shared instance, so state set on it, such
	 * as bounds or level, is seen by every view that draws it.
	 */
	public static Drawable   map_gps_selector;		//GPS图标
	public static Drawable   map_gps_unselector;		
	/**
	 * Built from limit_speed with 11 entries; entry i comes from the drawable named for 20 + 10*i,
	 * so index 4 holds limit_speed_60.
	 */
	public static Drawable[] limit_speedDrawable;
	public static Drawable exp_map_progress_300,exp_map_progress_1000;	//路口扩大图
	
	/**
	 * Decoded with BitmapFactory rather than loaded as a Drawable. BitmapFactory.decodeResource
	 * returns null when the resource cannot be decoded, so the field can still be null after
	 * initialization.
	 */
	public static Bitmap cg_view_high_speed_road;
	
	
	///HUD
	public static Drawable[] m_HUDdirectionDrawable,m_HUDcampassDrawable;
	/**
	 * 31 ids, the same count as turn. The array is private, so other classes reach these images
	 * only through m_HUDdirectionDrawable, which initSmartguiderResources fills at matching
	 * indices.
	 */
	private static int[] m_HUDdirectionArray = 
		{
			R.drawable.projection_navi_direction_01,
			R.drawable.projection_navi_direction_02,
			R.drawable.projection_navi_direction_03,			
			R.drawable.projection_navi_direction_04,
			R.drawable.projection_navi_direction_05,
			R.drawable.projection_navi_direction_06,
			R.drawable.projection_navi_direction_07,
			R.drawable.projection_navi_direction_08,
			R.drawable.projection_navi_direction_09,			
			R.drawable.projection_navi_direction_10,
			R.drawable.projection_navi_direction_11,
			R.drawable.projection_navi_direction_12,
			R.drawable.projection_navi_direction_13,
			R.drawable.projection_navi_direction_14,
			R.drawable.projection_navi_direction_15,			
			R.drawable.projection_navi_direction_16,
			R.drawable.projection_navi_direction_17,
			R.drawable.projection_navi_direction_18,
			R.drawable.projection_navi_direction_19,
			R.drawable.projection_navi_direction_20,
			R.drawable.projection_navi_direction_21,			
			R.drawable.projection_navi_direction_22,
			R.drawable.projection_navi_direction_23,
			R.drawable.projection_navi_direction_24,
			R.drawable.projection_navi_direction_25,
			R.drawable.projection_navi_direction_26,			
			R.drawable.projection_navi_direction_27,
			R.drawable.projection_navi_direction_28,
			R.drawable.projection_navi_direction_29,
			R.drawable.projection_navi_direction_30,
			R.drawable.projection_navi_direction_31
		};
	/**
	 * 12 ids, copied into m_HUDcampassDrawable in the same order.
	 */
	private static int[] m_HUDcampassArray = 
		{
			R.drawable.projection_navi_campass_01,
			R.drawable.projection_navi_campass_02,
			R.drawable.projection_navi_campass_03,
			R.drawable.projection_navi_campass_04,
			R.drawable.projection_navi_campass_05,
			R.drawable.projection_navi_campass_06,
			R.drawable.projection_navi_campass_07,
			R.drawable.projection_navi_campass_08,
			R.drawable.projection_navi_campass_09,			
			R.drawable.projection_navi_campass_10,
			R.drawable.projection_navi_campass_11,
			R.drawable.projection_navi_campass_12
		};
	
	/**
	 * The three exit values 0, 1 and 2 are distinct, so a stored flag maps back to exactly one
	 * name.
	 */
	public static final int ExitFlag_Abnormal = 0;
	public static final int ExitFlag_Normal = 1;
	public static final int ExitFlag_Error = 2;
	
	/**
	 * Changing one of these literals changes the name under which data is looked up, so anything
	 * saved under the old name is no longer found.
	 */
	public static final String SHARED_PREFENCES = "SharedPreferences-userInfo";
	public static final String SHARED_PREFENCES_DESCRIPTION = "SharedPreferences-description-userInfo";
	public static final String SHARED_PREFENCES_RTM = "SharedPreferences-rtm-userInfo";
	public static final String SHARED_PREFENCES_GAS = "SharedPreferences-gas-userInfo";
	public static final String SHARED_PREFENCES_GAS_HISTORY = "SharedPreferences-gas-userInfo-choice";
	public static final String SHARED_PREFENCES_LAW = "SharedPreferences-law-userInfo";
	
	public static final String FAVORITES_INDEX = "favorites-index";
	public static final String EYE_INDEX = "eye-index";
	
	/**
	 * The KEY_FAVORITES_* literals differ from one another and from the KEY_EYE_* ones, so values
	 * filed under different keys never overwrite each other.
	 */
	public static final String KEY_FAVORITES_NAME = "key-favorites-name";
	public static final String KEY_FAVORITES_SCPOInFO10ADDRITEM = "key-favorites-ScPoiInfo10AddrItem";		//收藏夹数据
	public static final String KEY_FAVORITES_INFO = "key-favorites-info";
	public static final String KEY_FAVORITES_SMG_POINT = "key-favorites-smgPoint";
	public static final String KEY_FAVORITES_TIME = "key-favorites-time";	
	public static final String KEY_FAVORITES_TITLE = "key-favorites-title";
	
	public static final String KEY_EYE_SCPOInFO10ADDRITEM = "key-eye-ScPoiInfo10AddrItem";		//电子眼数据
	public static final String KEY_EYE_SMG_POINT = "key-eye-smgPoint";
	
	public static final int STATE_DEST_ADJUST_NEW=0;		//状态为搜索新的目的地
	public static final int STATE_DEST_ADJUST_OLD=1;		//被调整的目的地
	public static final String STATE_DEST_ADJUST="dest_adjust-state-neworold";
	
	public static final String STATE_DEST_ADJUST_MENT="dest_adjust-state";
	
	public static final String STATE_EYE="eye-state";		//电子眼状态
	public static final int STATE_EYE_ADD=0;				//电子眼状态为添加
	public static final int STATE_EYE_EDIT=1;				//电子眼状态为编辑修改
	
	public static final String STATE_SEARCH_RESULT="search-result-state";		//查找的过程中的状态
		
	public static final String STATE_NAME_SEARCH="namesearch-state";
	public static final int STATE_NAME_SEARCH_NORMAL=0;		//名称搜索——关键字搜索
	public static final int STATE_NAME_SEARCH_TOURISM=1;	//名称搜索——景点搜索
	/**
	 * Several state values share numbers. STATE_NAME_SEARCH_NORMAL and STATE_NAME_SEARCH_RESULT
	 * are both 0, and STATE_AROUND_SEARCH_RESULT, STATE_AROUND_SEARCH_RESULT_ALL and STATE_NORMAL
	 * are all 1. An int alone cannot tell them apart; only the key it is read under gives it
	 * meaning.
	 */
	public static final int STATE_NAME_SEARCH_RESULT=0;
	
	public static final String STATE_ENTRYPOINT="entry-point-state";
	public static final int STATE_AROUND_SEARCH_RESULT =1;		//正常状态/周边搜索状态

	public static final String KEY_IMPORT_TYPE = "key-import_type";
	public static final String KEY_EXPORT_TYPE= "key-export-type";
	
	public static final String KEY_ROUTE_ADJUST_DATA= "key-route-data";
	
	/**
	 * The four import and export values 0 to 3 are distinct, so one int carries both the direction
	 * and the data set.
	 */
	public static final int KEY_EXPORT_FAVORITES = 0;	 //导出收藏夹
	public static final int KEY_EXPORT_EYE = 1;			  //导出电子眼
	public static final int KEY_IMPORT_FAVORITES = 2;
	public static final int KEY_IMPORT_EYE = 3;
	
	public static final int STATE_NORMAL=1;					//正常状态
	
	public static final String STATE_FAVORITES="favorites-state";	//收藏夹
	public static final int STATE_FAVORITES_ADD =0;	//添加收藏夹	
	public static final int STATE_FAVORITES_EDIT =1;	//编辑和修改
	
	public static final int STATE_CLICK_BUBBLE =0;			//界面上气泡点的类型标记
	
	public static final int FAVEYE_COUNT = 500;			//收藏夹或者电子眼数据最大条数
	/**
	 * Set 5 below FAVEYE_COUNT (500 - 5 = 495). The two are separate literals, so changing one
	 * leaves the other where it is.
	 */
	public static final int FAVEYE_COUNT_OFFER = 495;

	/**
	 * Not final: this is process-wide mutable state. It starts at -1, the same value as
	 * FAVORITES_POI_STATE_OTHER, and any class may overwrite it.
	 */
	public static int  FAVORITES_POI_STATE= -1;	//目标气泡是搜索到点，还是收藏夹点，还是电子眼点，还是目的地点
	
	/**
	 * These five are also non-final. Their values -1, 0, 1, 2 and 3 are distinct, so each bubble
	 * type maps to one number for as long as none of them is reassigned.
	 */
	public static int  FAVORITES_POI_STATE_AROUND=0;	//目标气泡是搜索到点
	public static int  FAVORITES_POI_FAVORITES=1;		//还是收藏夹点
	public static int  FAVORITES_POI_EYE=2;				//还是电子眼点
	public static int  FAVORITES_POI_DESTION=3;			//目的地点
	public static int  FAVORITES_POI_STATE_OTHER=-1;	//其它

	
	public static final String KEY_RECORD_TRACK_EIDTOR_INDEX = "key-RecordTrack-Index";	//轨迹编辑的Key值
	public static final String KEY_RECORD_TRACK_EIDTOR_NAME= "key-RecordTrack-Name";
	public static final String KEY_RECORD_TRACK_EIDTOR_DATA= "key-RecordTrack-data";
	
	public final static int ROUTESAVE_STATE_OTHER=0;	//正常状态
	public final static int ROUTESAVE_STATE_HISTORY=1;	//历史记录状态，即说明你在查看历史记录
	
	/**
	 * Mutable and initialised to 0, which equals ROUTESAVE_STATE_OTHER. As a plain int, nothing
	 * limits it to the two ROUTESAVE_STATE_* values.
	 */
	public static int ROUTESAVE_STATE = 0; // 保存路线的查看状态
	/**
	 * 导航--裁剪等级列表
	 */
	public static int[] scaleShowTable = { 75000000, 50000000, 25000000, 10000000, 5000000, 2500000, 1000000,
		500000, 300000, 200000, 100000, 50000, 20000, 10000, 5000, 2500 };

	/** 搜索--标题 **/
	public static String[] search_title = { "名称搜索", "周边搜索", "分类显示","收藏夹","电子眼","历史目的地","交叉路口","回家","回单位","灵图编码","已保存路线"};
	/**
	 * 11 entries at the same positions as search_title; for example, index 3 pairs the favorites
	 * label with search_favorites. Inserting a label without an image shifts every later pairing.
	 */
	public static int[] search_images = { R.drawable.search_namesearch,R.drawable.search_aroundsearch,R.drawable.system_round,
		R.drawable.search_favorites,R.drawable.search_eye,R.drawable.search_historydest,
		R.drawable.search_cossearch,R.drawable.search_gohome,R.drawable.search_gocompany,R.drawable.search_lingtucode,R.drawable.search_saveroute };
	
	public static String[] curpoi_title = { "设为目的地", "设为起点", "添加到收藏夹","添加到电子眼","周边搜索","设为家","设为单位","发送","查看详情"};
	/**
	 * 9 icons matching curpoi_title's 9 labels in order; index 7 pairs the send label with
	 * currpoi_color_send.
	 */
	public static int[] curpoi_images = { R.drawable.currpoi_color_setdest,R.drawable.currpoi_color_setstart,R.drawable.currpoi_color_addfavorites,
		R.drawable.search_color_addeye,R.drawable.currpoi_color_aroundsearch,R.drawable.currpoi_color_sethome,R.drawable.currpoi_color_setcompany,R.drawable.currpoi_color_send,R.drawable.routemange_color_info};
	
	/**路线规划--列表**/
	public static String[] route_title={"开始导航", "模拟导航", "规划方式", "目的地调整","路线详情", "取消路线", "保存当前路线","回避路线"};
	/**
	 * A boxed Integer[] of 8 ids, ordered like route_title. routeMangerStr holds the same eight
	 * labels with indices 5 and 7 swapped, so an index taken from that list does not select the
	 * matching image here.
	 */
	public static Integer[] route_images={R.drawable.routemanage_startnav, R.drawable.routemanage_simnav, R.drawable.routemange_onplantype, R.drawable.routemange_ondestadjust,R.drawable.routemange_onrouteinfo,R.drawable.routemange_cancel,
		R.drawable.routemange_save,R.drawable.routemange_constraint};

	/** 功能界面--标题**/
	public static String[] function_title = { "位置共享", "轨迹", "设置", "版本信息", "退出程序", "加油", "路况", "景点" };
	/**
	 * Parallel to function_title, with 8 entries each.
	 */
	public static int[] function_images = { R.drawable.function_share, R.drawable.function_recordtrack,R.drawable.function_setting, R.drawable.function_about, R.drawable.function_exit,
		R.drawable.function_gasmaster, R.drawable.function_traffic, R.drawable.function_tourism };

	/** 系统设置--标题 **/
	public static int[] sys_shareimages = { R.drawable.system_sound, R.drawable.system_lan, R.drawable.system_expansion,
		R.drawable.search_eye, R.drawable.system_mode, R.drawable.system_daynight, R.drawable.system_font,R.drawable.system_clear, R.drawable.system_initliz };
	
	/**
	 * 13 category icons with no label array alongside them in this class.
	 */
	public static int[] sys_round_images={R.drawable.system_round_common,R.drawable.system_round_traffic,R.drawable.system_round_dining,
		R.drawable.system_round_shopping,R.drawable.system_round_stay,R.drawable.system_round_recreation,R.drawable.system_round_culture,
		R.drawable.system_round_finance,R.drawable.system_round_postal,R.drawable.system_round_medical,R.drawable.system_round_education,
		R.drawable.system_round_covernment,R.drawable.system_round_daily};
	
	/**--标题**/
	public static int[] fav_poi_title = { R.string.text_favoritspoi_dest, R.string.text_favoritspoi_start, R.string.text_favoritspoi_addfavorites,
		R.string.text_favoritspoi_addeyes,R.string.text_favoritspoi_roundsearch,R.string.text_favoritspoi_send,R.string.text_favoritspoi_sethome,R.string.text_favoritspoi_setwork};
	
	/**
	 * 8 icons matching fav_poi_title by position. fav_poi_title holds R.string ids, so its entries
	 * must be resolved through a Context before display, unlike the String[] title arrays here.
	 */
	public static int[] fav_currpoi_images = { R.drawable.currpoi_setdest, R.drawable.currpoi_setstart,R.drawable.currpoi_addfavorites,
		R.drawable.system_eye,R.drawable.currpoi_aroundsearch,R.drawable.currpoi_send,R.drawable.currpoi_sethome,R.drawable.currpoi_setcompany };
	
	/**--收藏夹--对话框**/
	public static int[] favorites_editor_dialog_images = { R.drawable.favorites_editor_home, R.drawable.favorites_editor_company,R.drawable.favorites_editor_save,
		R.drawable.favorites_editor_play,R.drawable.favorites_editor_dining,R.drawable.favorites_editor_hospital,R.drawable.favorites_editor_shopping,R.drawable.favorites_editor_traffic };
	
	/**--轨迹编辑--对话框**/
	public static int[] recordtrack_editor_dialog_images = { R.drawable.record_red, R.drawable.record_yellow,R.drawable.record_purple,
		R.drawable.record_green,R.drawable.record_lightblue,R.drawable.record_blue};
	
	/**--列表--对话框**/
	public static int[] dialog_list_images_three = { R.drawable.currpoi_color_setdest, R.drawable.dlg_color_editor, R.drawable.dlg_color_del};	
	/**
	 * dialog_list_images_two lines up with history__dialog_titles (set destination, delete), and
	 * dialog_recordlist_images_two with recordrrack__dialog_titles (edit, delete).
	 * dialog_list_images_three matches the three-entry favorites and eye dialog title arrays.
	 */
	public static int[] dialog_list_images_two = { R.drawable.currpoi_color_setdest, R.drawable.dlg_color_del };
	public static int[] dialog_recordlist_images_two = { R.drawable.dlg_color_editor, R.drawable.dlg_color_del };
	
	/**
	 * 9 string ids matching sys_shareimages entry for entry: sound first, initialisation last.
	 */
	public static int[] sys_sharetitles = {	R.string.text_sysoundsettings, R.string.text_syslandsettings, R.string.text_sysexpansionsettings,R.string.text_syseyesettings, 
		R.string.text_syswitblacksettings,R.string.text_systimesettings,R.string.text_sysfontsettings,R.string.gas_result_price_clear,R.string.text_sysinitsettings };
	
	public static int[] sys_infotitles = { R.string.text_sysexpansionshow, R.string.text_sysexpansionautomatic, R.string.text_sysexpansionhide };
	public static int[] fav_editor_titles = { R.string.text_favoritseditor_namebroadcast, R.string.text_favoritseditor_nameshow,
		R.string.text_favoritseditor_iconshow };
	
	/**
	 * 8 ids in the same order as favorites_editor_dialog_images; for example, index 5 pairs the
	 * hospital title with favorites_editor_hospital.
	 */
	public static int[] fav_editor_dialog_titles = { R.string.text_favoritseditor_icon_home, R.string.text_favoritseditor_icon_company,
		R.string.text_favoritseditor_icon_save,R.string.text_favoritseditor_icon_play,R.string.text_favoritseditor_icon_dining,
		R.string.text_favoritseditor_icon_hospital,R.string.text_favoritseditor_icon_shopping,R.string.text_favoritseditor_icon_traffic};
	
	public static String routeMangerStr[] = { 
		"开始导航",
		"模拟导航",
		"规划方式",
		"目的地调整", 
		"路线详情",
		"回避路线",
		"保存当前路线", 
		"取消路线" };
	
	
	public static String gasItemFirstStr[]={
		"搜索范围",
		"汽油标号",
		"是否打折",
		"所属公司",
		"加油站类别",
		"能否刷卡",
		"其他"};
	/**
	 * Every one of the 7 entries is the same list_child_on icon, so this array only has to match
	 * gasItemFirstStr in length.
	 */
	public static Integer[] gasItemImg={
		R.drawable.list_child_on,
		R.drawable.list_child_on,
		R.drawable.list_child_on,
		R.drawable.list_child_on,
		R.drawable.list_child_on,
		R.drawable.list_child_on,
		R.drawable.list_child_on};
	
	public static String gas_search_range[] = { "3KM", "5KM", "10KM" };
	/**
	 * Pairs with gas_search_range by index and gives the distance in meters: index 1, "5KM", maps
	 * to 5000.
	 */
	public static int[] gas_range_num = { 3000, 5000, 10000 };
	
	/**
	 * 16 oil grades, with no companion code array defined in this class.
	 */
	public static String gas_search_oil_tab[] = { "89#/90#", "92#/93#",
		"95#/97#", "98#", "0#", "5#",
		"-10#", "-20#", "-30#", "-35#",
		"E90#", "E93#", "E95#", "E97#",
		"CNG", "M30" };

	public static String gas_search_isdiscount[] = { "全部", "只搜索打折" };
	/**
	 * Each code equals its index: "全部" is 0 and "只搜索打折" is 1.
	 */
	public static int[] gas_discount_num = { 0, 1 };
	
	/**
	 * 17 names in the same order as the 17 logos in gas_companyImage; index 0 pairs with
	 * oil_brand_1 and index 16 with oil_brand_17.
	 */
	public static String gas_companyStr[] = {
		"中石化", "中石油", "中化道达尔", "壳牌",
		"社会民营", "中石化BP", "中石油BP", "中海油",
		"中化", 
		"埃索ESSO", "中国航油", "国企", 
		"北京石化", "邮政石油", "加德士",
		"昆仑石油", 
		"SK"};
	public static String gas_company_spell[] = {
		"ZSH", "ZSY", "zhonghuadaodaer","qiaopai", "minying",
		"zhongshihua", "zhongyoubp", "zhy",
		"zhonghua", 
		"aisuo", "zghy", "guoqi", 
		"beijingshihua", "youzheng", "jiadeshi",
		"kunlunshiyou",
		"wanzi", "buxiang"};
	public static String gas_typeStr[] = { "加盟店", "直营店" };
	public static String gas_cardStr[] = { "银联卡", "信用卡", "加油卡" };
	/**
	 * These codes are not the indices. Index 0 in gas_cardStr yields 4, index 1 yields 1 and index
	 * 2 yields 3, so a choice must be translated through this array.
	 */
	public static int[] gas_card_num = { 4, 1, 3 };
	public static String gas_otherStr[] = { "便利店", "洗车服务", "自助加油机" };
	/**
	 * Index 0 yields 5, index 1 yields 2 and index 2 yields 7, with the same translation rule as
	 * gas_card_num.
	 */
	public static int[] gas_other_num = { 5, 2, 7 };
	
	public static int[] gas_companyImage = {
		R.drawable.oil_brand_1, R.drawable.oil_brand_2,
		R.drawable.oil_brand_3, R.drawable.oil_brand_4,
		R.drawable.oil_brand_5, R.drawable.oil_brand_6,
		R.drawable.oil_brand_7, R.drawable.oil_brand_8,
		R.drawable.oil_brand_9, R.drawable.oil_brand_10,
		R.drawable.oil_brand_11, R.drawable.oil_brand_12,
		R.drawable.oil_brand_13, R.drawable.oil_brand_14,
		R.drawable.oil_brand_15, R.drawable.oil_brand_16,
		R.drawable.oil_brand_17 };
	/**
	 * Two images matching gas_typeStr's two entries. gas_cardImage and gas_otherImage below each
	 * hold three, matching gas_cardStr and gas_otherStr.
	 */
	public static int[] gas_typeImage = { R.drawable.oil_franchisee, R.drawable.oil_regular_chain };
	public static int[] gas_cardImage = { R.drawable.oil_unionpay,
		R.drawable.oil_credit_card, R.drawable.oil_card };
	public static int[] gas_otherImage = { R.drawable.oil_cvs,
		R.drawable.oil_car_service, R.drawable.oil_brand_18 };
	public static String[] gas_curInfo_list_title = { 
		"设目的地", "设起点","添加到收藏夹","周边搜索","发送" };
	/**
	 * 5 icons matching gas_curInfo_list_title in order.
	 */
	public static int[] gas_curInfo_list_img = { R.drawable.currpoi_setdest,R.drawable.currpoi_setstart,
		R.drawable.currpoi_addfavorites, R.drawable.currpoi_aroundsearch,R.drawable.currpoi_send };
	
	/**
	 * 13 ids, copied into map_guideBitmaps at the same indices.
	 */
	public static int[] map_guide = { 
		R.drawable.guide_northup_selector,
		R.drawable.guide_carup_selector,
		R.drawable.guide3_selector,
		R.drawable.guide4_selector,
		R.drawable.guide5_selector,
		R.drawable.guide6_selector,
		R.drawable.guide7_selector,
		R.drawable.guide8_selector,
		R.drawable.guide9_selector,
		R.drawable.guide10_selector,
		R.drawable.guide11_selector,
		R.drawable.guide12_selector,
		R.drawable.guide13_selector 
	};
	/**
	 * Holds Drawable objects, not Bitmaps. It is filled from map_guide with 13 entries.
	 */
	public static Drawable[] map_guideBitmaps;	
	
	
	/**
	 * The message strings from here on are plain literals, not R.string resources, so they do not
	 * change with the device locale. They are also non-final and can be replaced at run time.
	 */
	public static String gasSearchProgress = "正在联网搜索,请稍等";
	public static String gasSearchNetError = "网络连接失败!";
	public static String gasSearchFailed = "在设置范围内未能搜索到任何结果，请尝试更改搜索条件。";
	
	public static String routeCalculating = "路径计算中......";
	public static String cantCalcUnderWalk = "步行模式不能路线规划";
	public static String routeAnearDes = "距离您上一目的地太近";
	public static String routeDestfull = "您已经添加5个目的地，不能继续添加";
	public static String distTooNear = "距离太近，无需导航！";
	public static String WaypntTooFar ="线路计算失败，目的地无法到达！";
	public static String StartDestinationTooClose ="起点和终点太近！";
	public static String ReguideStr = "是否恢复上次的导航？";
	public static String setSuccessfully = "设置成功!";
	public static String gpsNotSite = "卫星没有定位，请检查定位设置";
	
	public static String openRtm = "实时交通启动中,请等待...";
	public static String closeRtm = "实时交通已关闭!";
	
	/**ITS信息**/
	public static String its_readLoad_error = "读取路网数据错误";
	public static String its_connect_error = "网络连接失败";
	public static String its_re_conect = "分钟后重连";
	public static String its_receiver_error = "实时交通数据接收失败,";
	public static String its_receiver_succedd = "实时交通数据接收成功,";
	public static String its_re_receiver_error = "分钟后重收";
	public static String its_re_receiver_succedd = "分钟后再收";
	
	public static String g_wcsDirectoryInquiries = "收藏夹内保存信息即将达到上限，请及时清理。";
	public static String g_wcsAutoDeleteInfoYesOrNo = "收藏点已达上限,系统将自动删除最早的记录.";
	public static String g_wcsAutoDeleteInfo = "收藏夹内保存信息已达到上限，系统将自动删除最早的记录";
	public static String g_wcsPointFails = "标点失败，已添加过这个点";
	public static String g_wcsPointSucceed = "标点成功，已添加到您的收藏夹";
	public static String g_wcsUnClassification = "未分类";
	public static String g_wcsAutoDeleteRoutYesOrNo = "已保存路线达到上限,系统将自动删除最早路线.";
	public static String g_wcsEyeAddFail = "电子眼已添加失败";
	public static String g_wcsEyeAddSucceed = "电子眼添加成功";
	public static String g_wcsEyeLimit = "电子眼即将达到上限，请及时清理";
	
	public static String g_wcsEyeLimitDelYesOrNo = "电子眼已达到上限,系统将自动删除最早的信息.";
	public static String g_wcsEyeLimitDel = "电子眼已达到上限，系统将自动删除最早的记录";
	
	public static String g_wcsDetourNoMatch = "自车偏离规划路线，绕行失败";
	public static String g_wcsDetourOnlyRoute = "前方道路为必经路段，绕行失败";


	
	public static int[] addDestStr = { R.string.repalce_dest, R.string.addnew_dest };
	/**
	 * Two icons matching addDestStr: replace-destination at index 0 and add-new at index 1.
	 */
	public static int[] addDestIcon = { R.drawable.currpoi_color_replacedest, R.drawable.currpoi_color_addest };
	
	/**速度**/
	public static String[] szSpeed = { "低速", "中速", "高速 " };
	/**
	 * The unit suffixes are plain strings with no conversion logic attached.
	 */
	public static String formatKM = "km";
	public static String formatM = "m";
	
	/**转向图标**/
	public static Integer[] turn = {
		R.drawable.turn_1, R.drawable.turn_2, R.drawable.turn_3, R.drawable.turn_4, R.drawable.turn_5,
		R.drawable.turn_6, R.drawable.turn_7, R.drawable.turn_8, R.drawable.turn_9, R.drawable.turn_10,
		R.drawable.turn_11, R.drawable.turn_12, R.drawable.turn_13, R.drawable.turn_14, R.drawable.turn_15,
		R.drawable.turn_16, R.drawable.turn_17, R.drawable.turn_18, R.drawable.turn_19, R.drawable.turn_20,
		R.drawable.turn_21, R.drawable.turn_22, R.drawable.turn_23, R.drawable.turn_24, R.drawable.turn_25,
		R.drawable.turn_26, R.drawable.turn_27, R.drawable.turn_28, R.drawable.turn_29, R.drawable.turn_30,
		R.drawable.turn_31 };

	
	/**
	 * 43 ids, the longest image table here, loaded into ipBordDrawable.
	 */
	public static Integer[] ipBorad = { 		//路口大图
		R.drawable.ip_board_1, R.drawable.ip_board_2, R.drawable.ip_board_3, 
		R.drawable.ip_board_4, R.drawable.ip_board_5, R.drawable.ip_board_6,
		R.drawable.ip_board_7, R.drawable.ip_board_8, R.drawable.ip_board_9, 
		R.drawable.ip_board_10, R.drawable.ip_board_11, R.drawable.ip_board_12,
		R.drawable.ip_board_13, R.drawable.ip_board_14, R.drawable.ip_board_15,
		R.drawable.ip_board_16, R.drawable.ip_board_17, R.drawable.ip_board_18, 
		R.drawable.ip_board_19, R.drawable.ip_board_20, R.drawable.ip_board_21, 
		R.drawable.ip_board_22, R.drawable.ip_board_23, R.drawable.ip_board_24, 
		R.drawable.ip_board_25, R.drawable.ip_board_26, R.drawable.ip_board_27,
		R.drawable.ip_board_28, R.drawable.ip_board_29, R.drawable.ip_board_30,
		R.drawable.ip_board_31, R.drawable.ip_board_32, R.drawable.ip_board_33, 
		R.drawable.ip_board_34, R.drawable.ip_board_35, R.drawable.ip_board_36, 
		R.drawable.ip_board_37, R.drawable.ip_board_38, R.drawable.ip_board_39, 
		R.drawable.ip_board_40, R.drawable.ip_board_41, R.drawable.ip_board_42,
		R.drawable.ip_board_43 };
	
	/**
	 * fav__dialog_titles and eye__dialog_titles hold the same three ids in the same order, so both
	 * dialogs list identical options.
	 */
	public static int[] fav__dialog_titles = { R.string.text_favorits_setdest, R.string.text_favorits_edit,	R.string.text_favorits_delete };
	public static int[] eye__dialog_titles = { R.string.text_favorits_setdest, R.string.text_favorits_edit,	R.string.text_favorits_delete };
	public static int[] history__dialog_titles = {  R.string.text_favorits_setdest, R.string.text_favorits_delete };
	public static int[] recordrrack__dialog_titles = { R.string.text_favorits_edit,	R.string.text_favorits_delete };
	
	/**--景点查找**/
	public static String[] tourism_titles={"按区域选择", "按距离选择", "按名称选择"};
	/**
	 * Three copies of one icon, one for each tourism_titles entry.
	 */
	public static int[] tourism_icon={ R.drawable.function_tourism,R.drawable.function_tourism,R.drawable.function_tourism};
	/**
	 * Four distance bands held as display text only; no numeric array pairs with them here.
	 */
	public static String[] tourism_dialog_titles={"0-20km", "20-50km", "50-100km","100-200km"};
	
	/**--系统设置**/
	public static String[] Sound_titles = { "真人语言", "合成语言" };
	public static String[] Lan_titles = { "提示", "不提示" };
	public static String[] Expansion_titles = { 
		"显示路口扩大图",
		"路口自动缩放", 
		"不显示" };
	public static String[] ElectronicEye_titles = { 
		"违章摄像头", 
		"超速摄像头",
		"道路限速", 
		"警示路段", 
		"自定义电子眼" };
	public static String[] Mode_titles = { "白天", "黑夜", "自动" };
	public static String Time_titles = "白天时间段设置";
	public static String[] Font_titles = { "正常字体", "大字体" };
	public static String RoundClass_titles = "地图上显示的周边设施类别";
	public static String Init_titles = "是否恢复初始化设置，不删除任何数据";
	
	/**
	 * Ten rows. Rows 0 to 4 and 6 reference the option arrays above, while rows 5, 7, 8 and 9 are
	 * empty arrays rather than null, so reading Updata[i].length gives 0 there instead of
	 * throwing.
	 */
	public static String[][] Updata={Sound_titles, Lan_titles, Expansion_titles, ElectronicEye_titles,Mode_titles,{},Font_titles,{},{},{}};
	public static String[] Round_SetWay_titles={"推荐", "最短", "多走高速", "少收费"};

	public static String[] RecordTrack_titles={"编辑", "删除"};
	public static String[] Tourism_titles={"按区域选择", "按距离选择", "按名称查找"};
	public static String[] Gps_titles={"记录轨迹", "查看轨迹"};
	/**
	 * Six colour names in the same order as recordtrack_editor_dialog_images and
	 * location_share_friend_portrait, from red at index 0 to blue at index 5.
	 */
	public static String[] RecordTrack_EditorDlg_titles={"红色", "橙色", "紫色", "绿色", "浅蓝","蓝色"};
	/**
	 * Built once, when the class is first loaded, by appending a fixed subpath to
	 * Environment.getExternalStorageDirectory(). If storage changes afterwards, this string keeps
	 * the old path.
	 */
	public static String SDCardRoot_MyPoi=Environment.getExternalStorageDirectory()+"/veltebex/userdata/mypoi";
	public static String SDCardRoot_MyEye=Environment.getExternalStorageDirectory()+"/veltebex/userdata/myeye";
	
	public static String[] avoidRouteType = {"永久回避", "本次回避", "今天回避", "本周回避", "本月回避"};
	/**
	 * The same five choices as avoidRouteType in a different order: "永久回避" is index 0 there and
	 * index 4 here. An index from one array picks a different choice in the other.
	 */
	public static String[] avoidRouteTypeDlog = {"本次回避", "今天回避", "本周回避", "本月回避", "永久回避"};
	
	/**
	 * 11 ids in ascending order, from 20 to 120 in steps of 10, copied into limit_speedDrawable.
	 */
	public static int[] limit_speed={
		R.drawable.limit_speed_20,
		R.drawable.limit_speed_30,
		R.drawable.limit_speed_40,
		R.drawable.limit_speed_50,
		R.drawable.limit_speed_60,
		R.drawable.limit_speed_70,
		R.drawable.limit_speed_80,
		R.drawable.limit_speed_90,
		R.drawable.limit_speed_100,
		R.drawable.limit_speed_110,
		R.drawable.limit_speed_120
	};
	
	
	public final static int STATE_RTM_CLOSE=0;	//实时交通关闭
	public final static int STATE_RTM_OPEN=1;	//实时交通开启
	
	public static int STATE_AROUND_SEARCH_RESULT_INDEX = 0;//周边搜索的序号，0代表周边搜索全部
	
	/**
	 * A mutable global that starts at STATE_RTM_CLOSE (0); any class can set it and others read
	 * the new value directly.
	 */
	public static int STATE_RTM = STATE_RTM_CLOSE;
	
	
	/**
	 * Final, unlike STATE_AROUND_SEARCH_RESULT_INDEX above, and equal to
	 * STATE_AROUND_SEARCH_RESULT, so the two names compare as the same value.
	 */
	public static final int STATE_AROUND_SEARCH_RESULT_ALL=1;			//周边搜索的全部，以及搜索的结果，都属于周边搜索状态
	public static final int STATE_AROUND_SEARCH_RESULT_OTHER=0;				//其它状态
	
	/**
	 * 进行恢复初始化设置
	 */
	public static boolean Recovery_initialization = false;
	
	
	//////////////////////////////////位置共享相关的Information////////////////////////////////////
	public static String[] location_share_friend_color = { "红色", "橙色", "紫色", "绿色", "浅蓝","蓝色"};
	/**
	 * Six portraits matching location_share_friend_color by index.
	 */
	public static int[] location_share_friend_portrait = { 
		R.drawable.location_share_red, 
		R.drawable.location_share_yellow,
		R.drawable.location_share_purple, 
		R.drawable.location_share_green,
		R.drawable.location_share_light_blue,
		R.drawable.location_share_blue};
	
	public static String[] location_share_set_frequency_notice = { 
		"5秒", "15秒", "30秒", "1分钟", "2分钟", "5分钟", "10分钟", "15分钟"};
	
	/**
	 * Milliseconds at the same index as location_share_set_frequency_notice: "1分钟" at index 3 maps
	 * to 1*60000 = 60000, and the last entry, 15 minutes, to 15*60000 = 900000.
	 */
	public static int[] location_share_set_frequency_gap = { 
		5000, 15000, 30000, 1*60000, 2*60000, 5*60000, 10*60000, 15*60000};

	/**
	 * Loads every drawable this class caches from the Context's Resources. Each id array
	 * (map_guide, turn, ipBorad, limit_speed and the two HUD arrays) is copied into a new Drawable
	 * array of the same length at matching indices. Single icons go into their own fields, and one
	 * resource is decoded as a Bitmap. It must run before any of those fields are read. Each call
	 * allocates fresh arrays and objects, replacing whatever an earlier call stored. Only
	 * Resources is taken from the context.
	 */
	public static void initSmartguiderResources(Context context){
		Resources resources = context.getResources();
		// One counter serves every loop. Each loop reassigns it from its own source array before
		// allocating, so a length never carries over from one array to the next.
		int length;
		length = map_guide.length;
		map_guideBitmaps = new Drawable[length];
		for(int i = 0; i < length; i++){
			// getDrawable throws Resources.NotFoundException for an id missing from the package,
			// which aborts the rest of the loading and leaves every later field unset.
			map_guideBitmaps[i] = resources.getDrawable(map_guide[i]);
		}
		
		map_gps_selector = resources.getDrawable(R.drawable.map_gps_selector);
		map_gps_unselector = resources.getDrawable(R.drawable.map_gps_unselector);
		
		// turn has 31 ids, so turnDrawable gets 31 slots; index i always holds the drawable for
		// turn[i].
		length = turn.length ;
		turnDrawable = new Drawable[length];
		for(int i = 0; i < length; i++){
			turnDrawable[i] = resources.getDrawable(turn[i]);
		}
		
		// ipBordDrawable follows the order of ipBorad, which lists the images by the numbers in
		// their resource names.
		length = ipBorad.length;
		ipBordDrawable = new Drawable[length];
		for(int i = 0; i < length; i++){
			ipBordDrawable[i] = resources.getDrawable(ipBorad[i]);
		}
		
		exp_map_progress_300 = resources.getDrawable(R.drawable.exp_map_progress_300);
		exp_map_progress_1000 = resources.getDrawable(R.drawable.exp_map_progress_1000);
		
		projection_navi_camera = resources.getDrawable(R.drawable.projection_navi_camera);
		
		// limit_speed has 11 ids, so limit_speedDrawable[4] holds the drawable for limit_speed[4],
		// the one named limit_speed_60.
		length = limit_speed.length;
		limit_speedDrawable = new Drawable[length];
		for(int i=0; i < length; i++){
			limit_speedDrawable[i] = resources.getDrawable(limit_speed[i]);
		}
		
		// The HUD arrays are loaded the same way, giving 31 direction drawables and 12 compass
		// drawables.
		length = m_HUDdirectionArray.length;
		m_HUDdirectionDrawable = new Drawable[length];
		for(int i = 0; i < length; i++)
		{
			m_HUDdirectionDrawable[i] = resources.getDrawable(m_HUDdirectionArray[i]);
		}
		length = m_HUDcampassArray.length;
		m_HUDcampassDrawable = new Drawable[length];
		for(int i = 0; i < length; i++){
			m_HUDcampassDrawable[i] = resources.getDrawable(m_HUDcampassArray[i]);
		}
		
		
		// Decoded last, so if any earlier getDrawable throws, this Bitmap is never created.
		cg_view_high_speed_road = BitmapFactory.decodeResource(resources,
				R.drawable.sta_high_speed_road);
	}
	
	
}
