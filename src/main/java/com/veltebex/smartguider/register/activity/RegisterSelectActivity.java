package com.veltebex.smartguider.register.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.BaseActivity;

/**
 * 注册方式选择页面：在线激活或离线注册
 * 
 * 
 */
public class RegisterSelectActivity extends BaseActivity {
	// 注册成功的返回码
	private static final int REGISTER_SUCCESS = 3;
	// 在线激活
	private static final int QUICK_REGISTER = 0;
	// 离线注册
	private static final int TRADITIONAL_REGISTER = 1;
	// 在线激活按钮
	private Button m_quickBtn;
	// 离线注册按钮
	private Button m_traditionalBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_select_activity);
		initElements();
		initElementListener();
	}

	private void initElements() {
		m_quickBtn = (Button) findViewById(R.id.register_select_quick_btn);
		m_traditionalBtn = (Button) findViewById(R.id.register_select_traditional_btn);
	}

	private void initElementListener() {
		m_quickBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterSelectActivity.this,
						ProductCodeInputActivity.class);
				startActivityForResult(intent, QUICK_REGISTER);
			}
		});
		m_traditionalBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterSelectActivity.this,
						ProductCodeTraditionalInputActivity.class);
				startActivityForResult(intent, TRADITIONAL_REGISTER);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 注册成功则将结果返回给调用者；否则留在本页面重新选择
		if (resultCode == REGISTER_SUCCESS) {
			setResult(REGISTER_SUCCESS);
			finish();
		}
	}
}
