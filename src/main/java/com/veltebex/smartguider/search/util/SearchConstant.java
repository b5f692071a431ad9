/*
 * Holds shared constants for the search screens: six page-type codes from 0 to 5 that say where a
 * search page was opened from, string keys under which pages pass parameters, selections and
 * result lists, the name of the search preferences store, and one GPS status code. Only values are
 * declared here, with no behaviour.
 */
package com.veltebex.smartguider.search.util;

/**
 * Fields of an interface are implicitly public, static and final, so the repeated modifiers change
 * nothing, and callers read them as SearchConstant.NAME or by implementing the interface.
 */
public interface SearchConstant {
	/**
	 * 默认查询
	 */
	public static final int page_default = 0;
	/**
	 * 从附近分享过来的位置
	 */
	public static final int page_location_share_nearby = 1;
	/**
	 * 从好友分享过来的位置
	 */
	public static final int page_location_share_friend = 2;
	/**
	 * 全部油站
	 */
	public static final int page_gas_all = 3;
	/**
	 * 指定的油站
	 */
	public static final int page_gas_item = 4;
	/**
	 * 调整目的地
	 */
	public static final int page_desti_adjust = 5;

	/**
	 * 置空标志
	 * **/
	public static final String KEY_REGION_RESET = "region_reset";
	/**
	 * 页面传入参数 值为int类型的判断价
	 */
	public static final String KEY_PAGE_TYPE = "page_type";
	/**
	 * 默认路径
	 */
	public static final String KEY_DATA_PATH = "path";// 数据路径
	/**
	 * 设置默认项值的key
	 */
	public static final String KEY_CLICK_POSITION = "click_position";
	/**
	 * 设置piis数据的key
	 */
	public static final String KEY_POI_INFO = "poi_info";
	/**
	 * 设置类型的key
	 */
	public static final String KEY_SEARCH_TYPE = "search_type";
	/**
	 * 设置搜索项返回值的key
	 */
	public static final String KEY_SEARCH_RESULT_DATA = "search_result_data";
	/**
	 * 选项索引值
	 */
	public static final String KEY_SELECT_INDEX = "select_index";
	/**
	 * 避让路线选项索引值
	 */
	public static final String KEY_AVOID_ROUTE_INDEX = "avoid_route_detail";
	/**
	 * 设置cross查询下的返回所有值的列表
	 */
	public static final String KEY_CROSSEARCH_RESULT_DATA = "cross_search_result_data";
	/**
	 * 设置cross查询下的返回所有name值
	 */
	public static final String KEY_CROSSEARCH_RESULT_DATA_NAME = "cross_search_result_data_name";
	/**
	 * 保存到sp的key
	 */
	public final static String SHARED_PREFERENCES = "search";
	/**
	 * 油站列表全部数据
	 */
	public static final String KEY_GAS_ITEM_DATA = "all_item_data";
	/**
	 * 行政区设置的项存储key
	 */
	public static final String KEY_BTN_TYPE = "button_type"; 
	/**
	 * Every string key in this interface has a distinct value, which keeps entries apart when
	 * several are put in one container. Some values differ from their constant's name, such as
	 * KEY_AVOID_ROUTE_INDEX mapping to avoid_route_detail.
	 */
	public static final String KEY_TOUR_SEARCH_RESULT = "tour_search_result";
	/**
	 * 二级列表区域名称
	 */
	public static final String KEY_DISTRICT_DISTRICTNAME = "district_name";
	/**
	 * 二级列表的id
	 */
	public static final String KEY_DISTRICT_ID = "district_id";
	/**
	 * 一级列表id
	 */
	public static final String KEY_REGIN_ID = "regin_id";
	/**
	 * 一级列表名称
	 */
	public static final String KEY_DISTRICT_REGINNAME = "regin_name";
	/**
	 * 一级列表选择值
	 */
	public static final String KEY_REGINSELECT_INDEX = "regin_select_index";
	/**
	 * 二级列表选中值存储id
	 */
	public static final String KEY_DISTRICTSELECT_INDEX = "district_select_index";
	/**
	 * GPS的状态参数, 值为5:GPS已连接但无法定位
	 */
	public static final int GPS_STATUS_CONNECT_NOT_LOCATE = 5;
}
