// Stand-in for Google Play services' dynamic module loader (version queries and the version
// policy types). There is no Play services app here, so no remote module exists; a local module's
// version is the one the app declares in its manifest meta-data under the module's name.
package com.google.android.gms.dynamite;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class DynamiteModule {
    /** A version policy: picks local or remote from the two versions. */
    public interface a {
        a_2 a(Context context, String moduleId, b versions);

        /** The policy's choice: local and remote version, and -1 (local), 1 (remote) or 0 (none). */
        class a_2 {
            public int a;
            public int b;
            public int c;
        }

        interface b {
            int a(Context context, String moduleId);

            int a(Context context, String moduleId, boolean forceStaging);
        }
    }

    /** The local module's version, 0 when the app has none. */
    public static int a(Context context, String moduleId) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The library instead reads a version constant from a descriptor class bundled with
            // the module; here a missing key or a non-int value gives 0.
            return info.metaData == null ? 0 : info.metaData.getInt(moduleId, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The remote module's version: 0, as no Play services app serves modules here. */
    public static int a(Context context, String moduleId, boolean forceStaging) {
        return 0;
    }
}
