/*
 * Stores a route item count and a whole-route flag, always set together.
 */
package com.veltebex.smartguider.scstructs;

public class ScRouteInfoState { // 路线信息
    private int nRouteItemCount = 0;       // 路线规划的数目
    private int bIsAll = 0;    //是否是整条路线信息
    
    
    public void setRouteInfoState(int nCount, int bAll) {
    	nRouteItemCount = nCount;
    	bIsAll = bAll;
    }   
    
    public int getRouteItemCount() {
        return nRouteItemCount;
    }
    
    /**
     * Any nonzero flag, such as 1 or -1, reads as ready.
     */
    public boolean isRouteInfoReady() {
        return bIsAll != 0;
    }
}
