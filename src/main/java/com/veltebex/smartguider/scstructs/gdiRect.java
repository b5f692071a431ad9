/*
 * Mutable rectangle stored as four integer edges, all starting at zero.
 */
package com.veltebex.smartguider.scstructs;

public class gdiRect
{
	public int left = 0;
	public int right = 0;
    public int top = 0;
    public int bottom = 0;
}
