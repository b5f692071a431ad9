/*
 * Exposes native real-time traffic functions to Java: each public static Jni method forwards its
 * arguments to a private native method and returns its result unchanged, adding no state or
 * checks. A library providing these natives must be loaded before any call, or the JVM throws
 * UnsatisfiedLinkError.
 */
package com.veltebex.smartguider.application;

import com.veltebex.smartguider.scstructs.ScCityListArray;

public class RtmApi 
{
	/**
	 * 实时路况管理初始化
	 */
	public static int JniInitRtmManager()
	{
		return InitRtmManager();
	}
	/**
	 * 实时交通管理销毁
	 */
	public static void JniDestroyRtmManager()
	{
		DestroyRtmManager();
	}
	/**
	 * 获取实时路况管理状态
	 */
	public static int JniGetRtmStatus()
	{
		return GetRtmStatus();
	}
	/**
	 * 打开实时路况
	 */
	public static int JniStartUpRtm()
	{
		return StartUpRtm();
	}
	/**
	 * 关闭实时路况
	 */
	public static int JniCloseRtm()
	{
		return CloseRtm();
	}

	/**
	 * 设置路况选择的城市
	 * @param cityid 城市ID
	 */
	public static void JniSetSelectCity(int cityid)
	{
		SetSelectCity(cityid);
	}
	
	/**
	 * 获取路况城市列表
	 * @param cityArray 输出参数，城市列表
	 */	
	public static void JnigetCityList(ScCityListArray cityArray)
	{
		// cityArray is handed to native code as is; the method returns nothing, so any result can
		// only arrive through that object.
		getCityList(cityArray);
	}
	
	
	
	private native static int  InitRtmManager();
	private native static void DestroyRtmManager();
	private native static int  GetRtmStatus();
	private native static int  StartUpRtm();
	private native static int  CloseRtm();
	private native static void SetSelectCity(int cityid);
	private static native void getCityList(ScCityListArray cityArray);



}
