/*
 * Builds the sign-in Api client from GoogleSignInOptions and reports the scopes those options
 * imply. Both methods cast the options object to GoogleSignInOptions, so any other type throws
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Collections;
import java.util.List;

final class GoogleSignInClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, @Nullable Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        GoogleSignInOptions options = (GoogleSignInOptions) obj;
        return new SignInClient(context, looper, clientSettings, options, connectionCallbacks, onConnectionFailedListener);
    }

    @Override
    public final List getImpliedScopes(@Nullable Object obj) {
        GoogleSignInOptions options = (GoogleSignInOptions) obj;
        // Null options mean no implied scopes, and an empty list is returned. Otherwise the list
        // comes straight from the options' getScopes.
        return options == null ? Collections.emptyList() : options.getScopes();
    }
}
