// Stand-in for Google Play services' auth proxy client: holds what it was built with.
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import unnamed.ClientSettings;
import unnamed.ProxyOptions;

public class AuthProxyClient implements zzak {
    final Context context;
    final ProxyOptions options;

    public AuthProxyClient(Context context, Looper looper, ClientSettings settings, ProxyOptions options,
            GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        // Ignores looper, settings and callbacks; the library connects with them.
        this.context = context;
        this.options = options;
    }
}
