/*
 * Keeps a fixed table of six track colours and converts between a table index and the packed int
 * colour stored on track attributes. setColor packs one entry and getColor searches the table for
 * a packed value, so both must use the same packing.
 */
package com.veltebex.smartguider.recordtrack;

import com.veltebex.smartguider.scstructs.ScTvlAttr;

import java.util.ArrayList;
import java.util.List;

public class Colors
{
	/** Number of track colours */
	private final static int COUNT = 6;
	
	/**
	 * Filled once by the constructor. RecordTrackEditor uses index i to pick entry i of its colour
	 * titles, so the two orders must match.
	 */
	private List<GdiRGB> gdiRGBarray = new ArrayList<GdiRGB>();
	
	/** Sets up the six track colours */
	public Colors()
	{
		GdiRGB gdiRed = new GdiRGB();
		gdiRed.r = 237;
		gdiRed.g = 33;
		gdiRed.b = 24;
		gdiRGBarray.add(gdiRed);
		
		GdiRGB gdiOrange = new GdiRGB();
		gdiOrange.r = 255;
		gdiOrange.g = 134;
		// 01 is an octal literal; its value is 1.
		gdiOrange.b = 01;
		gdiRGBarray.add(gdiOrange);
		
		GdiRGB gdiPurple = new GdiRGB();
		gdiPurple.r = 164;
		gdiPurple.g = 01;
		gdiPurple.b = 216;
		gdiRGBarray.add(gdiPurple);
		
		GdiRGB gdiGreen = new GdiRGB();
		gdiGreen.r = 65;
		gdiGreen.g = 200;
		gdiGreen.b = 01;
		gdiRGBarray.add(gdiGreen);
		
		GdiRGB gdiLightBlue = new GdiRGB();
		gdiLightBlue.r = 34;
		gdiLightBlue.g = 178;
		gdiLightBlue.b = 213;
		gdiRGBarray.add(gdiLightBlue);
		
		GdiRGB gdiBlue = new GdiRGB();
		gdiBlue.r = 40;
		gdiBlue.g = 124;
		gdiBlue.b = 223;
		gdiRGBarray.add(gdiBlue);
		
	}
	
	/** Returns the colour at the given index packed as 0x00BBGGRR */
	public int setColor(int index)
	{
		GdiRGB gdiRGB;
		gdiRGB = gdiRGBarray.get(index);
		// Blue takes bits 16–23, green 8–15 and red 0–7. For example, (237, 33, 24) packs to
		// 0x1821ED. An index outside 0–5 throws from List.get.
		int clors = ((gdiRGB.b << 16) + (gdiRGB.g << 8) + gdiRGB.r);
		return clors;
	}

	/** Returns the index of the attribute's colour, or 2 if it is not one of the known colours */
	public int getColor(ScTvlAttr mTrlAttr)
	{		
		int flg = 2;
		for(int index = 0; index < COUNT; index++)
		{
			GdiRGB gdiRGB = gdiRGBarray.get(index);
			// Uses the same packing as setColor. A later match would overwrite an earlier one, and
			// with no match the result stays 2.
			if( ( (gdiRGB.b << 16) + (gdiRGB.g << 8) + gdiRGB.r ) == mTrlAttr.color )
			{
				flg = index;
			}
		}
		return flg;
	}
}
