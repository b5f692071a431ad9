/*
 * Two display modes, hide and show, with integer codes 0 and 1 returned by getValue.
 */
package com.veltebex.smartguider.scstructs;

public enum IpDisplayMode {
    IP_HIDE(0),
    IP_SHOW(1);
    
    private final int nValue;
    public int getValue(){
    	return nValue;
    }
    
    private IpDisplayMode(int nValude){
    	this.nValue = nValude;
    }
}
