/*
 * One road crossing: two road ids, two road names and a position.
 */
package com.veltebex.smartguider.scstructs;

public class ScCrossingInfo {
    public long objRoadID0 = 0;
    public long objRoadID1 = 0;
    public String wcRoadName1 = null;
    public String wcRoadName2 = null;
    public SMG_Point stPos = new SMG_Point();
    
    /**
     * road1ID goes to objRoadID0 and road2ID to objRoadID1; lon and lat are written into the
     * existing stPos point, not a new one.
     */
    public void setCrossingInfo(long road1ID, long road2ID, int nLon, int nLat, String road1Name, String road2Name){
        this.objRoadID0 = road1ID;
        this.objRoadID1 = road2ID;
        this.wcRoadName1 = road1Name;
        this.wcRoadName2 = road2Name;
        this.stPos.m_lLongitude = nLon;
        this.stPos.m_lLatitude  = nLat;
    }
}
