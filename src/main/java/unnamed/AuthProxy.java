/*
 * Defines the proxy API handles: PROXY_API, named "Auth.PROXY_API", pairs a client key with
 * AuthClientBuilder, and PROXY_EXTENSION is a zzar.
 */
package unnamed;

import com.google.android.gms.internal.auth.zzak;
import com.google.android.gms.internal.auth.zzar;

public final class AuthProxy {
    public static final Api<ProxyOptions> PROXY_API;
    private static final Api.ClientKey<zzak> PROXY_CLIENT_KEY = new Api.ClientKey<>();
    private static final Api.ClientBuilder<zzak, ProxyOptions> PROXY_CLIENT_BUILDER = new AuthClientBuilder();
    public static final ProxyApi PROXY_EXTENSION = new zzar();

    static {
        // Static fields initialize in textual order, so the key and builder above are already set
        // when this block runs.
        Api.ClientKey<zzak> clientKey = PROXY_CLIENT_KEY;
        PROXY_API = new Api<>("Auth.PROXY_API", PROXY_CLIENT_BUILDER, clientKey);
    }
}
