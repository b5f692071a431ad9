/*
 * Shows version details on a screen with no title bar. onCreate makes one call to
 * ScStatus.JniScStatusGetDataVerNum and copies the four strings of the returned DataVersion into
 * four text views from the about layout.
 */
package com.veltebex.smartguider.function;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.android.smartguider.R;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.ScStatus;

public class About extends BaseActivity {
	private TextView mVersion;
	private TextView mDataVersion;
	private TextView mCheckNum;
	private TextView mPublicNum;
	private DataVersion dataVersion;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, or Android throws,
		// so this order is fixed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		
		mVersion = (TextView)findViewById(R.id.About_Version);
		mDataVersion = (TextView)findViewById(R.id.About_Data_Version);
		mCheckNum = (TextView)findViewById(R.id.About_Plan_No);
		mPublicNum = (TextView)findViewById(R.id.About_Pub_No);
		
		dataVersion = ScStatus.JniScStatusGetDataVerNum();
		mVersion.setText(dataVersion.getStrVersion());
		mDataVersion.setText(dataVersion.getStrDataVersion());
		mCheckNum.setText(dataVersion.getStrCheckNum());
		mPublicNum.setText(dataVersion.getStrPublicNum());
	}
}
