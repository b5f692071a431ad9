/*
 * Sized holder for road entries: setArraySize replaces the array with new empty entries, and the
 * indexed setter and getter only act on slots below that size, which is 0 until setArraySize runs.
 */
package com.veltebex.smartguider.scstructs;

import android.util.Log;

public class ScRoadInfoArray{
    private int m_nArraySize = 0;
    public ScRoadInfo[] m_RoadInfoArray = null;
    
    public void setArraySize(int nSize ){
        m_nArraySize = nSize;
        m_RoadInfoArray = new ScRoadInfo[m_nArraySize];
        for(int i=0;i<m_nArraySize;i++) {
        	m_RoadInfoArray[i] = new ScRoadInfo();
        }
    }    

    public int getArraySize() {
    	return m_nArraySize;
    }   
    
    /**
     * Bad indexes are logged and skipped; every call also logs, at error level, the index being
     * written.
     */
    public void setRoadInfoArray(int nIndex, int nLon, int nLat, long nRoadID, String strName) {
        if (nIndex >= m_nArraySize || nIndex < 0) {
            Log.e("setRouteInfoArray","AddItem nIndex Error nIndex=" + nIndex + " m_nArraySize="+ m_nArraySize);
            return;
        }
        Log.e("setRouteInfoArray","AddItem nIndex=" + nIndex);
        if (null == m_RoadInfoArray || null == m_RoadInfoArray[nIndex]) return;
        m_RoadInfoArray[nIndex].setRoadInfo(nLon, nLat, nRoadID, strName);
    }  
    
    public ScRoadInfo getRoadInfo(int nIndex) {
        if (nIndex < 0 || nIndex >= m_nArraySize) return null;
        return m_RoadInfoArray[nIndex];
    }
}
