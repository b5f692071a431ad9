/*
 * Fixed-size array of ScCrossingInfo entries: setArraySize allocates and fills it,
 * setCorssingInfoArray writes one slot in place, and getCrossingInfo reads it. setArraySize must
 * come first; before that the size is 0 and every index is rejected.
 */
package com.veltebex.smartguider.scstructs;

import android.util.Log;

public class ScCrossingInfoArray { 
    private int m_nArraySize = 0;
    public ScCrossingInfo [] m_CrossingInfoArray = null;
    
    public ScCrossingInfoArray(){
        
    }
    
    /**
     * Each slot gets its own zeroed entry, so writes never need to allocate; calling again
     * discards all earlier entries.
     */
    public void setArraySize(int nSize){
        m_nArraySize = nSize;
        m_CrossingInfoArray = new ScCrossingInfo[m_nArraySize];
        for(int nIndex = 0; nIndex < m_nArraySize; ++nIndex){
            m_CrossingInfoArray[nIndex] = new ScCrossingInfo();
        }
    }
    
    public int getArraySize(){
        return m_nArraySize;
    }
    
    public void setCorssingInfoArray(int nIndex, int nLon, int nLat, long nRoad1ID, long nRoad2ID, String road1Name, String road2Name){
        // Out-of-range indexes are logged at error level and dropped without throwing.
        if(nIndex >= m_nArraySize || nIndex < 0){
            Log.e("setCorssingInfoArray", "AddItem nIndex Error nIndex=" + nIndex + " m_nArraySize=" + m_nArraySize);
            return;
        }
        
        Log.e("setCorssingInfoArray", "AddItem nIndex=" + nIndex);
        if(m_CrossingInfoArray == null || m_CrossingInfoArray[nIndex] == null){
            return;
        }
        
        m_CrossingInfoArray[nIndex].setCrossingInfo(nRoad1ID, nRoad2ID, nLon, nLat, road1Name, road2Name);
    }
    
    public ScCrossingInfo getCrossingInfo(int nIndex){
        // Returns null outside 0..size-1.
        if(nIndex >= 0 && nIndex < m_nArraySize){
            return m_CrossingInfoArray[nIndex];
        }
        return null;
    }
}
