/*
 * Three display modes with integer codes 0 to 2, returned by getValue.
 */
package com.veltebex.smartguider.scstructs;

public enum CgDisplayMode{
	CG_HIDE(0),
	CG_SHOW(1),
	CG_DIRECTSHOW(2);
	
	private final int nValue;
	public int getValue(){
		return nValue;
	}
	
	private CgDisplayMode(int nValude){
		this.nValue = nValude;
	}
}
