package com.draroren.navi;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

public class NaviNotifyService extends Service {    

    private static final String TAG = NaviNotifyService.class.getSimpleName();
    private static final boolean DEBUG = true;

    private final RemoteCallbackList<INaviNotifyListener> mNaviNotifyListeners = new RemoteCallbackList<INaviNotifyListener>();

    private final IBinder mLocalBinder = new LocalBinder();	
	
	public class LocalBinder extends Binder {
		public NaviNotifyService getService() {
			return NaviNotifyService.this;
		}
	}

   @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_REDELIVER_INTENT; 
    }

   @Override
   public IBinder onBind(Intent intent) {
		if (DEBUG) Log.d(TAG, "onBind");
       
       	if (intent.getAction()!=null&&intent.getAction().equals(INaviNotifyManager.class.getName())) {
			return mRemoteBinder;
		} else {
			return mLocalBinder;
		}
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (DEBUG) Log.d(TAG, "onDestroy()");

        if (null != mNaviNotifyListeners) {
            mNaviNotifyListeners.kill();
        }
    }

    private final INaviNotifyManager.Stub mRemoteBinder = new INaviNotifyManager.Stub() {
        @Override
        public void registerNaviNotifyListener(INaviNotifyListener callback) throws RemoteException {
            if (callback != null) {
                mNaviNotifyListeners.register(callback);
            }
        }

        @Override
        public void unregisterNaviNotifyListener(INaviNotifyListener callback) throws RemoteException {
            if (callback != null) {
                mNaviNotifyListeners.unregister(callback);
            }
        }
    };

	public void notifyDestination(int distance, int unit) throws RemoteException {
		final int N = mNaviNotifyListeners.beginBroadcast();  
		for (int i=0; i<N; i++) {  
        		try{
        	        	mNaviNotifyListeners.getBroadcastItem(i).onDestinationReceived(distance,unit);
        		}catch(RemoteException e) {
            			Log.e(TAG, "notifyDestination failed : " + e.getMessage());  
        		}
		}
		mNaviNotifyListeners.finishBroadcast();
	}

	public void notifyNavigateState(int state,int reason) throws RemoteException {
		final int N = mNaviNotifyListeners.beginBroadcast();  
		for (int i=0; i<N; i++) {  
        		try{
        	        	mNaviNotifyListeners.getBroadcastItem(i).onNavigateStateChanged(state,reason);
        		}catch(RemoteException e) {
            			Log.e(TAG, "notifyNavigateState failed : " + e.getMessage());  
        		}
		}
		mNaviNotifyListeners.finishBroadcast();
	}

	public void notifyBifurCationPoint(int driveway,int direction,int cycleCount,int distance,int unit) throws RemoteException {
		final int N = mNaviNotifyListeners.beginBroadcast();  
		for (int i=0; i<N; i++) {  
        		try{
        	        	mNaviNotifyListeners.getBroadcastItem(i).onBifurCationPointReceived(driveway,direction,cycleCount,distance,unit);
        		}catch(RemoteException e) {
            			Log.e(TAG, "notifyBifurCationPoint failed : " + e.getMessage());  
        		}
		}
		mNaviNotifyListeners.finishBroadcast();
	}

	public void notifyCompass(int direction) throws RemoteException {
		final int N = mNaviNotifyListeners.beginBroadcast();  
		for (int i=0; i<N; i++) {  
        		try{
        	        	mNaviNotifyListeners.getBroadcastItem(i).onCompassChanged(direction);
        		}catch(RemoteException e) {
            			Log.e(TAG, "notifyCompass failed : " + e.getMessage());  
        		}
		}
		mNaviNotifyListeners.finishBroadcast();
	}

	public void notifyRoadName(String roadName) throws RemoteException {
		final int N = mNaviNotifyListeners.beginBroadcast();  
		for (int i=0; i<N; i++) {  
        		try{
        	        	mNaviNotifyListeners.getBroadcastItem(i).onRoadNameReceived(roadName);
        		}catch(RemoteException e) {
            			Log.e(TAG, "notifyRoadName failed : " + e.getMessage());  
        		}
		}
		mNaviNotifyListeners.finishBroadcast();
	}
	
 }
