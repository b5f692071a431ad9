package com.veltebex.smartguider.location_share.entity;

import java.io.Serializable;

// 定位朋友基本信息
public class FriendItem implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int uuid; // 用户的ID
	public String name = ""; // 用户名称
	public int latitude; // 纬度
	public int longitude; // 经度
	public boolean privilege; // 是否具备权限
	public boolean showNameOnMap; // 是否在地图上显示名称
	public int id; // 手机的用户ID
	/**
	 * The color starts at 1 because LocationShareUserAdapter reads the portrait array at color -
	 * 1.
	 */
	public int color = 1; // 显示的颜色序号
	public int angle = -1; // 角度
	public int lasttime; // 上载时间
	public boolean isLocated; // 是否在定位时限内
	public boolean isFriend; // 是否是朋友
	public String alias = ""; // 别名
	/**
	 * The address defaults to a text telling the user that no location was uploaded, so the list
	 * shows this until an upload arrives.
	 */
	public String address = "该用户没有上传位置"; // 该用户目前所在的地址位置
	public int distance; // 用户距离手机的距离
	/**
	 * Marks the placeholder row that the adapters show in place of real content.
	 */
	public boolean isNULL; // 是否是全零好友(新增用户显示为默认好友)

	public String toString() {
		String info = this.name + " 经纬度:" + this.longitude + "," + this.latitude
			+ " 颜色" + this.color;
		return info;
	}
}
