/*
 * Launch screen that checks for GPS before anything else. With the GPS provider on, it starts
 * SmartGuider and finishes. Otherwise a dialog offers to open the location settings, and both that
 * button and cancelling finish this activity. A handler message 0 shows a non-cancelable expiry
 * notice using m_remainDays; its buttons lead either to re-registration or on to SmartGuider.
 */
package com.android.smartguider;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.register.activity.RegisterSelectActivity;
import com.veltebex.smartguider.warn.Warn;

import java.util.Timer;
import java.util.TimerTask;

public class Logo extends BaseActivity {

	private TelephonyManager tm;
	private LocationManager mLocationManager;
	
	private SharedPreferences readPreferencesLaw;
	private boolean lawState;
	
	private Timer timer;
	private TimerTask timerTask;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo);
		
		tm = (TelephonyManager)getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
		mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// 打开读SharedPreferences实例,不存在时会创建
		readPreferencesLaw = getSharedPreferences("SharedPreferences-userInfo", Activity.MODE_PRIVATE);
		// 读取SharedPreferences数据
		lawState = readPreferencesLaw.getBoolean("SharedPreferences-law-userInfo", false);
		
		if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			// Both branches start SmartGuider the same way, so the flag does not change the route
			// here.
			if (!lawState) {
				// SmartGuider shows the notice for a result once the engine is up.
				Intent intent = new Intent(Logo.this, SmartGuider.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(Logo.this, SmartGuider.class);
				startActivity(intent);
			}
			
			// Finishing removes this launch screen, so it is not left running behind SmartGuider.
			this.finish();
		} else {
			Log.d("Location", "onProviderDisabled");
			AlertDialog dialog = new AlertDialog.Builder(Logo.this).setTitle("设置错误")
					.setMessage("GPS功能未开启，请先开启GPS后再使用本程序！")
					.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							Logo.this.finish();
						}
					})
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							// Opens the system location settings, and this screen then finishes.
							Intent fireAlarm = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							fireAlarm.addCategory(Intent.CATEGORY_DEFAULT);
							Logo.this.startActivity(fireAlarm);
							Logo.this.finish();
						}
					})
					.create();
			dialog.show();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Inflates the layout again for the new configuration before the base class handles the
		// change.
		setContentView(R.layout.logo);
		super.onConfigurationChanged(newConfig);
	}
	
	private String m_appPath = "/sdcard/veltebex/";
	private int m_remainDays = 0;
	
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: {	
				showMessageDialog("软件在"+m_remainDays+"天内将到期，请重新注册激活.");
				break;
			}

			default:
				break;
			}
			// Message 0 shows the expiry dialog; every other code is ignored.
			super.handleMessage(msg);
		}

	};
	
	private void showMessageDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(Logo.this);
		// The dialog cannot be cancelled, so the user must pick one of its two buttons.
		builder.setCancelable(false);
		builder.setMessage(message);
		builder.setNegativeButton("重新注册", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Re-registration replaces this screen with the register selection activity.
				Intent intent = new Intent(Logo.this, RegisterSelectActivity.class);
				Logo.this.startActivity(intent);
				dialog.dismiss();
				Logo.this.finish();
			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (!lawState) {
					Intent intent = new Intent(Logo.this, SmartGuider.class);
					Logo.this.startActivity(intent);
				} else {
					Intent intent = new Intent(Logo.this, SmartGuider.class);
					Logo.this.startActivity(intent);
				}
				Logo.this.finish();
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
