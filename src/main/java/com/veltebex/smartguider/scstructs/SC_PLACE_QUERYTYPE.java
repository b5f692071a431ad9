/*
 * Place query types with integer codes: none 0, road 1, POI 2, read through getValue.
 */
package com.veltebex.smartguider.scstructs;

public enum SC_PLACE_QUERYTYPE {
	SC_PQT_NO(0),
    SC_PQT_ROAD(1),
    SC_PQT_POI(2);
    
    private final int nTypeValue;
    public int getValue(){
    	return nTypeValue;
    }
    
    private SC_PLACE_QUERYTYPE(int nValude){
    	nTypeValue = nValude;
    }
}
