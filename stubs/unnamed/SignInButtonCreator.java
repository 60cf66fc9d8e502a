// Stand-in for Google Play services' remote sign-in button factory interface.
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.internal.SignInButtonConfig;

public interface SignInButtonCreator extends IInterface {
    RemoteObjectWrapper createSignInButton(RemoteObjectWrapper context, SignInButtonConfig config) throws RemoteException;
}
