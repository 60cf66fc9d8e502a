/*
 * Package queries that return null or false for a missing package instead of throwing
 * NameNotFoundException.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

public final class PackageUtils {
    @Nullable
    public static PackageInfo getPackageInfo(final Context hContext, final String packageName) {
        try {
            // Flag 128 is PackageManager.GET_META_DATA.
            return AppPackageManager.of(hContext).getPackageInfo(packageName, 128);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Returns true only when the installed app's flags have the stopped bit set, whatever the
     * package name; ServiceConnectionTracker refuses to bind to such packages.
     */
    public static boolean isSystemPackage(@RecentlyNonNull Context context, @RecentlyNonNull String str) {
        "com.google.android.gms".equals(str);
        try {
            // 0x200000 is ApplicationInfo.FLAG_STOPPED
            return (AppPackageManager.of(context).getApplicationInfo(str, 0).flags & 2097152) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
