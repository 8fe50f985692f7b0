package com.a.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder side of the update-check interface: the service extends it, and a client turns the binder
 * it is handed into the interface with b.a(binder).
 */
public abstract class b extends Binder implements a {
	static final String DESCRIPTOR = "com.a.a.a";
	static final int TRANSACTION_VERSION_CODE = IBinder.FIRST_CALL_TRANSACTION;

	public b() {
		attachInterface(this, DESCRIPTOR);
	}

	/**
	 * The service itself when it runs in this process, else a proxy that calls it through the
	 * binder.
	 */
	public static a a(IBinder binder) {
		if (binder == null) return null;
		IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local instanceof a) return (a) local;
		return new Proxy(binder);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		if (code != TRANSACTION_VERSION_CODE) return super.onTransact(code, data, reply, flags);
		data.enforceInterface(DESCRIPTOR);
		long versionCode = a(data.readString());
		reply.writeNoException();
		reply.writeLong(versionCode);
		return true;
	}

	private static class Proxy implements a {
		private final IBinder remote;

		Proxy(IBinder remote) {
			this.remote = remote;
		}

		@Override
		public IBinder asBinder() {
			return remote;
		}

		@Override
		public long a(String packageName) throws RemoteException {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				data.writeInterfaceToken(DESCRIPTOR);
				data.writeString(packageName);
				remote.transact(TRANSACTION_VERSION_CODE, data, reply, 0);
				reply.readException();
				return reply.readLong();
			} finally {
				reply.recycle();
				data.recycle();
			}
		}
	}
}
