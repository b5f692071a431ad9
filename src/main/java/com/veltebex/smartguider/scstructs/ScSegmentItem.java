/*
 * Road segment entry of an id, a name and a length, starting empty.
 */
package com.veltebex.smartguider.scstructs;

public class ScSegmentItem {
	public SMG_OBJID id;
	public String name;
	public long lSegLen;
	
	public ScSegmentItem(){
		this.id = new SMG_OBJID();
		this.name = "";
		this.lSegLen = 0;
	}
}
