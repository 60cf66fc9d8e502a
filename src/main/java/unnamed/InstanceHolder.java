/*
 * Exposes one InstanceHolder, created when the class loads, and getInstance returns that same
 * object on every call.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

@Deprecated
public final class InstanceHolder {
    private static boolean initialized = false;
    private static InstanceHolder instance = new InstanceHolder();

    @RecentlyNonNull
    public static InstanceHolder getInstance() {
        return instance;
    }
}
