/*
 * Binder interface through which a CommonCallbacks listener is registered remotely.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface CallbackRegistrar extends IInterface {
   void register(CommonCallbacks cb) throws RemoteException;
}
