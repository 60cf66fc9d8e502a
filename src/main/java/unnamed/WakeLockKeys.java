/*
 * Builds a key with the process id in the upper 32 bits and the wake lock's identity hash below
 * it, then appends the tag if it is non-empty. For example, pid 1234, hash 5 and tag x give
 * 5299989643269x.
 */
package unnamed;

import android.os.PowerManager;
import android.text.TextUtils;

import androidx.annotation.RecentlyNonNull;

@Deprecated
public final class WakeLockKeys {
    @RecentlyNonNull
    public static String buildWakeLockKey(@RecentlyNonNull PowerManager.WakeLock wakeLock, @RecentlyNonNull String str) {
        long myPid = (long) android.os.Process.myPid();
        long identityHashCode = (long) System.identityHashCode(wakeLock);
        String key = String.valueOf(String.valueOf((myPid << 32) | identityHashCode));
        String suffix = String.valueOf(TextUtils.isEmpty(str) ? "" : str);
        return suffix.length() != 0 ? key.concat(suffix) : new String(key);
    }
}
