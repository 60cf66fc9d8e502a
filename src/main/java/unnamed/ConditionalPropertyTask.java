/*
 * Applies one conditional property for a given app on the thread that runs it: after initializing
 * the manager, it removes the property when property.c.a() is null and sets it otherwise.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzw;

/**
 * Task that sets or removes a conditional property.
 */
final class ConditionalPropertyTask implements Runnable {
    private final ServiceWrapper wrapper;
    private final zzw property;
    private final zzn appInfo;

    ConditionalPropertyTask(ServiceWrapper wrapper, zzw property, zzn appInfo) {
        this.wrapper = wrapper;
        this.property = property;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        wrapper.manager.ensureInitialized();
        // A null here selects removal, and the early return keeps setConditionalProperty from also
        // running.
        if (this.property.c.a() == null) {
            wrapper.manager.removeConditionalProperty(this.property, this.appInfo);
            return;
        }
        wrapper.manager.setConditionalProperty(property, appInfo);
    }
}
