/*
 * Applies one conditional property like the task that takes app info directly, but looks the app
 * info up from the manager by property.a and does nothing when none is found; a null
 * property.c.a() removes, anything else sets.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzn;
import com.google.android.gms.measurement.internal.zzw;

/**
 * Task that sets or removes a conditional property for a stored app.
 */
final class ConditionalPropertyUpdateTask implements Runnable {
    private final ServiceWrapper wrapper;
    private final zzw property;

    ConditionalPropertyUpdateTask(ServiceWrapper wrapper, zzw property) {
        this.wrapper = wrapper;
        this.property = property;
    }

    @Override
    public final void run() {
        wrapper.manager.ensureInitialized();
        if (this.property.c.a() == null) {
            MeasurementContext manager = wrapper.manager;
            zzw property = this.property;
            // findAppInfo may return null, and then the removal is skipped with no error.
            zzn appInfo = manager.findAppInfo(property.a);
            if (appInfo != null) {
                manager.removeConditionalProperty(property, appInfo);
            }
            return;
        }
        MeasurementContext manager = wrapper.manager;
        zzw property = this.property;
        // This is the same lookup as in the removal branch; with no app info found, the set is
        // skipped.
        zzn appInfo = manager.findAppInfo(property.a);
        if (appInfo != null) {
            manager.setConditionalProperty(property, appInfo);
        }
    }
}
