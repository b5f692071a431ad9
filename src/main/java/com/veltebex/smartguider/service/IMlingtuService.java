package com.veltebex.smartguider.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IMlingtuService extends IInterface {

    public String getVehicle() throws RemoteException;
    public String getTargetDis() throws RemoteException;
    public String getNextRoadName() throws RemoteException;
    public void setNextRoadName(String strName) throws RemoteException;
    public void setVehicle(String strVehicle) throws RemoteException;

    public static abstract class Stub extends Binder implements IMlingtuService {
        private static final String DESCRIPTOR = "com.veltebex.smartguider.service.IMlingtuService";

        static final int TRANSACTION_getVehicle = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getTargetDis = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getNextRoadName = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_setNextRoadName = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_setVehicle = (IBinder.FIRST_CALL_TRANSACTION + 4);

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMlingtuService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IMlingtuService) {
                return (IMlingtuService) iin;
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
                case TRANSACTION_getVehicle: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getVehicle();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getTargetDis: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getTargetDis();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getNextRoadName: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getNextRoadName();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_setNextRoadName: {
                    data.enforceInterface(DESCRIPTOR);
                    final String strName = data.readString();
                    this.setNextRoadName(strName);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setVehicle: {
                    data.enforceInterface(DESCRIPTOR);
                    final String strVehicle = data.readString();
                    this.setVehicle(strVehicle);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IMlingtuService {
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
            public String getVehicle() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getVehicle, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getTargetDis() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getTargetDis, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public String getNextRoadName() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getNextRoadName, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void setNextRoadName(String strName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(strName);
                    mRemote.transact(TRANSACTION_setNextRoadName, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setVehicle(String strVehicle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(strVehicle);
                    mRemote.transact(TRANSACTION_setVehicle, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

}
