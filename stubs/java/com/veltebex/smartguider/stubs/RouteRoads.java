/*
 * Stand-in for the road network of the native engine "smartguider" (its map data can't be had
 * here): Data's roads, each a polyline whose edges are the road segments. A segment's id is
 * LowPart = edge number (from 1), HighPart = road id. Route legs are matched against them
 * (RouteEngine), and the avoided-road screens pick and show them.
 */
package com.veltebex.smartguider.stubs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.veltebex.smartguider.application.MainFrameFunction;

public final class RouteRoads {
    /** A leg runs along a segment when this much of it (metres) lies within BAND of the segment. */
    static final int ALONG = 100, BAND = 40, STEP = 20, MAX_SAMPLES = 5000;

    private RouteRoads() {
    }

    static String name(long roadId) {
        Data.Road r = Data.road(roadId);
        return r == null ? "" : r.name;
    }

    /** The segment's ends, or null for an id the map does not hold. */
    static int[] segment(long low, long high) {
        Data.Road r = Data.road(high);
        return r == null || low < 1 || low > r.segments() ? null : r.segment(low);
    }

    /**
     * Distance (metres) from the point to the segment a..b, and where along a..b (0..1) the
     * nearest point lies.
     */
    static double[] project(int lon, int lat, int ax, int ay, int bx, int by) {
        double k = Engine.metresPerUnit(), cos = Math.cos(Math.toRadians(ay / 100000.0));
        double px = (lon - ax) * cos * k, py = (lat - ay) * k, dx = (bx - ax) * cos * k, dy = (by - ay) * k;
        double len2 = dx * dx + dy * dy;
        double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, (px * dx + py * dy) / len2));
        return new double[] {Math.hypot(px - t * dx, py - t * dy), t};
    }

    /**
     * The segments a straight line a..b runs along: {low, high, metres}, the longest first. Points
     * are taken along the line and each is counted to the nearest segment within BAND.
     */
    static List<long[]> usedSegments(int ax, int ay, int bx, int by) {
        double length = MainFrameFunction.FastCalcDis(ax, ay, bx, by);
        int n = (int) Math.max(1, Math.min(MAX_SAMPLES, Math.ceil(length / STEP)));
        double each = length / n;
        List<long[]> used = new ArrayList<long[]>();
        for (int i = 0; i < n; i++) {
            double f = (i + 0.5) / n;
            int lon = (int) Math.round(ax + (bx - ax) * f), lat = (int) Math.round(ay + (by - ay) * f);
            long[] best = null;
            double bestDis = BAND;
            for (Data.Road r : Data.ROADS) {
                for (int s = 1; s <= r.segments(); s++) {
                    int[] g = r.segment(s);
                    double d = project(lon, lat, g[0], g[1], g[2], g[3])[0];
                    if (d <= bestDis) {
                        bestDis = d;
                        best = new long[] {s, r.id};
                    }
                }
            }
            if (best != null) {
                add(used, best[0], best[1], each);
            }
        }
        List<long[]> along = new ArrayList<long[]>();
        for (long[] u : used) {
            if (u[2] >= ALONG) {
                along.add(u);
            }
        }
        Collections.sort(along, new Comparator<long[]>() {
            public int compare(long[] a, long[] b) {
                return Long.compare(b[2], a[2]);
            }
        });
        return along;
    }

    private static void add(List<long[]> used, long low, long high, double metres) {
        for (long[] u : used) {
            if (u[0] == low && u[1] == high) {
                u[3] += Math.round(metres * 1000);
                u[2] = u[3] / 1000;
                return;
            }
        }
        long m = Math.round(metres * 1000);
        used.add(new long[] {low, high, m / 1000, m});
    }

    /** Segments whose box meets the rectangle, the nearest to its centre first, at most max. */
    static List<long[]> query(int left, int top, int right, int bottom, int max) {
        final int cx = (left + right) / 2, cy = (top + bottom) / 2;
        List<long[]> found = new ArrayList<long[]>();
        for (Data.Road r : Data.ROADS) {
            for (int s = 1; s <= r.segments(); s++) {
                int[] g = r.segment(s);
                if (Math.max(g[0], g[2]) >= Math.min(left, right) && Math.min(g[0], g[2]) <= Math.max(left, right)
                        && Math.max(g[1], g[3]) >= Math.min(top, bottom) && Math.min(g[1], g[3]) <= Math.max(top, bottom)) {
                    long dis = Math.round(project(cx, cy, g[0], g[1], g[2], g[3])[0] * 1000);
                    found.add(new long[] {s, r.id, dis});
                }
            }
        }
        Collections.sort(found, new Comparator<long[]>() {
            public int compare(long[] a, long[] b) {
                return Long.compare(a[2], b[2]);
            }
        });
        return found.size() > max ? found.subList(0, max) : found;
    }
}
