package com.veltebex.smartguider.scstructs;

import java.io.Serializable;

/**
 * One maneuver step on a route. The id is stored as two long halves.
 */
public class ScRouteItem  implements Serializable {
	private static  final long serialVersionUID = 1L; 
    public String sRoadName;   // current road name
    public int emEventType;      // event type, normal road, enlarged road, turn, high speed road.
    public int nTurnType;         // turn type, turn right, turn left,keep right
    public SMG_Point point;       // location
    public int distance2next;      // distance to next turn
    public int distance2goal;    // distance to the distination
    public long idHigh;    // id        
    public long idLow;    // id    
    public boolean bIsWpt;    // wpt
    
    public ScRouteItem()
    {
    	sRoadName = "";
    	emEventType = 0;
    	nTurnType = 0;
    	point = new SMG_Point();
    	distance2next = 0;
    	distance2goal = 0;
    	idHigh = 0l;
    	idLow = 0l;
    	bIsWpt = false;
    }
    
    /**
     * Note the argument order: the low half of the id comes before the high half. The point is
     * updated in place.
     */
    public void setRouteItem(int nEventType,int nType, int nLon, int nLat, int nDis2Next, int nDis2Goal, 
    		long nLow, long nHigh, boolean bWpt, String strName){		// roadinfo structure
    	
    	this.sRoadName = strName;   // current road name
    	this.emEventType = nEventType;      // event type, normal road, enlarged road, turn, high speed road.
    	this.nTurnType = nType;
    	this.point.m_lLongitude = nLon;
    	this.point.m_lLatitude = nLat; 
    	
    	this.distance2next = nDis2Next;      // distance to next turn
    	this.distance2goal = nDis2Goal;    // distance to the distination
    	
    	this.idHigh = nHigh;    // id          
    	this.idLow = nLow;    // id        
    	this.bIsWpt = bWpt;    // wpt    	
    }
}
