package com.veltebex.smartguider.gps;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.TextView;

import com.android.smartguider.R;
import com.android.smartguider.SmartGuider;
import com.veltebex.smartguider.application.BaseActivity;
import com.veltebex.smartguider.application.MainFrameFunction;
import com.veltebex.smartguider.application.ScApi;
import com.veltebex.smartguider.scstructs.SMG_Point;

import java.util.Calendar;
import java.util.Locale;

/** 
 * This class used to set the GPS
 */
public class Gps extends BaseActivity{
	// GPS view
	private GpsView gpsView = null;
    // Static object for lock
	private static Object mGpsStateLock = new Object(); 
	// GPS info
	private TextView mSpeed = null;
	private TextView mSatellite = null;	
	private TextView mData = null;
	private TextView mTime = null;
	private TextView mLtCode = null;
	// GPS number	
	private int mSatelliteNumber;
	// GPS speed
	private int mSped;
	// Hanlder	
	private Handler mHandler = null;
	// Get width of our screen
	public static int mRectWidth = 0;
	/**
	 * Not read in this class.
	 */
	public int mCortolWeight = 0;
	public int mtest = 0;
	// GPS state
	private boolean mGpsState = true;
	// get the current phone's time
	private Calendar calendar = null;	
	// SCPoint
	private SMG_Point point = null;
	private int mCurGpsState;
	private int mPreGpsState;
	private String poiLTCode;
	private String mDate;
	private String mTima;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the width is zero,them get the screen weight from
		// SmartGuider
		if(mRectWidth==0){
			// Auto decide whether the screen is Horizontal or Vertical
			if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
				// In landscape the stored height is used as the width, so nHeight and nWidth are
				// taken to be portrait-oriented values.
				mRectWidth = SmartGuider.nHeight;
			}else if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
				mRectWidth = SmartGuider.nWidth;
			}	
		}
		// Here must be after mRectWidth
		setContentView(R.layout.gps);
		// The state must be true before the thread starts, or its loop exits at once.
		setGpsState(true);
		// new thread to start 
		new Thread(new checkGpsThread()).start();	
		// Inital the control of Gps
		this.initControl();
	}
	
	/**
	 * Reload the layout when the configuration changes
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig){
		// The layout is rebuilt here, so every view field is looked up again in initControl and
		// the old references are dropped.
		super.onConfigurationChanged(newConfig);
	    // After you have your configuration set you can then setup your View.	
	    this.setContentView(R.layout.gps);       
		// Inital the control of Gps
		this.initControl();
	}
	
	/**
	 * Inital the object and the control of Gps
	 */  
	private void initControl(){
		
		this.point = new SMG_Point();
		this.calendar = Calendar.getInstance(Locale.CHINA);
		this.gpsView = (GpsView) findViewById(R.id.GPS_GpsView);
		this.mSpeed = (TextView) findViewById(R.id.GPS_GpsSpeed_TextView);
		this.mSatellite = (TextView) findViewById(R.id.GPS_GpsNumbers_TextView);		
		this.mData = (TextView) findViewById(R.id.GPS_GpsData_TextView);
		this.mTime = (TextView) findViewById(R.id.GPS_GpsTime_TextView);	
		this.mLtCode = (TextView) findViewById(R.id.GPS_GpsLtCode_TextView);
		
		// Read the GPS info passed in the intent
		Intent intent = getIntent();		
		Bundle bl = intent.getExtras();
		// Throws if the intent has no extras or no "gpsObject" entry; the caller must always pass
		// one.
		GpsInfo gpsInfo = (GpsInfo)bl.getSerializable("gpsObject");
		this.mSatelliteNumber = gpsInfo.getNumber();
		this.mSped = gpsInfo.getSpeed();
		this.mSatellite.setText(this.mSatelliteNumber+"颗");
		this.mSpeed.setText(this.mSped+"Km/h");

		// Here get the GPS state
		this.mPreGpsState = MainFrameFunction.GetGpsState();
		// GPS is on position
		if(mPreGpsState==5){
			ScApi.JniScGetVehiclePos(point);
			poiLTCode = ScApi.JniSCCoord2LTCode(point);
			mDate = gpsInfo.getData();
			mTima = gpsInfo.getTime();
	        this.mData.setText(mDate);
	        this.mTime.setText(mTima);
	        this.mLtCode.setText(poiLTCode);
	        // If null,use the phone's time
	        if(mDate==null){
	        	// calendar is set in initControl before this, so getDate and getTime read the time
	        	// this screen was set up.
	        	mData.setText(this.getDate());
	        }
	        if(mTima==null)
	        	mTime.setText(this.getTime());
			
		}else{	
			// GPS is off position
	        this.mData.setText(this.getDate());
	        this.mTime.setText(this.getTime());				
		}
		
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Messages that arrive after the back key are ignored, because the state check
				// also runs here on the UI thread.
				if(SmartGuider.gpsInfo!=null&&getGpsState()==true){	
					// get the current speed and satellite
					mSatellite.setText(SmartGuider.gpsInfo.getNumber()+"颗");
					mSpeed.setText(SmartGuider.gpsInfo.getSpeed()+"Km/h");
					// get the current gps state
					mCurGpsState = MainFrameFunction.GetGpsState();
					// if the gps state is at position,then get 
					// the time and data
					if(mCurGpsState==5){
						// renew the label and gps info
						if(mCurGpsState!=mPreGpsState){												 
							// The position and its LT code are read only when the state changes
							// into 5, not on every tick.
							ScApi.JniScGetVehiclePos(point);						  
							poiLTCode = ScApi.JniSCCoord2LTCode(point);
							mLtCode.setText(poiLTCode);
						}					 
						// get the time and data to displace the local time
						// and data
						mTime.setText(SmartGuider.gpsInfo.getTime());
						mData.setText(SmartGuider.gpsInfo.getData());
						// get the current time
	                    calendar = Calendar.getInstance(Locale.CHINA);				                    
	                    // if the gps time and data is null,then use the local
	                    // time and data
	    				if(SmartGuider.gpsInfo.getTime()==null)
	    				    mTime.setText(getTime());
	    				// The GPS time and date are set first and then replaced if they are null,
	    				// so a null value never stays shown.
	    				if(SmartGuider.gpsInfo.getData()==null)
	    				    mData.setText(getDate());		                    											
					}else{	
						// if the gps was off position, use local time
						// and data
	                    calendar = Calendar.getInstance(Locale.CHINA);
	                    // mPreGpsState holds the state of the previous tick.
	                    if(mCurGpsState!=mPreGpsState)
	                        mLtCode.setText(R.string.text_gpsltco);
	                    mData.setText(getDate());
	                    mTime.setText(getTime());
					}		           		

					mPreGpsState = mCurGpsState;
					// refush the spectrum
					gpsView.invalidate();
				}							
			}
		};				
	}
	
	/**
	 * Get the time string BY 24 HOURS 
	 */
	private String getTime(){
		String mTime,mHour,mMinute,mSecond;
		int nHour = calendar.get(Calendar.HOUR_OF_DAY);
		int nMinute= calendar.get(Calendar.MINUTE);
		int nSecond= calendar.get(Calendar.SECOND);
		mHour = mMinute = mSecond = "";
		mHour = mHour + nHour;
		mMinute = mMinute + nMinute;
		mSecond = mSecond + nSecond;
		
		// Pads each part to two digits, for example 9:5:3 becomes "09:05:03".
		if(nHour<10) mHour="0"+nHour;
		if(nMinute<10) mMinute="0"+nMinute;
		if(nSecond<10) mSecond="0"+nSecond;
		mTime = mHour+":"+mMinute+":"+mSecond;
		
		return mTime;
	}	

	/**
	 * get the system date data
	 */
	private String getDate(){
		String mDate;
		int nYear = calendar.get(Calendar.YEAR);
		// Calendar months start at 0, so 1 is added; fields are not padded, for example
		// "2024/3/7".
		int nMonth= calendar.get(Calendar.MONTH)+1;
		int nDay= calendar.get(Calendar.DAY_OF_MONTH);
		mDate = nYear+"/"+nMonth+"/"+nDay;
		return mDate;
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// Stop the checking thread and drop pending messages
		setGpsState(false);
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Get key code
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			// Here set the gps state to false
			setGpsState(false);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Checking thread, runs every 500ms while the gps state is true
	 *
	 */
	public class checkGpsThread implements Runnable{
		@Override
		public void run() {
			while(getGpsState()==true){
				try {
					// Set checking within 0.5s
					Thread.sleep(500);
					// The state is checked again after the sleep so no message is posted once back
					// has been pressed during the wait.
					if(getGpsState()==true){
					    mHandler.sendMessage(mHandler.obtainMessage());	
					}else{
						break;
					}
				} catch (InterruptedException e) {
					// An interrupt does not end the loop; only a false state does.
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Set to synchronized state
	 * @param state the state that want to set
	 */
	private void setGpsState(boolean state){
		// The lock is static and so shared by all instances, while the flag belongs to each
		// instance.
		synchronized (mGpsStateLock) {
			mGpsState = state;
		}
	}

	/**
	 * Get the gps state
	 * @return
	 */
	private boolean getGpsState(){
		synchronized (mGpsStateLock) {
		   return mGpsState;
		}
	}
}
