/*
 * Nearby POI category entry; hasSub starts true and the type range is created up front so its IDs
 * can be set directly.
 */
package com.veltebex.smartguider.scstructs;

public class ScRoundPOI {
    public int code;      // POI code
    public int childCnt;    // 子类别数
    public boolean hasSub;
    public ScPOITypeRange type;
    public String name;
    public int iconIndex;
    
    public ScRoundPOI(){
    	code = 0;
        childCnt = 0;
        hasSub = true;
        type = new ScPOITypeRange();
        name = "";
        iconIndex = 0;
    }
}
