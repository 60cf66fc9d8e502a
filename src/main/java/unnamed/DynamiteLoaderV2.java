/*
 * Second loader binder interface with two load calls; each takes a wrapped object, a module name,
 * an int and a second wrapped object, and returns a wrapped result.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface DynamiteLoaderV2 extends IInterface
{  
	IObjectWrapper loadModuleV2(IObjectWrapper iObjectWrapper, String s, int i, IObjectWrapper secondWrapper)
        throws RemoteException;

    IObjectWrapper loadRemoteModuleV2(IObjectWrapper iObjectWrapper, String s, int i, IObjectWrapper secondWrapper)
        throws RemoteException;
}
