/*
 * Client-side proxy for a remote sign-in button creator. It writes the context wrapper and config
 * into a request parcel, passes it with code 2, and wraps the binder from the reply as a
 * RemoteObjectWrapper.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.SignInButtonConfig;
import com.google.android.gms.internal.base.zab;
import com.google.android.gms.internal.base.zad;

public final class SignInButtonCreatorProxy extends zab implements SignInButtonCreator {
   SignInButtonCreatorProxy(IBinder binder) {
      super(binder, "com.google.android.gms.common.internal.ISignInButtonCreator");
   }

   public final RemoteObjectWrapper createSignInButton(RemoteObjectWrapper context, SignInButtonConfig config) throws RemoteException {
      Parcel data = this.zaa();
      zad.zaa(data, context);
      zad.zaa(data, config);
      Parcel reply = this.zaa(2, data);
      RemoteObjectWrapper button = RemoteObjectWrapper.Stub.asInterface(reply.readStrongBinder());
      // The reply is recycled only after its binder has been read; reading after recycling would
      // use a released parcel.
      reply.recycle();
      return button;
   }
}
