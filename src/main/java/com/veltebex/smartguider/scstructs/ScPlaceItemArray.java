/*
 * Sized holder for search-result places: setArraySize allocates a fresh item per slot, discarding
 * any earlier contents, and the indexed setter and getter only act on slots below that size.
 * Before setArraySize is called the size is 0, so every index is rejected.
 */
package com.veltebex.smartguider.scstructs;

import android.util.Log;

public class ScPlaceItemArray {
    private int m_nArraySize = 0;
    public ScPlaceItem[] m_PlaceItemArray = null;
    
    public void setArraySize(int nSize ){
        m_nArraySize = nSize;
        m_PlaceItemArray = new ScPlaceItem[m_nArraySize];
        for(int i=0;i<m_nArraySize;i++) {
            m_PlaceItemArray[i] = new ScPlaceItem();
        }
    }

    public int getArraySize() {
    	return m_nArraySize;
    }

    /**
     * Out-of-range indexes are logged and skipped; valid ones update the existing item through
     * setPlaceItem.
     */
    public void setPlaceItemArray(int nIndex, long nLowPart, long nHighPart, int nPlaceType, int nLon, int nLat, int nDis, 
    		int nDisCode, int nDataSource, int nID, int nMaxID, String strName, String strAddr, String strTele, 
    		String strTypeName, String strPoiName) {
        if (nIndex >= m_nArraySize || nIndex < 0) {
            Log.e("setPlaceItemArray","AddItem nIndex Error nIndex=" + nIndex + " m_nArraySize="+ m_nArraySize);
            return;
        }
        Log.e("setPlaceItemArray","AddItem nIndex=" + nIndex);
        
        if (null != m_PlaceItemArray[nIndex]){
        	m_PlaceItemArray[nIndex].setPlaceItem(nLowPart, nHighPart, nPlaceType, nLon, nLat, nDis, 
        			nDisCode, nDataSource, nID, nMaxID, strName, strAddr, strTele, strTypeName, strPoiName);
        }
    }  
    
    /**
     * Returns the stored item itself, so changes made by the caller alter the array's entry.
     */
    public ScPlaceItem getPlaceItem(int nIndex) {
        if (nIndex < 0 || nIndex >= m_nArraySize) return null;
        return m_PlaceItemArray[nIndex];
    }
}
