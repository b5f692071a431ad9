/*
 * Bounding box in integer coordinates: min and max longitude and latitude, all 0 by default.
 */
package com.veltebex.smartguider.scstructs;

public class SMG_Rect 
{
	public int	m_lMinLongitude	= 0;
	public int	m_lMaxLatitude	= 0;
	public int	m_lMaxLongitude	= 0;
	public int	m_lMinLatitude	= 0;
}
