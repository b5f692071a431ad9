/*
 * Stand-in for the gas-station price server (gasinfo.example, port 8080, path /ok169/gassvr),
 * which can't be reached from here; written from the client code (GasmasterSearch, gasxmlService,
 * GasmasterResultTab) alone. It holds a handful of stations around the stand-in engine's covered
 * area and answers each GET from them: stations within `radius` metres of the `area` point
 * (POINT(lon lat), degrees x 100000) that sell one of the `gastype` grades, filtered by `words`
 * (name or address), `brand` codes, company types `cpytype` (1 franchise, 2 company-run),
 * `discount`=1 and the service codes `stype` (all of them), the nearest first when `sort`=1. The
 * answer is UTF-8 XML, one <res> per station, gzipped when `cprs`=gzip. It listens on the
 * loopback address stubs/hosts gives gasinfo.example.
 */
package com.veltebex.smartguider.stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class GasServer {
    public static final String HOST = "gasinfo.example";
    public static final int PORT = 8080;
    /**
     * The running server is kept in the JVM's system properties, not in a static field: each
     * Robolectric sandbox loads this class anew, and there is one port to listen on.
     */
    private static final String RUNNING = "smartguider.stand-in.gasserver";

    static final class Station {
        final String id, name, addr, tel, adc, adna, brand, desc, dtime, disctdesc;
        final int lon, lat, inc, disct;
        final String[] grades;
        final String[] prices;
        final int[] stype;

        Station(String id, String name, String addr, String tel, String adc, String adna, int lon, int lat, String brand,
                int inc, String grades, String prices, int disct, String stype, String dtime, String disctdesc, String desc) {
            this.id = id;
            this.name = name;
            this.addr = addr;
            this.tel = tel;
            this.adc = adc;
            this.adna = adna;
            this.lon = lon;
            this.lat = lat;
            this.brand = brand;
            this.inc = inc;
            this.grades = grades.split(",");
            this.prices = prices.split(",");
            this.disct = disct;
            this.stype = Arrays.stream(stype.split(",")).mapToInt(Integer::parseInt).toArray();
            this.dtime = dtime;
            this.disctdesc = disctdesc;
            this.desc = desc;
        }
    }

    static final List<Station> STATIONS = Arrays.asList(
        new Station("1001", "中国石化加油站(东长安街)", "北京市东城区东长安街", "010-65120000", "110101", "北京市,东城区",
            11641500, 3990800, "ZSH", 2, "92#,95#,0#", "7.52,8.03,7.21", 1, "1,4,5", "8:00-20:00", "92#每升优惠0.20元", "24小时营业"),
        new Station("1002", "中国石油西单加油站", "北京市西城区西长安街", "010-66020000", "110102", "北京市,西城区",
            11636900, 3991300, "ZSY", 2, "92#,95#,98#,0#", "7.55,8.06,9.01,7.25", 0, "2,3,4", "", "", "可开增值税发票"),
        new Station("1003", "壳牌建国门加油站", "北京市东城区建国门内大街", "010-65130000", "110101", "北京市,东城区",
            11643900, 3990500, "qiaopai", 1, "92#,95#,98#", "7.49,8.00,8.95", 1, "1,4,5,7", "周六、周日全天", "会员卡每升优惠0.30元", ""),
        new Station("1004", "中国石化东三环加油站", "北京市朝阳区东三环中路", "010-65950000", "110105", "北京市,朝阳区",
            11646200, 3989500, "ZSH", 1, "93#,97#,0#,-10#", "7.58,8.10,7.22,7.60", 0, "2,3", "", "", "洗车服务8:00-18:00"),
        new Station("1005", "中海油朝阳公园加油站", "北京市朝阳区朝阳公园路", "010-65010000", "110105", "北京市,朝阳区",
            11647800, 3994300, "zhy", 2, "90#,93#,97#,0#", "7.10,7.60,8.12,7.15", 1, "5", "7:00-9:00", "早间每升优惠0.15元", ""),
        new Station("1006", "中国石油中关村加油站", "北京市海淀区中关村大街", "010-62550000", "110108", "北京市,海淀区",
            11631500, 3998300, "ZSY", 2, "92#,95#,E93#", "7.53,8.04,7.45", 0, "4", "", "", ""),
        new Station("2001", "中国石化深南大道加油站", "深圳市福田区深南大道", "0755-83000000", "440304", "广东省,深圳市",
            11405000, 2254200, "ZSH", 2, "92#,95#,0#", "7.61,8.29,7.35", 0, "1,4", "", "", "24小时营业"));

    private GasServer() {
    }

    /** Starts the stand-in unless it already runs in this JVM. */
    public static void start() {
        synchronized (System.getProperties()) {
            if (System.getProperties().get(RUNNING) != null) {
                return;
            }
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), PORT), 0);
                server.createContext("/ok169/gassvr", GasServer::handle);
                server.start();
                System.getProperties().put(RUNNING, server);
            } catch (IOException e) {
                throw new IllegalStateException("gas price stand-in: " + e, e);
            }
        }
    }

    /** Stops the stand-in: the server is then out of reach, as when the phone is offline. */
    public static void stop() {
        synchronized (System.getProperties()) {
            Object server = System.getProperties().remove(RUNNING);
            if (server != null) {
                ((HttpServer) server).stop(0);
            }
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        int status = 200;
        try {
            Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
            body = answer(q).getBytes(StandardCharsets.UTF_8);
            if ("gzip".equals(q.get("cprs"))) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
                    gz.write(body);
                }
                body = out.toByteArray();
                exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
        } catch (RuntimeException e) {
            status = 400;
            body = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<String, String>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static List<String> list(String value) {
        List<String> l = new ArrayList<String>();
        for (String s : value == null ? new String[0] : value.split(",")) {
            if (!s.trim().isEmpty()) {
                l.add(s.trim());
            }
        }
        return l;
    }

    /** Metres between two points in degrees x 100000, on a sphere of the earth's mean radius. */
    static double metres(int lon1, int lat1, int lon2, int lat2) {
        double metresPerUnit = 6371008.8 * Math.PI / 180 / 100000;
        double dx = (lon2 - lon1) * Math.cos(Math.toRadians((lat1 + lat2) / 2.0 / 100000));
        return Math.hypot(dx, lat2 - lat1) * metresPerUnit;
    }

    static String answer(Map<String, String> q) {
        String area = q.get("area");
        if (area == null || !area.startsWith("POINT(") || !area.endsWith(")")) {
            throw new IllegalArgumentException("area must be POINT(lon lat)");
        }
        String[] xy = area.substring(6, area.length() - 1).trim().split("\\s+");
        final int lon = Integer.parseInt(xy[0]), lat = Integer.parseInt(xy[1]);
        int radius = Integer.parseInt(q.getOrDefault("radius", "3000"));
        final List<String> grades = list(q.get("gastype"));
        List<String> brands = list(q.get("brand"));
        List<String> companies = list(q.get("cpytype"));
        List<String> services = list(q.get("stype"));
        String words = q.getOrDefault("words", "").trim();
        boolean discount = "1".equals(q.get("discount"));

        List<Station> found = new ArrayList<Station>();
        for (Station s : STATIONS) {
            if (metres(lon, lat, s.lon, s.lat) > radius
                    || !grades.isEmpty() && grades.stream().noneMatch(Arrays.asList(s.grades)::contains)
                    || !brands.isEmpty() && !brands.contains(s.brand)
                    || !companies.isEmpty() && !companies.contains(String.valueOf(s.inc))
                    || discount && s.disct != 1
                    || !words.isEmpty() && !s.name.contains(words) && !s.addr.contains(words)) {
                continue;
            }
            boolean allServices = true;
            for (String code : services) {
                allServices &= Arrays.stream(s.stype).anyMatch(c -> String.valueOf(c).equals(code));
            }
            if (allServices) {
                found.add(s);
            }
        }
        if ("1".equals(q.get("sort"))) {
            found.sort(Comparator.comparingDouble(s -> metres(lon, lat, s.lon, s.lat)));
        }

        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<gasinfo>\n");
        for (Station s : found) {
            xml.append("<res>");
            tag(xml, "id", s.id);
            tag(xml, "na", s.name);
            tag(xml, "add", s.addr);
            tag(xml, "tel", s.tel);
            tag(xml, "adc", s.adc);
            tag(xml, "adna", s.adna);
            tag(xml, "geo", s.lon + "," + s.lat);
            tag(xml, "type", String.join(",", s.grades));
            tag(xml, "price", String.join(",", s.prices));
            tag(xml, "stype", Arrays.stream(s.stype).mapToObj(String::valueOf).reduce((a, b) -> a + "," + b).get());
            tag(xml, "brd", s.brand);
            tag(xml, "inc", String.valueOf(s.inc));
            tag(xml, "disct", String.valueOf(s.disct));
            tag(xml, "dtime", s.dtime);
            tag(xml, "disctdesc", s.disctdesc);
            tag(xml, "desc", s.desc);
            xml.append("</res>\n");
        }
        return xml.append("</gasinfo>\n").toString();
    }

    private static void tag(StringBuilder xml, String name, String text) {
        xml.append('<').append(name).append('>')
            .append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
            .append("</").append(name).append('>');
    }
}
