/*
 * Waypoint settings for route calculation: a type, a segment id and an int direction flag
 * defaulting to 1.
 */
package com.veltebex.smartguider.scstructs;

public class SMG_RC_RouteCalc_WPTConfig {
	public SMG_RC_RouteCalc_WPTTYPE wptType  	= SMG_RC_RouteCalc_WPTTYPE.SMG_RC_WPT_STATIC;
	public SMG_OBJID 	segID	     	= new SMG_OBJID();
	public int		    bDrcn       	= 1;
	
	public SMG_RC_RouteCalc_WPTConfig(){
		
	}
	
	public int getWptType(){
		return wptType.getValue();
	}
	
	public void setWptType(int nWptType){
		// Unknown codes fall back to SMG_RC_WPT_STATIC, so getWptType after setWptType(7) returns
		// 0.
		switch(nWptType){
		case 0:
			wptType = SMG_RC_RouteCalc_WPTTYPE.SMG_RC_WPT_STATIC;
			break;
		case 1:
			wptType = SMG_RC_RouteCalc_WPTTYPE.SMG_RC_WPT_MOVE;
			break;
		case 2:
			wptType = SMG_RC_RouteCalc_WPTTYPE.SMG_RC_WPT_SPECIAL;
			break;
		default:
			wptType = SMG_RC_RouteCalc_WPTTYPE.SMG_RC_WPT_STATIC;
			break;
		}
	}
	
	/**
	 * Copies the id parts into this object's own SMG_OBJID rather than sharing the other one; a
	 * null argument leaves everything unchanged.
	 */
	public void setWptConfig(SMG_RC_RouteCalc_WPTConfig wptConfig){
		if(wptConfig != null){
			this.wptType   = wptConfig.wptType;
			this.segID.LowPart = wptConfig.segID.LowPart;
			this.segID.HighPart = wptConfig.segID.HighPart;
			this.bDrcn     = wptConfig.bDrcn;
		}
	}
}
