package com.veltebex.smartguider.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * 实现IMVeltebexService接口，处理service的服务请求
 *
 */
public class SmartguiderService extends Service {
	public static final String TAG = "SmartguiderService";

	/**
	 * Binder handed to bound clients; the vehicle string lives only as long as this service
	 * instance and starts empty; the next road and the distance left come from SmartguiderServiceAPI.
	 */
	private IBinder mBinder = new IMlingtuService.Stub() {
		private  String strReturn =null;
		private volatile String strVehicleName  =new String("");
		
		// 远程服务的实现方法，远程服务调用结果在此返回
		@Override
		public String getVehicle() throws RemoteException {
			return strVehicleName;
		}
		// 远程服务的实现方法，远程服务调用结果在此返回
		@Override
		public String getTargetDis() throws RemoteException {
			return SmartguiderServiceAPI.getTargetDis();
		}
		// 远程服务的实现方法，远程服务调用结果在此返回
		@Override
		public String getNextRoadName() throws RemoteException {
			return SmartguiderServiceAPI.getNextRoadName();
		}
		@Override
		public void setNextRoadName(String strName) throws RemoteException {
			SmartguiderServiceAPI.setNextRoadName(strName);
		}
		@Override
		public void setVehicle(String strVehicle) throws RemoteException {
			strVehicleName=strVehicle;
		}
		

	};

	// 远程服务回调
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
	
}
