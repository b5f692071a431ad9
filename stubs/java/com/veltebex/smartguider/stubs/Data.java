/*
 * Stand-in for the map data of the native engine "smartguider" (which can't be had here): a small
 * fixed data set of districts and places (with initials, types, addresses, phone numbers and a few
 * entrances) in Beijing, Shanghai and Guangdong, roads (polylines; their crossings are where
 * they meet; routes run along their edges) and scenic spots with grades. Place types follow the category tree of MapCategories. Coordinates are
 * degrees x 100000, district codes have 9 digits (province = code / 10000000 * 10000000).
 */
package com.veltebex.smartguider.stubs;

import java.util.ArrayList;
import java.util.List;

import com.veltebex.smartguider.application.MainFrameFunction;

public final class Data {
    public static final class District {
        public final int code;
        public final String name;
        /** Centre and radius (coordinate units); a province has none and holds children. */
        public final int lon, lat, radius;
        public final List<District> children = new ArrayList<District>();

        District(int code, String name, int lon, int lat, int radius) {
            this.code = code;
            this.name = name;
            this.lon = lon;
            this.lat = lat;
            this.radius = radius;
        }
    }

    public static final class Place {
        public final String name, initials, addr, tele;
        public final int type, district, lon, lat;
        /** The entrance a route should lead to (0, 0 when the place has none). */
        public int entranceLon, entranceLat;

        Place(String name, String initials, int type, int district, int lon, int lat, String addr, String tele) {
            this.name = name;
            this.initials = initials;
            this.type = type;
            this.district = district;
            this.lon = lon;
            this.lat = lat;
            this.addr = addr;
            this.tele = tele;
        }

        Place entrance(int lon, int lat) {
            entranceLon = lon;
            entranceLat = lat;
            return this;
        }

        public boolean hasEntrance() {
            return entranceLon != 0 || entranceLat != 0;
        }
    }

    /** A road as a polyline of points (lon, lat, lon, lat ...). */
    public static final class Road {
        public final int id, district;
        public final String name;
        public final int[] line;

        Road(int id, String name, int district, int... line) {
            this.id = id;
            this.name = name;
            this.district = district;
            this.line = line;
        }

        /** Its edges, the road segments routes run along (RouteRoads). */
        int segments() {
            return line.length / 2 - 1;
        }

        /** Segment low (from 1): lon1, lat1, lon2, lat2. */
        int[] segment(long low) {
            int i = (int) (low - 1) * 2;
            return new int[] {line[i], line[i + 1], line[i + 2], line[i + 3]};
        }
    }

    /** Where a road meets another one. */
    public static final class Crossing {
        public final Road other;
        public final int lon, lat;

        Crossing(Road other, int lon, int lat) {
            this.other = other;
            this.lon = lon;
            this.lat = lat;
        }
    }

    /** A scenic spot of the tour module; grade "AAAAA" (5A) down to "A". */
    public static final class Spot {
        public final int id, lon, lat, district;
        public final String name, initials, grade, addr, tele;

        Spot(int id, String name, String initials, String grade, int district, int lon, int lat, String addr, String tele) {
            this.id = id;
            this.name = name;
            this.initials = initials;
            this.grade = grade;
            this.district = district;
            this.lon = lon;
            this.lat = lat;
            this.addr = addr;
            this.tele = tele;
        }
    }

    public static final List<District> PROVINCES = new ArrayList<District>();
    public static final List<Place> PLACES = new ArrayList<Place>();
    public static final List<Road> ROADS = new ArrayList<Road>();
    public static final List<Spot> SPOTS = new ArrayList<Spot>();

    static {
        District p = province(110000000, "北京市");
        county(p, 110101000, "东城区", 11641000, 3991000, 5000);
        county(p, 110102000, "西城区", 11636600, 3991500, 3500);
        county(p, 110105000, "朝阳区", 11648600, 3992100, 8000);
        county(p, 110108000, "海淀区", 11629800, 3995900, 9000);
        county(p, 110114000, "昌平区", 11623100, 4022100, 15000);
        county(p, 110119000, "延庆区", 11597500, 4045600, 15000);
        p = province(120000000, "天津市");
        county(p, 120101000, "和平区", 11719500, 3911700, 3000);
        p = province(130000000, "河北省");
        county(p, 130100000, "石家庄市", 11451400, 3804200, 30000);
        county(p, 130800000, "承德市", 11796300, 4095100, 30000);
        p = province(310000000, "上海市");
        county(p, 310101000, "黄浦区", 12148400, 3123200, 1500);
        county(p, 310115000, "浦东新区", 12154400, 3122100, 20000);
        p = province(440000000, "广东省");
        county(p, 440100000, "广州市", 11328100, 2312500, 40000);
        county(p, 440300000, "深圳市", 11405700, 2254300, 30000);
        p = province(500000000, "重庆市");
        county(p, 500103000, "渝中区", 10656800, 2955400, 3000);

        // 东城区
        place("天安门广场", "TAMGC", 600, 110101000, 11639776, 3990313, "东长安街", "010-65118203");
        place("北京站", "BJZ", 130, 110101000, 11642705, 3990297, "毛家湾胡同甲13号", "010-51019999");
        place("王府井百货大楼", "WFJBHDL", 300, 110101000, 11641088, 3991356, "王府井大街255号", "010-65126677");
        place("中国石化加油站(东长安街)", "ZGSHJYZDCAJ", 100, 110101000, 11641500, 3990800, "东长安街", "010-65120000");
        place("北京协和医院", "BJXHYY", 900, 110101000, 11641776, 3991247, "帅府园1号", "010-69156114");
        place("天安门东地铁站", "TAMDDTZ", 120, 110101000, 11640165, 3990769, "东长安街", "")
            .entrance(11640195, 3990749);
        place("北京饭店", "BJFD", 400, 110101000, 11641066, 3990894, "东长安街33号", "010-65137766");
        place("中国工商银行(王府井支行)", "ZGGSYHWFJZH", 700, 110101000, 11641150, 3991200, "王府井大街", "95588");
        place("故宫博物院", "GGBWY", 610, 110101000, 11639700, 3991620, "景山前街4号", "010-85007421")
            .entrance(11639730, 3990950);
        place("全聚德(前门店)", "QJDQMD", 200, 110101000, 11639700, 3989700, "前门大街30号", "010-67011379");
        place("王府井停车场", "WFJTCC", 110, 110101000, 11641200, 3991000, "王府井大街", "010-65250000");
        place("东单邮局", "DDYJ", 800, 110101000, 11641800, 3991000, "东单北大街", "010-65128114");
        place("北京站地铁站", "BJZDTZ", 120, 110101000, 11642500, 3990500, "北京站街", "")
            .entrance(11642480, 3990450);
        place("东城区人民政府", "DCQRMZF", 1100, 110101000, 11641700, 3992900, "钱粮胡同3号", "010-64012244");
        place("天坛公园", "TTGY", 510, 110101000, 11641070, 3988220, "天坛路甲1号", "010-67028866");
        place("地坛公园", "DTGY", 510, 110101000, 11641200, 3995400, "安定门外大街", "010-64214657");
        // 西城区
        place("西单大悦城", "XDDYC", 300, 110102000, 11637337, 3991079, "西单北大街131号", "010-59716666");
        place("西单地铁站", "XDDTZ", 120, 110102000, 11637400, 3990700, "西长安街", "")
            .entrance(11637420, 3990690);
        place("中国银行(西单支行)", "ZGYHXDZH", 700, 110102000, 11637200, 3990900, "西单北大街", "95566");
        place("北海公园", "BHGY", 510, 110102000, 11638300, 3992500, "文津街1号", "010-64033225");
        place("北京儿童医院", "BJETYY", 900, 110102000, 11634900, 3990600, "南礼士路56号", "010-59616161");
        place("月坛公园", "YTGY", 510, 110102000, 11634200, 3991300, "月坛北街", "010-68012351");
        // 朝阳区
        place("国贸大厦", "GMDS", 300, 110105000, 11646000, 3990800, "建国门外大街1号", "010-65052288");
        place("朝阳公园", "CYGY", 510, 110105000, 11648000, 3994000, "朝阳公园南路1号", "010-65953512");
        place("中国石化加油站(东三环)", "ZGSHJYZDSH", 100, 110105000, 11646200, 3989500, "东三环中路", "010-65670000");
        place("北京朝阳医院", "BJCYYY", 900, 110105000, 11645600, 3992400, "工人体育场南路8号", "010-85231000");
        // 海淀区
        place("北京大学", "BJDX", 1000, 110108000, 11631088, 3999281, "颐和园路5号", "010-62751201");
        place("中关村", "ZGC", 300, 110108000, 11631000, 3998300, "中关村大街", "");
        place("颐和园", "YHY", 510, 110108000, 11627500, 3999900, "新建宫门路19号", "010-62881144");
        // 昌平区, 延庆区, 河北
        place("明十三陵", "MSSL", 600, 110114000, 11622500, 4026000, "十三陵镇", "010-60761424");
        place("八达岭长城", "BDLCC", 600, 110119000, 11601600, 4035600, "八达岭镇", "010-69121383");
        place("承德避暑山庄", "CDBSSZ", 600, 130800000, 11793700, 4099200, "双桥区丽正门大街", "0314-2029771");
        // 上海
        place("外滩", "WT", 600, 310101000, 12149000, 3124000, "中山东一路", "");
        place("上海市第一百货商店", "SHSDYBHSD", 300, 310101000, 12147600, 3123500, "南京东路830号", "021-63223344");
        place("东方明珠", "DFMZ", 600, 310115000, 12149966, 3123970, "世纪大道1号", "021-58791888");
        // 广东
        place("广州塔", "GZT", 600, 440100000, 11332446, 2310647, "海珠区阅江西路222号", "020-89338222");
        place("白云山", "BYS", 600, 440100000, 11330000, 2318000, "白云区广园中路801号", "020-37222222");
        place("华强北", "HQB", 300, 440300000, 11408800, 2254700, "福田区华强北路", "");
        place("深圳市民中心", "SZSMZX", 1100, 440300000, 11405900, 2254300, "福田区福中三路", "0755-12345");
        place("世界之窗", "SJZC", 510, 440300000, 11397300, 2253600, "南山区深南大道9037号", "0755-26608000");
        place("欢乐谷", "HLG", 510, 440300000, 11398300, 2254100, "南山区侨城西街18号", "0755-26949168");
        place("深圳东华假日酒店", "SZDHJRJD", 400, 440300000, 11392836, 2252109, "南山区", "0755-26000000")
            .entrance(11392860, 2252150);

        road(1001, "东长安街", 110101000, 11639800, 3990300, 11643500, 3990300);
        road(1002, "西长安街", 110102000, 11633000, 3990300, 11639700, 3990300);
        road(1003, "王府井大街", 110101000, 11641100, 3990300, 11641100, 3991400, 11641100, 3992500);
        road(1004, "东单北大街", 110101000, 11641800, 3990300, 11641800, 3992500);
        road(1005, "南河沿大街", 110101000, 11640480, 3990300, 11640480, 3991600);
        road(1006, "西单北大街", 110102000, 11637400, 3990300, 11637400, 3992500);
        road(1007, "金鱼胡同", 110101000, 11640900, 3991500, 11641800, 3991500);
        road(1008, "东三环中路", 110105000, 11646100, 3988000, 11646100, 3996000);
        road(1009, "建国门外大街", 110105000, 11643700, 3990300, 11650000, 3990300);
        road(1010, "东二环", 110101000, 11643400, 3987000, 11643400, 3991000, 11643400, 3995000);
        road(1011, "前门大街", 110101000, 11639700, 3985000, 11639700, 3989800);
        road(1012, "中关村大街", 110108000, 11631500, 3995000, 11631500, 4000500);
        road(3001, "南京东路", 310101000, 12147500, 3123800, 12149000, 3123800);
        road(3002, "中山东一路", 310101000, 12148900, 3122800, 12148900, 3124500);
        road(3003, "河南中路", 310101000, 12148000, 3122800, 12148000, 3124500);
        road(4001, "深南大道", 440300000, 11392000, 2254000, 11400000, 2254000, 11412000, 2254000);
        road(4002, "华强北路", 440300000, 11408800, 2253500, 11408800, 2255500);
        road(4003, "彩田路", 440300000, 11406000, 2252000, 11406000, 2256000);

        spot(1, "故宫博物院", "GGBWY", "AAAAA", 110101000, 11639700, 3991620, "北京市东城区景山前街4号", "010-85007421");
        spot(2, "天坛公园", "TTGY", "AAAAA", 110101000, 11641070, 3988220, "北京市东城区天坛路甲1号", "010-67028866");
        spot(3, "地坛公园", "DTGY", "AAA", 110101000, 11641200, 3995400, "北京市东城区安定门外大街", "010-64214657");
        spot(4, "北海公园", "BHGY", "AAAA", 110102000, 11638300, 3992500, "北京市西城区文津街1号", "010-64033225");
        spot(5, "月坛公园", "YTGY", "AA", 110102000, 11634200, 3991300, "北京市西城区月坛北街", "010-68012351");
        spot(6, "朝阳公园", "CYGY", "AAAA", 110105000, 11648000, 3994000, "北京市朝阳区朝阳公园南路1号", "010-65953512");
        spot(7, "颐和园", "YHY", "AAAAA", 110108000, 11627500, 3999900, "北京市海淀区新建宫门路19号", "010-62881144");
        spot(8, "明十三陵", "MSSL", "AAAAA", 110114000, 11622500, 4026000, "北京市昌平区十三陵镇", "010-60761424");
        spot(9, "八达岭长城", "BDLCC", "AAAAA", 110119000, 11601600, 4035600, "北京市延庆区八达岭镇", "010-69121383");
        spot(10, "承德避暑山庄", "CDBSSZ", "AAAAA", 130800000, 11793700, 4099200, "河北省承德市双桥区丽正门大街", "0314-2029771");
        spot(11, "东方明珠", "DFMZ", "AAAAA", 310115000, 12149966, 3123970, "上海市浦东新区世纪大道1号", "021-58791888");
        spot(12, "世界之窗", "SJZC", "AAAAA", 440300000, 11397300, 2253600, "深圳市南山区深南大道9037号", "0755-26608000");
        spot(13, "欢乐谷", "HLG", "AAAA", 440300000, 11398300, 2254100, "深圳市南山区侨城西街18号", "0755-26949168");
        spot(14, "白云山", "BYS", "AAAAA", 440100000, 11330000, 2318000, "广州市白云区广园中路801号", "020-37222222");
    }

    private Data() {
    }

    private static District province(int code, String name) {
        District d = new District(code, name, 0, 0, 0);
        PROVINCES.add(d);
        return d;
    }

    private static void county(District province, int code, String name, int lon, int lat, int radius) {
        province.children.add(new District(code, name, lon, lat, radius));
    }

    private static Place place(String name, String initials, int type, int district, int lon, int lat, String addr, String tele) {
        Place p = new Place(name, initials, type, district, lon, lat, addr, tele);
        PLACES.add(p);
        return p;
    }

    private static void road(int id, String name, int district, int... line) {
        ROADS.add(new Road(id, name, district, line));
    }

    private static void spot(int id, String name, String initials, String grade, int district, int lon, int lat, String addr, String tele) {
        SPOTS.add(new Spot(id, name, initials, grade, district, lon, lat, addr, tele));
    }

    /** A province or county by its code, or null. */
    public static District district(int code) {
        for (District p : PROVINCES) {
            if (p.code == code) {
                return p;
            }
            for (District c : p.children) {
                if (c.code == code) {
                    return c;
                }
            }
        }
        return null;
    }

    public static District province(int code) {
        return district(code / 10000000 * 10000000);
    }

    /** The county whose circle holds the point (the nearest such), or null outside them all. */
    public static District districtAt(int lon, int lat) {
        District best = null;
        double bestDis = 0;
        for (District p : PROVINCES) {
            for (District c : p.children) {
                double dis = Math.hypot(lon - c.lon, lat - c.lat);
                if (dis <= c.radius && (best == null || dis < bestDis)) {
                    best = c;
                    bestDis = dis;
                }
            }
        }
        return best;
    }

    /**
     * Whether a district lies in the area a search is narrowed to: a province code (xx0000000)
     * takes its whole province, a city code (xxxx00000) its city, any other code that county;
     * a code no district has (such as -1, unset) narrows nothing.
     */
    public static boolean inArea(int district, int area) {
        if (district(area) == null) {
            return true;
        }
        int unit = area % 10000000 == 0 ? 10000000 : area % 100000 == 0 ? 100000 : 1000;
        return district / unit == area / unit;
    }

    public static Road road(long id) {
        for (Road r : ROADS) {
            if (r.id == id) {
                return r;
            }
        }
        return null;
    }

    /** Every road meeting this one, with the point where they meet (first meeting point only). */
    public static List<Crossing> crossings(Road road) {
        List<Crossing> out = new ArrayList<Crossing>();
        for (Road other : ROADS) {
            if (other == road) {
                continue;
            }
            int[] at = meet(road.line, other.line);
            if (at != null) {
                out.add(new Crossing(other, at[0], at[1]));
            }
        }
        return out;
    }

    /** The first point where two polylines meet (touching ends count), or null. */
    private static int[] meet(int[] a, int[] b) {
        for (int i = 0; i + 3 < a.length; i += 2) {
            for (int j = 0; j + 3 < b.length; j += 2) {
                double ax = a[i], ay = a[i + 1], adx = a[i + 2] - ax, ady = a[i + 3] - ay;
                double bx = b[j], by = b[j + 1], bdx = b[j + 2] - bx, bdy = b[j + 3] - by;
                double d = adx * bdy - ady * bdx;
                if (d == 0) {
                    continue;
                }
                double t = ((bx - ax) * bdy - (by - ay) * bdx) / d;
                double u = ((bx - ax) * ady - (by - ay) * adx) / d;
                if (t >= 0 && t <= 1 && u >= 0 && u <= 1) {
                    return new int[] {(int) Math.round(ax + t * adx), (int) Math.round(ay + t * ady)};
                }
            }
        }
        return null;
    }

    public static Spot spot(int id) {
        for (Spot s : SPOTS) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    /** Distance in metres, as the app itself computes it. */
    public static int distance(int lon1, int lat1, int lon2, int lat2) {
        return (int) MainFrameFunction.FastCalcDis(lon1, lat1, lon2, lat2);
    }
}
