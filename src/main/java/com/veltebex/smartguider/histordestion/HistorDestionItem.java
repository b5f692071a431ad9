/*
 * Holds a serializable copy of the name, address, save time and area name of one
 * ScPoiInfo10AddrItem, with a getter and setter for each field.
 */
package com.veltebex.smartguider.histordestion;

import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItem;
import com.veltebex.smartguider.scstructs.ScSMG6Time;

import java.io.Serializable;

public class HistorDestionItem implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * POI名称
	 */
	public String name;
	
	/**
	 * POI地址
	 */
	public String addr;
	
	/**
	 * POI保存的时间信息
	 */
	public ScSMG6Time nSaveTime;
	
	/**
	 * POI的区域
	 */
	public String wLocateName;
	
	public HistorDestionItem(ScPoiInfo10AddrItem hisItem) {
		
		name = hisItem.name;
		addr = hisItem.addr;
		// The save time is assigned by reference, so this item and its source share the same
		// ScSMG6Time object.
		nSaveTime =hisItem.nSaveTime;
		wLocateName = hisItem.wLocateName;
		
	}
	
	/**
	 * 获得POI名称
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置POI名称
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 获得POI地址
	 * @return
	 */
	public String getaddr() {
		return addr;
	}

	/**
	 * 设置POI地址
	 * @param addr
	 */
	public void setaddr(String addr) {
		this.addr = addr;
	}

	/**
	 * 获得POI区域名称
	 * @return
	 */
	public String getwLocateName() {
		return wLocateName;
	}

	/**
	 * 设置POI区域名称
	 * @param wLocateName
	 */
	public void setwLocateName(String wLocateName) {
		this.wLocateName = wLocateName;
	}
	
	/**
	 * 获得POI保存时间
	 * @return
	 */
	public ScSMG6Time getSaveTime() {
		return nSaveTime;
	}
	
	/**
	 * 设置保存时间
	 * @param nSaveTime
	 */
	public void setwLocateName(ScSMG6Time nSaveTime) {
		// This overload of setwLocateName is picked by its ScSMG6Time argument, and it sets the
		// save time rather than the area name.
		this.nSaveTime = nSaveTime;
	}

}
