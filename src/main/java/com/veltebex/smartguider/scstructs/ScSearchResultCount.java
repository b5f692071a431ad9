/*
 * Holds two package-private result counters, both starting at zero.
 */
package com.veltebex.smartguider.scstructs;

public class ScSearchResultCount {
	int nResultCount;
	int nTotalResultCount;
	
	public ScSearchResultCount(){
		this.nResultCount = 0;
		this.nTotalResultCount = 0;
	}

}
