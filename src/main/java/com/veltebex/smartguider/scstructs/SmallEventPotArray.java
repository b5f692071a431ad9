/*
 * Keeps a fixed-size array of SMALL_EVENTPOT entries. setArraySize fills every slot with a new
 * entry and discards any earlier array.
 */
package com.veltebex.smartguider.scstructs;

public class SmallEventPotArray
{
    private int m_nArraySize = 0;
    public SMALL_EVENTPOT[] m_SmallEventPotArray = null;
    
    public void setArraySize(int nSize)
    {
        m_nArraySize = nSize;
        m_SmallEventPotArray = new SMALL_EVENTPOT[m_nArraySize];
        
        for ( int i = 0; i < m_nArraySize; i++ )
        {
            m_SmallEventPotArray[i] = new SMALL_EVENTPOT();
        }
    }

    public int getArraySize()
    {
        return m_nArraySize;
    }
    
    /**
     * Returns null for any index outside 0..size-1, and so for every index before setArraySize
     * runs.
     */
    public SMALL_EVENTPOT getSmallEventPot(int nIndex)
    {
        if ( nIndex >= 0 && nIndex < m_nArraySize )
        {
            return m_SmallEventPotArray[nIndex];
        }
        
        return null;
    }
}
