/*
 * Serializable, resizable list of address records kept as an array plus a separate count.
 * getArraySize, not the array length, gives the live size, because removal shrinks the count while
 * the array keeps its length.
 */
package com.veltebex.smartguider.scstructs;

import java.io.Serializable;

public class ScPoiInfo10AddrItemArray implements Serializable {
	private static final long serialVersionUID = 1L;
	private int m_nArraySize = 0;
    public ScPoiInfo10AddrItem[] m_PoiInfoArray = null;    

    public void setArraySize(int nSize ){
        m_nArraySize = nSize;
        m_PoiInfoArray = new ScPoiInfo10AddrItem[m_nArraySize];
        for(int i=0;i<m_nArraySize;i++) {
            m_PoiInfoArray[i] = new ScPoiInfo10AddrItem();
        }
    }

    public int getArraySize() {
    	return m_nArraySize;
    }
    
    public ScPoiInfo10AddrItem getPoiInfo(int nIndex){
        if (nIndex < 0 || nIndex >= m_nArraySize) return null;
        return m_PoiInfoArray[nIndex];    	
    }
    
    /**
     * Shifts later records down one place and reduces the size by one. The freed last slot is
     * cleared.
     */
    public void removreAddrItem(int nIndex){
    	// Example: with size 4, removing index 1 moves slots 2 and 3 to 1 and 2; the size becomes
    	// 3 and slot 3 is cleared.
    	for(int i=nIndex;i<m_nArraySize-1;i++){
    		m_PoiInfoArray[i] = m_PoiInfoArray[i+1];
    	}
    	// An index at or past the size leaves both size and contents unchanged.
    	if (nIndex < m_nArraySize) {
    		m_nArraySize--;
    		m_PoiInfoArray[m_nArraySize] = null;
    	}
    }
    
    /**
     * Clears the array and resets the size to zero.
     */
    public void cleanAllItem(){
    	m_PoiInfoArray = null;
    	m_nArraySize = 0;
    } 
    
    /**
     * Changes only the record at index, and only for non-null arguments; the speed text is stored
     * in sTypeName.
     */
    public void reNameAndSpeed(int index,String name,String speed){
        for (int i = 0; i < m_nArraySize; i++) {
            if(i == index){
                if(name!=null){
                    m_PoiInfoArray[i].name = name;
                }
                if(speed!=null) {
                    m_PoiInfoArray[i].sTypeName = speed;
                }
                break;
            }
        }
    }
}
