/*
 * Holds four version strings, set either through the public fields or all at once by the
 * four-argument constructor. About reads them through the getters.
 */
package com.veltebex.smartguider.function;

public class DataVersion {
	public String strVersion;
	public String strDataVersion;
	public String strCheckNum;
	public String strPublicNum;
	
	/**
	 * Leaves all four strings null until the fields are assigned directly.
	 */
	public DataVersion(){
		
	}
	
	public DataVersion(String strVersion1, String strDataVersion1,
							String strCheckNum1, String strPublicNum1) {
		this.strVersion = strVersion1;
		this.strDataVersion = strDataVersion1;
		this.strCheckNum = strCheckNum1;
		this.strPublicNum = strPublicNum1;
	}
	
	public String getStrVersion() {
		return strVersion;
	}

	public String getStrDataVersion() {
		return strDataVersion;
	}

	public String getStrCheckNum() {
		return strCheckNum;
	}

	public String getStrPublicNum() {
		return strPublicNum;
	}
	
}
