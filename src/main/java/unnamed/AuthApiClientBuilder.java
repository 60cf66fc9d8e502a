/*
 * Builds an AuthApiClient for the Api framework. buildClient casts the options object to
 * AuthOptionsHolder.Builder and passes it, with the looper, settings and callbacks, to the
 * client's constructor. Options of any other type throw ClassCastException, and null reaches the
 * client as null.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.internal.auth_api.AuthApiClient;

final class AuthApiClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        AuthOptionsHolder.Builder options = (AuthOptionsHolder.Builder) obj;
        return new AuthApiClient(context, looper, clientSettings, options, connectionCallbacks, onConnectionFailedListener);
    }
}
