package com.veltebex.smartguider.location_share.adapter;

/**
 * One entry of a single-choice list; checked starts false and the adapter reads it on each bind.
 */
public class SingleChoiceEntity {
	public int iconID;
	public String title;
	public boolean checked;
	
	public SingleChoiceEntity(int iconID, String title) {
		this.iconID = iconID;
		this.title = title;
	}
}
