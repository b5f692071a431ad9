/*
 * Two counters, an import count and a real count, both starting at 0.
 */
package com.veltebex.smartguider.scstructs;

public class ScImportCount {
	public int nImportCount = 0;
	public int nRealCount = 0;
}
