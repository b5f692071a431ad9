/*
 * Fixed-size array of ScDoorInfo entries, allocated by setArraySize, filled slot by slot through
 * setDoorInfoArray and read with getDoorInfo. Until setArraySize runs, the size is 0 and every
 * index is rejected.
 */
package com.veltebex.smartguider.scstructs;

import android.util.Log;

public class ScDoorInfoArray {
    private int m_nArraySize = 0;
    public ScDoorInfo [] m_DoorInfoArray = null;
    
    public ScDoorInfoArray(){
        
    }
    
    /**
     * Allocates a zeroed entry per slot so setDoorInfoArray can write fields in place; a repeat
     * call drops all earlier entries.
     */
    public void setArraySize(int nSize){
        m_nArraySize = nSize;
        m_DoorInfoArray = new ScDoorInfo[m_nArraySize];
        for(int nIndex = 0; nIndex < m_nArraySize; ++nIndex){
            m_DoorInfoArray[nIndex] = new ScDoorInfo();
        }
    }
    
    public int getArraySize(){
        return m_nArraySize;
    }
    
    public void setDoorInfoArray(int nIndex, long nDoorID, String strName){
        // Out-of-range writes are logged and ignored rather than thrown.
        if(nIndex >= m_nArraySize || nIndex < 0){
            Log.e("setDoorInfoArray", "AddItem nIndex Error nIndex=" + nIndex + " m_nArraySize=" + m_nArraySize);
            return;
        }
        
        Log.e("setDoorInfoArray", "AddItem nIndex=" + nIndex);
        if(m_DoorInfoArray == null || m_DoorInfoArray[nIndex] == null){
            return;
        }
        
        m_DoorInfoArray[nIndex].objDoorID = nDoorID;
        m_DoorInfoArray[nIndex].szDoorName = strName;
    }
    
    /**
     * Returns null outside 0..size-1.
     */
    public ScDoorInfo getDoorInfo(int nIndex){
        if(nIndex >= 0 && nIndex < m_nArraySize){
            return m_DoorInfoArray[nIndex];
        }
        return null;
    }
}
