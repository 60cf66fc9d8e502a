/*
 * Binder interface for an opaque wrapped object, with a stub base class for local implementations
 * and a proxy for remote binders.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.internal.common.zza;
import com.google.android.gms.internal.common.zzb;

public interface IObjectWrapper extends IInterface {
    public static class ObjectWrapperStub extends zza implements IObjectWrapper {
        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static final class ObjectWrapperProxy extends zzb implements IObjectWrapper {
            ObjectWrapperProxy(IBinder iBinder) {
                super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper");
            }
        }

        /**
         * Returns null when given null. If the binder is in this process and its local interface
         * is an IObjectWrapper, it returns that object without a proxy; otherwise it wraps the
         * binder in a new ObjectWrapperProxy.
         */
        @RecentlyNonNull
        public static IObjectWrapper asInterface(@RecentlyNonNull IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if (queryLocalInterface instanceof IObjectWrapper) {
                return (IObjectWrapper) queryLocalInterface;
            }
            return new ObjectWrapperProxy(iBinder);
        }
    }
}
