/*
 * Wraps a native tour search engine: public static Jni wrappers forward to private natives that
 * search event points by distance, district, first letter or name. Each search fills a
 * caller-supplied SmallEventPotArray and returns an int, and a SMALL_EVENTPOT from that array can
 * be expanded into an EVENTPOT through GetPotInfo, whose pictures are then counted and fetched by
 * index. No Java-side state records whether InitTourSearch has run, so nothing here stops a search
 * before init or after destroy.
 */
package com.veltebex.smartguider.application;

import com.veltebex.smartguider.scstructs.BitmapBuffer;
import com.veltebex.smartguider.scstructs.EVENTPOT;
import com.veltebex.smartguider.scstructs.SMALL_EVENTPOT;
import com.veltebex.smartguider.scstructs.SmallEventPotArray;

public class TourSearch
{
	public static void JniInitTourSearch(){InitTourSearch();}	
	public static void JniDestroyTourSearch(){DestroyTourSearch();}
	/**
	 * The lower and upper limits go with the lLon, lLat point, and their order is not checked
	 * here, so a lower limit above the upper one is passed on as is.
	 */
	public static int JniSearchByDistance(int lLon,int lLat,int lLowerLimit,int lUpperLimit,SmallEventPotArray stcPotArray){return SearchByDistance(lLon, lLat, lLowerLimit, lUpperLimit, stcPotArray);}	
	public static int JniSearchByDistrict(int lProvinceIndex,int lCityIndex,SmallEventPotArray stcPotArray){return SearchByDistrict(lProvinceIndex, lCityIndex, stcPotArray);}	
	public static int JniSearchByFirstLetter(String szLetter,SmallEventPotArray stcPotArray){return SearchByFirstLetter(szLetter, stcPotArray);}		
	public static int JniSearchByName(String szName,SmallEventPotArray stcPotArray){return SearchByName(szName, stcPotArray);}		
	public static boolean JniGetPotInfo(SMALL_EVENTPOT stcSmallPot,EVENTPOT stcPot){return GetPotInfo(stcSmallPot, stcPot);}	
    public static int JniGetPotPicNum(EVENTPOT stcPot){return GetPotPicNum(stcPot);}
    /**
     * iIndex is not checked against JniGetPotPicNum here; the picture data goes into stcPicBuff,
     * and the boolean is passed back as the native function returns it.
     */
    public static boolean JniGetPotPic(EVENTPOT stcPot,int iIndex,BitmapBuffer stcPicBuff){return GetPotPic(stcPot, iIndex, stcPicBuff);}
    
	/////Native
	
    /**
     * 初始化TourSearch模块
     */
    private static native void InitTourSearch();
    
    /**
     * 销毁TourSearch模块
     */
    private static native void DestroyTourSearch();
    
    /**
     * 按照距离进行搜索
     */
    private static native int SearchByDistance(int lon, int lat, int nLowerLimit, int nUpperLimit,SmallEventPotArray stcPotArray );
    
    /**
     * 按照行政区域进行搜索
     */
    private static native int SearchByDistrict(int nProvinceIndex, int nCityIndex,SmallEventPotArray stcPotArray  );

    /**
     * 按照首字母搜索
     */
    private static native int SearchByFirstLetter(String cpLetter,SmallEventPotArray stcPotArray  );
    
    
    /**
     * 按照名称进行搜索
     */
    private static native int SearchByName(String cpName,SmallEventPotArray stcPotArray  );
    
    /**
     * 根据SMALL_EVENTPOT信息获取EVENTPOT数据
     */
    private static native boolean GetPotInfo(SMALL_EVENTPOT stcSmallPot,EVENTPOT stcPot );
    
    /**
     * 根据POT获取评价点的图片数量
     */
    private static native int GetPotPicNum(EVENTPOT stcPot );
  
    /**
     * 根据POT获取评价点的图片数据
     */
    private static native boolean GetPotPic(EVENTPOT stcPot,int iIndex,BitmapBuffer stcPicBuff );
    
}
