/*
 * Pairs an icon resource id with a title for one menu entry.
 */
package com.veltebex.smartguider.location_share.entity;

public class MenuItem {
	public int icon;
	public String title;
	
	public MenuItem(int icon, String title) {
		this.icon = icon;
		this.title = title;
	}
}
