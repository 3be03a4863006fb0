/*
 * Client side of a Binder interface with two calls, registerCallback and warmUp. Stub.Proxy wraps
 * a remote IBinder and turns each call into a synchronous transact. It writes the interface
 * descriptor and one argument into a request parcel, reads any remote exception, then reads an int
 * reply where nonzero means true. Both parcels come from the pool and are recycled in finally,
 * whether the call succeeds or throws.
 */
package customtabs.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.customtabs.ICustomTabsCallback;

public interface CustomTabsService extends IInterface {
    public boolean registerCallback(ICustomTabsCallback callback) throws RemoteException;

    public boolean warmUp(long value) throws RemoteException;

    public static abstract class Stub extends Binder implements CustomTabsService {
        public static final int ID_DEFAULT = 0;

        public static class Proxy implements CustomTabsService {
            /**
             * Every call goes through this binder, and asBinder returns it unchanged.
             */
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean registerCallback(ICustomTabsCallback callback) throws RemoteException {
                int n = 0;
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // The callback must be an ICustomTabsCallback.Stub, because it is cast to one.
                    // Any other implementation fails the cast before anything is sent, and the
                    // finally block still recycles both parcels.
                    parcel.writeStrongBinder((ICustomTabsCallback.Stub) callback);
                    // Flags 0 make the call wait until the reply parcel is filled.
                    this.remote.transact(3, parcel, parcel2, 0);
                    // Rethrows an exception the remote side wrote, before any result is read.
                    parcel2.readException();
                    boolean bl = false;
                    n = parcel2.readInt();
                    if (n != 0) {
                        bl = true;
                    }
                    return bl;
                }
                finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }

            @Override
            public boolean warmUp(long l) throws RemoteException {
                int n = 0;
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    parcel.writeLong(l);
                    // Transaction code 2 here, against 3 in registerCallback, tells the two calls
                    // apart on the receiving side.
                    this.remote.transact(2, parcel, parcel2, 0);
                    parcel2.readException();
                    boolean bl = false;
                    n = parcel2.readInt();
                    if (n != 0) {
                        bl = true;
                    }
                    return bl;
                }
                finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
            }
        }

    }

}
