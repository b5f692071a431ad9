/*
 * Lets the user pick the daytime start (AM) and end (PM) times through time-picker dialogs that
 * open when either read-only field gains focus. Both dialogs share one listener that tells them
 * apart by ApFlg. The listener checks the picked time against a fixed range and against the other
 * field's last accepted value, and stores accepted hours and minutes in the UI status history. The
 * result text, or the old text on rejection, is posted through a handler that writes it into the
 * field ApFlg names, and the back key saves the history profile and closes the screen.
 */
package com.veltebex.smartguider.systemsettings;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.ScStatus;
import com.veltebex.smartguider.application.Sgc;
import com.veltebex.smartguider.tools.Tools;

/**
 * 设置白天的上、下午时间
 * **/
public class SysDayTimeSettig extends Activity {
	private EditText amEditText, pmEditText;
	private String mTime;
	private static final int AM = 0;
	private static final int PM = 1;
	/**
	 * Last accepted times, seeded from SystemSettings in init and updated only on accepted picks;
	 * each check compares against the other field's pair, not against the stored history.
	 */
	private int amHourLast=0, amMinuteLast=0, pmHourLast=0, pmMinuteLast=0; 

	private Context context;
	// 时/分时间控件
	private TimePickerDialog dlg;
	private TimePickerDialog pmDlg;
	/**
	 * Tells the shared listener and the handler which field to act on, AM (0) or PM (1); init sets
	 * it to AM.
	 */
	private int ApFlg;

	private void init() {
		amEditText = (EditText) findViewById(R.id.Sys_DayTime_Setting_AM_Edit);
		pmEditText = (EditText) findViewById(R.id.Sys_DayTime_Setting_PM_Edit);
		amEditText.setOnClickListener(amEditTextClickListenr);
		pmEditText.setOnClickListener(pmEditTextClickListenr);
		amEditText.setOnFocusChangeListener(amEditTextListenr);
		pmEditText.setOnFocusChangeListener(pmEditTextListenr);

		amEditText.setInputType(InputType.TYPE_NULL);// 屏蔽小键盘
		pmEditText.setInputType(InputType.TYPE_NULL);// 屏蔽小键盘

		// The field text and the last accepted times come from SystemSettings, while the dialogs
		// start from the ScStatus history values read on focus.
		String am = SystemSettings.mSystemSettings.mAMTime;
		String pm = SystemSettings.mSystemSettings.mPMTime;
		amHourLast = SystemSettings.mSystemSettings.amHour;
		amMinuteLast = SystemSettings.mSystemSettings.amMinute;
		pmHourLast = SystemSettings.mSystemSettings.pmHour;
		pmMinuteLast = SystemSettings.mSystemSettings.pmMinute;
 
		amEditText.setText(am);
		pmEditText.setText(pm);

		amEditText.setSelection(am.length());
		pmEditText.setSelection(pm.length());

		mTime = null;
		ApFlg=0;
	}

	/**
	 * Drops any PM dialog before building a new AM one, so at most one of dlg and pmDlg is set
	 * after either create method returns.
	 */
	private void creatDialog(int hour, int minute) { 
		if (pmDlg != null) {
			pmDlg.dismiss();
			pmDlg.cancel();
			pmDlg = null;
		}
		dlg = new TimePickerDialog(context, timeListener, hour, minute, true);
	}

	private void creatPmDialog(int hour, int minute) {
		if (dlg != null) {
			dlg.dismiss();
			dlg.cancel();
			dlg = null;
		}
		pmDlg = new TimePickerDialog(context, timeListener, hour, minute, true);
	}

	View.OnFocusChangeListener amEditTextListenr = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				return;
			}
			ApFlg = AM;
			// Each focus gain rebuilds the dialog from the hour and minute stored under TIME11 and
			// TIME12, so it opens at the last saved AM time.
			int amHour = ScStatus.JniScStatusHistoryGetLong("UI", "TIME11");
			int amMinute = ScStatus.JniScStatusHistoryGetLong("UI", "TIME12");
			creatDialog(amHour, amMinute);
			dlg.show();
		}
	};

	View.OnFocusChangeListener pmEditTextListenr = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (!hasFocus) {
				return;
			}
			ApFlg = PM;
			int pmHour = ScStatus.JniScStatusHistoryGetLong("UI", "TIME21");
			int pmMinute = ScStatus.JniScStatusHistoryGetLong("UI", "TIME22");
			creatPmDialog(pmHour, pmMinute);
			pmDlg.show();
		}
	};

	/**
	 * A click reopens the dialog built by the last focus gain without reading the stored time
	 * again.
	 */
	View.OnClickListener amEditTextClickListenr = new View.OnClickListener() {
		public void onClick(View v) {
			ApFlg = AM;
			dlg.show();
		}
	};
	View.OnClickListener pmEditTextClickListenr = new View.OnClickListener() {
		public void onClick(View v) {
			ApFlg = PM;
			pmDlg.show();
		}
	};

	TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
			// Pads hour and minute to two digits, e.g. 9 and 5 give 09:05 while 14 and 30 give
			// 14:30.
			String hour = "" + hourOfDay;
			String min = "" + minute;

			if (hourOfDay < 10) {
				hour = "0" + hourOfDay;
			}
			if (minute < 10) {
				min = "0" + minute;
			}
			mTime = hour + ":" + min;

			if (ApFlg == AM) { // 上午
				// AM must be no later than 18:00 and strictly earlier than the current PM time; on
				// rejection the field keeps the last accepted AM time.
				if(hourOfDay > 18 || (hourOfDay == 18 && minute > 0)){
					mTime = amEditText.getText().toString();
					Tools.createToast(SysDayTimeSettig.this, "超过设置范围，请重新设置!").show();
				}else if(hourOfDay > pmHourLast || (hourOfDay == pmHourLast && minute >= pmMinuteLast)){
					mTime = amEditText.getText().toString();
					Tools.createToast(SysDayTimeSettig.this, "上午时间大于下午时间，请重新设置!").show();
				}else{
					// Accepted values go to the history first, so the next focus gain opens the
					// dialog at them.
					ScStatus.JniScStatusHistorySetLong("UI", "TIME11", hourOfDay);
					ScStatus.JniScStatusHistorySetLong("UI", "TIME12", minute);
					amHourLast = hourOfDay;
					amMinuteLast = minute;
				}
			} else if (ApFlg == PM) { // 下午
				// PM must lie from 01:30 to 23:30 inclusive and strictly after the last accepted
				// AM time, e.g. with AM at 08:00 a pick of 08:00 is rejected and 08:01 accepted.
				// On rejection the field keeps its current text.
				if(hourOfDay < 1 || (hourOfDay == 1 && minute < 30) || hourOfDay > 23 || (hourOfDay == 23 && minute > 30)){
					mTime = pmEditText.getText().toString();
					Tools.createToast(SysDayTimeSettig.this, "超过设置范围，请重新设置!").show();
				}else if(hourOfDay < amHourLast || (hourOfDay == amHourLast && minute <= amMinuteLast)){
					mTime = pmEditText.getText().toString();
					Tools.createToast(SysDayTimeSettig.this, "下午时间小于上午时间，请重新设置!").show();
				}else{
					ScStatus.JniScStatusHistorySetLong("UI", "TIME21", hourOfDay);
					ScStatus.JniScStatusHistorySetLong("UI", "TIME22", minute);
					pmHourLast = hourOfDay;
					pmMinuteLast = minute;
				}
			}
			// Runs on both accept and reject, so the field shows mTime either way.
			myLoper();
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.sysdaytimesetting);
		init();
	}

	/**
	 * 定义一个内部类，继承handler，实现handleMessage（）方法
	 */
	private class MyHandler extends Handler {

		public MyHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Reads ApFlg when the message is handled, not when it was sent, and uses only
			// msg.obj.
			if (ApFlg == AM) {
				amEditText.setText(msg.obj.toString());
			} else if (ApFlg == PM) {
				pmEditText.setText(msg.obj.toString());
			}
		}

	}

	/**
	 * 实现放入消息队列
	 */
	public void myLoper() {
		Looper looper;
		// Looper.myLooper() returns the calling thread's looper, so when called from the dialog
		// callback on the UI thread, the text update runs on that thread after onTimeSet returns.
		looper = Looper.myLooper();
		MyHandler mHandler = new MyHandler(looper);
		mHandler.removeMessages(0);
		Message m;
		// The what, arg1 and arg2 values are all 1, and the handler reads only obj.
		m = mHandler.obtainMessage(1, 1, 1, mTime);
		mHandler.sendMessage(m);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		// Back calls UpdtatList(2) and saves the history profile before finish(), then reports the
		// key as handled, while other keys fall through to the default handling.
		case KeyEvent.KEYCODE_BACK:
			SystemSettings.mSystemSettings.UpdtatList(2);
			// 退回到上一级，保存当前的数据变量
			Sgc.JnisgcSaveHistoryProfile();
			finish();
			ret = true;
			break;

		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;

	}

}
