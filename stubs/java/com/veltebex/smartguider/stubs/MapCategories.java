/*
 * Stand-in for the place categories of the native engine "smartguider" (which can't be had
 * here): the category tree that ScApi.ScGetSubRoundPOI walks (ten top entries, nine common
 * facilities and one holding the twelve category groups, each group led by its "全部" entry), and
 * the categories chosen for display on the map (ScAddRoundType / ScDelRoundType), kept in a file
 * under the data folder. Type ranges follow the place types of Data (100 gas station, 600 scenic
 * spot, ...): subtype j of group k covers k*100 + (j-1)*10 .. +9.
 */
package com.veltebex.smartguider.stubs;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import com.veltebex.smartguider.scstructs.ScRoundPOI;
import com.veltebex.smartguider.scstructs.ScRoundPOIArray;

public final class MapCategories {
    /** One node of the tree; children empty for a leaf. */
    static final class Node {
        final int code, iconIndex, minType, maxType;
        final String name;
        final List<Node> children = new ArrayList<Node>();

        Node(int code, String name, int iconIndex, int minType, int maxType) {
            this.code = code;
            this.name = name;
            this.iconIndex = iconIndex;
            this.minType = minType;
            this.maxType = maxType;
        }

        void fill(ScRoundPOI poi) {
            poi.code = code;
            poi.childCnt = children.size();
            poi.iconIndex = iconIndex;
            poi.type.nID = minType;
            poi.type.nMaxID = maxType;
            poi.hasSub = !children.isEmpty();
            poi.name = name;
        }
    }

    private static final String[][] GROUPS = {
        {"交通设施", "加油站", "停车场", "地铁站", "火车站", "汽车维修"},
        {"餐饮服务", "中餐厅", "快餐厅", "咖啡厅"},
        {"购物服务", "商场", "超市", "便利店"},
        {"住宿服务", "宾馆酒店", "旅馆招待所"},
        {"休闲娱乐", "电影院", "公园", "体育场馆"},
        {"文化场馆", "风景名胜", "博物馆", "图书馆"},
        {"金融保险", "银行", "自动取款机"},
        {"邮政通信", "邮局", "营业厅"},
        {"医疗保健", "医院", "药店"},
        {"教育科研", "大学", "中小学"},
        {"政府机构", "政府机关", "公安机关"},
        {"生活服务", "公共厕所", "洗衣店"}};
    /** Common facilities: name, group (1-based), subtype (1-based). */
    private static final Object[][] COMMON = {
        {"加油站", 1, 1}, {"停车场", 1, 2}, {"银行", 7, 1}, {"宾馆酒店", 4, 1}, {"中餐厅", 2, 1},
        {"医院", 9, 1}, {"超市", 3, 2}, {"汽车维修", 1, 5}, {"公共厕所", 12, 1}};

    /** The top entries: the common facilities, then the one holding the groups. */
    static final Node ROOT = new Node(0, "", 0, 0, 0);

    static {
        for (int i = 0; i < COMMON.length; i++) {
            int k = (Integer) COMMON[i][1], j = (Integer) COMMON[i][2];
            int min = k * 100 + (j - 1) * 10;
            ROOT.children.add(new Node(i + 1, (String) COMMON[i][0], i + 1, min, min + 9));
        }
        Node all = new Node(90, "全部类别", 0, 100, GROUPS.length * 100 + 99);
        ROOT.children.add(all);
        for (int k = 1; k <= GROUPS.length; k++) {
            Node group = new Node(k * 1000, GROUPS[k - 1][0], k, k * 100, k * 100 + 99);
            group.children.add(new Node(k * 1000, "全部" + GROUPS[k - 1][0], k, k * 100, k * 100 + 99));
            for (int j = 1; j < GROUPS[k - 1].length; j++) {
                int min = k * 100 + (j - 1) * 10;
                group.children.add(new Node(k * 1000 + j, GROUPS[k - 1][j], k, min, min + 9));
            }
            all.children.add(group);
        }
    }

    private static final String FILE = "round-types.properties";
    private static List<Integer> chosen;
    private static int loadedGeneration = -1;

    private MapCategories() {
    }

    /** The first node with this code, parents before their children (a group before its "全部" entry); null if none. */
    static Node find(Node from, int code) {
        for (Node n : from.children) {
            Node hit = n.code == code ? n : find(n, code);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** Fills the array with the children of the parent (the top entries for null); answers their count. */
    static int subList(ScRoundPOI parent, ScRoundPOIArray out) {
        Node p = parent == null ? ROOT : find(ROOT, parent.code);
        List<Node> kids = p == null ? new ArrayList<Node>() : p.children;
        out.setArraySize(kids.size());
        for (int i = 0; i < kids.size(); i++) {
            kids.get(i).fill(out.getRoundPOI(i));
        }
        return kids.size();
    }

    /** The codes chosen for the map, in the order chosen. */
    static List<Integer> chosen() {
        if (loadedGeneration != Engine.generation) {
            chosen = new ArrayList<Integer>();
            Properties p = Engine.load(FILE);
            int n = Integer.parseInt(p.getProperty("count", "0"));
            for (int i = 0; i < n; i++) {
                chosen.add(Integer.valueOf(p.getProperty("code." + i)));
            }
            loadedGeneration = Engine.generation;
        }
        return chosen;
    }

    private static int save() {
        Properties p = new Properties();
        p.setProperty("count", String.valueOf(chosen.size()));
        for (int i = 0; i < chosen.size(); i++) {
            p.setProperty("code." + i, String.valueOf(chosen.get(i)));
        }
        Engine.save(FILE, p);
        Engine.refresh();
        return chosen.size();
    }

    /** Adds the category (once); answers the new count. */
    static int add(ScRoundPOI poi) {
        if (find(ROOT, poi.code) != null && !chosen().contains(poi.code)) {
            chosen().add(poi.code);
        }
        return save();
    }

    static int remove(ScRoundPOI poi) {
        chosen().remove(Integer.valueOf(poi.code));
        return save();
    }

    static int clear() {
        chosen().clear();
        return save();
    }

    /** Fills the i-th chosen category; answers 0, or -1 when there is none. */
    static int get(ScRoundPOI poi, int index) {
        if (index < 0 || index >= chosen().size()) {
            return -1;
        }
        find(ROOT, chosen().get(index)).fill(poi);
        return 0;
    }
}
