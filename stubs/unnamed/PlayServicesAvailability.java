// Stand-in for Google Play services' availability check (GoogleApiAvailability), under the name the
// app calls it by. The stand-in services are always there.
package unnamed;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public class PlayServicesAvailability {
    private static final PlayServicesAvailability instance = new PlayServicesAvailability();

    public static PlayServicesAvailability getInstance() {
        return instance;
    }

    public int checkAvailability(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /**
     * Unlike GoogleApiAvailability, every failure code counts as user-resolvable here.
     */
    public boolean isUserResolvableError(int code) {
        return code != ConnectionResult.SUCCESS;
    }
}
