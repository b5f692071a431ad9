/*
 * Keeps a process-wide stack of activities in a list, where index 0 is the bottom and the last
 * entry is the top. The single instance is created on the first getInstance call. BaseActivity
 * pushes itself in onCreate and pops itself in onDestroy. The other methods either read the ends
 * of the stack or finish activities to trim it.
 */
package com.veltebex.smartguider.application;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于管理activity的路由原则为：管好自己，于人为善
 */
public class Application {

	private static Application application;
	private List<Activity> activities = new ArrayList<Activity>();

	private Application() {

	}

	public static Application getInstance() {
		if (application == null) {
			application = new Application();
		}
		return application;
	}

	/**
	 * Pops from the top until one entry remains. With [A, B, C], C and then B are removed and
	 * finished, leaving A.
	 */
	public void goToBaseMap() {
		Activity activity;
		while (activities.size() > 1) {
			Log.e("Application", "正在准备弹出第" + activities.size() + "个activity...");
			activity = activities.get(activities.size() - 1);
			if (activity != null) {
				// Removing before finish shrinks the list on each pass, which is what ends the
				// loop.
				removeActivity(activity);
				activity.finish();
			}
		}
	}

	/**
	 * 获得当前显示在最前端的activity
	 */
	public Activity getTopActivity() {
		return activities.size() > 0 ? activities.get(activities.size() - 1)
				: null;
	}

	/**
	 * Returns the entry just below the top, or null when the stack holds fewer than two.
	 */
	public Activity getPreviousActivity() {
		return activities.size() > 1 ? activities.get(activities.size() - 2)
				: null;
	}

	public Activity getBasMapActivity() {
		return activities.size() > 0 ? activities.get(0) : null;
	}

	/**
	 * 获得栈中的activity的数量
	 */
	public int getActivityCount() {
		return activities.size();
	}

	/**
	 * 新的Activity压栈
	 * 
	 * @param activity
	 *            需要压栈的Activity
	 */
	public synchronized void addActivity(Activity activity) {
		boolean flag;

		// ArrayList.add always returns true, so duplicates are kept and the log always fires.
		flag = activities.add(activity);
		if (flag) {
			Log.e("Application", "activity入栈");
		}
	}

	/**
	 * 删除栈内的Activity<br>
	 * 注意:此方法并不会调用pop出来的activity的finish() 如有需要由调用者自行调用
	 */
	public synchronized void removeActivity(Activity activity) {
		boolean flag;

		flag = activities.remove(activity);
		if (flag) {
			Log.e("Application", "activity出栈");
		}
	}

	/**
	 * 删除栈内的Activity(除当前的activity外)
	 */
	public synchronized void removeHistoryActivities() {
		// Trims from the bottom instead, so [A, B, C] loses A and then B and keeps C.
		while (activities.size() > 1) {
			// 获得当前栈底的activity
			Activity activity = activities.get(0);
			if (activity != null) {
				// 出栈,并finish()
				removeActivity(activity);
				activity.finish();
			}
		}
	}

	/**
	 * 退出应用程序
	 */
	public void exit() {
		int activitySize = activities.size();
		Activity activity;

		// finish() leaves the list untouched here; BaseActivity entries drop out later in their
		// own onDestroy.
		for (int i = 0; i < activitySize; i++) {
			activity = activities.get(i);
			// 直接结束
			activity.finish();
		}

	}
}
