/*
 * Serializable point with integer longitude and latitude, defaulting to 0,0.
 */
package com.veltebex.smartguider.scstructs;

import java.io.Serializable;

public class SMG_Point implements Serializable{
	private static final long serialVersionUID = 1L;
	public int	m_lLongitude;
	public int	m_lLatitude;

	public SMG_Point() {
		m_lLongitude = 0;
		m_lLatitude = 0;
	} 
	
	/**
	 * Longitude comes first, then latitude.
	 */
	public SMG_Point(int lon, int lat){
		m_lLongitude = lon;
		m_lLatitude = lat;
	}
}
