/*
 * Validates a registration form on the UI thread and, if it passes, runs the register call on a
 * background thread. Each outcome is a code handled by one Handler. Validation failures post 2, 3
 * or 4. The thread posts whatever regist returns. Code 0 opens LocationShareMainActivity and
 * finishes both this activity and the one Application reports as previous. Any other code shows a
 * toast. The user is saved locally only on a 0 result.
 */
package com.veltebex.smartguider.location_share.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.Application;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.location_share.entity.LocationShareUserItem;
import com.veltebex.smartguider.location_share.util.LocationShareUtil;

import java.io.UnsupportedEncodingException;

public class RegisterActivity extends BaseActivity {
	private Button m_registerBtn;
	private EditText account_ctl, password_ctl1, password_ctl2;
	private Context context;
	private ProgressDialog m_progressDialog;
	private Toast m_toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.location_share_register);
		context = RegisterActivity.this;
		m_registerBtn = (Button) findViewById(R.id.location_share_register_register_btn);
		m_registerBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String account = account_ctl.getText().toString();
				String password1 = password_ctl1.getText().toString();
				String password2 = password_ctl2.getText().toString();
				// The confirmation field is not checked here; an empty confirmation fails the
				// equals test below.
				if (account.length() == 0 || password1.length() == 0) {
					showErrorTost("用户名密码不能为空");
				} else if (account.matches("[a-zA-Z0-9_\u4e00-\u9fff]{1,14}") == false) {
					handler.sendEmptyMessage(4);
				} else {
					try { // 检验用户名的字节数是否符合规范
						byte[] temp_account = account.getBytes("GBK");
						int length_account = temp_account.length;
						// A CJK character takes two bytes in GBK, so eight of them pass the regex
						// at 8 characters but give 16 bytes and are rejected. If GBK is
						// unsupported, the exception is logged and the byte check is skipped.
						if (length_account > 14) {
							handler.sendEmptyMessage(4);
							return;
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					// Passwords are 4 to 14 ASCII letters, digits or underscores.
					if (password1.matches("[a-zA-Z0-9_]{4,14}") == false) {
						handler.sendEmptyMessage(2);
					} else if (password1.equals(password2) == false) {
						handler.sendEmptyMessage(3);
					} else {
						// Starts no new thread while a registration dialog is still showing, so
						// repeated taps do not register twice.
						if (m_progressDialog == null || !m_progressDialog.isShowing()) {
							m_progressDialog = ProgressDialog.show(
									RegisterActivity.this, "", "正在创建账号...", true);
							Thread registThread = new RegisterThread();
							registThread.start();
						}
					}
				}

			}
		});
		account_ctl = (EditText) findViewById(R.id.location_share_register_username_etx);
		password_ctl1 = (EditText) findViewById(R.id.location_share_register_password_etx);
		password_ctl2 = (EditText) findViewById(R.id.location_share_register_confirm_password_etx);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Dismisses any progress dialog first, so every error path closes it before the message
	 * appears.
	 */
	private void showErrorTost(String error) {
		HandleRegisterProgressDismiss();
		if (null == m_toast) {
			m_toast = Toast.makeText(RegisterActivity.this, error,
					Toast.LENGTH_LONG);
			m_toast.setGravity(Gravity.CENTER, 0, 0);
			m_toast.show();
		} else {
			m_toast.cancel();
			m_toast.setText(error);
			m_toast.show();
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case -1:
					showErrorTost("网络故障,请稍候重试");
					break;
				case 0:
					Intent startIntent = new Intent(context, LocationShareMainActivity.class);
					startActivity(startIntent);
					Application.getInstance().getPreviousActivity().finish();
					finish();
					break;
				case 2:
					showErrorTost("密码不合法");
					break;
				case 3:
					showErrorTost("密码不一致，请重新输入");
					break;
				case 4:
					showErrorTost("用户名不合法");
					break;
				case 10:
					showErrorTost("输入的用户名已被占用,请使用其他名称");
					break;
				// Covers every code not listed above, including 1.
				default:
					showErrorTost("服务器错误");
					break;
			}
			// Runs after every message, so the dialog is closed even on the success path.
			if (m_progressDialog != null && m_progressDialog.isShowing()) {
				m_progressDialog.dismiss();
			}
			super.handleMessage(msg);
		}

	};

	private class RegisterThread extends Thread {
		@Override
		public void run() {
			Handler handler = RegisterActivity.this.handler;
			int result = register();
			handler.sendMessage(handler.obtainMessage(result));
		}

	}

	private void HandleRegisterProgressDismiss() {
		if (m_progressDialog != null) {
			m_progressDialog.dismiss();
		}
	}
	
	private int register() {
		String account = account_ctl.getText().toString();
		String password1 = password_ctl1.getText().toString();

		LocationShareUserItem user = new LocationShareUserItem();
		user.username = account;
		user.password = password1;

		int registerResult = LocationShareUtil.getInstance().regist(user);
		int code = registerResult;

		// A failed registration leaves the stored credentials unchanged.
		if(code==0){
			LocationShareUtil.getInstance().saveUser(context, user);
		}
		
		return code;
	}
}
