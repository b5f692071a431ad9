/*
 * Online product registration screen: the user types a serial, which is checked locally against
 * the device ID and app path, and the native check also fills the install code. A background
 * RegisterThread then fetches an activation code over the network and posts the result to the
 * handler. The handler runs on the thread that created the activity; it closes the progress dialog
 * and either verifies and stores the activation code or shows an error dialog. m_productSN and
 * m_installCode are shared by register(), the thread and the handler, so register() must fill both
 * before the thread starts. On success the screen finishes with result code 3.
 */
package com.veltebex.smartguider.register.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.VeltebexLog;
import com.veltebex.smartguider.register.util.RegisterResultEntity;
import com.veltebex.smartguider.register.util.RegisterUtil;
import com.veltebex.smartguider.scstructs.ScProductCode;

/**
 * 产品代码输入页面
 * 
 * 
 */
public class ProductCodeInputActivity extends BaseActivity {
	// 产品注册按钮
	private Button m_registerBtn;
	// 产品序列号输入框
	private EditText m_productCodeEtx;
	// 进度条
	private ProgressDialog m_progressDialog;
	// 手机机器码
	private String m_machineCode;
	// app地址
	private String m_appPath = "";
	// 输入的序列号
	private ScProductCode m_productSN = new ScProductCode();
	// 获得的安装码
	private ScProductCode m_installCode = new ScProductCode();
	// 子线程消息传递
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			// In the shown code only RegisterThread sends to this handler, so msg.obj is the
			// RegisterResultEntity it built; the what value is ignored.
			RegisterResultEntity entity = (RegisterResultEntity) msg.obj;
			handRegisterResultEntity(entity);
			super.handleMessage(msg);
		}
	};

	/**
	 * The dialog is closed first, so it goes away whatever the outcome. A network success is not
	 * taken on trust: the returned activation code must also pass the local check against the
	 * install code before it is written.
	 */
	private void handRegisterResultEntity(RegisterResultEntity entity) {
		if (m_progressDialog != null && m_progressDialog.isShowing()) {
			m_progressDialog.dismiss();
		}
		switch (entity.resultCode) {
		case RegisterUtil.SC_REGISTER_STATE_SUCCESS:// 成功
			// 检查激活码，并写入注册码
			int result = RegisterUtil.ScCheckUserSureCode(m_installCode,
					entity.sureCode);
			// On a failed check all three codes are logged and an error is shown; nothing is
			// written and the screen stays open for another try.
			if (RegisterUtil.SC_REGISTER_STATE_SUCCESS != result) {
				VeltebexLog.print("网络传来的激活码有误,序列号："
						+ m_productSN.getProductCode() + "安装码"
						+ m_installCode.getProductCode() + "激活码"
						+ entity.sureCode.getProductCode());
				showMessageDialog("网络传来的激活码有误");
			} else {
				// The serial and the activation code are stored together through the native layer
				// before the screen finishes.
				RegisterUtil.ScWriteRegisterCode(m_appPath, m_productSN,
						entity.sureCode);
				// 注册成功的返回码
				setResult(3);
				finish();
			}
			break;
		case RegisterUtil.SC_REGISTER_STATE_ERROR_HAS_USED:// 序列号已经被注册
			showMessageDialog("这个序列号已经被使用。");
			break;
		case RegisterUtil.SC_REGISTER_STATE_ERROR_NET:// 网络有错
		// A network error and any result code not listed above both show the same "check the
		// network" message.
		default:
			showMessageDialog("请检查网络是否连接，稍后重试");
			break;
		}
	}

	private void initData() {
		TelephonyManager tm = (TelephonyManager) getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The device ID is the machine code passed to the serial check, so initData must run
		// before the button can trigger register().
		m_machineCode = tm.getDeviceId();
		m_appPath = SmartGuider.appPath;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_code_input_activity);
		initData();
		initElements();
		initElementListener();
	}

	private void initElements() {
		m_registerBtn = (Button) findViewById(R.id.product_code_input_activity_register_btn);

		m_productCodeEtx = (EditText) findViewById(R.id.product_code_input_activity_product_code_etx);
	}

	private void initElementListener() {
		m_registerBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				register();
			}
		});
	}

	private void register() {
		// The text is used untrimmed here, so surrounding spaces reach the native check.
		m_productSN.setProductCode(m_productCodeEtx.getText().toString());
		// 检查序列号是否合法
		int result = RegisterUtil.ScCheckUserProductSN(m_machineCode,
				m_appPath, m_productSN, m_installCode);
		// A rejected serial shows an error and no network thread is started.
		if (result != RegisterUtil.SC_REGISTER_STATE_SUCCESS) {
			showMessageDialog("您的序列号有误，请检查");
		} else {
			// The thread starts before the dialog is shown, but its result is queued to this same
			// thread and cannot be handled until this method returns, so the dialog already exists
			// when the handler dismisses it.
			new RegisterThread().start();
			m_progressDialog = ProgressDialog
					.show(ProductCodeInputActivity.this, "", "正在联网注册,请稍后",
							true);
		}
	}

	private void showMessageDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ProductCodeInputActivity.this);
		builder.setMessage(message);
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 联网获取激活码的子线程
	 * 
	 *
	 */
	class RegisterThread extends Thread {
		@Override
		public void run() {
			// 获取授权码
			RegisterResultEntity entity = RegisterUtil.getSureCodeFromNet(
					m_productSN, m_installCode);
			android.os.Message msg = handler.obtainMessage(0, entity);
			handler.sendMessage(msg);
			super.run();
		}
	}
}
