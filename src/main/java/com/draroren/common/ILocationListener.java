package com.draroren.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILocationListener extends IInterface {

    public void onGpsDataReceived(final String gpsInfo)  throws RemoteException;
	
    public static abstract class Stub extends Binder implements ILocationListener {
        private static final String DESCRIPTOR = "com.draroren.common.ILocationListener";

        static final int TRANSACTION_onGpsDataReceived = (IBinder.FIRST_CALL_TRANSACTION);

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILocationListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ILocationListener) {
                return (ILocationListener) iin;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onGpsDataReceived: {
                    data.enforceInterface(DESCRIPTOR);
                    final String gpsInfo = data.readString();
                    this.onGpsDataReceived(gpsInfo);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ILocationListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

		    @Override
            public void onGpsDataReceived(String gpsInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(gpsInfo);
                    mRemote.transact(TRANSACTION_onGpsDataReceived, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
		}
    }
	
}
