package com.draroren.common;

import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

public class MockService{

    private static final String TAG = MockService.class.getSimpleName();
    private static final boolean DEBUG = true;
	
	private Context mContext =null;
	private Instrumentation mInstrumentation=null;
	private Display mDefaultDisplay = null;
	
 	private IMockManager mMockManager = null;
	
	private int mScreenWidth = 0;
    private int mScreenHeight = 0;
	private ILocationListener mLocationListener;

	
	private IMockListener mMockListener = new IMockListener.Stub() {
		@Override
        public void onTouchEventReceived(String eventInfo) throws RemoteException{
            if (DEBUG) Log.d(TAG, "onTouchEventReceived, event=" + eventInfo);
            injectTouchEvent(eventInfo);
        }

        @Override
        public void onKeyEventReceived(final String eventinfo) throws RemoteException{
             
        }
	};
	
	public MockService(Context context){
	    if (DEBUG) Log.d(TAG, "new MockService, pid=" + android.os.Process.myPid());
	    
	    mContext = context;
		mInstrumentation = new Instrumentation();
		WindowManager mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mDefaultDisplay = mWindowManager.getDefaultDisplay();
	}

	public synchronized void start(){
		if (DEBUG) Log.d(TAG, "MockService start");
		
	    // Since Android 5 a service is bound only by an explicit intent: name the host offering it.
	    Intent intent = new Intent(IMockManager.class.getName());
	    ResolveInfo host = mContext.getPackageManager().resolveService(intent, 0);
	    if (host != null) {
	    	mContext.bindService(intent.setPackage(host.serviceInfo.packageName),
								mConnection, Context.BIND_AUTO_CREATE);
	    }
	}	

	public synchronized void stop(){
		if (DEBUG) Log.d(TAG, "MockService stop");
			
		try {		
			if (mMockManager != null) {
				if (mMockListener != null) {
					mMockManager.unregisterMockListener(mMockListener);
				}
				if (mLocationListener != null) {
					mMockManager.unregisterLocationListener(mLocationListener);
				}			
			}

			mContext.unbindService(mConnection);
			
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e(TAG, "mMockManager unbindService failed");
		}
	}
	
    
    public ILocationListener getLocationListener() {
		return mLocationListener;
	}

	public void setLocationListener(ILocationListener locationListener) {
		mLocationListener = locationListener;
	}



	private ServiceConnection mConnection = new ServiceConnection() {
        	public void onServiceConnected(ComponentName name, IBinder service) {
        		if (DEBUG) Log.d(TAG, "onServiceConnected:name = " + name + " service = " + service);
        		mMockManager = IMockManager.Stub.asInterface(service);
        		if (null != mMockManager) {
         			try {
         				if(mMockListener !=null) {
        					mMockManager.registerMockListener(mMockListener);
						}

						if(null != mLocationListener) {
        					mMockManager.registerLocationListener(mLocationListener);
						}
         			} catch (RemoteException e) {
        				e.printStackTrace();
        				Log.e(TAG, "MockManager registerCallback MockListener failed");	
	        			}
        		}
       		 }
	        
	        public void onServiceDisconnected(ComponentName name) {
	            if (DEBUG) Log.d(TAG, "onServiceDisconnected = " + name);
	            if (null != mMockManager) {
	            	mContext.unbindService(this);
	            }
	            mMockManager = null;
	        }
	 };


	// Message layout: 4-digit x, 4-digit y, 1-char action ("1" down, "2" move, "0" up), 1 trailing char
	private void injectTouchEvent(String touchMessage){
		try{
		int keyX = Integer.parseInt(touchMessage.substring(0, 4));
		int keyY = Integer.parseInt(touchMessage.substring(4, 8));
		String type = touchMessage.substring(8,9);
		String end=touchMessage.substring(9,10);
		mScreenWidth = mDefaultDisplay.getWidth();
		mScreenHeight = mDefaultDisplay.getHeight();
		
		if(type.equals("1")||type.equals("2")){
				if(mScreenHeight>mScreenWidth){
					double rate=(double)mScreenHeight /mScreenWidth;
					double rate2=mScreenWidth /rate;
					int gap=(int)(mScreenHeight-rate2)/2;
					int keyY1=keyX*1;
					if(keyX>=gap&&keyX<=gap+rate2){
					int x=(int)((keyX-gap)*rate);
					int y=(int)(keyY*rate);
					if(type.equals("1")){
						mInstrumentation.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
										SystemClock.uptimeMillis(),MotionEvent.ACTION_DOWN,
										x,y, 0));
					}else{
						mInstrumentation.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
										SystemClock.uptimeMillis(),MotionEvent.ACTION_MOVE,
										x,y, 0));
					}
					}
				}else if(type.equals("1")){
					mInstrumentation.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
									SystemClock.uptimeMillis(),MotionEvent.ACTION_DOWN,
									keyX,
									keyY, 0));
				}else{
					mInstrumentation.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
										SystemClock.uptimeMillis(),MotionEvent.ACTION_MOVE,
										keyX,
										keyY, 0));
				}

		}
		if(type.equals("0")){
			mInstrumentation.sendPointerSync(MotionEvent.obtain(SystemClock.uptimeMillis(),
						SystemClock.uptimeMillis(),MotionEvent.ACTION_UP,
						keyX,
						keyY, 0));
			}
		}catch(Exception e){
			e.printStackTrace();
			}
		}

}
