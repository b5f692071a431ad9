/*
 * Stand-in for the friends layer of the native engine "smartguider" (Java map layer 2, which the
 * location-share service registers; the native library can't be had here). It keeps the friends
 * last handed over with ScUpdateFriendsInfo while the layer lives; a tap on the map within a few
 * pixels of one selects the friends there and reports LT_MSG_LOCATION_SHARE_BUBBLE with the
 * friend's screen point; ScGetSelectedFriends hands the selection back.
 */
package com.veltebex.smartguider.stubs;

import java.util.ArrayList;
import java.util.List;

import com.veltebex.smartguider.location_share.entity.FriendItem;
import com.veltebex.smartguider.location_share.entity.FriendItemArray;
import com.veltebex.smartguider.scstructs.NATIVE_MSG_ENUM;
import com.veltebex.smartguider.scstructs.gdiPoint;

public final class ShareMap {
    /** The map layer the friends are drawn on. */
    public static final int LAYER = 2;
    /** How near (pixels) to a friend's icon a tap selects it. */
    static final int HIT = 24;

    private static boolean shown;
    private static final List<FriendItem> FRIENDS = new ArrayList<FriendItem>();
    private static final List<FriendItem> SELECTED = new ArrayList<FriendItem>();

    static {
        ShadowSgc.TAP_TARGETS.add(ShareMap::tap);
    }

    private ShareMap() {
    }

    static synchronized void layer(boolean on) {
        shown = on;
        FRIENDS.clear();
        SELECTED.clear();
    }

    static synchronized void update(FriendItemArray array) {
        if (!shown) {
            return;
        }
        FRIENDS.clear();
        for (int i = 0; i < array.getArraySize(); i++) {
            FRIENDS.add(copy(array.m_FriendItemArray[i]));
        }
        Engine.refresh();
    }

    static synchronized void selected(FriendItemArray out) {
        out.setArraySize(SELECTED.size());
        for (int i = 0; i < SELECTED.size(); i++) {
            out.m_FriendItemArray[i] = copy(SELECTED.get(i));
        }
    }

    /** The friends now drawn on the map. */
    public static synchronized List<FriendItem> friends() {
        List<FriendItem> list = new ArrayList<FriendItem>();
        for (FriendItem f : FRIENDS) {
            list.add(copy(f));
        }
        return list;
    }

    static synchronized boolean tap(int x, int y) {
        if (!shown) {
            return false;
        }
        List<FriendItem> hit = new ArrayList<FriendItem>();
        gdiPoint at = null, d = new gdiPoint();
        for (FriendItem f : FRIENDS) {
            Engine.toScreen(f.longitude, f.latitude, d);
            if (Math.abs(d.x - x) <= HIT && Math.abs(d.y - y) <= HIT) {
                hit.add(f);
                if (at == null) {
                    at = new gdiPoint();
                    at.x = d.x;
                    at.y = d.y;
                }
            }
        }
        if (hit.isEmpty()) {
            return false;
        }
        SELECTED.clear();
        SELECTED.addAll(hit);
        Engine.post(NATIVE_MSG_ENUM.LT_MSG_LOCATION_SHARE_BUBBLE, at.x, at.y);
        return true;
    }

    private static FriendItem copy(FriendItem f) {
        FriendItem c = new FriendItem();
        c.id = f.id;
        c.name = f.name;
        c.alias = f.alias;
        c.angle = f.angle;
        c.longitude = f.longitude;
        c.latitude = f.latitude;
        c.lasttime = f.lasttime;
        c.color = f.color;
        c.showNameOnMap = f.showNameOnMap;
        return c;
    }
}
