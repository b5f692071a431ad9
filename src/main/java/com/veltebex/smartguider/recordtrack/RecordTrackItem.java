/*
 * A serializable record holding a track's file name, start-time string, and start and destination
 * points, copied field by field from an ScTvlInfo, with plain getters and setters.
 */
package com.veltebex.smartguider.recordtrack;

import com.veltebex.smartguider.scstructs.SMG_Point;
import com.veltebex.smartguider.scstructs.ScTvlInfo;

import java.io.Serializable;

public class RecordTrackItem implements Serializable {

    /**
     * Fixed at 1, so instances stored earlier stay readable only while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    public String filename;
    public String timeStr;
    public SMG_Point ptStart;
    public SMG_Point ptDest;

    /**
     * The points are assigned by reference, so this item and the source ScTvlInfo share the same
     * SMG_Point objects; starttimeStr becomes timeStr.
     */
    public RecordTrackItem(ScTvlInfo item) {
        filename = item.filename;
        timeStr = item.starttimeStr;
        ptStart = item.ptStart;
        ptDest = item.ptDest;

    }

    public String getFileName() {
        return filename;
    }

    public void setFileName(String name) {
        this.filename = name;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public SMG_Point getPtStart() {
        return ptStart;
    }

    public void setPtStart(SMG_Point ptStart) {
        this.ptStart = ptStart;
    }

    public SMG_Point getPtDest() {
        return ptDest;
    }

    public void setPtDest(SMG_Point ptDest) {
        this.ptDest = ptDest;
    }
}
