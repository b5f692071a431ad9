/*
 * Groups shared integer constants into families: speed levels, map direction and locate modes, 2D
 * or 2.5D display, show and expansion flags, result codes, waypoint slots, GPS states and voice
 * play codes. Values are compared as plain ints, so they only need to be distinct within one
 * family. The same number can appear in two families.
 */
package com.veltebex.smartguider.scstructs;

public class scstruct
{
	/**
	 * Speed levels rise with the value, from LOW at 0 through MID at 1 to HIGH at 2.
	 */
	public final static int HIGH_SPEED = 2;
	public final static int MID_SPEED = 1;
	public final static int LOW_SPEED = 0;
	
	public final static int DIR_MODE_NORTHUP = 0;
    public final static int DIR_MODE_CARUP = 1;
    
    public final static int LOCATE_MODE_MANUAL = 0;
    public final static int LOCATE_MODE_AUTO = 1;   
    
    public final static int DIM_2D = 0;
    public final static int DIM_25D = 1;
    
    /**
     * CG_DIRECTSHOW is 3, not 2, so code that checks these flags cannot treat them as a
     * consecutive range.
     */
    public final static int CG_HIDE = 0;
    public final static int CG_SHOW = 1;
    public final static int CG_DIRECTSHOW = 3;
    
    public final static int EXP_CLOSE = 0;
    public final static int EXP_OPEN = 1;
    
    /**
     * SC_ERR_OK is zero and every other SC_ERR_ value is negative, so a result can be checked
     * against zero. The general codes from here run upward by one, from -65535 to -65510.
     */
    public final static int SC_ERR_OK = 0;
    public final static int SC_ERR_UNKNOWNERROR = -65535;
    public final static int SC_ERR_FAILEDTOREGISTER = -65534;
    public final static int SC_ERR_FAILEDTOCREATEINSTANCE = -65533;
    public final static int SC_ERR_FAILEDTOINITCONNECTION = -65532;
    public final static int SC_ERR_FAILEDTOCREATESTYLES = -65531;
    public final static int SC_ERR_FAILEDTOINITIALIZEMAP = -65530;
    public final static int SC_ERR_FAILEDTOLOADMAPXML = -65529;
    public final static int SC_ERR_FAILEDTOCREATEMAPCONTROL = -65528;
    
    public final static int SC_ERR_MANEUVER_CREATE = -65527;
    public final static int SC_ERR_WAYPOINT_CREATE = -65526;
    public final static int SC_ERR_WAYPOINT_ADD = -65525;
    public final static int SC_ERR_ROUTECALC = -65524;
    public final static int SC_ERR_MANEUVER_NEAR = -65523;
    public final static int SC_ERR_SHORTOFSTARTPOINT = -65522;
    public final static int SC_ERR_SHORTOFENDPOINT = -65521;
    public final static int SC_ERR_SHORTOFBOTH = -65520;
    public final static int SC_ERR_TOOMANYWAYPOINT = -65519;
    public final static int SC_ERR_WPTPOSITIONTOONEAR = -65518;
    public final static int SC_ERR_GUIDNOROUTE = -65517;
    public final static int SC_ERR_ALREADYGUIDING = -65516;
    
    public final static int SC_ERR_GETMANEUVERHEAD = -65515;
    public final static int SC_ERR_INVALIDNAME = -65514;
    public final static int SC_ERR_NULLPOINTER = -65513;
    public final static int SC_ERR_WAYPOINT_SETPOS = -65512;
    public final static int SC_ERR_VERSIONEXPIRED = -65511;
    public final static int SC_ERR_MEMORYLACK = -65510;
    
    /**
     * Stands apart from the general run, which stops at -65510; the two waypoint binding codes
     * further down take -65504 and -65505.
     */
    public final static int SC_ERR_MEMORYFULL = -65503; //图标库已经满
    
    /*  RTM ERROR */
    public final static int SC_ERR_RTM_STARTUP = -65279;
    /**
     * This RTM run continues from SC_ERR_RTM_STARTUP at -65279 up to -65270. That keeps it well
     * apart from the general codes near -65535.
     */
    public final static int SC_ERR_RTM_OPTIONERROR = -65278;
    public final static int SC_ERR_RTM_ROADMODULEERROR = -65277;
    public final static int SC_ERR_RTM_CLOSE = -65276;
    public final static int SC_ERR_RTM_READROADERROR = -65275;
    public final static int SC_ERR_RTM_CONNECTERROR = -65274;
    public final static int SC_ERR_RTM_RECEIVERERROR = -65273;
    public final static int SC_ERR_RTM_THREADERROR = -65272;
    public final static int SC_ERR_RTM_RECEIVESUCCEED = -65271;
    public final static int SC_ERR_RTM_LOADRTMDLLERROR = -65270;
  
    /**
     * These two are declared after the RTM block, but their values fall between SC_ERR_MEMORYFULL
     * and the general run.
     */
    public final static int SC_ERR_WPT_ON_AVOID_SEG = -65504;
    public final static int SC_ERR_WPTCANTBINDSEG = -65505;
      
    /**
     * Start and end are waypoint slot indices. With start at 0 and end at 5 there are six slots,
     * which equals the MAXCOUNT value.
     */
    public final static int SC_WAYPOINT_START             = 0x00000000;  // 起点
    public final static int SC_WAYPOINT_END               = 0x00000005;  // 终点
    public final static int SC_WAYPOINT_MAXCOUNT          = 0x00000006;  // 最大可支持的点数
        
    /* GPS状态 */
    public final static int SC_GPS_SEARCHING	= 1;
    /**
     * GPS states run from 1 for searching to 5 for fixed, so 0 is not a GPS state.
     */
    public final static int SC_GPS_DISCONNECTED = 2;
    public final static int SC_GPS_ERROR  	= 3;
    public final static int SC_GPS_FIXING   = 4;
    public final static int SC_GPS_FIXED    = 5;
    
    public final static int DEST_CUE_COUNT = 5;  
    
    /**
     * DEFAULT_VOICE_PALYRANG stands alone. The constants after it form one run from 0 to 5,
     * starting with NOPLAY.
     */
    public final static int DEFAULT_VOICE_PALYRANG = 2; 
    public final static int NOPLAY = 0;
    public  final static int VIDICONCHECK = 1;
    public  final static int SPEEDCHECK = 2;
    public  final static int RISKROAD = 3;
    public  final static int PLEASECARE = 4;
    public  final static int PLAYNAME = 5;  
}
