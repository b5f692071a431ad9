/*
 * Stand-in for the location-share server (host locsvc.example, port 80) that the app's location
 * sharing talks to; the real service can't be had here. Written from the client code
 * (LocationShareUtil) alone, on com.sun.net.httpserver.HttpServer bound to the loopback address
 * that stubs/hosts gives locsvc.example. It holds in memory its users (three made up, and those
 * who register), sessions, friends with alias, colour and privilege (privilege: the friend's
 * position is shown to the user), positions, pending friend requests and messages (each handed
 * out once). Every answer is XML with the result code in the root's "errorcode"; parameters
 * arrive GBK-encoded in the query. A second login ends the first session (code 4 for it
 * afterwards); an unknown session is expired (code 5).
 */
package com.veltebex.smartguider.stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class ShareServer {
    public static final String HOST = "locsvc.example";
    public static final int PORT = 80;

    static final class Friend {
        String alias = "";
        int color = 1;
        boolean privilege = true;
    }

    static final class User {
        final int id;
        final String name, password;
        boolean finded = true;
        boolean located;
        int lon, lat, angle = -1;
        long time;
        final Map<Integer, Friend> friends = new LinkedHashMap<Integer, Friend>();
        final Set<Integer> requestsFrom = new HashSet<Integer>();
        final Deque<String> inbox = new ArrayDeque<String>();

        User(int id, String name, String password) {
            this.id = id;
            this.name = name;
            this.password = password;
        }
    }

    private static final List<String> PATHS = Arrays.asList("/login", "/reg", "/logout",
        "/friendmanager", "/friendname", "/privilegemanager", "/getShareLocation", "/findnearuser", "/finded",
        "/message");

    /** The serving copy's server, in the system properties (one port a JVM). */
    private static final String RUNNING = "smartguider.stand-in.shareserver";
    /** Half-second attempts to bind a port another process holds: five minutes. */
    private static final int BIND_ATTEMPTS = 600;

    private static HttpServer server;
    private static final Map<Integer, User> USERS = new LinkedHashMap<Integer, User>();
    private static final Map<String, Integer> SESSIONS = new HashMap<String, Integer>();
    private static final Set<String> ENDED = new HashSet<String>();
    private static int nextId;

    private ShareServer() {
    }

    static {
        reset();
    }

    /**
     * Starts the stand-in; later calls leave it be. One copy serves the port in a JVM, kept in the
     * system properties: each Robolectric sandbox loads this class, with its own users, anew, and
     * the copy that calls start is the one its tests reset and read, so it takes the port over
     * from another sandbox's copy. A port held by another process (another test run on this
     * machine) is waited for, never shared: that server's users are not this run's.
     */
    public static void start() {
        Properties props = System.getProperties();
        synchronized (props) {
            if (server != null && props.get(RUNNING) == server) {
                return;
            }
            Object other = props.remove(RUNNING);
            if (other != null) {
                ((HttpServer) other).stop(0);
            }
            server = bind();
            props.put(RUNNING, server);
        }
    }

    private static HttpServer bind() {
        for (int attempt = 0;; attempt++) {
            try {
                HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), PORT), 0);
                s.createContext("/", ShareServer::handle);
                s.start();
                return s;
            } catch (BindException e) {
                if (attempt == BIND_ATTEMPTS) {
                    throw new IllegalStateException(HOST + ":" + PORT + " stays held by another process", e);
                }
                if (attempt == 0) {
                    System.err.println("ShareServer: " + HOST + ":" + PORT + " is held by another process; waiting");
                }
                try {
                    Thread.sleep(500);
                } catch (InterruptedException i) {
                    throw new IllegalStateException(i);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Back to the made-up users: zhangsan (friend of 李四, asked by 王五), 李四 and 王五; no sessions. */
    public static synchronized void reset() {
        USERS.clear();
        SESSIONS.clear();
        ENDED.clear();
        nextId = 1;
        long now = System.currentTimeMillis();
        User zhang = add("zhangsan", "zs1234");
        User li = add("李四", "ls1234");
        User wang = add("王五", "ww1234");
        place(li, 11641000, 3991400, 45, now - 120 * 1000L);
        place(wang, 11646000, 3990800, -1, now - 3600 * 1000L);
        befriend(zhang, li);
        zhang.friends.get(li.id).color = 3;
        zhang.requestsFrom.add(wang.id);
        zhang.inbox.add(message(wang, 2, now - 600 * 1000L, ""));
        zhang.inbox.add(message(li, 1, now - 300 * 1000L, "我在王府井"));
    }

    private static User add(String name, String password) {
        User u = new User(nextId++, name, password);
        USERS.put(u.id, u);
        return u;
    }

    private static void place(User u, int lon, int lat, int angle, long time) {
        u.located = true;
        u.lon = lon;
        u.lat = lat;
        u.angle = angle;
        u.time = time;
    }

    private static void befriend(User a, User b) {
        a.friends.putIfAbsent(b.id, new Friend());
        b.friends.putIfAbsent(a.id, new Friend());
    }

    private static String message(User from, int type, long time, String text) {
        return "<Message friendid=\"" + from.id + "\" friendname=\"" + esc(from.name) + "\" type=\"" + type
            + "\" time=\"" + time / 1000 + "\" message=\"" + esc(text) + "\"/>";
    }

    /** Where the named user last said they were: {lon, lat, angle}, or null. */
    public static synchronized int[] position(String name) {
        User u = byName(name);
        return u == null || !u.located ? null : new int[] {u.lon, u.lat, u.angle};
    }

    /** The named user's friend as they keep it: {alias, colour, privilege}, or null. */
    public static synchronized String[] friend(String name, String friendName) {
        User u = byName(name), f = byName(friendName);
        Friend fr = u == null || f == null ? null : u.friends.get(f.id);
        return fr == null ? null : new String[] {fr.alias, String.valueOf(fr.color), String.valueOf(fr.privilege)};
    }

    private static User byName(String name) {
        for (User u : USERS.values()) {
            if (u.name.equals(name)) {
                return u;
            }
        }
        return null;
    }

    // ---- HTTP ----

    private static void handle(HttpExchange ex) throws IOException {
        String body;
        try {
            body = answer(ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()));
        } catch (RuntimeException e) {
            body = null;
        }
        byte[] out = body == null ? new byte[0] : ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body)
            .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        ex.sendResponseHeaders(body == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> q = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "GBK"));
                }
            }
        }
        return q;
    }

    private static String r(int code) {
        return "<r errorcode=\"" + code + "\"/>";
    }

    private static String r(int code, String content) {
        return "<r errorcode=\"" + code + "\">" + content + "</r>";
    }

    /** The answer to one request; null for a path the server doesn't have. */
    static synchronized String answer(String path, Map<String, String> q) {
        long now = System.currentTimeMillis();
        if (!PATHS.contains(path)) {
            return null;
        }
        switch (path) {
            case "/login": {
                User u = byName(q.getOrDefault("u", ""));
                if (u == null || !u.password.equals(q.get("p"))) {
                    return r(1);
                }
                return r(0, "<sid>" + newSession(u) + "</sid>");
            }
            case "/reg": {
                String name = q.getOrDefault("username", ""), password = q.getOrDefault("password", "");
                if (!name.matches("[a-zA-Z0-9_\u4e00-\u9fff]{1,14}")) {
                    return r(4);
                }
                if (!password.matches("[a-zA-Z0-9_]{4,14}")) {
                    return r(2);
                }
                if (byName(name) != null) {
                    return r(10);
                }
                return r(0, "<sid>" + newSession(add(name, password)) + "</sid>");
            }
            default:
                break;
        }
        String sid = q.getOrDefault("sid", "");
        Integer id = SESSIONS.get(sid);
        if (id == null) {
            return r(ENDED.contains(sid) ? 4 : 5);
        }
        User me = USERS.get(id);
        String tp = q.getOrDefault("tp", "");
        switch (path) {
            case "/logout":
                SESSIONS.remove(sid);
                return r(0);
            case "/friendmanager":
                if ("list".equals(tp)) {
                    StringBuilder b = new StringBuilder();
                    for (Map.Entry<Integer, Friend> e : me.friends.entrySet()) {
                        b.append("<Friend id=\"").append(e.getKey()).append("\" name=\"")
                            .append(esc(USERS.get(e.getKey()).name)).append("\" privilege=\"")
                            .append(e.getValue().privilege).append("\" color=\"").append(e.getValue().color)
                            .append("\"/>");
                    }
                    return r(0, "<FriendList c=\"" + me.friends.size() + "\">" + b + "</FriendList>");
                }
                if ("del".equals(tp)) {
                    User f = USERS.get(parse(q.get("fn")));
                    if (f == null || me.friends.remove(f.id) == null) {
                        return r(7);
                    }
                    f.friends.remove(me.id);
                    return r(0);
                }
                return r(-1);
            case "/friendname": {
                if ("list".equals(tp)) {
                    StringBuilder b = new StringBuilder();
                    int n = 0;
                    for (Map.Entry<Integer, Friend> e : me.friends.entrySet()) {
                        if (!e.getValue().alias.isEmpty()) {
                            b.append("<Friend id=\"").append(e.getKey()).append("\" name=\"")
                                .append(esc(e.getValue().alias)).append("\"/>");
                            n++;
                        }
                    }
                    return r(0, "<FriendnameList s=\"" + n + "\">" + b + "</FriendnameList>");
                }
                Friend f = me.friends.get(parse(q.get("fid")));
                if (!"set".equals(tp) || q.get("name") == null) {
                    return r(-1);
                }
                if (f == null) {
                    return r(7);
                }
                f.alias = q.get("name");
                return r(0);
            }
            case "/privilegemanager": {
                Friend f = me.friends.get(parse(q.get("fid")));
                int color = parse(q.get("c"));
                if (!("add".equals(tp) || "del".equals(tp)) || color < 1 || color > 6) {
                    return r(-1);
                }
                if (f == null) {
                    return r(7);
                }
                f.privilege = "add".equals(tp);
                f.color = color;
                return r(0);
            }
            case "/getShareLocation": {
                int[] l = point(q.get("l"));
                if (l == null) {
                    return r(-1);
                }
                place(me, l[0], l[1], q.containsKey("a") ? parse(q.get("a")) : me.angle, now);
                StringBuilder b = new StringBuilder();
                int n = 0;
                for (Map.Entry<Integer, Friend> e : me.friends.entrySet()) {
                    User f = USERS.get(e.getKey());
                    if (e.getValue().privilege && f.located) {
                        b.append("<Friend id=\"").append(f.id).append("\" name=\"").append(esc(f.name))
                            .append("\" angle=\"").append(f.angle).append("\" location=\"").append(f.lon)
                            .append(',').append(f.lat).append("\" last=\"").append((now - f.time) / 1000)
                            .append("\"/>");
                        n++;
                    }
                }
                return r(0, "<LocationList s=\"" + n + "\">" + b + "</LocationList>");
            }
            case "/findnearuser": {
                int[] l = point(q.get("l"));
                int round = parse(q.get("round"));
                if (l == null || round < 0) {
                    return r(-1);
                }
                StringBuilder b = new StringBuilder();
                int n = 0;
                for (User u : USERS.values()) {
                    int distance = metres(l[0], l[1], u.lon, u.lat);
                    if (u != me && u.finded && u.located && distance <= round) {
                        b.append("<User id=\"").append(u.id).append("\" name=\"").append(esc(u.name))
                            .append("\" location=\"").append(u.lon).append(',').append(u.lat)
                            .append("\" lasttime=\"").append(u.time / 1000).append("\" distance=\"")
                            .append(distance).append("\"/>");
                        n++;
                    }
                }
                return r(0, "<FindNearList n=\"" + n + "\">" + b + "</FindNearList>");
            }
            case "/finded":
                if ("get".equals(tp)) {
                    return r(0, "<finded finded=\"" + (me.finded ? 1 : 0) + "\"/>");
                }
                if ("set".equals(tp) && ("1".equals(q.get("bf")) || "0".equals(q.get("bf")))) {
                    me.finded = "1".equals(q.get("bf"));
                    return r(0);
                }
                return r(-1);
            default:
                return message(me, tp, q, now);
        }
    }

    private static String message(User me, String tp, Map<String, String> q, long now) {
        if ("r".equals(tp)) {
            StringBuilder b = new StringBuilder();
            int n = me.inbox.size();
            while (!me.inbox.isEmpty()) {
                b.append(me.inbox.poll());
            }
            return r(0, "<MessageList num=\"" + n + "\">" + b + "</MessageList>");
        }
        if ("sfn".equals(tp)) {
            // fid carries the user name typed in.
            User to = byName(q.getOrDefault("fid", ""));
            if (to == null) {
                return r(6);
            }
            if (to == me) {
                return r(10);
            }
            if (me.friends.containsKey(to.id)) {
                return r(2);
            }
            if (to.requestsFrom.add(me.id)) {
                to.inbox.add(message(me, 2, now, ""));
            }
            return r(0);
        }
        if ("rf".equals(tp)) {
            User from = USERS.get(parse(q.get("fid")));
            String answer = q.get("message");
            if (from == null) {
                return r(6);
            }
            if (!me.requestsFrom.remove(from.id) || !("1".equals(answer) || "0".equals(answer))) {
                return r(-1);
            }
            if ("1".equals(answer)) {
                befriend(me, from);
            }
            from.inbox.add(message(me, "1".equals(answer) ? 4 : 3, now, ""));
            return r(0);
        }
        return r(-1);
    }

    private static String newSession(User u) {
        for (Map.Entry<String, Integer> e : new ArrayList<Map.Entry<String, Integer>>(SESSIONS.entrySet())) {
            if (e.getValue() == u.id) {
                SESSIONS.remove(e.getKey());
                ENDED.add(e.getKey());
            }
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        SESSIONS.put(sid, u.id);
        return sid;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static int[] point(String s) {
        String[] p = s == null ? new String[0] : s.split(",");
        if (p.length != 2 || parse(p[0]) < 0 || parse(p[1]) < 0) {
            return null;
        }
        return new int[] {parse(p[0]), parse(p[1])};
    }

    /** Metres between two points (degrees x 100000). */
    static int metres(int lon1, int lat1, int lon2, int lat2) {
        double dx = (lon2 - lon1) * Math.cos(Math.toRadians((lat1 + lat2) / 2e5)), dy = lat2 - lat1;
        return (int) Math.round(Math.sqrt(dx * dx + dy * dy) * 1.11195);
    }

    /** XML text: markup characters and everything beyond ASCII as character references. */
    static String esc(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i += Character.charCount(s.codePointAt(i))) {
            int c = s.codePointAt(i);
            if (c == '<' || c == '>' || c == '&' || c == '"' || c > 126) {
                b.append("&#").append(c).append(';');
            } else {
                b.append((char) c);
            }
        }
        return b.toString();
    }
}
