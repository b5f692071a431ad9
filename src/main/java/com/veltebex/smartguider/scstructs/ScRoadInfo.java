/*
 * Serializable road entry of a name, a road id and a position. The name starts null, and
 * setRoadInfo writes the coordinates into the existing stPos object rather than replacing it.
 */
package com.veltebex.smartguider.scstructs;

import java.io.Serializable;

public class ScRoadInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String szRoadName;
    public long objRoadID;
    public SMG_Point stPos;
    
    public ScRoadInfo(){
    	szRoadName = null;
    	objRoadID = 0l;
    	stPos = new SMG_Point();
    }

    public void setRoadInfo(int nLon, int nLat, long nRoadID, String strRoadName){
    	this.stPos.m_lLongitude = nLon;
    	this.stPos.m_lLatitude = nLat; 
    	this.objRoadID = nRoadID;
    	this.szRoadName = strRoadName;
    }
}
