/*
 * Stand-in for the track store of the native engine "smartguider" (which can't be had here): while
 * recording is switched on (the GpsRecordTrack setting), each GPS fix the engine gets extends the
 * current track; a track is kept once it has two points. Tracks are files under the data folder
 * (userdata/track/<name>.tvl, the stand-in's own format: "#SGTVL 1", start time, colour and
 * visibility, then one "lon,lat" line a point), listed oldest first, so they survive a restart.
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.SMG_Rect;
import com.veltebex.smartguider.scstructs.ScTvlAttr;
import com.veltebex.smartguider.scstructs.ScTvlInfo;

public final class FavoritesTracks {
    static final String HEADER = "#SGTVL 1";
    /** A new track's colour: the first of the app's six (red), packed 0x00BBGGRR. */
    static final long NEW_COLOUR = 0x1821ED;

    static final class Track {
        String name;
        /** Start time as yyyyMMddHHmmss. */
        String start;
        long colour = NEW_COLOUR;
        byte visible;
        final List<SMG_Point> points = new ArrayList<SMG_Point>();
    }

    private static final List<Track> TRACKS = new ArrayList<Track>();
    private static int loadedGeneration = -1;
    /** The track being recorded; in the list once it has two points. */
    private static Track recording;
    private static int recordingGeneration = -1;

    private FavoritesTracks() {
    }

    static File dir() {
        return new File(Engine.appPath, "userdata/track");
    }

    static boolean recordingOn() {
        return ShadowScStatus.get("GpsRecordTrack") == 1;
    }

    static synchronized List<Track> tracks() {
        if (loadedGeneration != Engine.generation) {
            scan();
        }
        return TRACKS;
    }

    public static synchronized int scan() {
        if (recordingGeneration != Engine.generation || !recordingOn()) {
            recording = null;
        }
        TRACKS.clear();
        File[] files = dir().listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(".tvl")) {
                    Track t = recording != null && f.getName().equals(recording.name + ".tvl") ? recording : read(f);
                    if (t != null) {
                        TRACKS.add(t);
                    }
                }
            }
        }
        Collections.sort(TRACKS, new Comparator<Track>() {
            public int compare(Track a, Track b) {
                int c = a.start.compareTo(b.start);
                return c != 0 ? c : a.name.compareTo(b.name);
            }
        });
        loadedGeneration = Engine.generation;
        return TRACKS.size();
    }

    public static synchronized int count() {
        return tracks().size();
    }

    static synchronized Track get(int index) {
        return index >= 0 && index < tracks().size() ? tracks().get(index) : null;
    }

    // ---- recording ----

    /** A GPS fix reached the engine: extends the current track while recording is on. */
    public static synchronized void onFix(int lon, int lat, int year, int month, int day, int hour, int min, int sec) {
        if (recordingGeneration != Engine.generation || !recordingOn()) {
            recording = null;
        }
        if (!recordingOn()) {
            return;
        }
        if (recording != null && recording.points.size() >= 2 && !tracks().contains(recording)) {
            recording = null; // removed while recording: the next fix starts a new track
        }
        if (recording == null) {
            recording = new Track();
            recording.start = String.format("%04d%02d%02d%02d%02d%02d", year, month, day, hour, min, sec);
            String name = recording.start.substring(0, 8) + "_" + recording.start.substring(8);
            recording.name = name;
            for (int i = 2; new File(dir(), recording.name + ".tvl").exists(); i++) {
                recording.name = name + "_" + i;
            }
            recordingGeneration = Engine.generation;
        }
        List<SMG_Point> pts = recording.points;
        SMG_Point last = pts.isEmpty() ? null : pts.get(pts.size() - 1);
        if (last != null && last.m_lLongitude == lon && last.m_lLatitude == lat) {
            return;
        }
        pts.add(new SMG_Point(lon, lat));
        if (pts.size() >= 2) {
            write(recording);
            if (!tracks().contains(recording)) {
                TRACKS.add(recording);
            }
        }
    }

    // ---- the natives ----

    public static synchronized int info(int index, ScTvlInfo info) {
        Track t = get(index);
        if (t == null) {
            return 0;
        }
        String s = t.start;
        info.filename = t.name;
        info.starttimeStr = Integer.parseInt(s.substring(0, 4)) + "-" + Integer.parseInt(s.substring(4, 6)) + "-"
            + Integer.parseInt(s.substring(6, 8)) + " " + s.substring(8, 10) + ":" + s.substring(10, 12);
        info.ptStart = new SMG_Point(t.points.get(0).m_lLongitude, t.points.get(0).m_lLatitude);
        SMG_Point end = t.points.get(t.points.size() - 1);
        info.ptDest = new SMG_Point(end.m_lLongitude, end.m_lLatitude);
        info.infopointcnt = t.points.size();
        long metres = 0;
        for (int i = 1; i < t.points.size(); i++) {
            SMG_Point a = t.points.get(i - 1), b = t.points.get(i);
            metres += Data.distance(a.m_lLongitude, a.m_lLatitude, b.m_lLongitude, b.m_lLatitude);
        }
        info.milage = metres;
        info.edittime = new File(dir(), t.name + ".tvl").lastModified() / 1000;
        return 1;
    }

    public static synchronized int attr(int index, ScTvlAttr attr) {
        Track t = get(index);
        if (t == null) {
            return 0;
        }
        attr.color = t.colour;
        attr.visible = t.visible;
        return 1;
    }

    public static synchronized int setAttr(int index, ScTvlAttr attr) {
        Track t = get(index);
        if (t == null) {
            return 0;
        }
        t.colour = attr.color;
        t.visible = attr.visible;
        write(t);
        Engine.refresh();
        return 1;
    }

    public static synchronized int remove(int index) {
        Track t = get(index);
        if (t == null) {
            return 0;
        }
        new File(dir(), t.name + ".tvl").delete();
        TRACKS.remove(index);
        Engine.refresh();
        return 1;
    }

    public static synchronized int rename(int index, String name) {
        Track t = get(index);
        if (t == null || name == null || name.trim().isEmpty() || name.contains("/") || name.contains("\\")) {
            return 0;
        }
        if (name.equals(t.name)) {
            return 1;
        }
        File to = new File(dir(), name + ".tvl");
        if (to.exists() || !new File(dir(), t.name + ".tvl").renameTo(to)) {
            return 0;
        }
        t.name = name;
        return 1;
    }

    /** Fits the map to the track's bounds. */
    public static synchronized int zoomTo(int index) {
        Track t = get(index);
        if (t == null) {
            return 0;
        }
        SMG_Rect r = new SMG_Rect();
        r.m_lMinLongitude = r.m_lMinLatitude = Integer.MAX_VALUE;
        r.m_lMaxLongitude = r.m_lMaxLatitude = Integer.MIN_VALUE;
        for (SMG_Point p : t.points) {
            r.m_lMinLongitude = Math.min(r.m_lMinLongitude, p.m_lLongitude);
            r.m_lMaxLongitude = Math.max(r.m_lMaxLongitude, p.m_lLongitude);
            r.m_lMinLatitude = Math.min(r.m_lMinLatitude, p.m_lLatitude);
            r.m_lMaxLatitude = Math.max(r.m_lMaxLatitude, p.m_lLatitude);
        }
        ShadowScApi.ScZoomMapToRect(r);
        return 1;
    }

    // ---- files ----

    private static void write(Track t) {
        dir().mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(dir(), t.name + ".tvl")), StandardCharsets.UTF_8)) {
            out.write(HEADER + "\n" + t.start + "\n" + t.colour + "\n" + t.visible + "\n");
            for (SMG_Point p : t.points) {
                out.write(p.m_lLongitude + "," + p.m_lLatitude + "\n");
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Track read(File f) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8))) {
            if (!HEADER.equals(in.readLine())) {
                return null;
            }
            Track t = new Track();
            String n = f.getName();
            t.name = n.substring(0, n.length() - 4);
            t.start = in.readLine();
            t.colour = Long.parseLong(in.readLine());
            t.visible = Byte.parseByte(in.readLine());
            for (String l = in.readLine(); l != null; l = in.readLine()) {
                if (!l.isEmpty()) {
                    String[] xy = l.split(",");
                    t.points.add(new SMG_Point(Integer.parseInt(xy[0]), Integer.parseInt(xy[1])));
                }
            }
            return t.start != null && t.start.length() == 14 && !t.points.isEmpty() ? t : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
