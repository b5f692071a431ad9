/*
 * Java entry points to a native status store: every public static Jni method calls its private
 * native counterpart with the same arguments and returns the result unchanged, adding no checks or
 * state. One group reads and writes string and integer values named by a section and an entry,
 * split into Common and History calls; the rest get and set single display, navigation, voice, GPS
 * and region settings. A library providing these natives must be loaded before any call, or the
 * JVM throws UnsatisfiedLinkError.
 */
package com.veltebex.smartguider.application;

import com.veltebex.smartguider.function.DataVersion;
import com.veltebex.smartguider.scstructs.SMG_GpsData;
import com.veltebex.smartguider.scstructs.ScEyeSetting;

public class ScStatus {

	/**
	 * Section and entry together name one value; both strings pass to native code unchanged.
	 */
	public static String JniScStatusCommonGetStr(String lpSection, String lpEntry)
	{
		return ScStatusCommonGetStr(lpSection,lpEntry);
	}

	/**
	 * The int status from native code is passed back exactly as returned, as in the other
	 * section/entry setters.
	 */
	public static int JniScStatusCommonSetStr(String lpSection, String lpEntry, String outValue)
	{
		return ScStatusCommonSetStr(lpSection,lpEntry,outValue);
	}

	public static int JniScStatusCommonGetLong(String lpSection, String lpEntry)
	{
		return ScStatusCommonGetLong(lpSection,lpEntry);
	}

	public static int JniScStatusCommonSetLong(String lpSection, String lpEntry, int inValue)
	{
		return ScStatusCommonSetLong(lpSection,lpEntry,inValue);
	}

	public static int JniScStatusHistoryGetLong(String lpSection, String lpEntry)
	{
		return ScStatusHistoryGetLong(lpSection,lpEntry);
	}

	public static int JniScStatusHistorySetLong(String lpSection, String lpEntry, int inValue)
	{
		return ScStatusHistorySetLong(lpSection,lpEntry,inValue);
	}

	public static int JniScStatusHistorySetStr(String lpSection, String lpEntry, String outValue)
	{
		return ScStatusHistorySetStr(lpSection,lpEntry,outValue);
	}

	public static String JniScStatusHistoryGetStr(String lpSection, String lpEntry)
	{
		return ScStatusHistoryGetStr(lpSection,lpEntry);
	}

	/**
	 * The result is a DataVersion object built by native code rather than a primitive.
	 */
	public static DataVersion JniScStatusGetDataVerNum()
	{
		return ScStatusGetDataVerNum();
	}

	/**
	 * Takes no arguments and returns nothing, so callers get no sign of whether defaults were
	 * applied.
	 */
	public static void JniScStatusSetDefault()
	{
		ScStatusSetDefault();
	}

	/**
	 * The flag travels as an int, not a boolean, and the result is an int too.
	 */
	public static int JniScStatusSetGpsRecordTrack(int bRecordTrack)
	{
		return ScStatusSetGpsRecordTrack(bRecordTrack);
	}

	public static int JniScStatusIsGpsRecordTrack()
	{
		return ScStatusIsGpsRecordTrack();
	}

	public static int JniScStatusIsGpsRecordNema()
	{
		return ScStatusIsGpsRecordNema();
	}

	/**
	 * The ScEyeSetting object is passed by reference to native code in both the set and get calls;
	 * the boolean is the native result.
	 */
	public static boolean JniScStatusSetEeyeSetting(ScEyeSetting eyesetting)
	{
		return ScStatusSetEeyeSetting(eyesetting);
	}

	public static boolean JniScStatusGetEeyeSetting(ScEyeSetting eyesetting)
	{
		return ScStatusGetEeyeSetting(eyesetting);
	}

	/**
	 * The caller must supply an existing SMG_GpsData instance, since the boolean return leaves
	 * that object as the only path for vehicle data.
	 */
	public static boolean JniScStatusGetVehicle(SMG_GpsData vehicle)
	{
		return ScStatusGetVehicle(vehicle);
	}

	public static boolean JniScStatusSetVehicle(SMG_GpsData vehicle)
	{
		return ScStatusSetVehicle(vehicle);
	}

	/**
	 * From here on, settings pair an int getter with a boolean setter, unlike the int-returning
	 * setters of the section/entry group.
	 */
	public static int JniScStatusGetNorthUp()
	{
		return ScStatusGetNorthUp();
	}

	public static boolean JniScStatusSetNorthUp(int northUp)
	{
		return ScStatusSetNorthUp(northUp);
	}

	public static int JniScStatusGetDispDim()
	{
		return ScStatusGetDispDim();
	}

	public static boolean JniScStatusSetDispDim(int dim)
	{
		return ScStatusSetDispDim(dim);
	}

	public static int JniScStatusGetRCWay()
	{
		return ScStatusGetRCWay();
	}

	public static boolean JniScStatusSetRCWay(int way)
	{
		return ScStatusSetRCWay(way);
	}

	public static int JniScStatusGetCg()
	{
		return ScStatusGetCg();
	}

	public static boolean JniScStatusSetCg(int cg)
	{
		return ScStatusSetCg(cg);
	}

	public static int JniScStatusGetLane()
	{
		return ScStatusGetLane();
	}

	public static boolean JniScStatusSetLane(int lane)
	{
		return ScStatusSetLane(lane);
	}

	public static int JniScStatusGetTTS()
	{
		return ScStatusGetTTS();
	}

	public static boolean JniScStatusSetTTS(int tts)
	{
		return ScStatusSetTTS(tts);
	}

	public static int JniScStatusGetVoice()
	{
		return ScStatusGetVoice();
	}

	public static boolean JniScStatusSetVoice(int voice)
	{
		return ScStatusSetVoice(voice);
	}

	public static int JniScStatusGetDistrictCode()
	{
		return ScStatusGetDistrictCode();
	}

	public static boolean JniScStatusSetDistrictCode(int districtCode)
	{
		return ScStatusSetDistrictCode(districtCode);
	}

	/**
	 * Read-only: this class has no setter for the maximum POI value.
	 */
	public static int JniScStatusGetMaxPOI()
	{
		return ScStatusGetMaxPOI();
	}

	public static int JniScStatusGetMdBigfontSize()
	{
		return ScStatusGetMdBigfontSize();
	}

	public static boolean JniScStatusSetMdBigfontSize(int fontsize)
	{
		return ScStatusSetMdBigfontSize(fontsize);
	}

	/**
	 * Round, avoid, label and POI styles can only be read through this class; the big-font size is
	 * the only map style with a setter.
	 */
	public static int JniScStatusGetMdRoundStyle()
	{
		return ScStatusGetMdRoundStyle();
	}

	public static int JniScStatusGetMdAvoidStyle()
	{
		return ScStatusGetMdAvoidStyle();
	}

	public static int JniScStatusGetMdLableStyle()
	{
		return ScStatusGetMdLableStyle();
	}

	public static int JniScStatusGetMdPoiStyle()
	{
		return ScStatusGetMdPoiStyle();
	}

	public static int JniScStatusGetNaviMode()
	{
		return ScStatusGetNaviMode();
	}

	public static boolean JniScStatusSetNaviMode(int mode)
	{
		return ScStatusSetNaviMode(mode);
	}

	public static boolean JniScStatusSetScaler(int indexJniScaler)
	{
		return ScStatusSetScaler(indexJniScaler);
	}


	/**
	 * Each native name matches its public wrapper without the Jni prefix; renaming one or changing
	 * its signature breaks the JNI lookup for that method.
	 */
	private static native String ScStatusCommonGetStr(String lpSection, String lpEntry);
	private static native int ScStatusCommonSetStr(String lpSection, String lpEntry,String outValue);
	private static native int ScStatusCommonGetLong(String lpSection, String lpEntry);
	private static native int ScStatusCommonSetLong(String lpSection, String lpEntry, int inValue);
	
	private static native int ScStatusHistoryGetLong(String lpSection, String lpEntry);
	private static native int ScStatusHistorySetLong(String lpSection, String lpEntry, int inValue);
	private static native int ScStatusHistorySetStr(String lpSection, String lpEntry,String outValue);
	private static native String ScStatusHistoryGetStr(String lpSection, String lpEntry);
	private static native DataVersion ScStatusGetDataVerNum();
	private static native void ScStatusSetDefault();
	private static native int ScStatusSetGpsRecordTrack(int bRecordTrack);
	private static native int ScStatusIsGpsRecordTrack();
	private static native int ScStatusIsGpsRecordNema();
	
	private static native boolean ScStatusSetEeyeSetting(ScEyeSetting eyesetting);
	private static native boolean ScStatusGetEeyeSetting(ScEyeSetting eyesetting);
	
	private static native boolean ScStatusGetVehicle(SMG_GpsData vehicle);
	private static native boolean ScStatusSetVehicle(SMG_GpsData vehicle);
	private static native int ScStatusGetNorthUp();
	private static native boolean ScStatusSetNorthUp(int northUp);
	private static native int ScStatusGetDispDim();
	private static native boolean ScStatusSetDispDim(int dim);
	private static native int ScStatusGetRCWay();
	private static native boolean ScStatusSetRCWay(int way);
	private static native int ScStatusGetCg();
	private static native boolean ScStatusSetCg(int cg);
	private static native int ScStatusGetLane();
	private static native boolean ScStatusSetLane(int lane);
	private static native int ScStatusGetTTS();
	private static native boolean ScStatusSetTTS(int tts);
	private static native int ScStatusGetVoice();
	private static native boolean ScStatusSetVoice(int voice);

	private static native int ScStatusGetDistrictCode();
	private static native boolean ScStatusSetDistrictCode(int districtCode);
	private static native int ScStatusGetMaxPOI();

	private static native int ScStatusGetMdBigfontSize(); // 获取大字号地图模式范围
	private static native boolean ScStatusSetMdBigfontSize(int fontsize); // 保存大字号地图模式范围
	private static native int ScStatusGetMdRoundStyle(); // 获取地图周边设置风格
	private static native int ScStatusGetMdAvoidStyle(); // 获取地图避让绘制风格
	private static native int ScStatusGetMdLableStyle(); // 获取地图标注绘制风格
	private static native int ScStatusGetMdPoiStyle();	
	
	private static native int ScStatusGetNaviMode(); //返回导航模式1：自由浏览2：高速巡航3：导航4：模拟导航
	private static native boolean ScStatusSetNaviMode(int mode);
	
	/*
	 * 设置比例尺。0：放大，1：缩小
	 */
	private static native boolean ScStatusSetScaler(int indexJniScaler);
	
}
