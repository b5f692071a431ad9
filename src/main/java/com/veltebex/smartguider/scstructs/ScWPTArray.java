/*
 * Holds waypoint positions and names in two parallel arrays of equal length. Call setArraySize
 * before setWPTArray: it replaces both arrays and fills each slot with a new SMG_Point and an
 * empty name, so all earlier entries are dropped.
 */
package com.veltebex.smartguider.scstructs;

public class ScWPTArray
{
    public SMG_Point[] m_wptPosArray = null;
    public String[] m_wptNameArray = null; 
    public int m_nArraySize = 0;
    
    /**
     * A negative nSize makes the allocation throw NegativeArraySizeException after m_nArraySize
     * has already been set.
     */
    public void setArraySize(int nSize)
    {
        m_nArraySize = nSize;
        m_wptPosArray = new SMG_Point[m_nArraySize];
        m_wptNameArray = new String[m_nArraySize];
        
        for ( int i = 0; i < m_nArraySize; i++ )
        {
           m_wptPosArray[i] = new SMG_Point(); 
           m_wptNameArray[i] = "";
        }
    }

    public int getArraySize()
    {
        return m_nArraySize;
    }

    /**
     * Writes only when nIndex is in 0..size-1 and both slots exist; otherwise the call does
     * nothing and reports nothing.
     */
    public void setWPTArray(int nIndex, int nLon, int nLat, String strName)
    {
        if ( nIndex < m_nArraySize && nIndex >= 0 )
        {
           if ( m_wptPosArray != null )
           {
              if ( m_wptPosArray[nIndex] != null )
              {
                if ( m_wptNameArray != null )
                {
                    if ( m_wptNameArray[nIndex] != null )
                    {
                        m_wptPosArray[nIndex].m_lLongitude = nLon;
                        m_wptPosArray[nIndex].m_lLatitude = nLat;
                        m_wptNameArray[nIndex] = strName;
                    }
                }
              }
           }
        }
    }
}
