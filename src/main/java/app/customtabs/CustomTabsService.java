/*
 * Declares a Binder-based interface with two boolean calls and a client proxy that turns each call
 * into a Parcel transaction on a remote binder. Each proxy method writes the interface token and
 * then its argument, and calls transact with a method code: 2 for warmUpWithFlags and 3 for
 * registerCallback. It then rethrows any remote exception through readException and reads an int
 * reply, where nonzero means true. Both parcels are recycled in finally, so they are released even
 * when transact or readException throws.
 */
package app.customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Interface definition for a Custom Tabs Service.
 */
public interface CustomTabsService extends IInterface {

    boolean registerCallback(CustomTabsCallback callback) throws RemoteException;

    abstract class CustomTabsServiceStub extends Binder implements CustomTabsService {
        /**
         * Base for the transaction codes below; each method sends this value plus a fixed offset,
         * so the receiving side must use the same numbering.
         */
        public static final int NO_TRANSACTION = 0;

        public static class CustomTabsServiceProxy implements CustomTabsService {
            /**
             * Binder of the remote service; every transaction goes through it, and asBinder hands
             * it back.
             */
            public IBinder remote;

            public CustomTabsServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public boolean warmUpWithFlags(long flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean r;
                try {
                    // The token must match what the receiving side checks, or the call is rejected
                    // there.
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    _data.writeLong(flags);
                    boolean _status = this.remote.transact(NO_TRANSACTION + 2, _data, _reply, 0);
                    // The reply is read whether or not the transaction was handled.
                    if (!_status) {
                        int i = NO_TRANSACTION;
                    }
                    _reply.readException();
                    r = (_reply.readInt() != 0 ? true : false);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return r;
            }

            @Override
            public boolean registerCallback(CustomTabsCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean r;
                try {
                    _data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // The cast requires the callback to be a CustomTabsCallback.Stub, which is
                    // itself a binder; any other implementation throws ClassCastException before
                    // anything is sent.
                    _data.writeStrongBinder((CustomTabsCallback.Stub) callback);
                    boolean _status = this.remote.transact(NO_TRANSACTION + 3, _data, _reply, 0);
                    if (!_status) {
                        int i = NO_TRANSACTION;
                    }
                    _reply.readException();
                    r = (_reply.readInt() != 0 ? true : false);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return r;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this proxy, so the object is identified by
                // the binder it wraps.
                return this.remote;
            }
        }
    }

    boolean warmUpWithFlags(long flags) throws RemoteException;

}
