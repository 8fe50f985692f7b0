package com.a.a;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The store app's update-check service: the newest version code the store knows for a package,
 * -1 when it knows none.
 */
public interface a extends IInterface {
	long a(String packageName) throws RemoteException;
}
