/*
 * Holds a fixed-size array of FriendItem objects, filled with default items whenever the size is
 * set. An index outside the range returns null instead of throwing.
 */
package com.veltebex.smartguider.location_share.entity;

// 定位朋友基本信息
public class FriendItemArray {
	// 朋友信息的数组
	public FriendItem[] m_FriendItemArray = null;
	private int m_nArraySize = 0;
	
	// 设置数组的大小
	public void setArraySize(int nSize){
		// Each call discards the previous array and its items; a negative size throws
		// NegativeArraySizeException.
		m_nArraySize = nSize;
		m_FriendItemArray = new FriendItem[m_nArraySize];
		for (int i = 0; i < m_nArraySize; i++){
			m_FriendItemArray[i] = new FriendItem();
		}
	}
	
	// 得到数组的大小
	public int getArraySize(){
		return m_nArraySize;
	}
	
	// 得到好友信息
	public FriendItem getFriendItemInfo(int nIndex) {
		// 判断索引是否有效
		if (nIndex >=0 && nIndex < m_nArraySize){
			return this.m_FriendItemArray[nIndex];
		}
		return null;
	}
}
