// Stand-in for Google Play services' credentials IdToken.
package com.google.android.gms.auth.api.credentials;

import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import unnamed.IdTokenCreator;

/**
 * Exposes the strings as public fields; the Play services class reads them through getters.
 */
public class IdToken extends AbstractSafeParcelable {
    public static final Parcelable.Creator<IdToken> CREATOR = new IdTokenCreator();

    public final String accountType;
    public final String idToken;

    /**
     * Takes any strings, even null or empty; Play services rejects empty ones.
     */
    public IdToken(String accountType, String idToken) {
        this.accountType = accountType;
        this.idToken = idToken;
    }
}
