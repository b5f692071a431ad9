/*
 * Stand-in for the routing and guidance part of the native engine "smartguider" (which can't be
 * had here): the way points, route calculation as straight legs between them (a leg that runs
 * along an avoided road segment is bent round it), the route items and length, guidance
 * information from the route and the vehicle, the important-points board, the expanded junction
 * map, the single-point detour, simulated guidance that moves the vehicle along the route on
 * the main looper, and the voice announcing each turn ahead during guidance (through
 * ServicesVoice). The stores (history, exit destinations, saved routes, avoided roads) are in
 * RouteStores, the road segments in RouteRoads.
 */
package com.veltebex.smartguider.stubs;

import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.scstructs.CUIState;
import com.veltebex.smartguider.scstructs.NATIVE_MSG_ENUM;
import com.veltebex.smartguider.scstructs.SMG_OBJID;
import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScDrawInfo;
import com.veltebex.smartguider.scstructs.ScIpBtnState;
import com.veltebex.smartguider.scstructs.ScIpbContent;
import com.veltebex.smartguider.scstructs.ScPlaceItem;
import com.veltebex.smartguider.scstructs.ScRouteInfoState;
import com.veltebex.smartguider.scstructs.ScRouteItemArray;

public final class RouteEngine {
    /** Way points the engine takes: the start and five more. */
    public static final int MAX_WAYPOINTS = 6;
    /** Error codes of a calculation: too few way points, a point off the map, start and end too close. */
    public static final int ERR_NO_ROUTE = -65521, ERR_UNREACHABLE = -65524, ERR_TOO_CLOSE = -65518;
    /** Start and end closer than this (metres) give ERR_TOO_CLOSE. */
    public static final int TOO_CLOSE = 20;
    /** Turn types (icon indexes): straight, slight/normal/sharp right, U-turn, slight/normal/sharp left. */
    public static final int STRAIGHT = 0, SLIGHT_RIGHT = 1, RIGHT = 2, SHARP_RIGHT = 3, UTURN = 4,
        SLIGHT_LEFT = 5, LEFT = 6, SHARP_LEFT = 7;
    /** Arrival in the guidance turn icons; a via point and the destination on the board. */
    public static final int ARRIVE = 30, IP_VIA = 32, IP_DEST = 33;
    /** The voice's words for the turn types. */
    static final String[] TURN_WORDS = {"直行", "向右前方行驶", "右转", "向右后方行驶", "掉头", "向左前方行驶", "左转", "向左后方行驶"};
    /** Simulated speeds (m/s) by level 0..2; guidance time is reckoned at the first. */
    static final int[] SIM_SPEED = {10, 20, 40};
    static final int TICK_MS = 1000;
    /** The expanded junction map opens this far (metres) before a turn. */
    static final int EXP_MAP_RANGE = 300;

    static final class Wpt {
        final int lon, lat;
        final String name;

        Wpt(int lon, int lat, String name) {
            this.lon = lon;
            this.lat = lat;
            this.name = name == null ? "" : name;
        }
    }

    /** A vertex of the route: a way point (wpt >= 0) or a bend round an avoided road (-1). */
    static final class Vertex {
        final int lon, lat, wpt;
        final String name;

        Vertex(int lon, int lat, int wpt, String name) {
            this.lon = lon;
            this.lat = lat;
            this.wpt = wpt;
            this.name = name;
        }
    }

    static final class Leg {
        final Vertex from, to;
        final int length;
        final String road;
        final long segLow, segHigh;
        final List<long[]> used;

        Leg(Vertex from, Vertex to) {
            this.from = from;
            this.to = to;
            length = (int) Math.round(MainFrameFunction.FastCalcDis(from.lon, from.lat, to.lon, to.lat));
            used = RouteRoads.usedSegments(from.lon, from.lat, to.lon, to.lat);
            long[] main = used.isEmpty() ? null : used.get(0);
            // the leg takes the name of the road it mostly runs along
            if (main != null && main[2] * 2 >= length) {
                road = RouteRoads.name(main[1]);
                segLow = main[0];
                segHigh = main[1];
            } else {
                road = "";
                segLow = 0;
                segHigh = 0;
            }
        }

        boolean uses(long low, long high) {
            for (long[] u : used) {
                if (u[0] == low && u[1] == high) {
                    return true;
                }
            }
            return false;
        }
    }

    static final class Route {
        final List<Leg> legs = new ArrayList<Leg>();
        /** Distance from the start to the start of each leg, and the whole length last. */
        int[] at;

        int length() {
            return at[legs.size()];
        }

        void close() {
            at = new int[legs.size() + 1];
            for (int i = 0; i < legs.size(); i++) {
                at[i + 1] = at[i] + legs.get(i).length;
            }
        }
    }

    static final List<Wpt> wpts = new ArrayList<Wpt>();
    static Route route;
    static int simLevel;
    static boolean simRunning;
    static double simDist;
    static int[] simSavedVehicle;
    static Handler simHandler;
    static int ipPage;
    static int cgStatus;
    /** The vertex whose expanded map was last shown, and the turn the voice last announced. */
    static int expVertex = -1, spokenVertex = -1;
    private static int loadedGeneration = -1;

    private RouteEngine() {
    }

    /** A new engine start forgets way points, route and simulation; the stores reload. */
    static void ensure() {
        if (loadedGeneration != Engine.generation) {
            loadedGeneration = Engine.generation;
            stopTicks();
            wpts.clear();
            route = null;
            simLevel = 0;
            simRunning = false;
            ipPage = 0;
            cgStatus = 0;
            expVertex = spokenVertex = -1;
            RouteStores.load();
        }
    }

    /** Posts after the caller's own queued work, as the engine's thread would. */
    static void later(final Runnable r) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                new Handler(Looper.getMainLooper()).post(r);
            }
        });
    }

    // ---- way points ----

    static int addWayPoint(int index, int lon, int lat, String name) {
        ensure();
        if (name == null) {
            ScPlaceItem place = new ScPlaceItem();
            name = ShadowScApi.ScGetPlaceByPos(new SMG_Point(lon, lat), place, 300) == 0 ? place.name : "";
        }
        Wpt w = new Wpt(lon, lat, name);
        if (index >= 0 && index < wpts.size()) {
            wpts.set(index, w);
        } else if (index == wpts.size() && wpts.size() < MAX_WAYPOINTS) {
            wpts.add(w);
        } else {
            return -1;
        }
        return 0;
    }

    static int getWayPoint(int index, ScPlaceItem out) {
        ensure();
        if (index < 0 || index >= wpts.size()) {
            return -1;
        }
        Wpt w = wpts.get(index);
        out.name = w.name;
        out.pt = new SMG_Point(w.lon, w.lat);
        Data.District d = Data.districtAt(w.lon, w.lat);
        out.districtcode = d == null ? 0 : d.code;
        return 0;
    }

    static void delWayPoint(int index) {
        ensure();
        if (index >= 0 && index < wpts.size()) {
            wpts.remove(index);
        }
    }

    // ---- calculation ----

    /** Calculates from the way points; the result comes as a message after the call. */
    static void calcRoute(final boolean recalc) {
        ensure();
        final int error;
        if (wpts.size() < 2) {
            error = ERR_NO_ROUTE;
        } else if (!reachable()) {
            error = ERR_UNREACHABLE;
        } else {
            Wpt s = wpts.get(0), e = wpts.get(wpts.size() - 1);
            error = MainFrameFunction.FastCalcDis(s.lon, s.lat, e.lon, e.lat) < TOO_CLOSE ? ERR_TOO_CLOSE : 0;
        }
        if (error != 0) {
            route = null;
            later(new Runnable() {
                public void run() {
                    Engine.post(NATIVE_MSG_ENUM.LT_MSG_ROUTECALCERROR, error, 0);
                }
            });
            return;
        }
        route = build();
        RouteStores.setExitDests(wpts);
        expVertex = spokenVertex = -1;
        ipPage = 0;
        final int length = route.length();
        later(new Runnable() {
            public void run() {
                Engine.post(recalc ? NATIVE_MSG_ENUM.LT_MSG_ROUTERECALCSUCCESS : NATIVE_MSG_ENUM.LT_MSG_ROUTECALCSUCCESS, length, 0);
                Engine.post(NATIVE_MSG_ENUM.LT_MSG_IPBOARD_STATE, 0, 0);
                if (!guiding()) {
                    ShadowSgc.setState(CUIState.StartNavi, false);
                }
                Engine.post(NATIVE_MSG_ENUM.LT_MSG_UPDATECENTERINFO, Engine.centreLon, Engine.centreLat);
                Engine.refresh();
            }
        });
    }

    static boolean reachable() {
        for (Wpt w : wpts) {
            if (Data.districtAt(w.lon, w.lat) == null) {
                return false;
            }
        }
        return true;
    }

    static boolean guiding() {
        int s = Engine.uiState;
        return s == CUIState.RealNavi.getValue() || s == CUIState.SimNavi.getValue()
            || s == CUIState.ExpMap.getValue() || s == CUIState.IpBoard.getValue();
    }

    static Route build() {
        List<Vertex> vs = new ArrayList<Vertex>();
        for (int i = 0; i < wpts.size(); i++) {
            Wpt w = wpts.get(i);
            vs.add(new Vertex(w.lon, w.lat, i, w.name));
        }
        return build(vs);
    }

    /** Straight legs between the vertices; a leg along an avoided road bends round it. */
    static Route build(List<Vertex> vs) {
        Route r = new Route();
        List<long[]> avoided = RouteStores.activeConstraints();
        for (int i = 0; i + 1 < vs.size(); i++) {
            Leg leg = new Leg(vs.get(i), vs.get(i + 1));
            if (avoids(leg, avoided)) {
                Leg[] round = bend(leg, avoided);
                r.legs.add(round[0]);
                r.legs.add(round[1]);
            } else {
                r.legs.add(leg);
            }
        }
        r.close();
        return r;
    }

    static boolean avoids(Leg leg, List<long[]> avoided) {
        for (long[] a : avoided) {
            if (leg.uses(a[0], a[1])) {
                return true;
            }
        }
        return false;
    }

    /** Two legs by a point 1 or 2 km to the side of the leg's middle, the first that is clear. */
    static Leg[] bend(Leg leg, List<long[]> avoided) {
        Leg[] first = null;
        for (int metres : new int[] {1000, -1000, 2000, -2000}) {
            Vertex v = aside(leg.from, leg.to, 0.5, metres);
            Leg[] round = {new Leg(leg.from, v), new Leg(v, leg.to)};
            if (first == null) {
                first = round;
            }
            if (!avoids(round[0], avoided) && !avoids(round[1], avoided)) {
                return round;
            }
        }
        return first;
    }

    /** The point at fraction f along a..b, moved the given metres to its left. */
    static Vertex aside(Vertex a, Vertex b, double f, int metres) {
        double k = Engine.metresPerUnit(), cos = Math.cos(Math.toRadians(a.lat / 100000.0));
        double dx = (b.lon - a.lon) * cos * k, dy = (b.lat - a.lat) * k, len = Math.hypot(dx, dy);
        double ox = len == 0 ? 0 : -dy / len * metres, oy = len == 0 ? metres : dx / len * metres;
        int lon = (int) Math.round(a.lon + (b.lon - a.lon) * f + ox / cos / k);
        int lat = (int) Math.round(a.lat + (b.lat - a.lat) * f + oy / k);
        return new Vertex(lon, lat, -1, "");
    }

    static void deleteRoute(boolean wayPointsToo) {
        ensure();
        stopTicks();
        simRunning = false;
        route = null;
        if (wayPointsToo) {
            wpts.clear();
            RouteStores.setExitDests(wpts);
        }
        Engine.post(NATIVE_MSG_ENUM.LT_MSG_IPBOARD_STATE, 1, 0);
        Engine.refresh();
    }

    static boolean hasRoute() {
        ensure();
        return route != null;
    }

    static int length() {
        return hasRoute() ? route.length() : 0;
    }

    /** One item a leg: its start, the turn into it, its road, its length and the length left. */
    static void items(ScRouteItemArray out, ScRouteInfoState state) {
        ensure();
        if (route == null) {
            out.setArraySize(0);
            state.setRouteInfoState(0, 0);
            return;
        }
        int n = route.legs.size();
        out.setArraySize(n);
        for (int i = 0; i < n; i++) {
            Leg leg = route.legs.get(i);
            out.setRouteItemArray(i, 0, i == 0 ? STRAIGHT : turn(route.legs.get(i - 1), leg), leg.from.lon, leg.from.lat,
                leg.length, route.length() - route.at[i], i + 1, 0, leg.from.wpt >= 0, leg.road);
        }
        state.setRouteInfoState(n, 1);
    }

    /** The road segment of route item index (1-based), or 0/0 where the leg follows no road. */
    static int segAt(int index, SMG_OBJID out) {
        ensure();
        if (route == null || index < 1 || index > route.legs.size()) {
            return 0;
        }
        Leg leg = route.legs.get(index - 1);
        out.LowPart = leg.segLow;
        out.HighPart = leg.segHigh;
        return leg.segLow != 0 ? 1 : 0;
    }

    // ---- turns ----

    static double bearing(Vertex a, Vertex b) {
        double cos = Math.cos(Math.toRadians(a.lat / 100000.0));
        return Math.toDegrees(Math.atan2((b.lon - a.lon) * cos, b.lat - a.lat));
    }

    static int turn(Leg in, Leg out) {
        double d = bearing(out.from, out.to) - bearing(in.from, in.to);
        while (d > 180) {
            d -= 360;
        }
        while (d <= -180) {
            d += 360;
        }
        double a = Math.abs(d);
        if (a < 20) {
            return STRAIGHT;
        }
        if (a > 160) {
            return UTURN;
        }
        int t = a < 60 ? SLIGHT_RIGHT : a < 120 ? RIGHT : SHARP_RIGHT;
        return d > 0 ? t : t + 4;
    }

    // ---- guidance ----

    /** Metres from the start to the vehicle: the simulated distance, or the vehicle put onto the route. */
    static double along() {
        if (simRunning) {
            return simDist;
        }
        int lon = Engine.vehicle.position.m_lLongitude, lat = Engine.vehicle.position.m_lLatitude;
        double best = Double.MAX_VALUE, at = 0;
        for (int i = 0; i < route.legs.size(); i++) {
            Leg leg = route.legs.get(i);
            double[] p = RouteRoads.project(lon, lat, leg.from.lon, leg.from.lat, leg.to.lon, leg.to.lat);
            if (p[0] < best) {
                best = p[0];
                at = route.at[i] + p[1] * leg.length;
            }
        }
        return at;
    }

    /** Metres from the vehicle to the route. */
    static double offRoute() {
        int lon = Engine.vehicle.position.m_lLongitude, lat = Engine.vehicle.position.m_lLatitude;
        double best = Double.MAX_VALUE;
        for (Leg leg : route.legs) {
            best = Math.min(best, RouteRoads.project(lon, lat, leg.from.lon, leg.from.lat, leg.to.lon, leg.to.lat)[0]);
        }
        return best;
    }

    static int legAt(double s) {
        int i = 0;
        while (i < route.legs.size() - 1 && route.at[i + 1] <= s) {
            i++;
        }
        return i;
    }

    /** Turn at the end of leg i, for the guidance icons. */
    static int turnAfter(int i) {
        return i == route.legs.size() - 1 ? ARRIVE : turn(route.legs.get(i), route.legs.get(i + 1));
    }

    static void navInfo(ScDrawInfo out) {
        ensure();
        if (route == null) {
            out.setDrawInfo(-1, 0, 0, 0, 0, "", "");
            return;
        }
        double s = Math.min(along(), route.length());
        int k = legAt(s);
        Leg leg = route.legs.get(k);
        int cross = (int) Math.round(route.at[k + 1] - s), left = (int) Math.round(route.length() - s);
        int speed = SIM_SPEED[simRunning ? simLevel : 0];
        // time to go in whole minutes, rounded up
        int seconds = (left / speed + 59) / 60 * 60;
        String next = k == route.legs.size() - 1 ? leg.to.name : route.legs.get(k + 1).road;
        out.setDrawInfo(turnAfter(k), cross, left, seconds, speed * 36 / 10, leg.road, next);
    }

    /** The board: the vertices ahead, three a page, nearest first. */
    static void ipInfo(ScIpbContent out) {
        ensure();
        if (route == null) {
            out.setIpNum(0);
            return;
        }
        double s = Math.min(along(), route.length());
        int k = legAt(s);
        int ahead = route.legs.size() - k;
        ipPage = Math.max(0, Math.min(ipPage, (ahead - 1) / 3));
        int n = 0;
        for (int j = k + ipPage * 3; j < route.legs.size() && n < 3; j++, n++) {
            Leg leg = route.legs.get(j);
            boolean last = j == route.legs.size() - 1;
            out.setIpName(n, leg.to.wpt >= 0 ? leg.to.name : route.legs.get(j + 1).road);
            out.setIpDistance(n, (int) Math.round(route.at[j + 1] - s));
            out.setIpTurnType(n, last ? IP_DEST : leg.to.wpt >= 0 ? IP_VIA : turn(leg, route.legs.get(j + 1)));
        }
        out.setIpNum(n);
    }

    static void ipButtons(ScIpBtnState out) {
        ensure();
        int pages = 1;
        if (route != null) {
            pages = (route.legs.size() - legAt(Math.min(along(), route.length())) + 2) / 3;
        }
        out.setRtnState(ipPage >= pages - 1 ? 1 : 0, ipPage == 0 ? 1 : 0);
    }

    /** 1 turns to the farther page (up), 0 to the nearer one (down). */
    static void turnIpPage(int up) {
        ensure();
        ipPage = Math.max(0, ipPage + (up != 0 ? 1 : -1));
    }

    static void setIpStatus(int show) {
        ensure();
        if (show != 0) {
            ipPage = 0;
        }
    }

    /** Hiding the junction view while it is shown takes the UI back to guidance. */
    static void setCgStatus(int mode) {
        ensure();
        cgStatus = mode;
        if (mode == 0 && Engine.uiState == CUIState.ExpMap.getValue()) {
            goBack();
        }
    }

    static void goBack() {
        Integer back = Engine.stateStack.poll();
        ShadowSgc.setState(CUIState.getEqualUIState(back == null ? 0 : back), true);
    }

    /** Opens the junction view near a turn while guiding, reports its progress, closes it past the turn. */
    static void junction() {
        if (route == null) {
            return;
        }
        double s = Math.min(along(), route.length());
        int k = legAt(s);
        int cross = (int) Math.round(route.at[k + 1] - s);
        if (Engine.uiState == CUIState.ExpMap.getValue()) {
            if (k + 1 != expVertex) {
                goBack();
            } else {
                Engine.post(NATIVE_MSG_ENUM.LT_MSG_EXP_MAP_PROGRESS, cross, EXP_MAP_RANGE);
            }
        } else if ((Engine.uiState == CUIState.RealNavi.getValue() || Engine.uiState == CUIState.SimNavi.getValue())
                && cgStatus != 0 && ShadowScStatus.get("Cg") != 2 && k + 1 < route.legs.size()
                && k + 1 != expVertex && cross <= EXP_MAP_RANGE && turnAfter(k) != STRAIGHT) {
            expVertex = k + 1;
            ShadowSgc.pushState(CUIState.ExpMap);
            Engine.post(NATIVE_MSG_ENUM.LT_MSG_EXP_MAP_PROGRESS, cross, EXP_MAP_RANGE);
        }
    }

    /**
     * A GPS fix: in real guidance the junction map and the voice ahead of a turn, as in the
     * simulation; at the destination guidance ends, with the route.
     */
    static void guide() {
        ensure();
        if (route != null && !simRunning && guiding()) {
            Vertex end = route.legs.get(route.legs.size() - 1).to;
            if (MainFrameFunction.FastCalcDis(Engine.vehicle.position.m_lLongitude, Engine.vehicle.position.m_lLatitude,
                    end.lon, end.lat) < TOO_CLOSE) {
                deleteRoute(true);
                ShadowSgc.backMainMap();
                return;
            }
            junction();
        }
        prompt();
    }

    /** While guiding, the voice announces each turn once, as the vehicle comes within EXP_MAP_RANGE of it. */
    static void prompt() {
        ensure();
        if (route == null || !guiding()) {
            return;
        }
        double s = Math.min(along(), route.length());
        int k = legAt(s), turn = turnAfter(k);
        if (k + 1 < route.legs.size() && k + 1 != spokenVertex && route.at[k + 1] - s <= EXP_MAP_RANGE && turn != STRAIGHT) {
            spokenVertex = k + 1;
            String road = route.legs.get(k + 1).road;
            ServicesVoice.promptText("前方" + EXP_MAP_RANGE + "米" + TURN_WORDS[turn] + (road.isEmpty() ? "" : "进入" + road));
        }
    }

    /**
     * The single-point detour: -1 without guidance or off the route, -2 when the road ahead must
     * be taken (the destination is under 500 m on); else the route ahead bends round and is
     * reported as recalculated.
     */
    static int detour() {
        ensure();
        if (route == null || Engine.uiState != CUIState.RealNavi.getValue() || offRoute() > 100) {
            return -1;
        }
        double s = along();
        if (route.length() - s < 500) {
            return -2;
        }
        Engine.post(NATIVE_MSG_ENUM.LT_MSG_DETOUR_PROGRESS, 0, 0);
        int k = legAt(s);
        Leg leg = route.legs.get(k);
        double f = leg.length == 0 ? 0 : (s - route.at[k]) / leg.length;
        Vertex here = aside(leg.from, leg.to, f, 0);
        List<Vertex> vs = new ArrayList<Vertex>();
        vs.add(here);
        vs.add(aside(here, leg.to, 0.5, 1000));
        for (int i = k; i < route.legs.size(); i++) {
            vs.add(route.legs.get(i).to);
        }
        route = build(vs);
        expVertex = spokenVertex = -1;
        final int length = route.length();
        later(new Runnable() {
            public void run() {
                Engine.post(NATIVE_MSG_ENUM.LT_MSG_ROUTERECALCSUCCESS, length, 0);
                Engine.refresh();
            }
        });
        return 0;
    }

    // ---- simulated guidance ----

    static void setSimSpeed(int level) {
        ensure();
        simLevel = Math.max(0, Math.min(2, level));
    }

    static int startSim() {
        ensure();
        if (route == null) {
            return -1;
        }
        stopTicks();
        simSavedVehicle = new int[] {Engine.vehicle.position.m_lLongitude, Engine.vehicle.position.m_lLatitude,
            Engine.vehicle.heading};
        simRunning = true;
        simDist = 0;
        expVertex = spokenVertex = -1;
        moveVehicle();
        simHandler = new Handler(Looper.getMainLooper());
        simHandler.postDelayed(TICK, TICK_MS);
        return 0;
    }

    static final Runnable TICK = new Runnable() {
        public void run() {
            if (!simRunning || route == null) {
                return;
            }
            simDist += SIM_SPEED[simLevel];
            if (simDist >= route.length()) {
                // arrived: simulation ends and the map shows the route again
                stopSim();
                Engine.stateStack.clear();
                ShadowSgc.setState(CUIState.StartNavi, true);
                return;
            }
            moveVehicle();
            junction();
            prompt();
            Engine.post(NATIVE_MSG_ENUM.LT_MSG_GPSEVENT, Engine.gpsState, 0);
            if (Engine.autoLocate) {
                Engine.setCentre(Engine.vehicle.position.m_lLongitude, Engine.vehicle.position.m_lLatitude);
            } else {
                Engine.refresh();
            }
            simHandler.postDelayed(this, TICK_MS);
        }
    };

    static void moveVehicle() {
        int k = legAt(simDist);
        Leg leg = route.legs.get(k);
        double f = leg.length == 0 ? 0 : Math.min(1, (simDist - route.at[k]) / leg.length);
        Vertex v = aside(leg.from, leg.to, f, 0);
        Engine.vehicle.position.m_lLongitude = Engine.vehicle.unencrypt_position.m_lLongitude = v.lon;
        Engine.vehicle.position.m_lLatitude = Engine.vehicle.unencrypt_position.m_lLatitude = v.lat;
        Engine.vehicle.heading = (int) Math.round((bearing(leg.from, leg.to) + 360) % 360);
    }

    /** Ends the simulation; the vehicle goes back to where it was. */
    static void stopSim() {
        ensure();
        stopTicks();
        if (simRunning && simSavedVehicle != null) {
            Engine.vehicle.position.m_lLongitude = Engine.vehicle.unencrypt_position.m_lLongitude = simSavedVehicle[0];
            Engine.vehicle.position.m_lLatitude = Engine.vehicle.unencrypt_position.m_lLatitude = simSavedVehicle[1];
            Engine.vehicle.heading = simSavedVehicle[2];
        }
        simRunning = false;
    }

    static void stopTicks() {
        if (simHandler != null) {
            simHandler.removeCallbacks(TICK);
            simHandler = null;
        }
    }
}
