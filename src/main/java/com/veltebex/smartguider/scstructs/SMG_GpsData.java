/*
 * One GPS reading: two SMG_Point positions (unencrypt_position and position) plus integer
 * elevation, heading, speed, status and timestamp, all starting at zero.
 */
package com.veltebex.smartguider.scstructs;

public class SMG_GpsData {
	public SMG_Point    unencrypt_position = new SMG_Point();
	public SMG_Point    position = new SMG_Point();
	public int		    elevation = 0;
	public int	    	heading = 0;
	public int        	speed = 0;
	public int	    	status = 0;
	public int	     	timestamp = 0;
}
