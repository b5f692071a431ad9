/*
 * Fixed-size array of SMG_OBJID objects, sized by setArraySize and read by index.
 */
package com.veltebex.smartguider.scstructs;

public class SMG_OBJIDArray {
    public SMG_OBJID [] m_SMG_OBJIDArray = null;
    private int m_nArraySize = 0;
    
    public SMG_OBJIDArray(){
        
    } 
    
    /**
     * Replaces any earlier array and fills every slot with a fresh zeroed SMG_OBJID; a negative
     * size throws NegativeArraySizeException.
     */
    public void setArraySize(int nSize){
        m_nArraySize = nSize;
        m_SMG_OBJIDArray = new SMG_OBJID[m_nArraySize];
        for(int nIndex = 0; nIndex < m_nArraySize; ++nIndex){
            m_SMG_OBJIDArray[nIndex] = new SMG_OBJID();
        }
    }
    
    public int getArraySize(){
        return m_nArraySize;
    }
    
    /**
     * Returns null outside 0..size-1, and so for every index before setArraySize.
     */
    public SMG_OBJID getSMG_OBJID(int nIndex){
        if(nIndex >= 0 && nIndex < m_nArraySize){
            return m_SMG_OBJIDArray[nIndex];
        }
        
        return null;
    }
}
