/*
 * Stand-in for the user stores of the native engine "smartguider" (which can't be had here): the
 * address book (favourites), the custom electronic eyes and the home and company slots, and the
 * import and export of the two lists to files under the data folder (userdata/mypoi,
 * userdata/myeye). Lists hold deep copies, newest first, at most MAX records each; they are kept in
 * files under the data folder (Engine.file) and reload when the engine restarts. The file format
 * is the stand-in's own: a "#SGPOI 1" line, then one tab-separated record a line.
 */
package com.veltebex.smartguider.stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScImportCount;
import com.veltebex.smartguider.scstructs.ScPOIType;
import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItem;
import com.veltebex.smartguider.scstructs.ScPoiInfo10AddrItemArray;
import com.veltebex.smartguider.scstructs.ScSMG6Time;

public final class FavoritesStore {
    /** The most records a list holds (the app's own limit, Resource.FAVEYE_COUNT). */
    public static final int MAX = 500;
    static final String HEADER = "#SGPOI 1";
    /** Export codes FileExport reads. */
    static final int OUT_OK = 0, OUT_SAME_NAME = 1, OUT_BAD_NAME = 2, OUT_OPEN_FAILED = 3, OUT_WRITE_FAILED = 4;

    /** One list of records: the address book or the custom eyes. */
    public static final class Book {
        private final String fileName;
        private final String exportDir;
        private final List<ScPoiInfo10AddrItem> items = new ArrayList<ScPoiInfo10AddrItem>();
        private int loadedGeneration = -1;

        Book(String fileName, String exportDir) {
            this.fileName = fileName;
            this.exportDir = exportDir;
        }

        synchronized List<ScPoiInfo10AddrItem> items() {
            if (loadedGeneration != Engine.generation) {
                items.clear();
                List<ScPoiInfo10AddrItem> read = read(Engine.file(fileName));
                if (read != null) {
                    items.addAll(read);
                }
                loadedGeneration = Engine.generation;
            }
            return items;
        }

        public synchronized int count() {
            return items().size();
        }

        /** Adds a copy at the top; 1, or 2 when the list is full (nothing added). */
        public synchronized int add(ScPoiInfo10AddrItem item) {
            if (items().size() >= MAX) {
                return 2;
            }
            items().add(0, copy(item, new ScPoiInfo10AddrItem()));
            return 1;
        }

        public synchronized int delete(int index) {
            if (index < 0 || index >= items().size()) {
                return 0;
            }
            items().remove(index);
            return 1;
        }

        public synchronized int update(int index, ScPoiInfo10AddrItem item) {
            if (index < 0 || index >= items().size()) {
                return 0;
            }
            items().set(index, copy(item, new ScPoiInfo10AddrItem()));
            return 1;
        }

        public synchronized int clear() {
            items().clear();
            return 1;
        }

        public synchronized int save() {
            writeOrFail(Engine.file(fileName), items());
            return 1;
        }

        /** Sizes the caller's array to the list and copies every record into it. */
        public synchronized int copyTo(ScPoiInfo10AddrItemArray out) {
            List<ScPoiInfo10AddrItem> list = items();
            out.setArraySize(list.size());
            for (int i = 0; i < list.size(); i++) {
                copy(list.get(i), out.m_PoiInfoArray[i]);
            }
            return list.size();
        }

        /** Writes the list (or the first n of arr) to userdata/&lt;dir&gt;/name under the data folder. */
        public synchronized int export(String name, ScPoiInfo10AddrItemArray arr, int n) {
            if (name == null || name.trim().isEmpty() || name.contains("/") || name.contains("\\")) {
                return OUT_BAD_NAME;
            }
            File dir = new File(Engine.appPath, "userdata/" + exportDir);
            File target = new File(dir, name);
            if (target.exists()) {
                return OUT_SAME_NAME;
            }
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return OUT_OPEN_FAILED;
            }
            List<ScPoiInfo10AddrItem> list = items();
            if (arr != null && n > 0) {
                list = new ArrayList<ScPoiInfo10AddrItem>();
                for (int i = 0; i < Math.min(n, arr.getArraySize()); i++) {
                    list.add(arr.getPoiInfo(i));
                }
            }
            Writer w;
            try {
                w = new OutputStreamWriter(new FileOutputStream(target), StandardCharsets.UTF_8);
            } catch (IOException e) {
                return OUT_OPEN_FAILED;
            }
            try (Writer out = w) {
                write(out, list);
            } catch (IOException e) {
                return OUT_WRITE_FAILED;
            }
            return OUT_OK;
        }

        /** Records in an exported file, or -1 when it can't be read. */
        public int importCount(String path) {
            List<ScPoiInfo10AddrItem> read = read(new File(path));
            return read == null ? -1 : read.size();
        }

        /** Appends the file's first cnt.nRealCount records (as room allows) at the end; the number added. */
        public synchronized int importFrom(String path, ScImportCount cnt) {
            List<ScPoiInfo10AddrItem> read = read(new File(path));
            if (read == null) {
                return 0;
            }
            int n = Math.min(Math.min(cnt.nRealCount, read.size()), MAX - items().size());
            for (int i = 0; i < n; i++) {
                items().add(read.get(i));
            }
            return Math.max(n, 0);
        }
    }

    public static final Book ADDRESS_BOOK = new Book("addrbook.txt", "mypoi");
    public static final Book EYES = new Book("eyes.txt", "myeye");

    private static final String HOME_COMPANY = "homecompany.txt";
    private static ScPoiInfo10AddrItem home, company;
    private static int homeGeneration = -1;

    private FavoritesStore() {
    }

    // ---- home and company ----

    private static synchronized void loadHomeCompany() {
        if (homeGeneration != Engine.generation) {
            home = company = null;
            List<ScPoiInfo10AddrItem> read = read(Engine.file(HOME_COMPANY));
            if (read != null) {
                // Two records: home then company; an unset slot is a record with an empty name.
                home = read.size() > 0 && !read.get(0).name.isEmpty() ? read.get(0) : null;
                company = read.size() > 1 && !read.get(1).name.isEmpty() ? read.get(1) : null;
            }
            homeGeneration = Engine.generation;
        }
    }

    public static synchronized ScPoiInfo10AddrItem home() {
        loadHomeCompany();
        return home;
    }

    public static synchronized ScPoiInfo10AddrItem company() {
        loadHomeCompany();
        return company;
    }

    public static synchronized void setHome(ScPoiInfo10AddrItem item) {
        loadHomeCompany();
        home = copy(item, new ScPoiInfo10AddrItem());
        Engine.refresh();
    }

    public static synchronized void setCompany(ScPoiInfo10AddrItem item) {
        loadHomeCompany();
        company = copy(item, new ScPoiInfo10AddrItem());
        Engine.refresh();
    }

    /** Clears home when the item is home (same point and name), else company; 1, or 0 when neither. */
    public static synchronized int delete(ScPoiInfo10AddrItem item) {
        loadHomeCompany();
        if (same(home, item)) {
            home = null;
        } else if (same(company, item)) {
            company = null;
        } else {
            return 0;
        }
        return 1;
    }

    public static synchronized boolean saveHomeCompany() {
        loadHomeCompany();
        List<ScPoiInfo10AddrItem> both = new ArrayList<ScPoiInfo10AddrItem>();
        both.add(home == null ? new ScPoiInfo10AddrItem() : home);
        both.add(company == null ? new ScPoiInfo10AddrItem() : company);
        writeOrFail(Engine.file(HOME_COMPANY), both);
        return true;
    }

    private static boolean same(ScPoiInfo10AddrItem a, ScPoiInfo10AddrItem b) {
        return a != null && b != null && a.point.m_lLongitude == b.point.m_lLongitude
            && a.point.m_lLatitude == b.point.m_lLatitude && a.name.equals(b.name == null ? "" : b.name);
    }

    // ---- records ----

    /** Copies every field of src into dst (fresh nested objects; null strings become ""). */
    public static ScPoiInfo10AddrItem copy(ScPoiInfo10AddrItem src, ScPoiInfo10AddrItem dst) {
        dst.nType = src.nType;
        dst.nIconCode = src.nIconCode;
        dst.showName = src.showName;
        dst.range = src.range;
        dst.type = src.type;
        dst.nIndex = src.nIndex;
        dst.name = str(src.name);
        dst.wLocateName = str(src.wLocateName);
        dst.addr = str(src.addr);
        dst.tele = str(src.tele);
        dst.sTypeName = str(src.sTypeName);
        dst.setOBJID(src.objID.LowPart, src.objID.HighPart);
        dst.nSaveTime = new ScSMG6Time();
        dst.setSaveTime(src.nSaveTime.year, src.nSaveTime.month, src.nSaveTime.day,
            src.nSaveTime.hour, src.nSaveTime.minute, src.nSaveTime.second);
        dst.poiType = new ScPOIType();
        dst.setPoiType(src.poiType.nID, src.poiType.nMaxID, str(src.poiType.sName));
        dst.point = new SMG_Point(src.point.m_lLongitude, src.point.m_lLatitude);
        return dst;
    }

    private static String str(String s) {
        return s == null ? "" : s;
    }

    static String line(ScPoiInfo10AddrItem r) {
        Object[] f = {r.name, r.point.m_lLongitude, r.point.m_lLatitude, r.addr, r.tele, r.wLocateName, r.sTypeName,
            r.nIconCode, r.showName, r.nType, r.range, r.type, r.nIndex, r.poiType.nID, r.poiType.nMaxID, r.poiType.sName,
            r.nSaveTime.year, r.nSaveTime.month, r.nSaveTime.day, r.nSaveTime.hour, r.nSaveTime.minute, r.nSaveTime.second,
            r.objID.LowPart, r.objID.HighPart};
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < f.length; i++) {
            if (i > 0) {
                b.append('\t');
            }
            b.append(String.valueOf(f[i] == null ? "" : f[i]).replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n"));
        }
        return b.toString();
    }

    static ScPoiInfo10AddrItem parse(String line) {
        List<String> f = new ArrayList<String>();
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '\\' && i + 1 < line.length()) {
                char n = line.charAt(++i);
                b.append(n == 't' ? '\t' : n == 'n' ? '\n' : n);
            } else if (c == '\t') {
                f.add(b.toString());
                b.setLength(0);
            } else {
                b.append(c);
            }
        }
        f.add(b.toString());
        if (f.size() != 24) {
            throw new IllegalArgumentException("bad record");
        }
        ScPoiInfo10AddrItem r = new ScPoiInfo10AddrItem();
        r.name = f.get(0);
        r.setPos(Integer.parseInt(f.get(1)), Integer.parseInt(f.get(2)));
        r.addr = f.get(3);
        r.tele = f.get(4);
        r.wLocateName = f.get(5);
        r.sTypeName = f.get(6);
        r.nIconCode = Integer.parseInt(f.get(7));
        r.showName = Integer.parseInt(f.get(8));
        r.nType = Integer.parseInt(f.get(9));
        r.range = Integer.parseInt(f.get(10));
        r.type = Integer.parseInt(f.get(11));
        r.nIndex = Integer.parseInt(f.get(12));
        r.setPoiType(Integer.parseInt(f.get(13)), Integer.parseInt(f.get(14)), f.get(15));
        r.setSaveTime(Integer.parseInt(f.get(16)), Integer.parseInt(f.get(17)), Integer.parseInt(f.get(18)),
            Integer.parseInt(f.get(19)), Integer.parseInt(f.get(20)), Integer.parseInt(f.get(21)));
        r.setOBJID(Long.parseLong(f.get(22)), Long.parseLong(f.get(23)));
        return r;
    }

    static void write(Writer out, List<ScPoiInfo10AddrItem> list) throws IOException {
        out.write(HEADER + "\n");
        for (ScPoiInfo10AddrItem r : list) {
            out.write(line(r) + "\n");
        }
    }

    private static void writeOrFail(File f, List<ScPoiInfo10AddrItem> list) {
        try (Writer out = new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8)) {
            write(out, list);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The records of a file in the stand-in's format, or null when it is missing or not in it. */
    static List<ScPoiInfo10AddrItem> read(File f) {
        if (!f.isFile()) {
            return null;
        }
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8))) {
            if (!HEADER.equals(in.readLine())) {
                return null;
            }
            List<ScPoiInfo10AddrItem> list = new ArrayList<ScPoiInfo10AddrItem>();
            for (String l = in.readLine(); l != null; l = in.readLine()) {
                if (!l.isEmpty()) {
                    list.add(parse(l));
                }
            }
            return list;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
