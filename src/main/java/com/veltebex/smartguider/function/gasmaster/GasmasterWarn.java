/*
 * Warning screen shown before the gas search, with OK, Cancel and a "don't show again" checkbox.
 * Each checkbox click writes its state at once to the "SharedPreferences-userInfo" store under
 * "SharedPreferences-gas-userInfo". OK opens GasmasterSearch and closes this screen, and Cancel
 * only closes it.
 */
package com.veltebex.smartguider.function.gasmaster;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.BaseActivity;

public class GasmasterWarn extends BaseActivity{
	
	private Button gasWarnOk;
	private Button gasWarnCancel;
	private CheckBox gasCheckBox;
	private SharedPreferences writePreferences;
	private SharedPreferences.Editor gasEditor;

	public boolean cbState;
	private Intent intent;  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.gasmaster_warn);
		gasWarnOk = (Button) findViewById(R.id.gas_warn_ok);
		gasWarnCancel = (Button) findViewById(R.id.gas_warn_cancel);
		
		
		gasWarnOk.setOnClickListener(mOnClickListener);
		gasWarnCancel.setOnClickListener(mCancelClickListener);
		
		//记录用户状态,不再提示
		writePreferences =getSharedPreferences("SharedPreferences-userInfo",0);
		gasEditor = writePreferences.edit();
		
		gasCheckBox =(CheckBox) findViewById(R.id.gas_checkbox);
		gasCheckBox.setOnClickListener(mCheckClickListener);
		
	}
	
	View.OnClickListener mCheckClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			// cbState starts false and changes only when the checkbox is clicked.
			cbState =gasCheckBox.isChecked();
			gasEditor.putBoolean("SharedPreferences-gas-userInfo", cbState);		
			// commit() writes synchronously, so the choice is stored even if the screen closes
			// right after.
			gasEditor.commit();	 
		}	
	};
	

	View.OnClickListener mOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {

			if(cbState){
				
				intent =new Intent(GasmasterWarn.this, GasmasterSearch.class);			
				startActivity(intent);
				
			}else{
				intent =new Intent(GasmasterWarn.this, GasmasterSearch.class);			
				startActivity(intent);
			}		
			finish();
		}
	};

	View.OnClickListener mCancelClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			finish();		
		}
	};
	
}
