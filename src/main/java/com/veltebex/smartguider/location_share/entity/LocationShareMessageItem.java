/*
 * Plain data for one location-share message or friend notice.
 */
package com.veltebex.smartguider.location_share.entity;

import java.util.Date;

public class LocationShareMessageItem {

	/**
	 * Values for the type field; the notice adapter treats type 2, a request, specially.
	 */
	public final static int LOCATION_SHARE_MESSAGE_CHART = 1;
	public final static int LOCATION_SHARE_MESSAGE_REQUEST = 2;
	public final static int LOCATION_SHARE_MESSAGE_DECLINED = 3;
	public final static int LOCATION_SHARE_MESSAGE_ACEPTED = 4;
	
	public boolean accept;
	public boolean isNULL;// 表示当前无数据（即分页时最后一个数据用于显示“加载更多”）

	public int count;
	public int id;
	public String friendid;
	public String friendname;
	public int type;
	public Date time;
	public String message;
}
