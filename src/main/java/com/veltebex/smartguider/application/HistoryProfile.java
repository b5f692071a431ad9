package com.veltebex.smartguider.application;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltebex.smartguider.tools.Resource;

/**
 * 程序退出状态(Resource.ExitFlag_*)，保存在SharedPreferences中，下次启动时读取。
 */
public class HistoryProfile {

	private static final String PREFERENCES_NAME = "SharedPreferences-historyProfile";
	private static final String KEY_EXIT_STATE = "exitState";

	public static void sgcSetExitState(Context context, int state) {
		SharedPreferences preferences = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putInt(KEY_EXIT_STATE, state);
		editor.commit();
	}

	/**
	 * 没有保存过时返回Resource.ExitFlag_Normal
	 */
	public static int sgcGetExitState(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_PRIVATE);
		return preferences.getInt(KEY_EXIT_STATE, Resource.ExitFlag_Normal);
	}
}
