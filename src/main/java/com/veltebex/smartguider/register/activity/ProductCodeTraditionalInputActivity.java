/*
 * Offline registration, first step: the trimmed serial is checked locally in the same way as on
 * the online screen, but there is no network request. The install code and serial go to
 * ProductSureCodeInputActivity, where the user enters the activation code by hand. When that
 * screen returns, this one closes and passes on result code 3 only when the child reported
 * success.
 */
package com.veltebex.smartguider.register.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.register.util.RegisterUtil;
import com.veltebex.smartguider.scstructs.ScProductCode;

/**
 * 离线注册 产品代码输入页面
 * 
 * 
 */
public class ProductCodeTraditionalInputActivity extends BaseActivity {
	// 产品注册按钮
	private Button m_registerBtn;
	// 产品序列号输入框
	private EditText m_productCodeEtx;
	// 手机机器码
	private String m_machineCode;
	// app地址
	private String m_appPath = "";
	// 输入的序列号
	private ScProductCode m_productSN = new ScProductCode();
	// 获得的安装码
	private ScProductCode m_installCode = new ScProductCode();

	private void initData() {
		m_appPath = SmartGuider.appPath;

		TelephonyManager tm = (TelephonyManager) getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The device ID is the machine code for the serial check, so it must be set before
		// register() runs.
		m_machineCode = tm.getDeviceId();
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
		// This screen reuses the online screen's layout and only changes the button label.
		m_registerBtn.setText("确定");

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
		// Blank or whitespace-only input, such as "   ", trims to empty and shows the error
		// without calling the native check.
		if(!("".equals(m_productCodeEtx.getText().toString().trim()))){
			// The trimmed value is stored, so leading and trailing spaces never reach the check or
			// the next screen.
			m_productSN.setProductCode(m_productCodeEtx.getText().toString().trim());
			// 检查序列号是否合法
			int result = RegisterUtil.ScCheckUserProductSN(m_machineCode,
					m_appPath, m_productSN, m_installCode);
			if (result != RegisterUtil.SC_REGISTER_STATE_SUCCESS) {
				showMessageDialog("您的输入有误，请检查");
			} else {
				// 跳转至激活码输入界面
				Bundle bundle = new Bundle();
				// The install code was filled by ScCheckUserProductSN just above; the keys come
				// from RegisterUtil so the next screen can read both values back under the same
				// names.
				bundle.putString(RegisterUtil.KEY_INSTALL_CODE,
						m_installCode.getProductCode());
				bundle.putString(RegisterUtil.KEY_PRODUCT_CODE,
						m_productSN.getProductCode());
				Intent intent = new Intent(
						ProductCodeTraditionalInputActivity.this,
						ProductSureCodeInputActivity.class);
				intent.putExtras(bundle);
				// The request code 0 is never checked in onActivityResult.
				startActivityForResult(intent, 0);
			}
		}else{
			showMessageDialog("您的输入有误，请检查");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 3 表示激活码输入页面注册成功
		if (resultCode == 3) {
			setResult(3);
		}
		finish();
	}

	private void showMessageDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ProductCodeTraditionalInputActivity.this);
		builder.setMessage(message);
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
}
