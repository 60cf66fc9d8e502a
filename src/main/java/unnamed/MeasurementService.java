/*
 * Declares the operations a measurement service exposes over a Binder interface: logging events,
 * setting and querying user properties, creating and listing conditional events, and per-app
 * session, identity, clearing and upload calls. MeasurementServiceStub maps numbered transactions
 * onto these methods. Each method declares RemoteException because its calls may arrive from
 * another process.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzar;
import com.google.android.gms.measurement.internal.zzkr;
import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzw;

import java.util.List;

public interface MeasurementService extends IInterface {

    List<zzkr> getUserProperties(zzn app, boolean includeAll) throws RemoteException;

    List<zzw> getConditionalEvents(String origin, String name, zzn app) throws RemoteException;

    List<zzw> getConditionalEventsByOrigin(String appId, String origin, String name) throws RemoteException;

    List<zzkr> getUserPropertiesFiltered(String appId, String origin, String name, boolean includeAll) throws RemoteException;

    List<zzkr> getUserPropertiesByName(String origin, String name, boolean includeAll, zzn app) throws RemoteException;

    /**
     * Transaction 10 supplies the long first, then three strings in parameter order.
     */
    void logEventAtTime(long time, String name, String origin, String appId) throws RemoteException;

    void logEventBundle(Bundle bundle, zzn app) throws RemoteException;

    void logEvent(zzar event, zzn app) throws RemoteException;

    void logEventForApp(zzar event, String appId, String origin) throws RemoteException;

    void setUserProperty(zzkr property, zzn app) throws RemoteException;

    void initializeForApp(zzn app) throws RemoteException;

    void createConditionalEvent(zzw conditionalEvent) throws RemoteException;

    void createConditionalEventFor(zzw conditionalEvent, zzn app) throws RemoteException;

    /**
     * Transaction 9 sends the returned array back with writeByteArray.
     */
    byte[] getEventBytes(zzar event, String appId) throws RemoteException;

    void startSession(zzn app) throws RemoteException;

    /**
     * Transaction 11 writes the returned string into the reply.
     */
    String getAppInstanceId(zzn app) throws RemoteException;

    void clearUserData(zzn app) throws RemoteException;

    void scheduleUpload(zzn app) throws RemoteException;
}
