/*
 * Defines the binder callback through which a list of invalidated table names reaches another
 * process, along with a receiving Stub and a no-op Default. The Stub decodes transactions: code 1
 * carries a string array that is passed to a, the interface query returns the descriptor, and
 * unknown codes fall through to Binder. The a_2 proxy writes the same descriptor and code 1, so
 * both sides must keep J9 and the transaction numbering in step.
 */
package androidx.room3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.RestrictTo;

@RestrictTo
public interface IMultiInstanceInvalidationCallback extends IInterface {
    /**
     * Replacing '$' with '.' yields the dotted name
     * androidx.room3.IMultiInstanceInvalidationCallback, which both sides use as the interface
     * token.
     */
    String J9 = "androidx$room3$IMultiInstanceInvalidationCallback".replace('$', '.');

    void a(String[] tables) throws RemoteException;

    abstract class Stub extends Binder implements IMultiInstanceInvalidationCallback {

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = IMultiInstanceInvalidationCallback.J9;
            if (code >= 1 && code <= 0xFFFFFF) {                       // FIRST_CALL_TRANSACTION..LAST_CALL_TRANSACTION
                data.enforceInterface(descriptor);
            }

            if (code == 0x5f4e5446) {                                   // INTERFACE_TRANSACTION
                reply.writeString(descriptor);
                return true;
            }
            if (code == 0xFFFFFF) {                                     // LAST_CALL_TRANSACTION
                reply.writeNoException();
                reply.writeInt(1);
                return true;
            }

            switch (code) {
                case 1:                                     // onInvalidation(String[] tables)
                    // No reply is written here, because the proxy sends this call one-way with a
                    // null reply parcel.
                    String[] strings = data.createStringArray();
                    ((MultiInstanceInvalidationClient$invalidationCallback$1) this).a(strings);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }
    }

    class Default implements IMultiInstanceInvalidationCallback {
        @Override
        public final void a(String[] tables) {
        }

        @Override
        public final IBinder asBinder() {
            // Default holds no binder, so asBinder gives null.
            return null;
        }
    }
}
