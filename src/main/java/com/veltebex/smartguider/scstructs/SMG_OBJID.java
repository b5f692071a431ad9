/*
 * Serializable object identifier held as two long parts, LowPart and HighPart, set together by
 * setSMG_OBJID.
 */
package com.veltebex.smartguider.scstructs;

import java.io.Serializable;

public class SMG_OBJID implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public long LowPart		= 0;
	public long HighPart	= 0;
	
	public void setSMG_OBJID(long nLowPart, long nHighPart){
		LowPart		= nLowPart;
		HighPart	= nHighPart;
	}
}
