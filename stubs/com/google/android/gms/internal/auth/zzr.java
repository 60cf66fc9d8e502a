// Stand-in for Google Play services' work-account client (its obfuscated name): holds its context.
package com.google.android.gms.internal.auth;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import unnamed.Api;
import unnamed.ClientSettings;

public class zzr implements Api.Client {
    final Context context;

    public zzr(Context context, Looper looper, ClientSettings settings,
            GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        this.context = context;
    }
}
