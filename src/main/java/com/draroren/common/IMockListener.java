package com.draroren.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMockListener extends IInterface {

    public void onTouchEventReceived(final String eventinfo)  throws RemoteException;
	public void onKeyEventReceived(final String eventinfo)  throws RemoteException;
	
    public static abstract class Stub extends Binder implements IMockListener {
        private static final String DESCRIPTOR = "com.draroren.common.IMockListener";

        static final int TRANSACTION_onTouchEventReceived = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_onKeyEventReceived = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMockListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IMockListener) {
                return (IMockListener) iin;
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
                case TRANSACTION_onTouchEventReceived: {
                    data.enforceInterface(DESCRIPTOR);
                    final String eventinfo = data.readString();
                    this.onTouchEventReceived(eventinfo);
                    return true;
                }
				case TRANSACTION_onKeyEventReceived: {
                    data.enforceInterface(DESCRIPTOR);
                    final String eventinfo = data.readString();
                    this.onKeyEventReceived(eventinfo);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IMockListener {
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
            public void onTouchEventReceived(String eventinfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(eventinfo);
                    mRemote.transact(TRANSACTION_onTouchEventReceived, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

			@Override
            public void onKeyEventReceived(String eventinfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(eventinfo);
                    mRemote.transact(TRANSACTION_onKeyEventReceived, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
			
		}
    }
	
}
