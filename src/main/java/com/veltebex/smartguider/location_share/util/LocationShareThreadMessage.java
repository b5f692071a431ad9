/*
 * A mutable holder for one int type code, with one predefined code.
 */
package com.veltebex.smartguider.location_share.util;

public class LocationShareThreadMessage
{	
	public static final int LOCATION_SHARE_LGOIN_OTHER_PLACE = 0;
	
	public int type;
}
