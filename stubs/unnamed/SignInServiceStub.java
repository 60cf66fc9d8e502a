// Stand-in for Google Play services' binder stub of the sign-in commands: transaction 1 is
// signIn, 2 is signOut.
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SignInServiceStub extends Binder implements SignInCommands {
    private static final String DESCRIPTOR = "unnamed.SignInCommands";

    public SignInServiceStub() {
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1 || code == 2) {
            data.enforceInterface(DESCRIPTOR);
            if (code == 1) {
                signIn();
            } else {
                signOut();
            }
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
