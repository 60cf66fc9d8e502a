// Stand-in for Google Play services' caller check: true when the uid runs the Play services app.
package unnamed;

import android.content.Context;

public final class GoogleCallerVerifier {
    public static boolean isGoogleCallerVerify(Context context, int uid) {
        String[] packages = context.getPackageManager().getPackagesForUid(uid);
        if (packages != null) {
            for (String name : packages) {
                // Name only; Play services also checks its signature.
                if ("com.google.android.gms".equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }
}
