/*
 * Sends a(tables) to a remote callback through the held binder a. It writes the interface token
 * first so that the Stub's enforceInterface accepts the parcel.
 */
package androidx.room3;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class a_2
implements IMultiInstanceInvalidationCallback {
    public IBinder a;

    @Override
    public final void a(String[] tables) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(IMultiInstanceInvalidationCallback.J9);
            data.writeStringArray(tables);
            // FLAG_ONEWAY returns without waiting, so no reply or remote exception comes back;
            // only a false result from transact raises here.
            if (!a.transact(1, data, null, IBinder.FLAG_ONEWAY)) {
                throw new RemoteException("Method onInvalidation is unimplemented.");
            }
        } finally {
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return a;
    }
}
