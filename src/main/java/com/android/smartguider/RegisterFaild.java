/*
 * Expiry screen for the time-limited build. It displays the expiry text, and both its button and
 * the Back key set SmartGuider.EXITFLAG and ask the Application to exit.
 */
package com.android.smartguider;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veltebex.smartguider.application.Application;
import com.veltebex.smartguider.application.BaseActivity;

public class RegisterFaild extends BaseActivity {

	private Button okBtn = null;
	private TextView registerText = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registerfaild);
		
		registerText = (TextView)findViewById(R.id.registerfaild_text);
		okBtn = (Button)findViewById(R.id.registerfaild_btn);
		// Each view is checked for null, so a layout without these ids shows a screen without that
		// view instead of crashing.
		if ( okBtn != null ) {
			okBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {				
					SmartGuider.EXITFLAG = true;
					Application.getInstance().exit();	
				}
			});
		}
		
		if ( registerText != null ) {
			registerText.setText("此版本为限时版免费版，现已到期，请下载新版本，谢谢！");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			SmartGuider.EXITFLAG = true;
			Application.getInstance().exit();
			break;
		default:
			break;
		}
		// The key still reaches the base class, so Back also gets its default handling after the
		// exit request.
		return super.onKeyDown(keyCode, event);
	}
}
