/*
 * Plain data for a user: credentials, portrait URL, coordinates, session id, and lists of friends,
 * nearby users and messages.
 */
package com.veltebex.smartguider.location_share.entity;

import java.util.List;

public class LocationShareUserItem {

	public String username;
	public String password;
	public String headPortraitUrl;
	public int longitude;
	public int latitude;
	public String sessionID;
	
	public List<FriendItem> friends;
	public List<FriendItem> nearbys;
	public List<LocationShareMessageItem> messages;
	
	public LocationShareUserItem(String headPortraitUrl, String username) {
		this.headPortraitUrl = headPortraitUrl;
		this.username = username;
	}
	
	/**
	 * All fields stay at their defaults, so the three lists are null until assigned.
	 */
	public LocationShareUserItem() {
	}
}
