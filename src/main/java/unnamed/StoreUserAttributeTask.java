/*
 * Applies one user attribute for an app after initializing the manager: a null attribute.a()
 * removes the attribute, and any other value sets it.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzkr;
import com.google.android.gms.measurement.internal.zzn;

/**
 * Task that sets or removes a user attribute.
 */
final class StoreUserAttributeTask implements Runnable {
    private final ServiceWrapper wrapper;
    private final zzkr attribute;
    private final zzn appInfo;

    StoreUserAttributeTask(ServiceWrapper wrapper, zzkr attribute, zzn appInfo) {
        this.wrapper = wrapper;
        this.attribute = attribute;
        this.appInfo = appInfo;
    }

    @Override
    public final void run() {
        wrapper.manager.ensureInitialized();
        // The early return after removal keeps setUserAttribute from running for a null value.
        if (this.attribute.a() == null) {
            wrapper.manager.removeUserAttribute(attribute, appInfo);
            return;
        }
        wrapper.manager.setUserAttribute(attribute, appInfo);
    }
}
