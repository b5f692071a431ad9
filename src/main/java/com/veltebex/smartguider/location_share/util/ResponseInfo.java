/*
 * Holds a single error code for a response, defaulting to zero.
 */
package com.veltebex.smartguider.location_share.util;

public class ResponseInfo {
	public int errorCode = 0;

}
