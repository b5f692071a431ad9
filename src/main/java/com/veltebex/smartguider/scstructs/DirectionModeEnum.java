/*
 * North-up and car-up orientation modes with codes 0 and 1.
 */
package com.veltebex.smartguider.scstructs;

public enum DirectionModeEnum{
	DIR_MODE_NORTHUP(0),
	DIR_MODE_CARUP(1);
	
	public static DirectionModeEnum [] modeEnums = DirectionModeEnum.values();
	
	private final int nValude;
	public int getValue(){
		return this.nValude;
	}
	
	private DirectionModeEnum(int nValude){
		this.nValude = nValude;
	}
	
	/**
	 * Indexes the cached values() array, so codes must equal ordinals; anything outside 0..1
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static DirectionModeEnum getDirectionModeEnum(int nValude){
		return modeEnums[nValude];
	}
}
