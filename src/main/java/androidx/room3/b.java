/*
 * Proxies the invalidation service over binder a. u0 sends the callback and a name as transaction
 * 1 and returns the int from the reply; N0 sends the callback and an id as transaction 2. Both
 * wait for a reply and recycle both parcels in finally, even when a call fails.
 */
package androidx.room3;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class b
implements IMultiInstanceInvalidationService {
    public IBinder a;

    @Override
    public final void N0(
        IMultiInstanceInvalidationCallback callback, int id) throws RemoteException {

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(IMultiInstanceInvalidationService.K9);
            data.writeStrongInterface(callback);
            data.writeInt(id);

            if (!a.transact(2, data, reply, 0)) {
                throw new RemoteException("Method unregisterCallback is unimplemented.");
            }

            // readException rethrows any exception the service wrote into the reply, before any
            // result is read.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return a;
    }

    @Override
    public final int u0(
        IMultiInstanceInvalidationCallback callback, String name) throws RemoteException {

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(IMultiInstanceInvalidationService.K9);
            data.writeStrongInterface(callback);
            data.writeString(name);

            if (!a.transact(1, data, reply, 0)) {
                throw new RemoteException("Method registerCallback is unimplemented.");
            }

            reply.readException();
            // This is read only after readException has passed.
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
