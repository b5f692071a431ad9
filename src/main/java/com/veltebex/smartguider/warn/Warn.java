/*
 * Shows a notice with OK and Cancel and a checkbox, and answers its caller through result codes: 1
 * for accepted, 0 for cancelled or Back. OK saves the checkbox state to the
 * "SharedPreferences-userInfo" file and, when the description flag in that file is true, which is
 * the default, opens DescriptionLogo first and then passes on that screen's result code.
 */
package com.veltebex.smartguider.warn;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.description.DescriptionLogo;

public class Warn extends BaseActivity {
	// 说明页面的请求码
	private static final int DSP_ACTIVITY = 0;

	// 按钮
	private Button btnOk, btnCancel;
	private TextView mCheckTextView;
	/**
	 * Starts false on each creation, changes through the two check listeners and is resynced from
	 * the box on OK, so OK saves false unless the box is ticked.
	 */
	private boolean mWarnState;
	/**
	 * Read once in initControl; true when the key has never been written.
	 */
	private boolean DistrictState;
	// 消息传递定义
	private SharedPreferences writePreferences;
	/**
	 * Opens the same file as writePreferences.
	 */
	private SharedPreferences readPreferencesDistrict;
	private SharedPreferences.Editor sharedEdit;

	private CheckBox checkBox;
	// 复选框监听器
	View.OnClickListener mCheckListener = new Button.OnClickListener() {
		public void onClick(View v) {
			mWarnState = checkBox.isChecked();// 获取复选框是否被选中

		}
	};
	/**
	 * Lets a tap on the label toggle the box too, then resyncs mWarnState, since a programmatic
	 * setChecked does not fire mCheckListener.
	 */
	View.OnClickListener mTextViewListener = new TextView.OnClickListener() {
		public void onClick(View v) {
			if (checkBox.isChecked()) {
				checkBox.setChecked(false);
			} else {
				checkBox.setChecked(true);
			}

			mWarnState = checkBox.isChecked();// 获取复选框是否被选中

		}
	};
	// "确定"按钮的监听器
	View.OnClickListener mButtonListenr1 = new Button.OnClickListener() {

		public void onClick(View v) {
			// 保存复选框状态
			mWarnState = checkBox.isChecked();
			sharedEdit.putBoolean("SharedPreferences-law-userInfo", mWarnState);
			// commit writes synchronously, so the value is stored before the next screen or the
			// caller reads it.
			sharedEdit.commit();

			// 需要显示说明页面则跳转，否则直接返回
			if (DistrictState) {

				Intent intent = new Intent(Warn.this, DescriptionLogo.class);

				startActivityForResult(intent, DSP_ACTIVITY);
			} else {
				setResult(1);
				finish();
			}

		}
	};

	// "取消"按钮的监听器
	View.OnClickListener mButtonListenr2 = new Button.OnClickListener() {
		public void onClick(View v) {
			setResult(0);
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warn);
		initControl();

	}

	private void initControl() {
		readPreferencesDistrict = getSharedPreferences(
				"SharedPreferences-userInfo", 0);
		DistrictState = readPreferencesDistrict.getBoolean(
				"SharedPreferences-description-userInfo", true);// 地理信息状态读取

		writePreferences = getSharedPreferences("SharedPreferences-userInfo", 0);
		sharedEdit = writePreferences.edit();

		btnOk = (Button) findViewById(R.id.Warn_Ok_Button);
		btnOk.setOnClickListener(mButtonListenr1);

		btnCancel = (Button) findViewById(R.id.Warn_Cancel_Button);
		btnCancel.setOnClickListener(mButtonListenr2);

		checkBox = (CheckBox) findViewById(R.id.Warn_CheckBox);
		checkBox.setOnClickListener(mCheckListener);

		mCheckTextView = (TextView) findViewById(R.id.Warn_TextView);
		mCheckTextView.setOnClickListener(mTextViewListener);
		mWarnState = false;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Sets result 0 and then lets the default Back handling finish the activity.
			setResult(0);

			break;

		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case DSP_ACTIVITY:

			// Activity.RESULT_CANCELED is 0, so a plain Back from DescriptionLogo also ends here
			// as cancelled; any code other than 0 or 1 leaves this screen open.
			if (resultCode == 1) {
				setResult(1);
				finish();
			} else if (resultCode == 0) {
				setResult(0);
				finish();

			}
			break;

		}

	}

}
