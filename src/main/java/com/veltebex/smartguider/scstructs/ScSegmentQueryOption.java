package com.veltebex.smartguider.scstructs;

public class ScSegmentQueryOption {
	/*是否使用矩形区域或经纬度搜索，
	 * 值为true，使用rect
	 */
	public boolean isLPRect;
	/**
	 * The rectangle is always allocated, but only used when isLPRect is true.
	 */
	public gdiRect rect;//only used for rect  rect
	public int maxCnt;//max count need observe
	public int sort;//result sort method
	public int distCode;//行政区代码，从该行政区内搜索
	
	public ScSegmentQueryOption(){
		this.isLPRect = false;
		this.rect = new gdiRect();
		this.maxCnt = 0;
		this.sort = 0;
		this.distCode = 0;// 行政区代码，从该行政区内搜索
	}
	
}
