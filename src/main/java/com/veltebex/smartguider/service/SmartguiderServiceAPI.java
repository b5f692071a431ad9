/*
 * Keeps the next road name and the distance to target as static strings that any thread can set
 * and read, and SmartguiderService's binder returns them to bound clients.
 */
package com.veltebex.smartguider.service;

import android.util.Log;

/**
 * 解决方向引导信息的更新
 *
 */
public class SmartguiderServiceAPI {
	private static  String strNextRoadName 	=new String("");
	/**
	 * Guards both fields, not only the next road name, so a read never interleaves with a write of
	 * either value.
	 */
	private static Object mNextRoadlock =new Object();
	private static  String strTargetDis 	=new String("");
	
	public static void setNextRoadName(final String szName)
	{
		synchronized(mNextRoadlock)
		{
			strNextRoadName=szName;	
			Log.i("setNextRoadName",strNextRoadName);
		}
	}
	
	public static String getNextRoadName( )
	{
		synchronized(mNextRoadlock)
		{
			Log.i("getNextRoadName",strNextRoadName);
			return strNextRoadName;
		}
	}

	/**
	 * Distance left to the destination as the guidance screen shows it; empty without guidance.
	 */
	public static void setTargetDis(final String szDis)
	{
		synchronized(mNextRoadlock)
		{
			strTargetDis=szDis;
		}
	}

	public static String getTargetDis( )
	{
		synchronized(mNextRoadlock)
		{
			return strTargetDis;
		}
	}

}
