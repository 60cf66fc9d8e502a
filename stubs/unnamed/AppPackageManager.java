// Stand-in for Google Play services' package-manager wrapper: forwards to the context's
// PackageManager.
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppPackageManager {
    private final Context context;

    private AppPackageManager(Context context) {
        this.context = context;
    }

    public static AppPackageManager of(Context context) {
        return new AppPackageManager(context);
    }

    public PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }
}
