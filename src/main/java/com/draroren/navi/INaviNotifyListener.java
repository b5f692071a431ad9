package com.draroren.navi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface INaviNotifyListener extends IInterface {

    public void onDestinationReceived(int distance, int unit) throws RemoteException;
    public void onNavigateStateChanged(int state, int reason) throws RemoteException;
    public void onBifurCationPointReceived(int driveway, int direction, int cycleCount, int distance, int unit) throws RemoteException;
    public void onCompassChanged(int direction) throws RemoteException;
    public void onRoadNameReceived(String roadName) throws RemoteException;

    public static abstract class Stub extends Binder implements INaviNotifyListener {
        private static final String DESCRIPTOR = "com.draroren.navi.INaviNotifyListener";

        static final int TRANSACTION_onDestinationReceived = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onNavigateStateChanged = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onBifurCationPointReceived = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onCompassChanged = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_onRoadNameReceived = (IBinder.FIRST_CALL_TRANSACTION + 4);

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static INaviNotifyListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof INaviNotifyListener) {
                return (INaviNotifyListener) iin;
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
                case TRANSACTION_onDestinationReceived: {
                    data.enforceInterface(DESCRIPTOR);
                    final int distance = data.readInt();
                    final int unit = data.readInt();
                    this.onDestinationReceived(distance, unit);
                    return true;
                }
                case TRANSACTION_onNavigateStateChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    final int state = data.readInt();
                    final int reason = data.readInt();
                    this.onNavigateStateChanged(state, reason);
                    return true;
                }
                case TRANSACTION_onBifurCationPointReceived: {
                    data.enforceInterface(DESCRIPTOR);
                    final int driveway = data.readInt();
                    final int direction = data.readInt();
                    final int cycleCount = data.readInt();
                    final int distance = data.readInt();
                    final int unit = data.readInt();
                    this.onBifurCationPointReceived(driveway, direction, cycleCount, distance, unit);
                    return true;
                }
                case TRANSACTION_onCompassChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    final int direction = data.readInt();
                    this.onCompassChanged(direction);
                    return true;
                }
                case TRANSACTION_onRoadNameReceived: {
                    data.enforceInterface(DESCRIPTOR);
                    final String roadName = data.readString();
                    this.onRoadNameReceived(roadName);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements INaviNotifyListener {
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
            public void onDestinationReceived(int distance, int unit) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(distance);
                    _data.writeInt(unit);
                    mRemote.transact(TRANSACTION_onDestinationReceived, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onNavigateStateChanged(int state, int reason) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(state);
                    _data.writeInt(reason);
                    mRemote.transact(TRANSACTION_onNavigateStateChanged, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onBifurCationPointReceived(int driveway, int direction, int cycleCount, int distance, int unit) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(driveway);
                    _data.writeInt(direction);
                    _data.writeInt(cycleCount);
                    _data.writeInt(distance);
                    _data.writeInt(unit);
                    mRemote.transact(TRANSACTION_onBifurCationPointReceived, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onCompassChanged(int direction) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(direction);
                    mRemote.transact(TRANSACTION_onCompassChanged, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onRoadNameReceived(String roadName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(roadName);
                    mRemote.transact(TRANSACTION_onRoadNameReceived, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }

}
