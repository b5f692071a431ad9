/*
 * Fixed set of three POI type ranges, each built in the constructor so lookups normally find an
 * object. Every accessor checks the index first and then guards against a null array or slot,
 * since the array field is public and can be replaced.
 */
package com.veltebex.smartguider.scstructs;

public class ScPOITypeRangeArray {
    private static final int SC_AROUND_QUERY_MAXCOUNT = 3;
    public ScPOITypeRange[] m_PoiTypeRangeArray = new ScPOITypeRange[SC_AROUND_QUERY_MAXCOUNT];
    
    public ScPOITypeRangeArray() {
        for(int i=0;i<SC_AROUND_QUERY_MAXCOUNT;i++) {
            m_PoiTypeRangeArray[i] = new ScPOITypeRange();
        }
    }
    
    /**
     * Out-of-range indexes are ignored; a valid one writes into the existing range object rather
     * than replacing it.
     */
    public void setPoiTypeRangeArray(int nIndex, int nID, int nMaxID) {
        if (nIndex < 0 || nIndex >= SC_AROUND_QUERY_MAXCOUNT) return;
        if (m_PoiTypeRangeArray == null || m_PoiTypeRangeArray[nIndex] == null) return;
        m_PoiTypeRangeArray[nIndex].nID = nID;
        m_PoiTypeRangeArray[nIndex].nMaxID = nMaxID;
    }
    
    public ScPOITypeRange getPoiTypeRange(int nIndex) {
        if (nIndex < 0 || nIndex >= SC_AROUND_QUERY_MAXCOUNT) return null;
        if (m_PoiTypeRangeArray == null || m_PoiTypeRangeArray[nIndex] == null) return null;
        return m_PoiTypeRangeArray[nIndex];
    }
    
    /**
     * Returns 0 for a bad index, the same as a stored zero, so callers cannot tell the two apart.
     */
    public int getPoiTypeRangeID(int nIndex) {
        if (nIndex < 0 || nIndex >= SC_AROUND_QUERY_MAXCOUNT) return 0;
        if (m_PoiTypeRangeArray == null || m_PoiTypeRangeArray[nIndex] == null) return 0;
        return m_PoiTypeRangeArray[nIndex].nID;
    }
    
    public int getPoiTypeRangeMaxID(int nIndex) {
        if (nIndex < 0 || nIndex >= SC_AROUND_QUERY_MAXCOUNT) return 0;
        if (m_PoiTypeRangeArray == null || m_PoiTypeRangeArray[nIndex] == null) return 0;
        return m_PoiTypeRangeArray[nIndex].nMaxID;
    }
}
