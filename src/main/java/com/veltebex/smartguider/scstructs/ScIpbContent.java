/*
 * Holds up to three important points, each spread over three parallel arrays at one slot: name,
 * distance and turn type. Setters ignore out-of-range indexes, and setIpNum records how many slots
 * count, apart from which slots were written.
 */
package com.veltebex.smartguider.scstructs;

public class ScIpbContent {
    private static final int IMPORTANTPOINTNUM = 3;
    public String[] m_wcImportantPoint = new String[IMPORTANTPOINTNUM];
    public int[] m_lIPDistance = new int[IMPORTANTPOINTNUM];
    public int[] m_nTurnType = new int[IMPORTANTPOINTNUM];
    public int m_nPointNum = 0;

    public ScIpbContent() {
        for (int i = 0; i < IMPORTANTPOINTNUM; i++) {
            m_wcImportantPoint[i] = "";
            m_lIPDistance[i] = 0;
            m_nTurnType[i] = 0;
        }
    }
    
    public int getIpNum() {
    	return m_nPointNum;
    }

    public void setIpName(int nIndex, String strName) {
        if (nIndex < 0 || nIndex >= IMPORTANTPOINTNUM) return;
        m_wcImportantPoint[nIndex] = strName;
    	
    }

    public void setIpDistance(int nIndex, int nDis) {
        if (nIndex < 0 || nIndex >= IMPORTANTPOINTNUM) return;
        m_lIPDistance[nIndex] = nDis;
    }

	public void setIpTurnType(int nIndex, int nTurnType) {
        if (nIndex < 0 || nIndex >= IMPORTANTPOINTNUM) return;
		m_nTurnType[nIndex] = nTurnType;
	}
	
    /**
     * Accepts 0 to 3 inclusive, so the count can equal the capacity; any other value leaves it
     * unchanged.
     */
    public void setIpNum(int nCount) {
        if (nCount < 0 || nCount > IMPORTANTPOINTNUM) return;
        m_nPointNum = nCount;
    }
}
