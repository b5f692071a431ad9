/*
 * Shows a login form prefilled with the stored credentials and runs the login call on a background
 * thread. The result code returned by LocationShareUtil comes back to the UI thread as a Handler
 * message. Code 0 opens LocationShareMainActivity and finishes this screen. Codes 1, -1 and -2
 * re-enable the login button, close the progress dialog and show an error. Pressing back while the
 * dialog is up sets the running thread's flag in m_threadFlags to false, so that thread's result
 * is dropped. Each clear button is shown only while its field holds text.
 */
package com.veltebex.smartguider.location_share.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.location_share.entity.LocationShareUserItem;
import com.veltebex.smartguider.location_share.util.LocationShareUtil;

import java.util.Hashtable;

/**
 * 
 * 类描述：登录页面
 * 
 */
public class LoginInputActivity extends BaseActivity
{
	private Button m_loginBtn;
	private Button m_registerBtn;
	private EditText m_accountEtx;
	private EditText m_passwordEtx;
	private Button m_clearUserNameBtn;// 清除用户名按钮

	private Button m_clearPasswordBtn;// 清除密码按钮

	private ProgressDialog m_progressDialog;
	private Toast m_toast;

	private Thread m_currentThread;
	/**
	 * Maps each started LoginThread to whether its result should still be posted; the back-key
	 * listener sets false, and a thread that finds false removes its own entry.
	 */
	private Hashtable<Thread, Boolean> m_threadFlags = new Hashtable<Thread, Boolean>();
	private Context context;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.location_share_login_input);
		initElements();
		initListener();
		// When sharing is already running and the session was not taken over by a login elsewhere,
		// the form is skipped; finishing here keeps it off the back stack.
		if(LocationShareMainActivity.g_locationShareIsRunning&&!LocationShareMainActivity.isLoginInotherPlace){
    		Intent intent = new Intent(context,LocationShareMainActivity.class);
    		startActivity(intent);
    		finish();
    	}
	}

	/**
	 * 初始化单独控件
	 */
	private void initElements() {
		m_loginBtn = (Button) findViewById(R.id.location_share_login_input_login_btn);
		m_registerBtn = (Button) findViewById(R.id.location_share_login_input_register_btn);
		m_accountEtx = (EditText) findViewById(R.id.location_share_login_input_account_etx);
		m_passwordEtx = (EditText) findViewById(R.id.location_share_login_input_password_etx);
		m_clearUserNameBtn = (Button) findViewById(R.id.location_share_login_input_clear_username_btn);
		m_clearPasswordBtn = (Button) findViewById(R.id.location_share_login_input_clear_password_btn);
		
		// The trim() calls below need both stored fields to be non-null; whitespace-only values
		// count as empty here, unlike the untrimmed length test in the watchers.
		LocationShareUserItem item = LocationShareUtil.getInstance().getUserLoginInfo(context);
		m_accountEtx.setText(item.username);
		m_passwordEtx.setText(item.password);
		if (item.username.trim().length() <= 0) {
			m_clearUserNameBtn.setVisibility(View.INVISIBLE);
		}
		else {
			m_clearUserNameBtn.setVisibility(View.VISIBLE);
		}
		
		if (item.password.trim().length() <= 0) {
			m_clearPasswordBtn.setVisibility(View.INVISIBLE);
		}
		else {
			m_clearPasswordBtn.setVisibility(View.VISIBLE);
		}
	}
  
	/**
	 * Clicking a clear button calls setText(""), which fires this watcher and hides that same
	 * button, so no extra hiding step is needed.
	 */
	private TextWatcher passwordWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String tempStr = s.toString();
			if (tempStr.length() > 0) {
				m_clearPasswordBtn.setVisibility(View.VISIBLE);
			}
			else {
				m_clearPasswordBtn.setVisibility(View.INVISIBLE);
			}
		}
	};

	private TextWatcher usernameWatcher  = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String tempStr = s.toString();
			if (tempStr.length() > 0) {
				m_clearUserNameBtn.setVisibility(View.VISIBLE);
			}
			else {
				m_clearUserNameBtn.setVisibility(View.INVISIBLE);
			}
		}
	};
	
	/**
	 * 初始化监听
	 */
	private void initListener() {
		m_accountEtx.addTextChangedListener(usernameWatcher );
		m_passwordEtx.addTextChangedListener( passwordWatcher );

		// Runs on both gaining and losing focus, putting the cursor after the last character.
		m_accountEtx.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			public void onFocusChange(View view, boolean isFocused){
				int position = m_accountEtx.getText().toString().length();
				m_accountEtx.setSelection(position);
			}
		});
		m_passwordEtx.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			public void onFocusChange(View view, boolean isFocused){
				int position = m_passwordEtx.getText().toString().length();
				m_passwordEtx.setSelection(position);
			}
		});

		m_clearUserNameBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				m_accountEtx.setText("");
			}
		});

		m_clearPasswordBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				m_passwordEtx.setText("");
			}
		});
		
		m_loginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabled until an error handler or the back-key cancel re-enables it, so
				// repeated taps cannot start a second login thread.
				m_loginBtn.setEnabled(false);
				createProgressDialog(getResources().getString(
						R.string.location_share_login_processing));
				m_currentThread = new LoginThread();
				// The flag is stored before start() so run() always finds an entry for its own
				// thread when it checks.
				m_threadFlags.put(m_currentThread, true);
				m_currentThread.start();
			}
		});
		
		m_registerBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LoginInputActivity.this,RegisterActivity.class);
				startActivity(intent);
			}
		});
	}

	private void createProgressDialog(String message) {
		// The dialog is indeterminate, and the only cancel path is the key listener below.
		m_progressDialog = ProgressDialog.show(context, "", message, true);
		DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						if (m_progressDialog != null && m_progressDialog.isShowing()) {
							// Marks only the current thread as cancelled; it keeps running
							// login(), but its result is discarded in run().
							m_threadFlags.put(m_currentThread, false);
							m_progressDialog.dismiss();
							m_loginBtn.setEnabled(true);
							// Returning true consumes the back press so it is not handled a second
							// time after the dialog is already dismissed.
							return true;
						}
						return false;
					default:
						return false;
				}
			}
			
		};
		m_progressDialog.setOnKeyListener(keyListener);
	}

	/**
	 * The field is created with the activity on the main thread, so handleMessage runs there.
	 * msg.what is the int returned by login().
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					HandleLoginInfoError();
					break;
				case 0:
					HandleLoginSuccess();
					break;
				case -1:
					HandleNetError();
					break;
				case -2:
					m_loginBtn.setEnabled(true);
					HandleLoginProgressDismiss();
					showErrorTost("服务器错误");
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}

	};

	private void HandleLoginInfoError() {
		m_loginBtn.setEnabled(true);
		HandleLoginProgressDismiss();
		// A new Toast is created on each call, unlike showErrorTost, which reuses one.
		Toast toast = Toast.makeText(this, getResources().getString(
				R.string.location_share_login_info__error), Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	private void HandleLoginSuccess() {
		// Clearing the flag lets the redirect test in onCreate succeed on later launches while
		// sharing runs.
		LocationShareMainActivity.isLoginInotherPlace = false;
		Intent startIntent = new Intent(LoginInputActivity.this,LocationShareMainActivity.class);
		startActivity(startIntent);
		HandleLoginProgressDismiss();
		finish();
	}

	private void showErrorTost(String error)
	{
		// Reusing one Toast makes a new error replace the one on screen instead of queuing behind
		// it.
		if( null == m_toast )
		{
			m_toast = Toast.makeText( context, error, Toast.LENGTH_LONG);
			m_toast.setGravity( Gravity.CENTER, 0, 0 );
			m_toast.show();
		}
		else
		{
			m_toast.cancel();
			m_toast.setText( error );
			m_toast.show();
		}
	}
	
	private void HandleNetError() {
		m_loginBtn.setEnabled(true);
		HandleLoginProgressDismiss();
		showErrorTost(getResources().getString(R.string.location_share_login_net__error));
	}

	private void HandleLoginProgressDismiss() {
		if (m_progressDialog != null) {
			m_progressDialog.dismiss();
		}
	}

	private class LoginThread extends Thread {

		@Override
		public void run() {
			int result = login();
			// A thread cancelled by back posts nothing; only its map entry is removed.
			if (m_threadFlags.get(this) == true) {
				handler.sendMessage(handler.obtainMessage(result));
			} else {
				m_threadFlags.remove(this);
			}
		}
	}
	
    private int login()
    {
        String account = m_accountEtx.getText().toString();
        String password = m_passwordEtx.getText().toString();

        LocationShareUserItem user = new LocationShareUserItem();
        user.username = account;
        user.password = password;

        // Saving before the call stores the typed credentials even if login fails. The second save
        // writes the same object again after login(user) has run.
        LocationShareUtil.getInstance().saveUser(this,user);

        int loginResult = LocationShareUtil.getInstance().login(user);

    	LocationShareUtil.getInstance().saveUser(this,user);
        return loginResult;
    }
}
