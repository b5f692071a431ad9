/*
 * A district's integer code and name, defaulting to 0 and the empty string.
 */
package com.veltebex.smartguider.scstructs;

public class ScDistrict {
	public int code = 0;
	public String name = "";
}
