// Stand-in for Google Play services' object wrapper as seen from the remote side (the same role
// as IObjectWrapper, which it extends).
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.common.zzb;

public interface RemoteObjectWrapper extends IObjectWrapper {
    final class Stub {
        private static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

        static final class Proxy extends zzb implements RemoteObjectWrapper {
            Proxy(IBinder binder) {
                super(binder, DESCRIPTOR);
            }
        }

        public static RemoteObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof RemoteObjectWrapper ? (RemoteObjectWrapper) local : new Proxy(binder);
        }
    }
}
