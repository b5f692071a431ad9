/*
 * Integer codes 0 to 6 for map zoom actions: step in or out, jump to either limit, or zoom to
 * street, city or 1K scale.
 */
package com.veltebex.smartguider.scstructs;

public class ZoomType
{
    public final static int ZOOM_TYPE_IN = 0; // 地图放大
    public final static int ZOOM_TYPE_OUT = 1; // 地图缩小
    public final static int ZOOM_TYPE_TOMAX = 2; // 放到最大
    public final static int ZOOM_TYPE_TOMIN = 3; // 放到最小
    public final static int ZOOM_TYPE_TOSTREET = 4; // 放到乡镇街道
    public final static int ZOOM_TYPE_TOCITY = 5; // 放到城市
    public final static int ZOOM_TYPE_1K = 6; // 放到1K

}
