// Stand-in for Google Play services' Api: made from an API's name, the builder of its client and
// the key the client is found under, none of which it keeps.
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Collections;
import java.util.List;

public final class Api<O> {
    /** A connected API client. */
    public interface Client {
    }

    /** A client that API calls run against. */
    public interface ApiClient {
    }

    /** The options an API is configured with. */
    public interface ApiOptions {
        /** Options that may be left out. */
        interface Optional extends ApiOptions {
        }
    }

    public static final class ClientKey<C> {
    }

    public abstract static class ClientBuilder<T extends Client, O> {
        public abstract T buildClient(Context context, Looper looper, ClientSettings settings, O options,
                GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener);
    }

    public abstract static class AbstractClientBuilder<T extends Client, O> extends ClientBuilder<T, O> {
        /** The scopes the options imply; none unless a builder says so. */
        public List getImpliedScopes(O options) {
            return Collections.emptyList();
        }
    }

    /**
     * Checks nothing; Play services' Api rejects a null client builder or client key.
     */
    public <C extends Client> Api(String name, ClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
    }
}
