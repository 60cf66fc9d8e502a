// Stand-in for Google Play services' GoogleApiClient: its connection callbacks, and the sign-in
// hook that the host's client implements.
package com.google.android.gms.common.api;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import unnamed.Releasable;

public abstract class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** Starts a pending sign-in, if any; signalDone is called on done when it ends. */
    public abstract boolean maybeSignIn(Releasable done);
}
