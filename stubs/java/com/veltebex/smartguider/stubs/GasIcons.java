/*
 * Stand-in for the gas-price icon layer of the native engine "smartguider" (the native library
 * can't be had here): the station icons the price search puts on the map (position, icon index,
 * price label, colour, size), in the order they were added, and the hit test of a tap on the map:
 * a tap near an icon posts LT_MSG_GAS_RESULT_INDEX with the icon's place in that order, then
 * LT_MSG_GAS_BUBBLE with the icon's screen point. The layer lives as long as the engine instance.
 */
package com.veltebex.smartguider.stubs;

import java.util.ArrayList;
import java.util.List;

import com.veltebex.smartguider.scstructs.NATIVE_MSG_ENUM;
import com.veltebex.smartguider.scstructs.gdiPoint;

public final class GasIcons {
    /** A tap this many pixels or nearer from an icon's point hits it. */
    static final int HIT_RADIUS = 24;

    public static final class Icon {
        public final int lon, lat, iconIndex, size;
        public final String price;
        public final long color;

        Icon(int lon, int lat, int iconIndex, String price, long color, int size) {
            this.lon = lon;
            this.lat = lat;
            this.iconIndex = iconIndex;
            this.price = price;
            this.color = color;
            this.size = size;
        }
    }

    private static final List<Icon> ICONS = new ArrayList<Icon>();
    private static int generation = -1;

    static {
        ShadowSgc.TAP_TARGETS.add(GasIcons::tap);
    }

    private GasIcons() {
    }

    /** The icons on the map now. */
    public static List<Icon> icons() {
        if (generation != Engine.generation) {
            ICONS.clear();
            generation = Engine.generation;
        }
        return ICONS;
    }

    /** A new layer for a new set of results. */
    static void reset() {
        icons().clear();
    }

    static void add(int lon, int lat, int iconIndex, String price, long color, int size) {
        icons().add(new Icon(lon, lat, iconIndex, price, color, size));
    }

    static boolean tap(int x, int y) {
        List<Icon> icons = icons();
        gdiPoint d = new gdiPoint();
        int best = -1;
        double bestDis = HIT_RADIUS;
        for (int i = 0; i < icons.size(); i++) {
            Engine.toScreen(icons.get(i).lon, icons.get(i).lat, d);
            double dis = Math.hypot(d.x - x, d.y - y);
            if (dis <= bestDis) {
                best = i;
                bestDis = dis;
            }
        }
        if (best < 0) {
            return false;
        }
        Engine.toScreen(icons.get(best).lon, icons.get(best).lat, d);
        Engine.post(NATIVE_MSG_ENUM.LT_MSG_GAS_RESULT_INDEX, best, 0);
        Engine.post(NATIVE_MSG_ENUM.LT_MSG_GAS_BUBBLE, d.x, d.y);
        return true;
    }
}
