/*
 * Builds an AuthProxyClient for the Api framework. buildClient casts the options object to
 * ProxyOptions and passes it, with the looper, settings and callbacks, to the client's
 * constructor. Options of any other type throw ClassCastException, and null reaches the client as
 * null.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.auth.AuthProxyClient;

final class AuthClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        ProxyOptions options = (ProxyOptions) obj;
        return new AuthProxyClient(context, looper, clientSettings, options, connectionCallbacks, onConnectionFailedListener);
    }
}
