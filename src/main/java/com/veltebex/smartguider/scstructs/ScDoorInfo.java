/*
 * A door's name and long id; the name starts as null, not empty.
 */
package com.veltebex.smartguider.scstructs;

public class ScDoorInfo {
    public String szDoorName = null;
    public long objDoorID = 0;
}
