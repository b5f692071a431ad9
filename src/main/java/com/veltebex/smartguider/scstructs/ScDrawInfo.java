/*
 * Guidance display data: current and next road names, crossing type (default 1), crossing and
 * target distances, remaining time and speed.
 */
package com.veltebex.smartguider.scstructs;

public class ScDrawInfo {
    public String szRoadName = "";
    public String szNextName = "";
    public int nCrossType = 1;
    public int nCrossDis = 0;
    public int nTargetDis = 0;
    public int nLeftTime = 0;
    public int nSpeed = 0;
    
    /**
     * Overwrites all seven fields at once; the two road names come last in the argument list.
     */
    public void setDrawInfo(int nCType, int nCDis, int nTDis, int nLTime, int speed, String strRoadName, String strNextName){
        this.szRoadName = strRoadName;
        this.szNextName = strNextName;
        this.nCrossType = nCType;
        this.nCrossDis = nCDis;
        this.nTargetDis = nTDis;
        this.nLeftTime = nLTime;
        this.nSpeed = speed;
    }
}
