/*
 * Five integer settings defaulting to 0, read and written directly as public fields.
 */
package com.veltebex.smartguider.scstructs;

public class ScEyeSetting {
	public int nCamera = 0;
	public int nLimitRoad = 0;
	public int nLimitCamera = 0;
	public int nCustomizeEye = 0;
	public int nZi_ding_yi_dian_zi_yan = 0;
}
