/*
 * Two data sources, SMGE with code 1 and user with code 2, read through getValue.
 */
package com.veltebex.smartguider.scstructs;

public enum SC_POI_DATA_SOURCE {
	SC_POI_DATA_SMGE(1),
	SC_POI_DATA_USER(2);
	
	private final int nDataType;
	public int getValue(){
		return nDataType;
	}
	
	private SC_POI_DATA_SOURCE(int nType){
		nDataType = nType;
	}
}
