// Stand-in for Google Play services' GetServiceRequest.
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

/**
 * A plain class with public fields; Play services' GetServiceRequest is parcelable and can cross a
 * binder call, which this one cannot.
 */
public class GetServiceRequest {
    public final int versionCode;
    public final int serviceId;
    public final int clientVersion;
    public final String callingPackage;
    public final IBinder accountAccessor;
    public final Scope[] scopes;
    public final Bundle extraArgs;
    public final Account clientRequestedAccount;
    public final Feature[] defaultFeatures;
    public final Feature[] apiFeatures;
    public final boolean requestsTelemetry;
    public final int telemetryId;
    public final boolean fromService;
    public final String attributionTag;

    public GetServiceRequest(int versionCode, int serviceId, int clientVersion, String callingPackage, IBinder accountAccessor, Scope[] scopes, Bundle extraArgs, Account clientRequestedAccount, Feature[] defaultFeatures, Feature[] apiFeatures, boolean requestsTelemetry, int telemetryId, boolean fromService, String attributionTag) {
        this.versionCode = versionCode;
        this.serviceId = serviceId;
        this.clientVersion = clientVersion;
        this.callingPackage = callingPackage;
        this.accountAccessor = accountAccessor;
        this.scopes = scopes;
        this.extraArgs = extraArgs;
        this.clientRequestedAccount = clientRequestedAccount;
        this.defaultFeatures = defaultFeatures;
        this.apiFeatures = apiFeatures;
        this.requestsTelemetry = requestsTelemetry;
        this.telemetryId = telemetryId;
        this.fromService = fromService;
        this.attributionTag = attributionTag;
    }
}
