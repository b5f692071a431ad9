/*
 * Sized holder for nearby POI category entries, rebuilt with fresh entries by setArraySize; the
 * size is 0 until then, so the setter and getter reject every index.
 */
package com.veltebex.smartguider.scstructs;

import android.util.Log;

public class ScRoundPOIArray {
    private int m_nArraySize = 0;
    public ScRoundPOI[] m_RoundPoiArray = null;
    public void setArraySize(int nSize ){
        m_nArraySize = nSize;
        m_RoundPoiArray = new ScRoundPOI[m_nArraySize];
        for(int i=0;i<m_nArraySize;i++) {
        	m_RoundPoiArray[i] = new ScRoundPOI();
        }
    }    

    public int getArraySize() {
    	return m_nArraySize;
    }  
    
    /**
     * Writes each field into the existing entry, putting nID and nMaxID into its type range
     * object; a bad index is logged and ignored, and a null name is stored as given.
     */
    public void setRoundPOIArray(int nIndex, int nCode, int nChildCnt, int nIconIndex,int nID,int nMaxID,
            boolean bHasSub, String name) {
        if (nIndex >= m_nArraySize || nIndex < 0) {
            Log.e("setRouteItemArray","AddItem nIndex Error nIndex=" + nIndex + " m_nArraySize="+ m_nArraySize);
            return;
        }
        Log.e("setRoundPOIArray","AddItem nIndex=" + nIndex);
        if (null == m_RoundPoiArray || null == m_RoundPoiArray[nIndex]) return;
        m_RoundPoiArray[nIndex].code = nCode;
        m_RoundPoiArray[nIndex].childCnt = nChildCnt;
        m_RoundPoiArray[nIndex].iconIndex = nIconIndex;
        m_RoundPoiArray[nIndex].hasSub  = bHasSub;
        m_RoundPoiArray[nIndex].type.nID = nID;
        m_RoundPoiArray[nIndex].type.nMaxID = nMaxID;
        m_RoundPoiArray[nIndex].name = name;
    }  
    
    /**
     * Returns the live entry, or null for an index outside 0 to size minus 1.
     */
    public ScRoundPOI getRoundPOI(int nIndex) {
        if (nIndex < 0 || nIndex >= m_nArraySize) return null;
        return m_RoundPoiArray[nIndex];
    }
}
