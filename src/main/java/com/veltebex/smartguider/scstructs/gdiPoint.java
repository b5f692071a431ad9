/*
 * Mutable integer x/y point whose coordinates both start at zero.
 */
package com.veltebex.smartguider.scstructs;

public class gdiPoint
{
	public int	x = 0;
	public int	y = 0;
}
