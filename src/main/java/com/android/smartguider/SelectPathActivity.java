/*
 * Path selection step. Its button opens the SD card browser for a result, and whatever result code
 * comes back is passed on unchanged as this activity's own result before it finishes.
 */
package com.android.smartguider;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.explorer.SDReaderActivity;

public class SelectPathActivity extends BaseActivity {

	private Button m_selectBtn = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_path);
		init();
	}

	private void init() {
		m_selectBtn = (Button)findViewById(R.id.select_path_select_btn);
		m_selectBtn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SelectPathActivity.this, SDReaderActivity.class);
				startActivityForResult(intent, 0);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is forwarded; the returned Intent is not, and the request code is
		// not checked.
		setResult(resultCode);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back reports result code 3 to the caller, and the base class then handles the key as
			// usual.
			setResult(3);
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
