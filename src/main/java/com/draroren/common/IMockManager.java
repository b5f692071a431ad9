package com.draroren.common;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMockManager extends IInterface {

    public void registerMockListener(IMockListener listener) throws RemoteException;
    public void unregisterMockListener(IMockListener listener) throws RemoteException;
    public void registerLocationListener(ILocationListener listener) throws RemoteException;
    public void unregisterLocationListener(ILocationListener listener) throws RemoteException;

    public static abstract class Stub extends Binder implements IMockManager {
        private static final String DESCRIPTOR = "com.draroren.common.IMockManager";

        static final int TRANSACTION_registerMockListener = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unregisterMockListener = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_registerLocationListener = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_unregisterLocationListener = (IBinder.FIRST_CALL_TRANSACTION + 3);

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMockManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IMockManager) {
                return (IMockManager) iin;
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
                case TRANSACTION_registerMockListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IMockListener listener = IMockListener.Stub.asInterface(data.readStrongBinder());
                    this.registerMockListener(listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterMockListener: {
                    data.enforceInterface(DESCRIPTOR);
                    IMockListener listener = IMockListener.Stub.asInterface(data.readStrongBinder());
                    this.unregisterMockListener(listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerLocationListener: {
                    data.enforceInterface(DESCRIPTOR);
                    ILocationListener listener = ILocationListener.Stub.asInterface(data.readStrongBinder());
                    this.registerLocationListener(listener);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterLocationListener: {
                    data.enforceInterface(DESCRIPTOR);
                    ILocationListener listener = ILocationListener.Stub.asInterface(data.readStrongBinder());
                    this.unregisterLocationListener(listener);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IMockManager {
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
            public void registerMockListener(IMockListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerMockListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterMockListener(IMockListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(TRANSACTION_unregisterMockListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerLocationListener(ILocationListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(TRANSACTION_registerLocationListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterLocationListener(ILocationListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(TRANSACTION_unregisterLocationListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

}
