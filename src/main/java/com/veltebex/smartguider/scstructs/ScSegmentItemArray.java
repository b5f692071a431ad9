/*
 * Sized holder for road segment entries: setArraySize replaces the array with new empty entries,
 * and the setter and getter act only below that size, which is 0 until then.
 */
package com.veltebex.smartguider.scstructs;

import android.util.Log;

public class ScSegmentItemArray {
    private int m_nArraySize = 0;
    public ScSegmentItem[] m_SegmentItemArray = null;
    
    public void setArraySize(int nSize ){
        m_nArraySize = nSize;
        m_SegmentItemArray = new ScSegmentItem[m_nArraySize];
        for(int i=0;i<m_nArraySize;i++) {
        	m_SegmentItemArray[i] = new ScSegmentItem();
        }
    }    
    
    public int getArraySize() {
    	return m_nArraySize;
    }  
    
    /**
     * Fills the id parts, length and name of the existing entry in place; a bad index is logged
     * and skipped.
     */
    public void setSegmentItemArray(int nIndex, long nLowPart, long nHighPart, long nSegLen,String strName) {
        if (nIndex >= m_nArraySize || nIndex < 0) {
            Log.e("setSegmentItemArray","AddItem nIndex Error nIndex=" + nIndex + " m_nArraySize="+ m_nArraySize);
            return;
        }
        Log.e("setSegmentItemArray","AddItem nIndex=" + nIndex);
        if (null == m_SegmentItemArray || null == m_SegmentItemArray[nIndex]) return;
        m_SegmentItemArray[nIndex].id.LowPart = nLowPart;
        m_SegmentItemArray[nIndex].id.HighPart = nHighPart;   
        m_SegmentItemArray[nIndex].lSegLen = nSegLen;
        m_SegmentItemArray[nIndex].name = strName;
    }  
    
    /**
     * Returns the live entry, or null outside 0 to size minus 1.
     */
    public ScSegmentItem getSegmentItem(int nIndex) {
        if (nIndex < 0 || nIndex >= m_nArraySize) return null;
        return m_SegmentItemArray[nIndex];
    }
}
