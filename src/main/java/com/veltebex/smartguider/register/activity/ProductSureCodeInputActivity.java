/*
 * Offline registration, second step: shows the install code received in the intent extras, takes
 * an activation code, and checks it natively against that install code. On success it writes the
 * serial and activation code and finishes with result 3. initData must run before initElements,
 * because the TextView displays the install code that initData sets.
 */
package com.veltebex.smartguider.register.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.register.util.RegisterUtil;
import com.veltebex.smartguider.scstructs.ScProductCode;

/**
 * 激活码输入页面
 * 
 */
public class ProductSureCodeInputActivity extends BaseActivity {
	// 安装码TextView
	private TextView m_installCodeTv;
	// 激活码输入EditText
	private EditText m_sureCodeEtx;
	// 确定激活码Button
	private Button m_okBtn;
	// 安装码
	private ScProductCode m_InstallCode = new ScProductCode();
	// 激活码
	private ScProductCode m_SureCode = new ScProductCode();
	// 产品序列号
	private ScProductCode m_productSN = new ScProductCode();
	// 应用文件夹路径
	private String m_appPath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sure_code_input_activity);
		initData();
		initElements();
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		// Without extras, all three codes stay as freshly built objects and m_appPath keeps its
		// initial value.
		if (bundle != null) {
			String install_code = bundle
					.getString(RegisterUtil.KEY_INSTALL_CODE);
			// A null or blank extra leaves the field untouched; a non-blank value is stored as
			// given, not trimmed.
			if (install_code != null && !"".equals(install_code.trim())) {
				m_InstallCode.setProductCode(install_code);
			}

			m_appPath = SmartGuider.appPath;

			String product_code = bundle
					.getString(RegisterUtil.KEY_PRODUCT_CODE);
			if (product_code != null && !"".equals(product_code.trim())) {
				m_productSN.setProductCode(product_code);
			}
		}
	}

	private void initElements() {
		m_installCodeTv = (TextView) findViewById(R.id.sure_code_input_activity_install_code_tv);
		m_installCodeTv.setText(m_InstallCode.getProductCode());

		m_sureCodeEtx = (EditText) findViewById(R.id.sure_code_input_activity_sure_code_etx);
		m_okBtn = (Button) findViewById(R.id.sure_code_input_activity_register_btn);

		m_okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The activation code is taken untrimmed.
				String sureCode = m_sureCodeEtx.getText().toString();
				m_SureCode.setProductCode(sureCode);
				// 检查授权码
				int result = RegisterUtil.ScCheckUserSureCode(m_InstallCode,
						m_SureCode);
				// A failed check leaves the screen open so the user can correct the input.
				if (result != RegisterUtil.SC_REGISTER_STATE_SUCCESS) {
					showMessageDialog("您的输入有误，请检查!");
				} else {
					// 序列号和激活码写入文件中
					RegisterUtil.ScWriteRegisterCode(m_appPath, m_productSN,
							m_SureCode);
					// 注册成功的返回码
					setResult(3);
					finish();
				}
			}
		});
	}

	private void showMessageDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ProductSureCodeInputActivity.this);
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
