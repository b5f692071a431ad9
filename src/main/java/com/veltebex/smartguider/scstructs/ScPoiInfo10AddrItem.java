/*
 * Serializable POI or address record holding names, address, phone, type name, id, save time, POI
 * type and point. The constructor allocates every nested object, so setOBJID, setSaveTime,
 * setPoiType and setPos can write straight into them; it sets the field type to 1 while the other
 * numbers start at 0 and the strings start empty.
 */
package com.veltebex.smartguider.scstructs;

import java.io.Serializable;

public class ScPoiInfo10AddrItem implements Serializable {
	private static final long serialVersionUID = 1L;
	public int nType;  // poi·ÖÀà:1:Ç°¸ö¹Ø¼ü×Ö£¬2ºó¸ö¹Ø¼ü×Ö
    public int nIconCode;  // icon id
    public int showName;  // ÏÔÊ¾Ãû³Æ
    public int range;  // ·Ö¼¶ËÑË÷
    public int type;  // 1:ÀûÓÃ¹Ø¼ü×Ö¼ÇÂ¼²åÈë@;2: ÀûÓÃ¹Ø¼ü×Ö¼ÇÂ¼²åÈë,µ«ÊÇ×Ó¿Ú¸ùµã²»Ê¹ÓÃ¸Ã¹Ø¼ü×Ö;3: Õý³£POIÆðµãºóµã
    public int nIndex;  // index for selected sample address recode
    public String name;  // Ãû×Ö
    public String wLocateName;//µØ×é
    
    public String addr;  // µØÖ·
    public String tele;  // µç»°
    public String sTypeName;//ÀàÐÍÃû×Ö
    public SMG_OBJID objID;
    
    public ScSMG6Time nSaveTime;
    public ScPOIType poiType;
    public SMG_Point point; // point
    
    public  ScPoiInfo10AddrItem(){
    	this.nType = 0;
    	this.nIconCode = 0;
    	this.showName = 0;
    	this.range = 0;
    	this.type = 1;
    	this.nIndex = 0;
    	this.name = "";
    	this.wLocateName = "";
    	this.addr = "";
    	this.tele = "";
    	this.sTypeName = "";
    	this.objID = new SMG_OBJID();
    	this.nSaveTime = new ScSMG6Time();
    	this.poiType = new ScPOIType();
    	this.point = new SMG_Point();
    }
    
    /**
     * Writes into the existing objID, so any reference to it obtained earlier sees the new parts.
     */
    public void setOBJID(long nLowPart, long nHighPart){
    	this.objID.LowPart = nLowPart;
    	this.objID.HighPart = nHighPart;
    }
    
    /**
     * Copies the six parts as given with no range checks, so a month of 13 is stored as is.
     */
    public void setSaveTime(int nYear, int nMonth, int nDay, int nHour, int nMinute, int nSecond){
    	this.nSaveTime.year = nYear;
    	this.nSaveTime.month = nMonth;
    	this.nSaveTime.day = nDay;
    	this.nSaveTime.hour = nHour;
    	this.nSaveTime.minute = nMinute;
    	this.nSaveTime.second = nSecond;    	
    }
    
    public void setPoiType(int nID, int nMaxID, String sName){
    	this.poiType.nID = nID;
    	this.poiType.nMaxID = nMaxID;
    	this.poiType.sName = sName;
    }
    
    public void setPos(int nLon, int nLat){
        this.point.m_lLongitude = nLon;
        this.point.m_lLatitude = nLat;
    }
}
