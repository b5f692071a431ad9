/*
 * Mutable red, green and blue holder that Colors fills and packs.
 */
package com.veltebex.smartguider.recordtrack;

/** Red, green and blue components of a colour */
final class GdiRGB
{	
	int r;
	
	int g;
	
	int b;
	
}
