/*
 * Pairs an nID with an nMaxID, both starting at zero.
 */
package com.veltebex.smartguider.scstructs;

public class ScPOITypeRange {
    public int nID;
    public int nMaxID;
    public ScPOITypeRange() {
        nID = 0;
        nMaxID = 0;
    }
}
