package remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** Binder interface between MainService and ProtectService (written as AIDL would generate it). */
public interface RemoteService extends IInterface {
    String DESCRIPTOR = "remote.RemoteService";

    void promoteToForeground();

    abstract class RemoteServiceStub extends Binder implements RemoteService {
        static final int TRANSACTION_PROMOTE = IBinder.FIRST_CALL_TRANSACTION;

        public RemoteServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static RemoteService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteService) {
                return (RemoteService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_PROMOTE) {
                data.enforceInterface(DESCRIPTOR);
                promoteToForeground();
                if (reply != null) {
                    reply.writeNoException();
                }
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements RemoteService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void promoteToForeground() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_PROMOTE, data, reply, 0);
                    reply.readException();
                } catch (RemoteException e) {
                    throw new IllegalStateException(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
