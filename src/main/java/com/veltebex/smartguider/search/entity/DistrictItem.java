package com.veltebex.smartguider.search.entity;

import java.util.List;

/**
 * 行政区域：省份或其下属的市、区县
 */
public class DistrictItem {
	/**
	 * 区域编码
	 */
	public int id;
	/**
	 * 区域名称
	 */
	public String name;
	/**
	 * 下属区域；null 表示尚未加载
	 */
	public List<DistrictItem> children;

	public DistrictItem() {
	}

	public DistrictItem(String name, int id) {
		this.name = name;
		this.id = id;
	}
}
