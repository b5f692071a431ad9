/*
 * Plain holder for location-share settings: a position update index, whether friends were
 * searched, and whether friend names show on the map.
 */
package com.veltebex.smartguider.location_share.entity;

public class LocationShareConfig {
    public int positionUpdateIndex;
    public boolean isFinded; // 是否已查找过好友
    public boolean showFriendNameOnMap;
}
