/*
 * Holds a track color and a visibility byte, both starting at zero.
 */
package com.veltebex.smartguider.scstructs;

public class ScTvlAttr {
    public long color;		/// 轨迹的颜色
    public byte visible;	/// 是否显示此轨迹, 0或1
    
    public ScTvlAttr(){
    	this.color = 0;
    	this.visible = 0;
    }
}
