/*
 * Stand-in for the map data of the native engine "smartguider" (which can't be had here): a small
 * fixed data set of districts and places in Beijing, Shanghai and Guangdong. Coordinates are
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
    }

    public static final List<District> PROVINCES = new ArrayList<District>();
    public static final List<Place> PLACES = new ArrayList<Place>();

    static {
        District p = province(110000000, "北京市");
        county(p, 110101000, "东城区", 11641600, 3992800, 3500);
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
        county(p, 310101000, "黄浦区", 12148400, 3123200, 3000);
        county(p, 310115000, "浦东新区", 12154400, 3122100, 20000);
        p = province(440000000, "广东省");
        county(p, 440100000, "广州市", 11328100, 2312500, 40000);
        county(p, 440300000, "深圳市", 11405700, 2254300, 30000);
        p = province(500000000, "重庆市");
        county(p, 500103000, "渝中区", 10656800, 2955400, 3000);

        place("天安门广场", "TAMGC", 600, 110101000, 11639776, 3990313, "北京市东城区东长安街", "010-65118203");
        place("北京站", "BJZ", 130, 110101000, 11642705, 3990297, "北京市东城区毛家湾胡同甲13号", "010-51019999");
        place("王府井百货大楼", "WFJBHDL", 300, 110101000, 11641088, 3991356, "北京市东城区王府井大街255号", "010-65126677");
        place("中国石化加油站(东长安街)", "ZGSHJYZ", 100, 110101000, 11641500, 3990800, "北京市东城区东长安街", "010-65120000");
        place("北京协和医院", "BJXHYY", 900, 110101000, 11641776, 3991247, "北京市东城区帅府园1号", "010-69156114");
        place("天安门东地铁站", "TAMDDTZ", 120, 110101000, 11640165, 3990769, "北京市东城区东长安街", "");
        place("北京饭店", "BJFD", 400, 110101000, 11641066, 3990894, "北京市东城区东长安街33号", "010-65137766");
        place("中国工商银行(王府井支行)", "ZGGSYH", 700, 110101000, 11641150, 3991200, "北京市东城区王府井大街", "95588");
        place("西单大悦城", "XDDYC", 300, 110102000, 11637337, 3991079, "北京市西城区西单北大街131号", "010-59716666");
        place("北京大学", "BJDX", 1000, 110108000, 11631088, 3999281, "北京市海淀区颐和园路5号", "010-62751201");
        place("东方明珠", "DFMZ", 600, 310115000, 12149966, 3123970, "上海市浦东新区世纪大道1号", "021-58791888");
        place("广州塔", "GZT", 600, 440100000, 11332446, 2310647, "广州市海珠区阅江西路222号", "020-89338222");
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

    private static void place(String name, String initials, int type, int district, int lon, int lat, String addr, String tele) {
        PLACES.add(new Place(name, initials, type, district, lon, lat, addr, tele));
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

    /** Distance in metres, as the app itself computes it. */
    public static int distance(int lon1, int lat1, int lon2, int lat2) {
        return (int) MainFrameFunction.FastCalcDis(lon1, lat1, lon2, lat2);
    }
}
