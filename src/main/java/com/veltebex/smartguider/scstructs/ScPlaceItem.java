/*
 * Serializable search-result place that can be sorted by distance. Integer codes from setPlaceItem
 * or the single setters are mapped to the place-type and data-source enums, and the getters turn
 * them back into numbers through getValue. The nested id, point and POI type objects are created
 * once in the constructor and then filled in place, so callers holding those objects see later
 * writes.
 */
package com.veltebex.smartguider.scstructs;

import android.util.Log;

import java.io.Serializable;

public class ScPlaceItem implements Serializable, Comparable<ScPlaceItem> { // placeitem define, used to show search result item
	private static final long serialVersionUID = 1L;
	public SMG_OBJID objID;    // road or poi id
    public SC_PLACE_QUERYTYPE placeType;    // SC_PQT_NO(0), SC_PQT_ROAD(1),SC_PQT_POI(2)
    public SMG_Point pt;              // location
    public String name;            // the keyword
    public int distance;    // distance
    public ScPOIType poiType;   // POI type, used when placeType == SC_PQT_POI
    public int districtcode;      // district code
    public String addr;         // address, used when placeType == SC_PQT_ROAD
    public String tele;         // telephone
    public SC_POI_DATA_SOURCE dataSource;	// POI data source, SC_POI_DATA_SMGE or SC_POI_DATA_USER
    public String typeName;	// self-defined POI name
    public String direction;    // direction
    public String districtName;    // district name
    
    
    /**
     * direction and districtName are not assigned here, so they stay null until set directly.
     */
    public ScPlaceItem(){
    	this.objID = new SMG_OBJID();
    	this.placeType = SC_PLACE_QUERYTYPE.SC_PQT_NO;
    	this.pt = new SMG_Point(); 
    	this.name = "";   
    	this.distance = 0;    
    	this.poiType = new ScPOIType();
    	this.districtcode = 0;
    	this.addr = "";
    	this.tele = "";
    	this.dataSource = SC_POI_DATA_SOURCE.SC_POI_DATA_SMGE;
    	this.typeName = "";	
    }

    public int getPlaceType(){
    	return placeType.getValue();
    }
    
    public int getDataSource(){
    	return dataSource.getValue();
    }
    
    /**
     * Codes 1 and 2 pick road and POI; 0 and any other value, such as 7 or -1, fall back to
     * SC_PQT_NO.
     */
    public void setPlaceType(int nPlaceType){
    	switch (nPlaceType) {
		case 0:
			placeType = SC_PLACE_QUERYTYPE.SC_PQT_NO;
			break;
		case 1:
			placeType = SC_PLACE_QUERYTYPE.SC_PQT_ROAD;
			break;
		case 2:
			placeType = SC_PLACE_QUERYTYPE.SC_PQT_POI;
			break;
		default:
			placeType = SC_PLACE_QUERYTYPE.SC_PQT_NO;
			break;
		}
    	
    }
    
    /**
     * Only 2 selects user data; 1, 0 and any other code select SC_POI_DATA_SMGE, so an unknown
     * source reads as the default.
     */
    public void setDataSource(int nDataSource){
    	switch (nDataSource) {
		case 1:
			dataSource = SC_POI_DATA_SOURCE.SC_POI_DATA_SMGE;
			break;
		case 2:
			dataSource = SC_POI_DATA_SOURCE.SC_POI_DATA_USER;
			break;
		default:
			dataSource = SC_POI_DATA_SOURCE.SC_POI_DATA_SMGE;
			break;
		}
    }
    
    /**
     * Fills every field except direction and districtName in one call and logs at error level each
     * time; the type and source codes use the same mapping as setPlaceType and setDataSource, and
     * nID, nMaxID and strPoiName go into the existing poiType object.
     */
    public void setPlaceItem(long nLowPart, long nHighPart, int nPlaceType, int nLon, int nLat, int nDis, 
    		int nDisCode, int nDataSource, int nID, int nMaxID, String strName, String strAddr, String strTele, 
    		String strTypeName, String strPoiName){
    	Log.e("setPlaceItem", "setPlaceItem");
    	this.objID.LowPart = nLowPart;
    	this.objID.HighPart = nHighPart;
    	this.pt.m_lLongitude = nLon;
    	this.pt.m_lLatitude = nLat; 
    	this.name = strName;   
    	this.distance = nDis;    
    	this.districtcode = nDisCode;
    	this.addr = strAddr;
    	this.tele = strTele;
    	this.typeName = strTypeName;	
    	
    	switch (nPlaceType) {
		case 0:
			placeType = SC_PLACE_QUERYTYPE.SC_PQT_NO;
			break;
		case 1:
			placeType = SC_PLACE_QUERYTYPE.SC_PQT_ROAD;
			break;
		case 2:
			placeType = SC_PLACE_QUERYTYPE.SC_PQT_POI;
			break;
		default:
			placeType = SC_PLACE_QUERYTYPE.SC_PQT_NO;
			break;
		}
    	switch (nDataSource) {
		case 1:
			dataSource = SC_POI_DATA_SOURCE.SC_POI_DATA_SMGE;
			break;
		case 2:
			dataSource = SC_POI_DATA_SOURCE.SC_POI_DATA_USER;
			break;
		default:
			dataSource = SC_POI_DATA_SOURCE.SC_POI_DATA_SMGE;
			break;
		}
    	
    	
        this.poiType.nID = nID;
        this.poiType.nMaxID = nMaxID;
        this.poiType.sName = strPoiName;
    }
    
    /**
     * Orders by ascending distance: an item at 120 against one at 300 gives -180, so the 120 item
     * sorts first.
     */
    @Override
    public int compareTo(ScPlaceItem another) {
    	return this.distance - another.distance;
    }
}
