/*
 * Binder interface to a module loader service, with calls that report the loader version, query
 * module versions and load modules. Query calls return an int version, and load calls return a
 * wrapped IObjectWrapper. Every method can throw RemoteException because each call crosses a
 * process boundary.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface DynamiteLoader extends IInterface
{  

    int getLoaderVersion()
        throws RemoteException;

    int queryModuleVersion(IObjectWrapper iObjectWrapper, String s, boolean flag)
        throws RemoteException;

    IObjectWrapper loadModule(IObjectWrapper iObjectWrapper, String s, int i)
        throws RemoteException;

    IObjectWrapper loadRemoteModule(IObjectWrapper iObjectWrapper, String s, int i)
        throws RemoteException;

    int queryRemoteModuleVersion(IObjectWrapper iObjectWrapper, String s, boolean flag)
        throws RemoteException;

    IObjectWrapper loadModuleWithTimeout(IObjectWrapper iObjectWrapper, String s, boolean flag, long l)
        throws RemoteException;

    IObjectWrapper loadModuleWithContext(IObjectWrapper iObjectWrapper, String s, int i, IObjectWrapper secondWrapper)
        throws RemoteException;
}
