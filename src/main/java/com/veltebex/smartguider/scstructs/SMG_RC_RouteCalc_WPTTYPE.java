/*
 * Waypoint types static 0, move 1 and special 2; the switch in setWptType must stay in step with
 * these codes.
 */
package com.veltebex.smartguider.scstructs;

public enum SMG_RC_RouteCalc_WPTTYPE {
	SMG_RC_WPT_STATIC(0),
	SMG_RC_WPT_MOVE(1),
	SMG_RC_WPT_SPECIAL(2);
		
	private final int nWptType;
	public int getValue(){
		return nWptType;
	}
	
	private SMG_RC_RouteCalc_WPTTYPE(int nType){
		nWptType = nType;
	} 
}
