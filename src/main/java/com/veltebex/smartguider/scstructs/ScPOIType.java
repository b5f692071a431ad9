/*
 * Serializable POI type record of an ID, a max ID and a name, starting at zero and an empty name.
 */
package com.veltebex.smartguider.scstructs;

import java.io.Serializable;

public class ScPOIType implements Serializable {
	private static final long serialVersionUID = 1L;
	public int nID;
    public int nMaxID;
    public String sName;

    public ScPOIType() {
        nID = 0;
        nMaxID = 0;
        sName = "";
    }
}
