/*
 * Bound service that uploads the user's own position on a background loop while the app is in the
 * foreground. onCreate registers a map layer through the native API, reads the update interval
 * from the saved config and starts the loop. Settings can change sleepTime and call
 * interruptUpdate to apply a new interval at once. A session-expired or logged-in-elsewhere error
 * ends the loop and is passed through the UI handler to LocationShareMainActivity. onDestroy stops
 * the loop and removes the layer.
 */
package com.veltebex.smartguider.location_share.activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.application.Sgc;
import com.veltebex.smartguider.location_share.entity.LocationShareConfig;
import com.veltebex.smartguider.location_share.util.LocationShareUtil;
import com.veltebex.smartguider.location_share.util.ResponseInfo;
import com.veltebex.smartguider.tools.Resource;

public class LocationShareService extends Service
{

	public class MyBinder extends Binder
	{

		public LocationShareService getService()
		{

			return LocationShareService.this;
		}
	}

	private ResponseInfo m_info = new ResponseInfo();
	private Context context;
	/**
	 * Loop wait in milliseconds. LocationShareSet writes it from the UI thread and the upload
	 * thread reads it before each sleep.
	 */
	public int sleepTime;
	private boolean isThreadRunning;
	private UploadLocationThread m_updateThread;

	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 0:// 刷新令牌过期，需要重新登录
				LocationShareMainActivity.g_locationShareMain.handleSessionExpire();
				break;
			case 1:// 在其它地方登录
				LocationShareMainActivity.g_locationShareMain.handleLoginOtherPlace();
				break;
			}
		}
	};

	private IBinder binder = new MyBinder();

	@Override
	public IBinder onBind(Intent intent)
	{

		return binder;
	}

	/**
	 * Wakes the loop from its sleep. If the thread is busy uploading, the pending interrupt makes
	 * the next sleep throw at once.
	 */
	public void interruptUpdate()
	{
		if (m_updateThread != null && !m_updateThread.isInterrupted())
		{
			m_updateThread.interrupt();
		}
	}

	@Override
	public void onCreate()
	{
		context = this;

		/*
		 * register java layer
		 */
		ScApi.JniScAddJavaMDLayer(2, 0, 0, null);

		/*
		 * start upload
		 */
		LocationShareConfig config = LocationShareUtil.getInstance().getConfigInfo(this);
		// positionUpdateIndex selects an entry of the frequency gap table. The same index selects
		// the label shown in LocationShareSet.
		sleepTime = Resource.location_share_set_frequency_gap[config.positionUpdateIndex];
		isThreadRunning = true;
		m_updateThread = new UploadLocationThread();
		m_updateThread.start();

		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId)
	{

		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy()
	{

		isThreadRunning = false;
		interruptUpdate();

		ScApi.JniScDeleteJavaMdLayer(2);
		Sgc.JnisgcRefresh();

		super.onDestroy();
	}

	private class UploadLocationThread extends Thread
	{

		@Override
		public void run()
		{
			super.run();

			// Each pass uploads the position, refreshes and sleeps. An interrupt while
			// isThreadRunning is still true starts the next pass right away, using the latest
			// sleepTime.
			while (isThreadRunning)
			{

				// only upload position when app not run on background
				boolean flag;
				// Reads the app-wide background flag under the lock shared with BaseActivity.
				synchronized (BaseActivity.m_backGroundFlagLock)
				{
					flag = BaseActivity.m_bApplicationInBackground;
				}

				if (!flag)
				{

					LocationShareUtil.getInstance().uploadMyPosition(m_info, context);
					// Upload errors 16 and 27 stop the loop for good, because the user must log in
					// again. Other error codes keep it running.
					if (m_info.errorCode == 16)
					{
						handler.sendEmptyMessage(0);
						break;
					}

					// 在其它地方登录
					if (m_info.errorCode == 27)
					{
						handler.sendEmptyMessage(1);
						break;
					}
					Sgc.JnisgcRefresh();
				}

				try
				{
					sleep(sleepTime);
				}
				catch (InterruptedException e)
				{
					// onDestroy clears isThreadRunning before interrupting, so the thread exits
					// here rather than looping again.
					if (isThreadRunning)
					{
						continue;
					}
					else
						break;

				}
			}

		}

	}

}
