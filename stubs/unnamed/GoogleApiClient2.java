// Stand-in for Google Play services' GoogleApiClient callbacks under a second name; they are
// GoogleApiClient's own.
package unnamed;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class GoogleApiClient2 {
    public interface ConnectionCallbacks extends GoogleApiClient.ConnectionCallbacks {
    }

    public interface OnConnectionFailedListener extends GoogleApiClient.OnConnectionFailedListener {
    }
}
