/*
 * Binds and unbinds services through one shared instance, recording each bound ServiceConnection
 * in a concurrent map that uses the connection as both key and value. bindService labels the call
 * with the context's class name and routes through bindWithName to bindInternal. bindInternal
 * records the connection before binding, then drops the record again when binding fails or throws.
 * unbindService unbinds the recorded connection and removes its record. UntrackedServiceConnection
 * instances bypass the map in both directions.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import androidx.annotation.RecentlyNonNull;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

public final class ServiceConnectionTracker {
    private static final Object LOCK = new Object();
    @Nullable
    private static volatile ServiceConnectionTracker instance = null;
    private static boolean enabled = false;
    private ConcurrentHashMap<ServiceConnection, ServiceConnection> boundConnections = new ConcurrentHashMap<>();

    private ServiceConnectionTracker() {
    }

    @RecentlyNonNull
    public static ServiceConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ServiceConnectionTracker();
                }
            }
        }
        return Preconditions.checkNotNull(instance);
    }

    public final boolean bindWithName(@RecentlyNonNull Context context, @RecentlyNonNull String str, @RecentlyNonNull Intent intent, @RecentlyNonNull ServiceConnection serviceConnection, int i) {
        return bindInternal(context, str, intent, serviceConnection, i);
    }

    @SuppressLint({"UntrackedBindService"})
    private final boolean bindInternal(Context context, String str, Intent intent, ServiceConnection serviceConnection, int i) {
        ComponentName component = intent.getComponent();
        // Only an explicit component is checked: when its package has the stopped flag, the method
        // returns false without binding. Intents without a component skip this check.
        if (component == null ? false : PackageUtils.isSystemPackage(context, component.getPackageName())) {
            return false;
        }
        boolean bindService;
        if (shouldTrack(serviceConnection)) {
            // putIfAbsent keeps the first record, so binding the same instance again leaves the
            // map unchanged.
            ServiceConnection putIfAbsent = this.boundConnections.putIfAbsent(serviceConnection, serviceConnection);
            if (putIfAbsent != null && serviceConnection != putIfAbsent) {
                String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, str,
                        intent.getAction());
            }
            try {
                bindService = context.bindService(intent, serviceConnection, i);
            } catch (Throwable e) {
                // Removes the record before rethrowing, so a bind that throws leaves no entry for
                // unbindService to find.
                this.boundConnections.remove(serviceConnection, serviceConnection);
                throw e;
            }
            if (!bindService) {
                this.boundConnections.remove(serviceConnection, serviceConnection);
            }
        } else {
            bindService = context.bindService(intent, serviceConnection, i);
        }
        return bindService;
    }

    public final boolean bindService(@RecentlyNonNull Context context, @RecentlyNonNull Intent intent, @RecentlyNonNull ServiceConnection serviceConnection, int i) {
        return bindWithName(context, context.getClass().getName(), intent, serviceConnection, i);
    }

    @SuppressLint({"UntrackedBindService"})
    public final void unbindService(@RecentlyNonNull Context context, @RecentlyNonNull ServiceConnection serviceConnection) {
        if (shouldTrack(serviceConnection)) {
            if (this.boundConnections.containsKey(serviceConnection)) {
                // Unbinds the stored instance, the one recorded at bind time. The finally block
                // removes the record even when unbinding throws one of the ignored exceptions.
                ServiceConnection serviceConnection2 = this.boundConnections.get(serviceConnection);
                try {
                    context.unbindService(serviceConnection2);
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
                } finally {
                    this.boundConnections.remove(serviceConnection);
                }
            } else {
                // A connection with no record, such as one whose bind failed, is still passed to
                // unbindService, with the same exceptions ignored.
                try {
                    context.unbindService(serviceConnection);
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
                }
            }
        } else {
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
            }
        }
    }

    private static boolean shouldTrack(ServiceConnection serviceConnection) {
        return !(serviceConnection instanceof UntrackedServiceConnection);
    }
}
