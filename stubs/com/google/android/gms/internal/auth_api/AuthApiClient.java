// Stand-in for Google Play services' auth API client: holds what it was built with.
package com.google.android.gms.internal.auth_api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import unnamed.Api;
import unnamed.AuthOptionsHolder;
import unnamed.ClientSettings;

public class AuthApiClient implements Api.Client {
    final Context context;
    final AuthOptionsHolder.Builder options;

    public AuthApiClient(Context context, Looper looper, ClientSettings settings, AuthOptionsHolder.Builder options,
            GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        this.context = context;
        this.options = options;
    }
}
