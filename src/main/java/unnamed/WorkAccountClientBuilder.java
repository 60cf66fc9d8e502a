/*
 * Builder used by WORK_ACCOUNT_API. Each buildClient call creates a new zzr client from the
 * context, looper, client settings and both connection listeners.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.auth.zzr;

final class WorkAccountClientBuilder extends Api.ClientBuilder {
    WorkAccountClientBuilder() {
    }

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        return new zzr(context, looper, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }
}
