package com.draroren.navi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface INaviNotifyManager extends IInterface {

    public void registerNaviNotifyListener(INaviNotifyListener callback) throws RemoteException;
    public void unregisterNaviNotifyListener(INaviNotifyListener callback) throws RemoteException;

    public static abstract class Stub extends Binder implements INaviNotifyManager {
        private static final String DESCRIPTOR = "com.draroren.navi.INaviNotifyManager";

        static final int TRANSACTION_registerNaviNotifyListener = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unregisterNaviNotifyListener = (IBinder.FIRST_CALL_TRANSACTION + 1);

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static INaviNotifyManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof INaviNotifyManager) {
                return (INaviNotifyManager) iin;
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
                case TRANSACTION_registerNaviNotifyListener: {
                    data.enforceInterface(DESCRIPTOR);
                    INaviNotifyListener callback = INaviNotifyListener.Stub.asInterface(data.readStrongBinder());
                    this.registerNaviNotifyListener(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterNaviNotifyListener: {
                    data.enforceInterface(DESCRIPTOR);
                    INaviNotifyListener callback = INaviNotifyListener.Stub.asInterface(data.readStrongBinder());
                    this.unregisterNaviNotifyListener(callback);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements INaviNotifyManager {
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
            public void registerNaviNotifyListener(INaviNotifyListener callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerNaviNotifyListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterNaviNotifyListener(INaviNotifyListener callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    mRemote.transact(TRANSACTION_unregisterNaviNotifyListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

}
