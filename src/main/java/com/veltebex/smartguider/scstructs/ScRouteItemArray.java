/*
 * Sized holder for route steps: setArraySize discards the old array and creates an empty item per
 * slot, and the indexed setter and getter act only on slots from 0 to size minus 1.
 */
package com.veltebex.smartguider.scstructs;

import android.util.Log;

public class ScRouteItemArray {
    private int m_nArraySize = 0;
    public ScRouteItem[] m_RouteItemArray = null;
    public void setArraySize(int nSize ){
        m_nArraySize = nSize;
        m_RouteItemArray = new ScRouteItem[m_nArraySize];
        for(int i=0;i<m_nArraySize;i++) {
        	m_RouteItemArray[i] = new ScRouteItem();
        }
    }    
    
    public int getArraySize() {
    	return m_nArraySize;
    }  
    
    /**
     * Hands the values to the slot's setRouteItem; a bad index is logged and ignored, as is a null
     * array or slot.
     */
    public void setRouteItemArray(int nIndex, int nEventType,int nType, int nLon, int nLat,int nDis2Next,int nDis2Goal,
    		long nLow,long nHigh, boolean bWpt,String strName) {
        if (nIndex >= m_nArraySize || nIndex < 0) {
            Log.e("setRouteItemArray","AddItem nIndex Error nIndex=" + nIndex + " m_nArraySize="+ m_nArraySize);
            return;
        }
        Log.e("setRouteItemArray","AddItem nIndex=" + nIndex);
        if (null == m_RouteItemArray || null == m_RouteItemArray[nIndex]) return;
        m_RouteItemArray[nIndex].setRouteItem(nEventType, nType, nLon, nLat, nDis2Next, nDis2Goal, 
        		nLow, nHigh, bWpt, strName);
    }  
    
    /**
     * Returns the stored item itself, or null when the index is outside the size.
     */
    public ScRouteItem getRouteItem(int nIndex) {
        if (nIndex < 0 || nIndex >= m_nArraySize) return null;
        return m_RouteItemArray[nIndex];
    }
}
